package com.jaldatix.goetyawaken.common.entities.ally;

import com.Polarice3.Goety.common.entities.neutral.Owned;
import com.jaldatix.goetyawaken.common.entities.neutral.AbstractCreeperServant;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

/**
 * A creeper servant of ice: its blast also freezes every living entity it reaches (twice its
 * radius) for 300 ticks more, and it does not freeze itself in powder snow.
 */
public class IceCreeperServant extends AbstractCreeperServant {
    public IceCreeperServant(EntityType<? extends Owned> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder setCustomAttributes() {
        return Monster.m_33035_().m_22268_(Attributes.f_22279_, 0.25D);
    }

    @Override
    public boolean m_142079_() {
        return false;
    }

    @Override
    protected void afterExplosion() {
        double reach = this.explosionRadius * (this.isPowered() ? 4.0D : 2.0D);
        for (LivingEntity living : this.m_9236_().m_6443_(LivingEntity.class, this.m_20191_().m_82400_(reach), entity -> entity != this && entity.m_20280_(this) <= reach * reach)) {
            living.m_146917_(living.m_146888_() + 300);
        }
    }
}
