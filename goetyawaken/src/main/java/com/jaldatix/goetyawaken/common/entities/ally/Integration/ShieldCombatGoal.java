package com.jaldatix.goetyawaken.common.entities.ally.Integration;

import com.Polarice3.Goety.common.entities.ally.illager.AbstractIllagerServant;

import java.util.EnumSet;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;

/**
 * Ranged fighting behind a shield: the servant closes to within attackRadius of its target, holds
 * its offhand shield up for a time drawn from shieldTime, then lowers it and attacks, one
 * performAttack call every attackDelay ticks, until performAttack reports the burst done.
 */
public abstract class ShieldCombatGoal<T extends AbstractIllagerServant> extends Goal {
    protected final T mob;
    protected final float attackRadius;
    protected final IntRange shieldTime;
    protected final IntRange attackDelay;
    protected ShieldCombatState combatState = ShieldCombatState.SHIELD;
    protected int stateTicks;
    private int delay;

    public ShieldCombatGoal(T mob, float attackRadius, IntRange shieldTime, IntRange attackDelay) {
        this.mob = mob;
        this.attackRadius = attackRadius;
        this.shieldTime = shieldTime;
        this.attackDelay = attackDelay;
        this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
    }

    /** Whether the servant holds the weapon this goal fights with. */
    protected abstract boolean isHoldingWeapon();

    /** One attack step; true once the burst is over. */
    protected abstract boolean performAttack();

    @Override
    public boolean m_8036_() {
        LivingEntity target = this.mob.m_5448_();
        return target != null && target.m_6084_() && this.isHoldingWeapon();
    }

    @Override
    public void m_8056_() {
        this.startShielding();
    }

    @Override
    public void m_8041_() {
        this.lowerShield();
        this.combatState = ShieldCombatState.SHIELD;
        this.mob.m_21573_().m_26573_();
    }

    @Override
    public boolean m_183429_() {
        return true;
    }

    @Override
    public void m_8037_() {
        LivingEntity target = this.mob.m_5448_();
        if (target == null) {
            return;
        }
        this.mob.m_21563_().m_24960_(target, 30.0F, 30.0F);
        double distance = this.mob.m_20280_(target);
        if (distance > this.attackRadius * this.attackRadius || !this.mob.m_142582_(target)) {
            this.mob.m_21573_().m_5624_(target, 1.0D);
        } else {
            this.mob.m_21573_().m_26573_();
        }
        if (this.combatState == ShieldCombatState.SHIELD) {
            if (--this.stateTicks <= 0 && distance <= this.attackRadius * this.attackRadius) {
                this.lowerShield();
                this.combatState = ShieldCombatState.ATTACK;
                this.delay = 0;
            }
        } else if (--this.delay <= 0) {
            this.delay = this.attackDelay.sample(this.mob);
            if (this.performAttack()) {
                this.startShielding();
            }
        }
    }

    private void startShielding() {
        this.combatState = ShieldCombatState.SHIELD;
        this.stateTicks = this.shieldTime.sample(this.mob);
        if (!this.mob.m_21206_().m_41619_()) {
            this.mob.m_6672_(InteractionHand.OFF_HAND);
        }
    }

    private void lowerShield() {
        if (this.mob.m_6117_() && this.mob.m_7655_() == InteractionHand.OFF_HAND) {
            this.mob.m_5810_();
        }
    }

    public enum ShieldCombatState {
        SHIELD,
        ATTACK
    }

    /** Whole numbers from min to max, both included. */
    public record IntRange(int min, int max) {
        public int sample(LivingEntity entity) {
            return this.min + entity.m_217043_().m_188503_(this.max - this.min + 1);
        }
    }
}
