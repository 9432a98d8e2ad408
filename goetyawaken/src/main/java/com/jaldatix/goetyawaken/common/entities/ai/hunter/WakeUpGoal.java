/*
 * Calls m_5796_ on a mob that reports m_5803_, either when the level's m_46461_ holds or when the
 * mob is within 0.4 above its m_21257_ position yet not within 1.14 of it.
 */
package com.jaldatix.goetyawaken.common.entities.ai.hunter;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.Goal;

public class WakeUpGoal extends Goal {
    private final PathfinderMob creature;

    public WakeUpGoal(PathfinderMob creature) {
        this.creature = creature;
    }

    @Override
    public boolean m_8036_() {
        if (this.creature.m_9236_().m_46461_() && this.creature.m_5803_()) {
            return true;
        } else {
            Optional<BlockPos> optional = this.creature.m_21257_();
            // E.g. a stored position at y 64 with the mob at y 64.2 but two blocks sideways passes
            // the height test (64.2 ≤ 64.4) and fails closeness, so the goal starts.
            return optional.isPresent()
                    && this.creature.m_20186_() <= optional.get().m_123342_() + 0.4
                    && !optional.get().m_123314_(this.creature.m_20183_(), 1.14)
                    && this.creature.m_5803_();
        }
    }

    @Override
    public void m_8056_() {
        super.m_8056_();
        this.creature.m_5796_();
    }
}
