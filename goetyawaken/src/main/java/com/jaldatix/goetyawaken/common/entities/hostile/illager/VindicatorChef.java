/*
 * A Vindicator subtype whose attribute builder starts from the vanilla vindicator defaults and
 * overrides four values: 24 health, 0.35 movement speed, 5 attack damage and 12 follow range.
 */
package com.jaldatix.goetyawaken.common.entities.hostile.illager;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Vindicator;
import net.minecraft.world.level.Level;

public class VindicatorChef extends Vindicator {

    public VindicatorChef(EntityType<? extends Vindicator> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder setCustomAttributes() {
        return Vindicator.m_34104_()
                .m_22268_(Attributes.f_22276_, 24.0)
                .m_22268_(Attributes.f_22279_, 0.35)
                .m_22268_(Attributes.f_22281_, 5.0)
                .m_22268_(Attributes.f_22277_, 12.0);
    }
}
