/*
 * Keeps Goety's Flammable effect on server-side entities carrying the FLAMMABLE curse, rechecked
 * on every living tick.
 */
package com.jaldatix.goetyawaken.common.mobenchant;

import com.Polarice3.Goety.common.effects.GoetyEffects;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Flammable curse: periodically applies the Goety Flammable effect.
 */
@Mod.EventBusSubscriber(modid = "goetyawaken")
public class FlammableMobEnchant {

    private static final int REFRESH_TICKS = 100;

    @SubscribeEvent
    public static void onLivingTick(LivingEvent.LivingTickEvent event) {
        LivingEntity entity = event.getEntity();
        if (entity.m_9236_().f_46443_) return;

        MobEnchantCapability capability = MobEnchantEventHandler.getCapability(entity);
        if (capability == null) return;
        int level = capability.getMobEnchantLevel(MobEnchantType.FLAMMABLE);
        if (level <= 0) return;

        MobEffectInstance instance = entity.m_21124_(GoetyEffects.FLAMMABLE.get());
        // Reapplies only when the effect is missing or below 40 ticks, as a new 160-tick instance
        // at amplifier level minus one. At level 3, the curse pool's cap, that is amplifier 2. An
        // existing effect with more time left is left unchanged.
        if (instance == null || instance.m_19557_() < 40) {
            entity.m_7292_(new MobEffectInstance(GoetyEffects.FLAMMABLE.get(), 160, level - 1, false, false, true));
        }
    }
}
