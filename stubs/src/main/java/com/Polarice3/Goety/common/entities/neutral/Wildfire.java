// Stand-in for the parent mod's Wildfire (parent mod, not available here).
package com.Polarice3.Goety.common.entities.neutral;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

/** A fiery floating mob that can be owned; it does not burn and floats without gravity. */
public class Wildfire extends Owned {
    public Wildfire(EntityType<? extends Owned> type, Level level) {
        super(type, level);
        this.m_20242_(true);
        this.f_21364_ = 20;
    }

    public static AttributeSupplier.Builder setCustomAttributes() {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, 100.0D)
                .m_22268_(Attributes.f_22284_, 4.0D)
                .m_22268_(Attributes.f_22281_, 6.0D)
                .m_22268_(Attributes.f_22279_, 0.23D)
                .m_22268_(Attributes.f_22277_, 48.0D);
    }

    /** registerGoals: it flies at its target and strikes it for its attack damage. */
    @Override
    protected void m_8099_() {
        super.m_8099_();
        this.f_21345_.m_25352_(4, new net.minecraft.world.entity.ai.goal.MeleeAttackGoal(this, 1.0D, true));
    }

    /** The experience it gives when killed. */
    public int xpReward() {
        return this.f_21364_;
    }

    @Override
    public boolean m_5825_() {
        return true;
    }
}
