// Stand-in for Goety's ShieldedMeleeGoal (parent mod, not available here).
package com.Polarice3.Goety.common.entities.ai;

import com.Polarice3.Goety.api.entities.IShielded;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.Goal;

/**
 * The heavy swing of a shielded mob: with its target within reach (its width plus a block) it
 * stops, raises its weapon (pre-attack sound), strikes on the 10th tick of the swing if the
 * target is still within reach (smash sound) and ends the swing after 20 ticks.
 */
public class ShieldedMeleeGoal<T extends PathfinderMob & IShielded> extends Goal {
    public static final int STRIKE_TICK = 10;
    public static final int SWING_TICKS = 20;
    protected final T mob;

    public ShieldedMeleeGoal(T mob) {
        this.mob = mob;
        this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
    }

    protected boolean inReach(LivingEntity target) {
        return this.mob.m_20270_(target) <= this.mob.m_20205_() + 1.0F + target.m_20205_() / 2.0F;
    }

    @Override
    public boolean m_8036_() {
        LivingEntity target = this.mob.m_5448_();
        return target != null && target.m_6084_() && !this.mob.isMeleeAttacking() && this.inReach(target);
    }

    @Override
    public boolean m_8045_() {
        return this.mob.isMeleeAttacking() && this.mob.getAttackTick() < SWING_TICKS;
    }

    @Override
    public void m_8056_() {
        this.mob.setMeleeAttacking(true);
        this.mob.m_21573_().m_26573_();
        this.playPreAttack();
    }

    @Override
    public void m_8041_() {
        this.mob.setMeleeAttacking(false);
    }

    @Override
    public boolean m_183429_() {
        return true;
    }

    @Override
    public void m_8037_() {
        LivingEntity target = this.mob.m_5448_();
        this.mob.m_21573_().m_26573_();
        if (target != null) {
            this.mob.m_21563_().m_24960_(target, 30.0F, 30.0F);
        }
        if (this.mob.getAttackTick() == STRIKE_TICK) {
            this.playSmash();
            if (target != null && target.m_6084_() && this.inReach(target)) {
                this.mob.m_7327_(target);
            }
        }
    }

    public void playPreAttack() {
    }

    public void playSmash() {
    }
}
