package com.jaldatix.goetyawaken.common.effects;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;

/**
 * A stronger poison: it hurts once a second (twice as often per level) and, unlike poison, does
 * not stop at the last half heart.
 */
public class PotentVenomEffect extends MobEffect {
    public PotentVenomEffect() {
        super(MobEffectCategory.HARMFUL, 0x4E9331);
    }

    @Override
    public void m_6742_(LivingEntity entity, int amplifier) {
        entity.m_6469_(entity.m_269291_().m_269425_(), 1.0F);
    }

    @Override
    public boolean m_6584_(int duration, int amplifier) {
        int interval = 20 >> amplifier;
        return interval <= 0 || duration % interval == 0;
    }
}
