// Stand-in for Goety's TramplerServant (parent mod, not available here).
package com.Polarice3.Goety.common.entities.ally;

import com.Polarice3.Goety.common.entities.neutral.Owned;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

/** A ravager-like beast that serves its owner: it follows and fights like any servant. */
public class TramplerServant extends Summoned {
    public TramplerServant(EntityType<? extends Owned> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder setCustomAttributes() {
        return net.minecraft.world.entity.Mob.m_21552_().m_22268_(Attributes.f_22276_, 100.0D).m_22268_(Attributes.f_22279_, 0.3D).m_22268_(Attributes.f_22281_, 12.0D).m_22268_(Attributes.f_22278_, 0.75D);
    }
}
