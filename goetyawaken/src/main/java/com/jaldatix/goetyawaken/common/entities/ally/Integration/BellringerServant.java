/*
 * A Summoned servant whose only added goal is melee at priority 4, with four base values on the
 * Monster.m_33035_ builder.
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
 * A floating bell-ringing ghost. Its entity type and attributes are registered only while its mod is loaded.
 */
public class BellringerServant extends Summoned {

    public BellringerServant(EntityType<? extends BellringerServant> type, Level worldIn) {
        super(type, worldIn);
    }

    @Override
    protected void m_8099_() {
        super.m_8099_();
        // true keeps it chasing a target it has lost sight of.
        this.f_21345_.m_25352_(4, new MeleeAttackGoal(this, 1.0D, true));
    }

    public static AttributeSupplier.Builder setCustomAttributes() {
        // Sets 80 on f_22276_, 6 on f_22281_, 0.3 on f_22279_ and 0.6 on f_22280_ over the
        // Monster.m_33035_ defaults.
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 80.0D)
                .m_22268_(Attributes.f_22281_, 6.0D)
                .m_22268_(Attributes.f_22279_, 0.3D)
                .m_22268_(Attributes.f_22280_, 0.6);
    }
}
