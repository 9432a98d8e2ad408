package com.jaldatix.goetyawaken.common.entities.hostile.illager.prophet;

import com.jaldatix.goetyawaken.common.entities.ai.prophet.IProphet;

import net.minecraft.world.entity.ai.goal.Goal;

/**
 * Starts the prophet's transformation once the caster allows it and the host
 * has a target. The goal fires once and does not keep running.
 */
public class ProphetTransitionGoal extends Goal {
    private final IProphet prophet;

    public ProphetTransitionGoal(IProphet prophet) {
        this.prophet = prophet;
    }

    @Override
    public boolean m_8036_() {
        // The transformation only starts when the caster allows it and a target is set.
        return this.prophet.prophetCaster().canStartTransform() &&
                this.prophet.prophetMob().m_5448_() != null;
    }

    @Override
    public boolean m_8045_() {
        // This never keeps running. The transform state lives in the caster, and the spell
        // rotation goal checks it.
        return false;
    }

    @Override
    public void m_8056_() {
        this.prophet.prophetCaster().startTransform();
    }
}
