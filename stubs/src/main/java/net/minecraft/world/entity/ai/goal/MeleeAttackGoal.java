// Stand-in for Minecraft's MeleeAttackGoal (host engine, not available here).
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;

/** Walks to the target and hits it when in reach and the attack has cooled down. */
public class MeleeAttackGoal extends Goal {
    protected final PathfinderMob mob;
    private final double speedModifier;
    private final boolean followingTargetEvenIfNotSeen;
    private int ticksUntilNextPathRecalculation;
    private int ticksUntilNextAttack;
    private final int attackInterval = 20;

    public MeleeAttackGoal(PathfinderMob mob, double speedModifier, boolean followingTargetEvenIfNotSeen) {
        this.mob = mob;
        this.speedModifier = speedModifier;
        this.followingTargetEvenIfNotSeen = followingTargetEvenIfNotSeen;
        this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        // Any live target is enough here, unlike the game, which checks at most once every 20
        // ticks and also needs a path to the target or the target within reach.
        LivingEntity target = mob.m_5448_();
        return target != null && target.m_6084_();
    }

    @Override
    public boolean m_8045_() {
        LivingEntity target = mob.m_5448_();
        if (target == null || !target.m_6084_()) {
            return false;
        }
        if (!followingTargetEvenIfNotSeen) {
            return !mob.m_21573_().m_26571_();
        }
        return mob.m_21444_(target.m_20183_());
    }

    @Override
    public void m_8056_() {
        mob.m_21573_().m_5624_(mob.m_5448_(), speedModifier);
        mob.m_21561_(true);
        this.ticksUntilNextPathRecalculation = 0;
        this.ticksUntilNextAttack = 0;
    }

    @Override
    public void m_8041_() {
        mob.m_21561_(false);
        mob.m_21573_().m_26573_();
    }

    @Override
    public boolean m_183429_() {
        return true;
    }

    @Override
    public void m_8037_() {
        LivingEntity target = mob.m_5448_();
        if (target == null) {
            return;
        }
        mob.m_21563_().m_24960_(target, 30.0F, 30.0F);
        double d = mob.m_20275_(target.m_20185_(), target.m_20186_(), target.m_20189_());
        this.ticksUntilNextPathRecalculation = Math.max(ticksUntilNextPathRecalculation - 1, 0);
        // The path is redone on every countdown here, unlike the game, which also waits for the
        // target to move and adds delay when the target is far or the path fails.
        if ((followingTargetEvenIfNotSeen || mob.m_21574_().m_148306_(target)) && ticksUntilNextPathRecalculation <= 0) {
            this.ticksUntilNextPathRecalculation = 4 + mob.m_217043_().m_188503_(7);
            mob.m_21573_().m_5624_(target, speedModifier);
            this.ticksUntilNextPathRecalculation = this.m_183277_(ticksUntilNextPathRecalculation);
        }
        this.ticksUntilNextAttack = Math.max(ticksUntilNextAttack - 1, 0);
        this.m_6739_(target, d);
    }

    /** checkAndPerformAttack */
    protected void m_6739_(LivingEntity target, double distanceSqr) {
        if (distanceSqr <= this.getAttackReachSqr(target) && ticksUntilNextAttack <= 0) {
            this.resetAttackCooldown();
            mob.m_6674_(InteractionHand.MAIN_HAND);
            mob.m_7327_(target);
        }
    }

    protected void resetAttackCooldown() {
        this.ticksUntilNextAttack = this.m_183277_(attackInterval);
    }

    protected boolean isTimeToAttack() {
        return ticksUntilNextAttack <= 0;
    }

    protected int getTicksUntilNextAttack() {
        return ticksUntilNextAttack;
    }

    protected int getAttackInterval() {
        return this.m_183277_(attackInterval);
    }

    /** getAttackReachSqr */
    protected double getAttackReachSqr(LivingEntity target) {
        return (double) (mob.m_20205_() * 2.0F * mob.m_20205_() * 2.0F + target.m_20205_());
    }
}
