/*
 * Drives the captain toward its current target. m_8036_ is checked at most once every 5 world-time
 * units, and only when none of the horn, throw, run or ice-axe actions is active. It then asks for
 * a path to a live target that is not the captain itself, or accepts a target already within
 * reach. m_8056_ follows the path found there and resets the repath state, and m_8037_ re-aims and
 * repaths on a delay weighted by randomness, distance and failures. m_8041_ drops a target that
 * fails f_20406_, calls m_21561_ with false when no target remains, and stops the navigation.
 */
package com.jaldatix.goetyawaken.common.entities.hostile.illager.HostileRampartCaptain;

import java.util.EnumSet;

import net.minecraft.world.entity.EntitySelector;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.pathfinder.Path;

public class HostileRampartCaptainAttackGoal extends Goal {
    private final HostileRampartCaptain hostileRampartCaptain;
    private final double speedModifier;
    private final boolean followingTargetEvenIfNotSeen;
    private Path path;
    private double pathedTargetX;
    private double pathedTargetY;
    private double pathedTargetZ;
    private int ticksUntilNextPathRecalculation;
    private long lastCanUseCheck;
    /**
     * Grows by 10 on each failed repath and shrinks by 1 on each success, never below 0, and is
     * added to every repath delay; m_8056_ does not reset it, so it carries over between runs.
     */
    private int failedPathFindingPenalty = 0;

