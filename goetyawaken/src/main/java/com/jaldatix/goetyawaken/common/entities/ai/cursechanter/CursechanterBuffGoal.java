/*
 * Drives a timed buff cast for an ICursechanter mob. A cast starts only when the mob is neither
 * celebrating nor performing an action, its buff cooldown is zero, its buffed-target list is below
 * the maximum, and findBuffTarget returns someone. Each tick counts castTicks, plays book sounds
 * at ticks 3, 9 and 49, and applies the buff once at tick 37, and the cast stays active while
 * castTicks is below 84. Ending resets the counters, sets an 800 cooldown and clears the casting
 * flag and animation state.
 */
package com.jaldatix.goetyawaken.common.entities.ai.cursechanter;

import com.jaldatix.goetyawaken.init.ModSounds;

import java.util.EnumSet;

import javax.annotation.Nullable;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.Goal;

public class CursechanterBuffGoal<T extends PathfinderMob & ICursechanter> extends Goal {
    private final T enchanter;
    private int castTicks;
    /**
     * Set when the buff is first tried, so the tick method and the ending method never both try it
     * in one cast.
     */
    private boolean applied;
    @Nullable
    private LivingEntity target;

    public CursechanterBuffGoal(T enchanter) {
        this.enchanter = enchanter;
        this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    public boolean m_8036_() {
        if (!enchanter.isCelebratingNow() && !enchanter.isPerformingAction()) {
            if (enchanter.getEnchantCool() > 0) {
                return false;
            } else if (enchanter.getBuffedTargets().size() >= enchanter.getMaxBuffedTargets()) {
                return false;
            } else {
                LivingEntity entity = enchanter.findBuffTarget();
                if (entity == null) {
                    return false;
                }
                this.target = entity;
                return true;
            }
        } else {
            return false;
        }
    }

    public boolean m_8045_() {
        // Stays true until 84 ticks have been counted, since castTicks rises by one per tick.
        return castTicks < 84;
    }

    public boolean m_183429_() {
        return true;
    }

    public void m_8056_() {
        this.castTicks = 0;
        this.applied = false;
        this.enchanter.m_21573_().m_26573_();
        this.enchanter.setCasting(true);
        this.enchanter.setAnimationState(4);
    }

    public void m_8037_() {
        this.enchanter.m_21573_().m_26573_();
        if (target != null) {
            this.enchanter.m_21563_().m_24960_(target, 30.0F, 30.0F);
        }
        ++this.castTicks;

        if (castTicks == 3) {
            this.enchanter.m_5496_(ModSounds.CURSECHANTER_THROW_BOOK.get(), 1.0F, 1.0F);
        } else if (castTicks == 9) {
            this.enchanter.m_5496_(ModSounds.CURSECHANTER_BOOK_FLOAT.get(), 1.0F, 1.0F);
        } else if (castTicks == 49) {
            this.enchanter.m_5496_(ModSounds.CURSECHANTER_CLOSE_BOOK.get(), 1.0F, 1.0F);
        }

        // The applied flag stops the buff from repeating on ticks 38 onward.
        if (!applied && castTicks >= 37) {
            applied = true;
            applyBuff();
        }
    }

    private void applyBuff() {
        LivingEntity targetToBuff = target;
        // The stored target may no longer qualify after 37 ticks, so a fresh one is searched for,
        // and the second canBuff check rejects a search result that still fails.
        if (targetToBuff == null || !enchanter.canBuff(targetToBuff)) {
            targetToBuff = enchanter.findBuffTarget();
        }
        
        if (targetToBuff != null && enchanter.canBuff(targetToBuff)) {
            enchanter.applyBuff(targetToBuff);
        }
    }

    public void m_8041_() {
        // Applies the buff here only when 37 ticks have passed and the tick method has not yet
        // tried it.
        if (!applied && castTicks >= 37) {
            applyBuff();
        }

        this.castTicks = 0;
        this.applied = false;
        this.target = null;
        // The start check refuses new casts until getEnchantCool drops back to 0 from this 800.
        this.enchanter.setEnchantCool(800);
        this.enchanter.setCasting(false);
        this.enchanter.setAnimationState(0);
    }
}
