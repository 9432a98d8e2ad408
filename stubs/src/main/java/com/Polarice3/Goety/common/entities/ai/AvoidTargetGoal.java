// Stand-in for Goety's AvoidTargetGoal (parent mod, not available here).
package com.Polarice3.Goety.common.entities.ai;

import java.util.EnumSet;

import javax.annotation.Nullable;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.Vec3;

/**
 * Keeps away from the mob's own target while it is closer than the avoid distance: walks off to a
 * spot straight away from it, faster while it is within seven blocks.
 */
public class AvoidTargetGoal<T extends LivingEntity> extends Goal {
    protected final PathfinderMob mob;
    protected final Class<T> avoidClass;
    protected final float maxDist;
    protected final double walkSpeedModifier;
    protected final double sprintSpeedModifier;
    @Nullable
    protected LivingEntity toAvoid;

    public AvoidTargetGoal(PathfinderMob mob, Class<T> avoidClass, float maxDist, double walkSpeedModifier, double sprintSpeedModifier) {
        this.mob = mob;
        this.avoidClass = avoidClass;
        this.maxDist = maxDist;
        this.walkSpeedModifier = walkSpeedModifier;
        this.sprintSpeedModifier = sprintSpeedModifier;
        this.m_7021_(EnumSet.of(Goal.Flag.MOVE));
    }

    @Override
    public boolean m_8036_() {
        LivingEntity target = this.mob.m_5448_();
        if (target == null || !target.m_6084_() || !this.avoidClass.isInstance(target)
                || this.mob.m_20280_(target) >= this.maxDist * this.maxDist) {
            return false;
        }
        this.toAvoid = target;
        return true;
    }

    @Override
    public boolean m_8045_() {
        return this.toAvoid != null && this.toAvoid.m_6084_() && !this.mob.m_21573_().m_26571_();
    }

    @Override
    public void m_8056_() {
        Vec3 away = this.mob.m_20182_().m_82546_(this.toAvoid.m_20182_());
        Vec3 flee = this.mob.m_20182_().m_82549_(away.m_82541_().m_82490_(this.maxDist));
        double speed = this.mob.m_20280_(this.toAvoid) < 49.0D ? this.sprintSpeedModifier : this.walkSpeedModifier;
        this.mob.m_21573_().m_26519_(flee.f_82479_, flee.f_82480_, flee.f_82481_, speed);
    }

    @Override
    public void m_8041_() {
        this.toAvoid = null;
    }
}
