package com.jaldatix.goetyawaken.common.entities.ally;

import com.Polarice3.Goety.common.entities.neutral.Owned;
import com.jaldatix.goetyawaken.common.entities.neutral.AbstractCreeperServant;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

/** A creeper servant grown on spider legs: it climbs any wall it runs into, as a spider does. */
public class SpiderCreeder extends AbstractCreeperServant {
    public SpiderCreeder(EntityType<? extends Owned> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder setCustomAttributes() {
        return Monster.m_33035_().m_22268_(Attributes.f_22276_, 16.0D).m_22268_(Attributes.f_22279_, 0.3D);
    }

    @Override
    public boolean m_6147_() {
        return this.f_19862_;
    }
}
