/*
 * A summoned undead melee fighter. setCustomAttributes sets six values on Mob.m_21552_, and
 * m_8099_ adds swim, melee, stroll and look-around goals after those from Summoned. m_6336_ fixes
 * its MobType and m_21527_ always answers false.
 */
package com.jaldatix.goetyawaken.common.entities.ally.undead.skeleton;

import com.Polarice3.Goety.common.entities.ally.Summoned;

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
 * The champion of the skeleton vanguard: an undead melee fighter that does not burn in daylight
 * and shrugs off half of any knockback.
 */
public class VanguardChampion extends Summoned {
    public VanguardChampion(EntityType<? extends Summoned> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder setCustomAttributes() {
        // Six values are set, including f_22278_ at 0.5 and f_22284_ at 10; attributes not listed
        // keep the plain Mob defaults.
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, 60.0D)
                .m_22268_(Attributes.f_22279_, 0.25D)
                .m_22268_(Attributes.f_22281_, 8.0D)
                .m_22268_(Attributes.f_22284_, 10.0D)
                .m_22268_(Attributes.f_22278_, 0.5D)
                .m_22268_(Attributes.f_22277_, 32.0D);
    }

    @Override
    protected void m_8099_() {
        super.m_8099_();
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        // At priority 2 the melee goal outranks the stroll and look goals at 8 and 9. The true
        // flag keeps it chasing a target it cannot see.
        this.f_21345_.m_25352_(2, new MeleeAttackGoal(this, 1.0D, true));
        // The stroll runs at speed 1.0, the same as the chase.
        this.f_21345_.m_25352_(8, new WaterAvoidingRandomStrollGoal(this, 1.0D));
        this.f_21345_.m_25352_(9, new RandomLookAroundGoal(this));
    }

    @Override
    public MobType m_6336_() {
        return MobType.f_21641_;
    }

    @Override
    public boolean m_21527_() {
        return false;
    }
}
