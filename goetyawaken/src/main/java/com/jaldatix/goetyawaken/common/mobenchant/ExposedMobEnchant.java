/*
 * Checks every living tick on the server and tops up both effects through one shared helper, so
 * they stay on the entity as long as its EXPOSED level is above zero.
 */
package com.jaldatix.goetyawaken.common.mobenchant;

import com.Polarice3.Goety.common.effects.GoetyEffects;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Exposed curse: keeps Invisibility and Arrowmantic applied to the entity.
 * Arrowmantic amplifier scales with the curse level.
 */
@Mod.EventBusSubscriber(modid = "goetyawaken")
public class ExposedMobEnchant {

    private static final int REFRESH_TICKS = 200;

    @SubscribeEvent
    public static void onLivingTick(LivingEvent.LivingTickEvent event) {
        LivingEntity entity = event.getEntity();
        if (entity.m_9236_().f_46443_) return;

        MobEnchantCapability capability = MobEnchantEventHandler.getCapability(entity);
        if (capability == null) return;
        int level = capability.getMobEnchantLevel(MobEnchantType.EXPOSED);
        if (level <= 0) return;

        // Invisibility stays at amplifier 0 whatever the curse level.
        apply(entity, MobEffects.f_19619_, 0); // Invisibility

        apply(entity, GoetyEffects.ARROWMANTIC.get(), level - 1); // Arrowmantic
    }

    private static void apply(LivingEntity entity, MobEffect effect, int amplifier) {
        MobEffectInstance active = entity.m_21124_(effect);
        // Refreshes only when the effect is missing or has fewer than 40 ticks left, applying
        // REFRESH_TICKS + 60 = 260 ticks. Because that is well above 40, an active effect is not
        // re-added on every tick.
        if (active == null || active.m_19557_() < 40) {
            entity.m_7292_(new MobEffectInstance(effect, REFRESH_TICKS + 60, amplifier, false, false, true));
        }
    }
}
