/*
 * A summoned undead melee fighter. The constructor sets f_21364_ to 30, and m_8099_ stacks four
 * goals on top of those from Summoned. setCustomAttributes builds its base values from
 * Mob.m_21552_, and two overrides fix its MobType and make m_142535_ answer false.
 */
package com.jaldatix.goetyawaken.common.entities.ally.undead.necromancer;

import com.Polarice3.Goety.common.entities.ally.Summoned;
import com.Polarice3.Goety.common.entities.neutral.Owned;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.level.Level;

/**
 * The wraith necromancer, a hovering undead robe that fights in melee and takes no fall damage;
 * this is the servant, and the hostile mini-boss is built on it.
 */
public class WraithNecromancerServant extends Summoned {
    public WraithNecromancerServant(EntityType<? extends Owned> type, Level level) {
        super(type, level);
        this.f_21364_ = 30;
    }

    @Override
    protected void m_8099_() {
        // super runs first so the goals Summoned adds stay in place. The four below join them, and
        // the smaller number takes precedence when goals compete.
        super.m_8099_();
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        // The true flag keeps the chase going even while the target cannot be seen.
        this.f_21345_.m_25352_(4, new MeleeAttackGoal(this, 1.0D, true));
        this.f_21345_.m_25352_(8, new WaterAvoidingRandomStrollGoal(this, 0.8D));
        this.f_21345_.m_25352_(9, new RandomLookAroundGoal(this));
    }

    public static AttributeSupplier.Builder setCustomAttributes() {
        // Five values are set on the plain Mob builder; anything not listed keeps the builder's
        // default.
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, 90.0D)
                .m_22268_(Attributes.f_22284_, 4.0D)
                .m_22268_(Attributes.f_22281_, 6.0D)
                .m_22268_(Attributes.f_22279_, 0.28D)
                .m_22268_(Attributes.f_22277_, 32.0D);
    }

    @Override
    public MobType m_6336_() {
        return MobType.f_21641_;
    }

    @Override
    public boolean m_142535_(float distance, float multiplier, DamageSource source) {
        // Every call answers false, whatever the distance, multiplier or damage source.
        return false;
    }
}