    public HostileRampartCaptainAttackGoal(HostileRampartCaptain hostileRampartCaptain, double speedModifier, boolean followingTargetEvenIfNotSeen) {
        this.hostileRampartCaptain = hostileRampartCaptain;
        this.speedModifier = speedModifier;
        this.followingTargetEvenIfNotSeen = followingTargetEvenIfNotSeen;
        this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    public boolean m_8036_() {
        long i = this.hostileRampartCaptain.m_9236_().m_46467_();
        // Rejects the check when fewer than 5 time units have passed, and only an accepted check
        // moves lastCanUseCheck forward.
        if (i - this.lastCanUseCheck < 5L) {
            return false;
        } else {
            this.lastCanUseCheck = i;
            LivingEntity livingentity = this.hostileRampartCaptain.m_5448_();
            if (this.isAnyActionBusy()) {
                return false;
            } else if (livingentity == null) {
                return false;
            } else {
                if (livingentity.m_6084_() && livingentity != this.hostileRampartCaptain) {
                    // The path stored here is what m_8056_ hands to the navigation, so a start
                    // without a found path only walks once m_8037_ repaths.
                    this.path = this.hostileRampartCaptain.m_21573_().m_6570_(livingentity, 0);
                    if (this.path != null) {
                        return true;
                    } else {
                        // With no path, the goal still starts if the squared distance is within
                        // getAttackReachSqr.
                        return this.getAttackReachSqr(livingentity) >= this.hostileRampartCaptain.m_20275_(livingentity.m_20185_(), livingentity.m_20186_(), livingentity.m_20189_());
                    }
                } else {
                    return false;
                }
            }
        }
    }

    public boolean m_8045_() {
        LivingEntity livingentity = this.hostileRampartCaptain.m_5448_();
        if (livingentity != null && livingentity.m_6084_()) {
            if (this.isAnyActionBusy()) {
                return false;
            } else if (!this.followingTargetEvenIfNotSeen) {
                return !this.hostileRampartCaptain.m_21573_().m_26571_();
            } else if (!this.hostileRampartCaptain.m_21444_(livingentity.m_20183_())) {
                return false;
            } else {
                // Non-players always pass; a player passes only when both m_5833_ and m_7500_ are
                // false.
                return !(livingentity instanceof Player) || !livingentity.m_5833_() && !((Player)livingentity).m_7500_();
            }
        } else {
            return false;
        }
    }

    public void m_8056_() {
        if (this.path != null) {
            this.hostileRampartCaptain.m_21573_().m_26536_(this.path, this.speedModifier);
        }

        this.hostileRampartCaptain.m_21561_(true);
        // Zeroing the stored target coordinates marks them as never pathed, which forces a repath
        // on the first m_8037_ call.
        this.ticksUntilNextPathRecalculation = 0;
        this.pathedTargetX = 0.0D;
        this.pathedTargetY = 0.0D;
        this.pathedTargetZ = 0.0D;
    }

    public void m_8041_() {
        LivingEntity livingentity = this.hostileRampartCaptain.m_5448_();
        if (!EntitySelector.f_20406_.test(livingentity)) {
            this.hostileRampartCaptain.m_6710_((LivingEntity)null);
        }

        if (this.hostileRampartCaptain.m_5448_() == null) {
            this.hostileRampartCaptain.m_21561_(false);
        }

        this.hostileRampartCaptain.m_21573_().m_26573_();
    }

    public boolean m_183429_() {
        return true;
    }

    public void m_8037_() {
        LivingEntity livingentity = this.hostileRampartCaptain.m_5448_();
        if (livingentity == null) return;
        
        this.hostileRampartCaptain.m_21563_().m_24960_(livingentity, 30.0F, 30.0F);
        double distanceSq = this.hostileRampartCaptain.m_20275_(livingentity.m_20185_(), livingentity.m_20186_(), livingentity.m_20189_());
        this.ticksUntilNextPathRecalculation = Math.max(this.ticksUntilNextPathRecalculation - 1, 0);
        boolean canSeeTarget = this.followingTargetEvenIfNotSeen || this.hostileRampartCaptain.m_21574_().m_148306_(livingentity);
        // All-zero stored coordinates, as left by m_8056_, count as no earlier repath.
        boolean neverPathed = this.pathedTargetX == 0.0D && this.pathedTargetY == 0.0D && this.pathedTargetZ == 0.0D;
        // Repaths when the target has moved a squared distance of at least 1 from the last pathed
        // spot, or on a 5% random chance.
        boolean shouldRepath = neverPathed || livingentity.m_20275_(this.pathedTargetX, this.pathedTargetY, this.pathedTargetZ) >= 1.0D || this.hostileRampartCaptain.m_217043_().m_188501_() < 0.05F;
        if (canSeeTarget && this.ticksUntilNextPathRecalculation <= 0 && shouldRepath) {
            this.pathedTargetX = livingentity.m_20185_();
            this.pathedTargetY = livingentity.m_20186_();
            this.pathedTargetZ = livingentity.m_20189_();
            // Base delay is 4 plus the draw, then 10 more beyond squared distance 1024 (32 blocks)
            // or 5 more beyond 256 (16 blocks); e.g. a draw of 3 at squared distance 400 gives 4 +
            // 3 + 5 = 12.
            this.ticksUntilNextPathRecalculation = 4 + this.hostileRampartCaptain.m_217043_().m_188503_(7);
            if (distanceSq > 1024.0D) {
                this.ticksUntilNextPathRecalculation += 10;
            } else if (distanceSq > 256.0D) {
                this.ticksUntilNextPathRecalculation += 5;
            }

            // A false result from m_5624_ adds 15 to this delay and 10 to the lasting penalty.
            if (!this.hostileRampartCaptain.m_21573_().m_5624_(livingentity, this.speedModifier)) {
                this.ticksUntilNextPathRecalculation += 15;
                this.failedPathFindingPenalty += 10;
            } else {
                this.failedPathFindingPenalty = Math.max(0, this.failedPathFindingPenalty - 1);
            }

            // The penalty is added before m_183277_ adjusts the total; after two failures in a
            // row, the penalty alone contributes 20.
            this.ticksUntilNextPathRecalculation = this.m_183277_(this.ticksUntilNextPathRecalculation + this.failedPathFindingPenalty);
        }
    }

    /**
     * Used by both m_8036_ and m_8045_, so any of these four actions both blocks the chase from
     * starting and ends a running chase.
     */
    private boolean isAnyActionBusy() {
        return this.hostileRampartCaptain.isBlowingHorn() || 
               this.hostileRampartCaptain.isThrowing() || 
               this.hostileRampartCaptain.isRunAttacking() || 
               this.hostileRampartCaptain.isIceAxeAttacking;
    }

    protected double getAttackReachSqr(LivingEntity attackTarget) {
        // Squared reach is (width × 2)² plus the target's width; e.g. a captain width of 0.6 and a
        // target width of 0.6 give 1.44 + 0.6 = 2.04.
        return (double)(this.hostileRampartCaptain.m_20205_() * 2.0F * this.hostileRampartCaptain.m_20205_() * 2.0F + attackTarget.m_20205_());
    }
}
