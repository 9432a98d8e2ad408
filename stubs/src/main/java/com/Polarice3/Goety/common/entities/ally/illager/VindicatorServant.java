// Stand-in for the parent mod's VindicatorServant (parent mod, not available here).
package com.Polarice3.Goety.common.entities.ally.illager;

import com.Polarice3.Goety.common.entities.neutral.Owned;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.level.Level;

/** A vindicator that serves its owner and fights with its axe. */
public class VindicatorServant extends AbstractIllagerServant {
    public VindicatorServant(EntityType<? extends Owned> type, Level level) {
        super(type, level);
    }

    @Override
    protected void m_8099_() {
        super.m_8099_();
        this.f_21345_.m_25352_(4, new MeleeAttackGoal(this, 1.0D, false));
    }
}
