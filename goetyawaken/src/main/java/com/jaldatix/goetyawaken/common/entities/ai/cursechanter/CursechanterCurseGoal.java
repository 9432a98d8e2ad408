/*
 * Runs a timed curse cast for an ICursechanter mob. A cast starts only when the mob is neither
 * celebrating nor performing an action, the curse cooldown is zero, and findCurseTarget returns
 * someone. Ticks count up with sounds at 3, 9, 35 and 92, and the curse is tried once at tick 60.
 * The cast continues until castTicks passes 94, and ending resets state, sets a 400 curse cooldown
 * and returns the animation state to 0.
 */
package com.jaldatix.goetyawaken.common.entities.ai.cursechanter;

import com.jaldatix.goetyawaken.init.ModSounds;

import java.util.EnumSet;

import javax.annotation.Nullable;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.Goal;

public class CursechanterCurseGoal<T extends PathfinderMob & ICursechanter> extends Goal {
    private final T enchanter;
    private int castTicks;
    private boolean applied;
    @Nullable
    private LivingEntity target;

    public CursechanterCurseGoal(T enchanter) {
        this.enchanter = enchanter;
        this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
    }

    public boolean m_8036_() {
        if (!enchanter.isCelebratingNow() && !enchanter.isPerformingAction()) {
            if (enchanter.getCurseCool() > 0) {
                return false;
            }
            
            LivingEntity entity = enchanter.findCurseTarget();
            if (entity == null) {
                return false;
            }
            this.target = entity;
            return true;
        } else {
            return false;
        }
    }

    public boolean m_8045_() {
        // Uses <=, so the cast continues after tick 94 is counted and stops only at 95, leaving
        // room for the close-book sound at 92.
        return castTicks <= 94;
    }

    public boolean m_183429_() {
        return true;
    }

    public void m_8056_() {
        this.castTicks = 0;
        this.applied = false;
        this.enchanter.m_21573_().m_26573_();
        this.enchanter.setCasting(true);
        this.enchanter.setAnimationState(5);
    }

    public void m_8037_() {
        this.enchanter.m_21573_().m_26573_();
        // Turning to face the target also requires target.m_6084_(), unlike the buff cast, which
        // faces any non-null target.
        if (target != null && target.m_6084_()) {
            this.enchanter.m_21563_().m_24960_(target, 30.0F, 30.0F);
        }
        ++this.castTicks;

        if (castTicks == 3) {
            this.enchanter.m_5496_(ModSounds.CURSECHANTER_THROW_BOOK.get(), 1.0F, 0.9F);
        } else if (castTicks == 9) {
            this.enchanter.m_5496_(ModSounds.CURSECHANTER_BOOK_FLOAT.get(), 1.0F, 0.9F);
        } else if (castTicks == 35) {
            this.enchanter.m_5496_(ModSounds.CURSECHANTER_CAST.get(), 1.0F, 0.8F);
        } else if (castTicks == 92) {
            this.enchanter.m_5496_(ModSounds.CURSECHANTER_CLOSE_BOOK.get(), 1.0F, 0.9F);
        }

        // The applied flag is set before applyCurse, so a curse that canCurse rejects is not
        // retried on later ticks.
        if (!applied && castTicks >= 60) {
            applied = true;
            applyCurse();
        }
    }

    private void applyCurse() {
        // There is no fallback search: if the target picked at start fails canCurse by tick 60, no
        // curse is applied this cast.
        if (target != null && enchanter.canCurse(target)) {
            enchanter.applyCurse(target);
        }
    }

    public void m_8041_() {
        if (!applied && castTicks >= 60) {
            applyCurse();
        }
        
        this.castTicks = 0;
        this.applied = false;
        this.target = null;
        // This is half the 800 used by the buff cast, and the start check waits on getCurseCool
        // returning 0.
        this.enchanter.setCurseCool(400);
        this.enchanter.setCasting(false);
        this.enchanter.setAnimationState(0);
    }
}
