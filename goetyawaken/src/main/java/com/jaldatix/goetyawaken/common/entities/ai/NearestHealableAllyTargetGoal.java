/*
 * Picks the nearest LivingEntity that matches the predicate, passing 500 to the parent, but only
 * accepts it when its m_21223_ is below its m_21233_. After each start a cooldown blocks new
 * searches. The cooldown only drops through decrementCooldown(), which this code never calls
 * itself.
 */
package com.jaldatix.goetyawaken.common.entities.ai;

import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;

public class NearestHealableAllyTargetGoal extends NearestAttackableTargetGoal<LivingEntity> {

    private static final int DEFAULT_COOLDOWN = 200;
    private int cooldown = 0;

    public NearestHealableAllyTargetGoal(Mob mob, boolean mustSee,
                                         @Nullable Predicate<LivingEntity> predicate) {
        super(mob, LivingEntity.class, 500, mustSee, false, predicate);
    }

    public int getCooldown() {
        return this.cooldown;
    }

    public void decrementCooldown() {
        this.cooldown--;
    }

    @Override
    public boolean m_8036_() {
        // Besides an expired cooldown, m_188499_ must also be true, so some eligible ticks skip
        // the search.
        if (this.cooldown <= 0 && this.f_26135_.m_217043_().m_188499_()) {
            this.m_26073_();
            if (this.f_26050_ == null) {
                return false;
            } else if (this.f_26050_.m_21223_() < this.f_26050_.m_21233_()) {
                return true;
            }
            return false;
        }
        return false;
    }

    @Override
    public void m_8056_() {
        // DEFAULT_COOLDOWN goes through m_186073_ before being stored, and it is set before the
        // parent's m_8056_ runs.
        this.cooldown = this.m_186073_(DEFAULT_COOLDOWN);
        super.m_8056_();
    }
}
