// Stand-in for Goety's FollowMobClassGoal (parent mod, not available here).
package com.Polarice3.Goety.common.entities.ai;

import java.util.EnumSet;
import java.util.List;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;

/**
 * A mob without a target walks to the nearest other mob within the area size that passes the
 * predicate, and keeps to it until within the stop distance.
 */
public class FollowMobClassGoal<T extends Mob> extends Goal {
    private final Mob mob;
    private final double speedModifier;
    private final float stopDistance;
    private final float areaSize;
    private final Predicate<T> followPredicate;
    @Nullable
    private T followingMob;

    public FollowMobClassGoal(Mob mob, double speedModifier, float stopDistance, float areaSize, Predicate<T> followPredicate) {
        this.mob = mob;
        this.speedModifier = speedModifier;
        this.stopDistance = stopDistance;
        this.areaSize = areaSize;
        this.followPredicate = followPredicate;
        this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean m_8036_() {
        if (this.mob.m_5448_() != null) {
            return false;
        }
        List<Mob> mobs = this.mob.m_9236_().m_6443_(Mob.class, this.mob.m_20191_().m_82400_(this.areaSize), other -> other != this.mob);
        T nearest = null;
        for (Mob other : mobs) {
            try {
                if (this.followPredicate.test((T) other) && (nearest == null || this.mob.m_20280_(other) < this.mob.m_20280_(nearest))) {
                    nearest = (T) other;
                }
            } catch (ClassCastException notOfTheClass) {
                // a mob of another class is not followed
            }
        }
        this.followingMob = nearest;
        return nearest != null;
    }

    @Override
    public boolean m_8045_() {
        return this.followingMob != null && this.followingMob.m_6084_() && this.mob.m_5448_() == null
                && this.mob.m_20280_(this.followingMob) > this.stopDistance * this.stopDistance;
    }

    @Override
    public void m_8041_() {
        this.followingMob = null;
        this.mob.m_21573_().m_26573_();
    }

    @Override
    public void m_8037_() {
        if (this.followingMob != null) {
            this.mob.m_21563_().m_24960_(this.followingMob, 10.0F, this.mob.m_8132_());
            this.mob.m_21573_().m_5624_(this.followingMob, this.speedModifier);
        }
    }
}
