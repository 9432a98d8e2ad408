// Stand-in for Goety's ModRangedAttackGoal (parent mod, not available here).
package com.Polarice3.Goety.common.entities.ai;

import java.util.EnumSet;

import javax.annotation.Nullable;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.monster.RangedAttackMob;

/**
 * Walks into range of the target while it can't see it, and shoots it with the mob's ranged
 * attack each time the attack interval (scaled by distance) runs out.
 */
public class ModRangedAttackGoal<T extends Mob & RangedAttackMob> extends Goal {
    protected final T mob;
    @Nullable
    protected LivingEntity target;
    protected int attackTime = -1;
    protected final double speedModifier;
    protected int seeTime;
    protected final int attackIntervalMin;
    protected final int attackIntervalMax;
    protected final float attackRadius;
    protected final float attackRadiusSqr;

    public ModRangedAttackGoal(T mob, double speedModifier, int attackInterval, float attackRadius) {
        this(mob, speedModifier, attackInterval, attackInterval, attackRadius);
    }

    public ModRangedAttackGoal(T mob, double speedModifier, int attackIntervalMin, int attackIntervalMax, float attackRadius) {
        this.mob = mob;
        this.speedModifier = speedModifier;
        this.attackIntervalMin = attackIntervalMin;
        this.attackIntervalMax = attackIntervalMax;
        this.attackRadius = attackRadius;
        this.attackRadiusSqr = attackRadius * attackRadius;
        this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        LivingEntity living = this.mob.m_5448_();
        if (living != null && living.m_6084_()) {
            this.target = living;
            return true;
        }
        return false;
    }

    @Override
    public boolean m_8045_() {
        return this.m_8036_() || this.target != null && this.target.m_6084_() && !this.mob.m_21573_().m_26571_();
    }

    @Override
    public void m_8041_() {
        this.target = null;
        this.seeTime = 0;
        this.attackTime = -1;
    }

    @Override
    public boolean m_6767_() {
        return true;
    }

    @Override
    public void m_8037_() {
        if (this.target == null) {
            return;
        }
        double distance = this.mob.m_20275_(this.target.m_20185_(), this.target.m_20186_(), this.target.m_20189_());
        boolean canSee = this.mob.m_21574_().m_148306_(this.target);
        this.seeTime = canSee ? this.seeTime + 1 : 0;
        if (distance <= this.attackRadiusSqr && this.seeTime >= 5) {
            this.mob.m_21573_().m_26573_();
        } else {
            this.mob.m_21573_().m_5624_(this.target, this.speedModifier);
        }
        this.mob.m_21563_().m_24960_(this.target, 30.0F, 30.0F);
        if (--this.attackTime == 0) {
            if (!canSee) {
                return;
            }
            float f = (float) Math.sqrt(distance) / this.attackRadius;
            float power = Mth.m_14036_(f, 0.1F, 1.0F);
            this.mob.m_6504_(this.target, power);
            this.attackTime = Mth.m_14143_(f * (float) (this.attackIntervalMax - this.attackIntervalMin) + (float) this.attackIntervalMin);
        } else if (this.attackTime < 0) {
            this.attackTime = Mth.m_14143_((float) Mth.m_14139_(Math.sqrt(distance) / (double) this.attackRadius, this.attackIntervalMin, this.attackIntervalMax));
        }
    }
}
