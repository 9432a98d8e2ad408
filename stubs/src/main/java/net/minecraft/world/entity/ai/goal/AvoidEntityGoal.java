// Stand-in for Minecraft's AvoidEntityGoal (host engine, not available here).
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;
import java.util.function.Predicate;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;
import net.minecraft.world.phys.Vec3;

/** Runs away from the nearest entity of a class that comes too close. */
public class AvoidEntityGoal<T extends LivingEntity> extends Goal {
    protected final PathfinderMob mob;
    private final double walkSpeedModifier;
    private final double sprintSpeedModifier;
    protected T toAvoid;
    protected final float maxDist;
    protected final Class<T> avoidClass;
    private final TargetingConditions avoidEntityTargeting;

    public AvoidEntityGoal(PathfinderMob mob, Class<T> avoidClass, float maxDist, double walkSpeed, double sprintSpeed) {
        // Nothing is filtered out here, unlike the game, whose shortest constructor skips players
        // in creative or spectator mode.
        this(mob, avoidClass, e -> true, maxDist, walkSpeed, sprintSpeed, e -> true);
    }

    public AvoidEntityGoal(PathfinderMob mob, Class<T> avoidClass, float maxDist, double walkSpeed, double sprintSpeed, Predicate<LivingEntity> predicate) {
        this(mob, avoidClass, e -> true, maxDist, walkSpeed, sprintSpeed, predicate);
    }

    public AvoidEntityGoal(PathfinderMob mob, Class<T> avoidClass, Predicate<LivingEntity> avoidPredicate, float maxDist, double walkSpeed, double sprintSpeed, Predicate<LivingEntity> predicateOnAvoidEntity) {
        this.mob = mob;
        this.avoidClass = avoidClass;
        this.maxDist = maxDist;
        this.walkSpeedModifier = walkSpeed;
        this.sprintSpeedModifier = sprintSpeed;
        this.avoidEntityTargeting = TargetingConditions.forCombat().m_26883_(maxDist).m_26888_(avoidPredicate.and(predicateOnAvoidEntity));
        this.m_7021_(EnumSet.of(Goal.Flag.MOVE));
    }

    @Override
    public boolean m_8036_() {
        this.toAvoid = mob.m_9236_().m_45963_(avoidClass, avoidEntityTargeting, mob, mob.m_20185_(), mob.m_20186_(), mob.m_20189_(), mob.m_20191_().m_82377_(maxDist, 3.0, maxDist));
        if (toAvoid == null) {
            return false;
        }
        Vec3 away = mob.m_20182_().m_82546_(toAvoid.m_20182_());
        if (away.m_82556_() < 1.0E-4) {
            away = new Vec3(1.0, 0.0, 0.0);
        }
        // The stub flees in a straight line, maxDist blocks directly away, and begins moving
        // inside canUse, unlike the game, which picks a random reachable spot farther from the
        // threat and only moves once the goal starts.
        Vec3 target = mob.m_20182_().m_82549_(new Vec3(away.f_82479_, 0.0, away.f_82481_).m_82541_().m_82490_(maxDist));
        return mob.m_21573_().m_26519_(target.f_82479_, target.f_82480_, target.f_82481_, walkSpeedModifier);
    }

    @Override
    public boolean m_8045_() {
        return !mob.m_21573_().m_26571_();
    }

    @Override
    public void m_8041_() {
        this.toAvoid = null;
    }

    @Override
    public void m_8037_() {
        mob.m_21573_().setSpeedModifier(mob.m_20280_(toAvoid) < 49.0 ? sprintSpeedModifier : walkSpeedModifier);
    }
}
