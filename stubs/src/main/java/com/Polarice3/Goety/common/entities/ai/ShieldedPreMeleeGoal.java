// Stand-in for Goety's ShieldedPreMeleeGoal (parent mod, not available here).
package com.Polarice3.Goety.common.entities.ai;

import com.Polarice3.Goety.api.entities.IShielded;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.Goal;

/** A shielded mob closes in on its target, shield forward, until the target is within reach of its swing. */
public class ShieldedPreMeleeGoal<T extends PathfinderMob & IShielded> extends Goal {
    protected final T mob;

    public ShieldedPreMeleeGoal(T mob) {
        this.mob = mob;
        this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
    }

    protected boolean farOff(LivingEntity target) {
        return this.mob.m_20270_(target) > this.mob.m_20205_() + 1.0F + target.m_20205_() / 2.0F;
    }

    @Override
    public boolean m_8036_() {
        LivingEntity target = this.mob.m_5448_();
        return target != null && target.m_6084_() && !this.mob.isMeleeAttacking() && this.farOff(target);
    }

    @Override
    public void m_8041_() {
        this.mob.m_21573_().m_26573_();
    }

    @Override
    public void m_8037_() {
        LivingEntity target = this.mob.m_5448_();
        if (target != null) {
            this.mob.m_21563_().m_24960_(target, 30.0F, 30.0F);
            this.mob.m_21573_().m_5624_(target, 1.0D);
        }
    }
}
