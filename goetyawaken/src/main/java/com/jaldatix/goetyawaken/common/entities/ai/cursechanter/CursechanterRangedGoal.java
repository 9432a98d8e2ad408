/*
 * Casts a single ranged shot at the mob's current target. It starts only when the target passes
 * m_6084_ and m_142582_, sits beyond the 2.2 melee band and within 16, and the mob has no action
 * running and no ranged cooldown. The shot goes off at tick 13 through m_6504_(target, 1.2F), and
 * the cast runs until castTicks passes 36. Ending fires a shot still owed, then sets a 60 ranged
 * cooldown and clears casting and animation.
 */
package com.jaldatix.goetyawaken.common.entities.ai.cursechanter;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.Goal;

public class CursechanterRangedGoal<T extends PathfinderMob & ICursechanter> extends Goal {
    private final T enchanter;
    private int castTicks;
    private boolean fired;

    public CursechanterRangedGoal(T enchanter) {
        this.enchanter = enchanter;
        this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    public boolean m_8036_() {
        LivingEntity target = this.enchanter.m_5448_();
        if (target != null && target.m_6084_()) {
            if (this.enchanter.isPerformingAction() || this.enchanter.getRangedCool() > 0) {
                return false;
            }
            
            double distanceSq = this.enchanter.m_20280_(target);
            double maxRange = 16.0D;
            // This is a squared band, so the shot needs 4.84 < distanceSq <= 256; a target 10 away
            // gives 100 and passes, while one 17 away gives 289 and fails.
            if (distanceSq <= 2.2D * 2.2D || distanceSq > maxRange * maxRange) {
                return false;
            }
            
            return this.enchanter.m_142582_(target);
        }
        return false;
    }

    public boolean m_8045_() {
        return this.castTicks <= 36;
    }

    public boolean m_183429_() {
        return true;
    }

    public void m_8056_() {
        this.castTicks = 0;
        this.fired = false;
        this.enchanter.m_21573_().m_26573_();
        this.enchanter.setCasting(true);
        this.enchanter.setAnimationState(2);
    }

    public void m_8037_() {
        LivingEntity target = this.enchanter.m_5448_();
        this.enchanter.m_21573_().m_26573_();
        if (target != null) {
            this.enchanter.m_21563_().m_24960_(target, 30.0F, 30.0F);
        }
        ++this.castTicks;

        // This fires at whatever m_5448_ returns now, which may differ from the start target, and
        // it does not recheck m_6084_.
        if (!fired && castTicks >= 13 && target != null) {
            fired = true;
            this.enchanter.m_6504_(target, 1.2F);
        }
    }

    public void m_8041_() {
        LivingEntity target = this.enchanter.m_5448_();
        
        // A shot still owed fires here only if 13 ticks have passed and the current target passes
        // m_6084_.
        if (!fired && castTicks >= 13 && target != null && target.m_6084_()) {
            this.enchanter.m_6504_(target, 1.2F);
        }
        
        this.castTicks = 0;
        this.fired = false;
        this.enchanter.setRangedCool(60);
        this.enchanter.setCasting(false);
        this.enchanter.setAnimationState(0);
    }
}
