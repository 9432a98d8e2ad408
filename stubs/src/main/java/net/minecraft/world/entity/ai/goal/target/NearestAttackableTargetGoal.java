// Stand-in for Minecraft's NearestAttackableTargetGoal (host engine, not available here).
package net.minecraft.world.entity.ai.goal.target;

import java.util.EnumSet;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;
import net.minecraft.world.phys.AABB;

/** Now and then targets the nearest entity of a class that passes the conditions. */
public class NearestAttackableTargetGoal<T extends LivingEntity> extends TargetGoal {
    protected final Class<T> targetType;
    protected final int randomInterval;
    /** target */
    protected LivingEntity f_26050_;
    protected TargetingConditions targetConditions;

    public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, boolean mustSee) {
        this(mob, targetType, 10, mustSee, false, null);
    }

    public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, boolean mustSee, Predicate<LivingEntity> selector) {
        this(mob, targetType, 10, mustSee, false, selector);
    }

    public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, boolean mustSee, boolean mustReach) {
        this(mob, targetType, 10, mustSee, mustReach, null);
    }

    public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, int randomInterval, boolean mustSee, boolean mustReach, Predicate<LivingEntity> selector) {
        // mustReach is dropped here, where Minecraft passes it on so that a target the mob cannot
        // path to is turned down.
        super(mob, mustSee);
        this.targetType = targetType;
        this.randomInterval = m_186073_(randomInterval);
        this.m_7021_(EnumSet.of(Goal.Flag.TARGET));
        this.targetConditions = TargetingConditions.forCombat().m_26883_(this.getFollowDistance()).m_26888_(selector);
        if (!mustSee) {
            this.targetConditions.m_26893_();
        }
    }

    @Override
    public boolean m_8036_() {
        if (this.randomInterval > 0 && this.f_26135_.m_217043_().m_188503_(this.randomInterval) != 0) {
            return false;
        }
        this.m_26073_();
        return this.f_26050_ != null;
    }

    protected AABB getTargetSearchArea(double distance) {
        return this.f_26135_.m_20191_().m_82377_(distance, 4.0, distance);
    }

    /** findTarget: the nearest candidate that passes the conditions. */
    protected void m_26073_() {
        this.targetConditions.m_26883_(this.getFollowDistance());
        List<T> candidates = this.f_26135_.m_9236_().m_6443_(this.targetType, this.getTargetSearchArea(this.getFollowDistance()), e -> true);
        LivingEntity best = null;
        double bestDistance = -1.0;
        for (T candidate : candidates) {
            if (this.targetConditions.test(this.f_26135_, candidate)) {
                double d = candidate.m_20275_(this.f_26135_.m_20185_(), this.f_26135_.m_20188_(), this.f_26135_.m_20189_());
                if (bestDistance == -1.0 || d < bestDistance) {
                    bestDistance = d;
                    best = candidate;
                }
            }
        }
        this.f_26050_ = best;
    }

    @Override
    public void m_8056_() {
        this.f_26135_.m_6710_(this.f_26050_);
        super.m_8056_();
    }

    public void setTarget(LivingEntity target) {
        this.f_26050_ = target;
    }
}
