/*
 * Base for parched necromancer entities: a summoned melee fighter with fixed attribute values and
 * a 20-point experience reward. It adds float and melee goals on top of the parent's goals. It
 * keeps no state of its own, so saving and syncing are left to the parent.
 */
package com.jaldatix.goetyawaken.common.entities.neutral;

import com.Polarice3.Goety.common.entities.ally.Summoned;
import com.Polarice3.Goety.common.entities.neutral.Owned;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.level.Level;

/**
 * The parched necromancer, shared by the hostile mini-boss and its servant: a desert undead that
 * fights in melee.
 */
public abstract class AbstractParchedNecromancer extends Summoned {
    protected AbstractParchedNecromancer(EntityType<? extends Owned> type, Level level) {
        super(type, level);
        // Half the nameless one's 40, and read back by xpReward.
        this.f_21364_ = 20;
    }

    public static AttributeSupplier.Builder setCustomAttributes() {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, 80.0D)
                .m_22268_(Attributes.f_22284_, 4.0D)
                .m_22268_(Attributes.f_22281_, 5.0D)
                .m_22268_(Attributes.f_22279_, 0.25D)
                .m_22268_(Attributes.f_22277_, 32.0D);
    }

    @Override
    protected void m_8099_() {
        super.m_8099_();
        // At priority 0, floating comes ahead of the melee goal.
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        // The true flag lets it keep chasing a target it cannot see.
        this.f_21345_.m_25352_(4, new MeleeAttackGoal(this, 1.0D, true));
    }

    /** The experience it gives when killed. */
    public int xpReward() {
        return this.f_21364_;
    }
}
