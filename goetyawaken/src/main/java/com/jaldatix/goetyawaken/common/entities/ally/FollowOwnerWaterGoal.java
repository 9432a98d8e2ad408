/*
 * Moves a Summoned toward its true owner. It starts once the owner is beyond startDistance and
 * keeps going until the owner is within stopDistance or navigation reports m_26571_, re-pathing
 * every few ticks. mayFollow is checked both to start and to continue, so the goal ends as soon as
 * the servant stays, wanders, is commanded or gets a target.
 */
package com.jaldatix.goetyawaken.common.entities.ally;

import java.util.EnumSet;

import com.Polarice3.Goety.common.entities.ally.Summoned;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;

/**
 * The owner-following of a swimming servant: once the owner is farther than the start distance it
 * swims after it, until it is within the stop distance. It does not follow while it stays, wanders,
 * has been sent somewhere or is fighting.
 */
public class FollowOwnerWaterGoal extends Goal {
    private final Summoned summoned;
    private final double speedModifier;
    private final float startDistance;
    private final float stopDistance;
    private int timeToRecalcPath;

    public FollowOwnerWaterGoal(Summoned summoned, double speedModifier, float startDistance, float stopDistance) {
        this.summoned = summoned;
        this.speedModifier = speedModifier;
        this.startDistance = startDistance;
        this.stopDistance = stopDistance;
        this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
    }

    private boolean mayFollow(LivingEntity owner) {
        return owner != null && owner.m_6084_() && !owner.m_5833_() && !this.summoned.isStaying()
                && !this.summoned.isWandering() && !this.summoned.isCommanded() && this.summoned.m_5448_() == null;
    }

    @Override
    public boolean m_8036_() {
        LivingEntity owner = this.summoned.getTrueOwner();
        return this.mayFollow(owner) && this.summoned.m_20280_(owner) > this.startDistance * this.startDistance;
    }

    @Override
    public boolean m_8045_() {
        LivingEntity owner = this.summoned.getTrueOwner();
        // Both sides are squared. For example, with start 10 and stop 2, it starts once m_20280_
        // exceeds 100 and continues until it is 4 or less.
        return this.mayFollow(owner) && !this.summoned.m_21573_().m_26571_()
                && this.summoned.m_20280_(owner) > this.stopDistance * this.stopDistance;
    }

    @Override
    public void m_8056_() {
        // Setting it to 0 makes the first tick path at once.
        this.timeToRecalcPath = 0;
    }

    @Override
    public void m_8041_() {
        // Navigation halts when the goal ends, so the servant does not keep swimming toward an old
        // spot.
        this.summoned.m_21573_().m_26573_();
    }

    @Override
    public void m_8037_() {
        LivingEntity owner = this.summoned.getTrueOwner();
        if (owner == null) {
            return;
        }
        this.summoned.m_21563_().m_24960_(owner, 10.0F, 30.0F);
        if (--this.timeToRecalcPath <= 0) {
            // The next re-path comes after m_183277_(10) ticks.
            this.timeToRecalcPath = this.m_183277_(10);
            this.summoned.m_21573_().m_5624_(owner, this.speedModifier);
        }
    }
}
