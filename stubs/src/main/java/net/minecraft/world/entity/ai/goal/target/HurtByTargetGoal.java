// Stand-in for Minecraft's HurtByTargetGoal (host engine, not available here).
package net.minecraft.world.entity.ai.goal.target;

import java.util.EnumSet;
import java.util.List;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;
import net.minecraft.world.phys.AABB;

/** Targets whatever last hurt the mob, and may call mobs of its kind nearby to help. */
public class HurtByTargetGoal extends TargetGoal {
    private static final TargetingConditions HURT_BY_TARGETING = TargetingConditions.forCombat().m_26893_().m_148355_();
    private final Class<?>[] toIgnoreDamage;
    private boolean alertSameType;
    private int timestamp;
    private Class<?>[] toIgnoreAlert;

    public HurtByTargetGoal(PathfinderMob mob, Class<?>... toIgnoreDamage) {
        super(mob, true);
        this.toIgnoreDamage = toIgnoreDamage;
        this.m_7021_(EnumSet.of(Goal.Flag.TARGET));
    }

    @Override
    public boolean m_8036_() {
        // Minecraft's goal also refuses a player attacker when the universal anger game rule is
        // on; this stub does not check that.
        int i = this.f_26135_.m_21213_();
        LivingEntity attacker = this.f_26135_.m_21188_();
        if (i == this.timestamp || attacker == null) {
            return false;
        }
        for (Class<?> c : this.toIgnoreDamage) {
            if (c.isAssignableFrom(attacker.getClass())) {
                return false;
            }
        }
        return this.m_26150_(attacker, HURT_BY_TARGETING);
    }

    /** setAlertOthers */
    public HurtByTargetGoal m_26044_(Class<?>... toIgnoreAlert) {
        this.alertSameType = true;
        this.toIgnoreAlert = toIgnoreAlert;
        return this;
    }

    @Override
    public void m_8056_() {
        this.f_26135_.m_6710_(this.f_26135_.m_21188_());
        this.targetMob = this.f_26135_.m_5448_();
        this.timestamp = this.f_26135_.m_21213_();
        this.unseenMemoryTicks = 300;
        if (this.alertSameType) {
            this.alertOthers();
        }
        super.m_8056_();
    }

    protected void alertOthers() {
        double d = this.getFollowDistance();
        AABB box = AABB.ofSize(this.f_26135_.m_20182_(), 1.0, 1.0, 1.0).m_82377_(d, 10.0, d);
        List<? extends Mob> mobs = this.f_26135_.m_9236_().m_6443_(this.f_26135_.getClass(), box, e -> true);
        for (Mob other : mobs) {
            // Minecraft's goal also passes over tame mobs whose owner differs from this mob's
            // owner; this stub does not.
            if (this.f_26135_ != other && other.m_5448_() == null && !other.m_7307_(this.f_26135_.m_21188_())) {
                boolean ignore = false;
                for (Class<?> c : this.toIgnoreAlert) {
                    if (other.getClass() == c) {
                        ignore = true;
                        break;
                    }
                }
                if (!ignore) {
                    this.alertOther(other, this.f_26135_.m_21188_());
                }
            }
        }
    }

    protected void alertOther(Mob mob, LivingEntity target) {
        mob.m_6710_(target);
    }
}
