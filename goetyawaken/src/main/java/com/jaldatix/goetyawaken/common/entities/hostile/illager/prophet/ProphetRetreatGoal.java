/*
 * Reuses KitingGoal's movement for the prophet's mob with fixed tuning values, and replaces only
 * the condition for when kiting is allowed through canKite.
 */
package com.jaldatix.goetyawaken.common.entities.hostile.illager.prophet;

import com.jaldatix.goetyawaken.common.entities.ai.KitingGoal;
import com.jaldatix.goetyawaken.common.entities.ai.prophet.IProphet;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;

/**
 * 先知撤退控场。
 *
 * <p>复用 KitingGoal 的移动逻辑，只替换进入条件。
 */
public class ProphetRetreatGoal extends KitingGoal {
    private final IProphet prophet;

    public ProphetRetreatGoal(IProphet prophet) {
        // These values go straight to KitingGoal, which defines what each one controls.
        super(prophet.prophetMob(), 16.0D, 12.0D, 4.0D, 1.15D, 10, 15, 30, 40);
        this.prophet = prophet;
        this.m_7021_(EnumSet.of(Flag.LOOK, Flag.MOVE));
    }

    @Override
    protected boolean canKite() {
        // Returns false with no target, while transforming, or outside the idle animation, so
        // canKite is only true from idle.
        LivingEntity target = this.prophet.prophetMob().m_5448_();
        if (target == null) {
            return false;
        }
        if (this.prophet.prophetIsTransforming()) {
            return false;
        }
        if (!this.prophet.prophetIsAnimation("idle")) {
            return false;
        }
        // 看得见目标且有可用法术时不撤退，否则拉开距离。
        return !this.prophet.prophetMob().m_142582_(target) || !this.prophet.prophetCaster().hasUsableSpell();
    }
}
