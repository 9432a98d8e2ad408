/*
 * Runs a short melee swing for an ICursechanter whose current target passes m_6084_, lies within
 * 2.2 by squared distance, and is not blocked by a performing action. The swing lasts 21 counted
 * ticks under animation state 1. At tick 11 it plays the attack and book-close sounds and calls
 * m_7327_ if the target is still within a squared distance of 9.0. Ending only resets the counter
 * and animation state.
 */
package com.jaldatix.goetyawaken.common.entities.ai.cursechanter;

import com.Polarice3.Goety.init.ModSounds;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.Goal;

public class CursechanterMeleeGoal<T extends PathfinderMob & ICursechanter> extends Goal {
    private final T enchanter;
    private int meleeTicks;

    public CursechanterMeleeGoal(T enchanter) {
        this.enchanter = enchanter;
        this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    public boolean m_8036_() {
        LivingEntity target = this.enchanter.m_5448_();
        if (target != null && target.m_6084_()) {
            if (this.enchanter.isPerformingAction()) {
                return false;
            }
            // Compares squared distances: 2.2 * 2.2 = 4.84, so a target 2.0 away (4.0) qualifies
            // and one 2.5 away (6.25) does not.
            return this.enchanter.m_20280_(target) <= 2.2D * 2.2D;
        }
        return false;
    }

    public boolean m_8045_() {
        // Only meleeTicks ends the swing; the continue check ignores where the target is or
        // whether it is alive.
        return this.meleeTicks < 21;
    }

    public boolean m_183429_() {
        return true;
    }

    public void m_8056_() {
        this.meleeTicks = 0;
        this.enchanter.m_21573_().m_26573_();
        this.enchanter.setAnimationState(1);
    }

    public void m_8037_() {
        LivingEntity target = this.enchanter.m_5448_();
        this.enchanter.m_21573_().m_26573_();
        if (target != null) {
            this.enchanter.m_21563_().m_24960_(target, 30.0F, 30.0F);
        }
        ++this.meleeTicks;

        if (meleeTicks == 11) {
            this.enchanter.m_5496_(ModSounds.ENCHANTER_ATTACK.get(), 1.0F, 1.0F);
            this.enchanter.m_5496_(ModSounds.BOOK_CLOSE.get(), 1.0F, 1.0F);
            
            // The hit allows 9.0 (a distance of 3.0) rather than 4.84, so a target that drifts
            // from 2.2 out to 3.0 during the wind-up is still struck.
            if (target != null && target.m_6084_() && this.enchanter.m_20280_(target) <= 9.0D) {
                this.enchanter.m_7327_(target);
            }
        }
    }

    public void m_8041_() {
        // No cooldown is set, so a new swing can begin as soon as the start check passes again.
        this.meleeTicks = 0;
        this.enchanter.setAnimationState(0);
    }
}
