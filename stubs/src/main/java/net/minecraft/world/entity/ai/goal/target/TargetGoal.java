// Stand-in for Minecraft's TargetGoal (host engine, not available here).
package net.minecraft.world.entity.ai.goal.target;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;

/** Keeps a mob's target while it stays valid, in range and (if it must see it) in sight. */
public abstract class TargetGoal extends Goal {
    /** mob */
    protected final Mob f_26135_;
    protected final boolean mustSee;
    protected LivingEntity targetMob;
    protected int unseenMemoryTicks = 60;
    private int unseenTicks;

    public TargetGoal(Mob mob, boolean mustSee) {
        this.f_26135_ = mob;
        this.mustSee = mustSee;
    }

    @Override
    public boolean m_8045_() {
        LivingEntity target = this.f_26135_.m_5448_();
        if (target == null) {
            target = this.targetMob;
        }
        if (target == null || !this.f_26135_.canAttackType(target.m_6095_()) || !target.m_6084_()) {
            return false;
        }
        if (this.f_26135_.m_7307_(target)) {
            return false;
        }
        double d = this.getFollowDistance();
        if (this.f_26135_.m_20280_(target) > d * d) {
            return false;
        }
        if (this.mustSee) {
            if (this.f_26135_.m_21574_().m_148306_(target)) {
                this.unseenTicks = 0;
            } else if (++this.unseenTicks > m_186073_(this.unseenMemoryTicks)) {
                return false;
            }
        }
        // Minecraft's goal also drops a target that is a player in invulnerable mode; this stub
        // does not check that.
        this.f_26135_.m_6710_(target);
        return true;
    }

    protected double getFollowDistance() {
        return this.f_26135_.m_21133_(Attributes.f_22277_);
    }

    @Override
    public void m_8056_() {
        this.unseenTicks = 0;
    }

    @Override
    public void m_8041_() {
        this.f_26135_.m_6710_(null);
        this.targetMob = null;
    }

    /** canAttack */
    protected boolean m_26150_(LivingEntity target, TargetingConditions conditions) {
        return target != null && conditions.test(this.f_26135_, target) && (!(this.f_26135_ instanceof net.minecraft.world.entity.PathfinderMob p) || p.m_21444_(target.m_20183_()));
    }

    /** setUnseenMemoryTicks */
    public TargetGoal m_26146_(int ticks) {
        this.unseenMemoryTicks = ticks;
        return this;
    }
}
