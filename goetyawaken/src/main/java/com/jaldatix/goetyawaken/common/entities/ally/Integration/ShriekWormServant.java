/*
 * Declares a summoned servant that adds a melee attack to its base-class goals and supplies a
 * static attribute builder for registration.
 */
package com.jaldatix.goetyawaken.common.entities.ally.Integration;

import com.Polarice3.Goety.common.entities.ally.Summoned;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

/**
 * A sculk worm that bursts from the ground. Its entity type and attributes are registered only while its mod is loaded.
 */
public class ShriekWormServant extends Summoned {

    public ShriekWormServant(EntityType<? extends ShriekWormServant> type, Level worldIn) {
        super(type, worldIn);
    }

    @Override
    protected void m_8099_() {
        super.m_8099_();
        // Priority 4 puts this behind goals at lower numbers; the true flag keeps it after a
        // target it cannot see.
        this.f_21345_.m_25352_(4, new MeleeAttackGoal(this, 1.0D, true));
    }

    /**
     * Health 40 and attack damage 8 over the monster defaults; a walking speed of 0 means the
     * melee goal can only strike what comes within reach.
     */
    public static AttributeSupplier.Builder setCustomAttributes() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 40.0D)
                .m_22268_(Attributes.f_22281_, 8.0D)
                .m_22268_(Attributes.f_22279_, 0.0D);
    }
}
