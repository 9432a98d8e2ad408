// Stand-in for Goety's SummonTargetGoal (parent mod, not available here).
package com.Polarice3.Goety.common.entities.ai;

import com.Polarice3.Goety.common.entities.neutral.Owned;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.target.TargetGoal;

/** A summon takes its owner's target: what the owner (if a mob) targets, else what the owner last hurt. */
public class SummonTargetGoal extends TargetGoal {
    private final Owned summon;

    public SummonTargetGoal(Owned summon) {
        super(summon, false);
        this.summon = summon;
    }

    private LivingEntity ownersTarget() {
        LivingEntity owner = this.summon.getTrueOwner();
        if (owner == null) {
            return null;
        }
        return owner instanceof Mob mob && mob.m_5448_() != null ? mob.m_5448_() : owner.m_21214_();
    }

    @Override
    public boolean m_8036_() {
        LivingEntity target = this.ownersTarget();
        return target != null && target.m_6084_() && target != this.summon && !this.summon.m_7307_(target);
    }

    @Override
    public void m_8056_() {
        this.summon.m_6710_(this.ownersTarget());
        super.m_8056_();
    }
}
