package com.jaldatix.goetyawaken.common.entities.ally;

import com.Polarice3.Goety.common.entities.neutral.Owned;
import com.jaldatix.goetyawaken.common.entities.neutral.AbstractCreeperServant;
import com.jaldatix.goetyawaken.init.ModEffects;

import java.util.List;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

/**
 * A creeper servant grown from a poisonous potato: its blast leaves potent venom on every
 * non-allied mob within the blast radius, and it takes no poison itself.
 */
public class PoisonousPotatoCreeperServant extends AbstractCreeperServant {
    public PoisonousPotatoCreeperServant(EntityType<? extends Owned> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder setCustomAttributes() {
        return Monster.m_33035_().m_22268_(Attributes.f_22279_, 0.25D);
    }

    /** The mobs caught in the blast radius are found before the blast throws them clear. */
    @Override
    protected void explodeCreeper() {
        double radius = this.explosionRadius * (this.isPowered() ? 2.0D : 1.0D);
        List<LivingEntity> caught = this.m_9236_().m_45976_(LivingEntity.class, this.m_20191_().m_82400_(radius));
        super.explodeCreeper();
        if (!this.m_9236_().f_46443_) {
            for (LivingEntity living : caught) {
                if (living != this && !this.m_7307_(living) && living.m_6084_()) {
                    living.m_147207_(new MobEffectInstance(ModEffects.POTENT_VENOM.get(), 100), this);
                }
            }
        }
    }

    @Override
    public boolean m_7301_(MobEffectInstance effect) {
        return effect.m_19544_() != MobEffects.f_19614_ && super.m_7301_(effect);
    }
}
