// Stand-in for Minecraft's RangedBowAttackGoal (host engine, not available here).
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.RangedAttackMob;
import net.minecraft.world.item.BowItem;

/**
 * Shoots the target with the bow in hand: closes in until in range and in sight, then shoots once
 * each attack interval.
 */
public class RangedBowAttackGoal<T extends Mob & RangedAttackMob> extends Goal {
    private final T mob;
    private final double speedModifier;
    private int attackIntervalMin;
    private final float attackRadiusSqr;
    private int attackTime = -1;
    private int seeTime;

    public RangedBowAttackGoal(T mob, double speedModifier, int attackIntervalMin, float attackRadius) {
        this.mob = mob;
        this.speedModifier = speedModifier;
        this.attackIntervalMin = attackIntervalMin;
        this.attackRadiusSqr = attackRadius * attackRadius;
        this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
    }

    private boolean isHoldingBow() {
        return this.mob.m_21205_().m_41720_() instanceof BowItem;
    }

    @Override
    public boolean m_8036_() {
        return this.mob.m_5448_() != null && this.mob.m_5448_().m_6084_() && this.isHoldingBow();
    }

    @Override
    public boolean m_8045_() {
        return this.m_8036_();
    }

    @Override
    public void m_8041_() {
        this.seeTime = 0;
        this.attackTime = -1;
    }

    @Override
    public boolean m_6767_() {
        return true;
    }

    @Override
    public void m_8037_() {
        LivingEntity target = this.mob.m_5448_();
        if (target == null) {
            return;
        }
        double distance = this.mob.m_20275_(target.m_20185_(), target.m_20186_(), target.m_20189_());
        boolean canSee = this.mob.m_21574_().m_148306_(target);
        this.seeTime = canSee ? this.seeTime + 1 : 0;
        if (distance <= this.attackRadiusSqr && this.seeTime >= 20) {
            this.mob.m_21573_().m_26573_();
        } else {
            this.mob.m_21573_().m_5624_(target, this.speedModifier);
        }
        this.mob.m_21563_().m_24960_(target, 30.0F, 30.0F);
        if (--this.attackTime <= 0 && canSee && distance <= this.attackRadiusSqr) {
            // This stub fires at full power as soon as the interval runs out; Minecraft's goal
            // first draws the bow for at least 20 ticks, strafes around the target and uses the
            // bow's draw power.
            this.mob.m_6504_(target, 1.0F);
            this.attackTime = this.attackIntervalMin;
        }
    }
}
