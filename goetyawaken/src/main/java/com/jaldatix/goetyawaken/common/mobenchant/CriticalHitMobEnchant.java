package com.jaldatix.goetyawaken.common.mobenchant;

import com.jaldatix.goetyawaken.common.events.ModEffectsEvents;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Critical Hit mob enchant: when an attacker with this enchant hurts an entity,
 * the critical hit handling is delegated to ModEffectsEvents.
 */
@Mod.EventBusSubscriber(modid = "goetyawaken")
public class CriticalHitMobEnchant {

    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        if (event.getEntity().m_9236_().f_46443_) return;
        if (event.getAmount() <= 0) return;

        // The level is read from the attacker found through m_7639_, not from the hurt entity. A
        // non-living source is ignored.
        if (!(event.getSource().m_7639_() instanceof LivingEntity attacker)) return;

        MobEnchantCapability capability = MobEnchantEventHandler.getCapability(attacker);
        if (capability == null) return;
        int level = capability.getMobEnchantLevel(MobEnchantType.CRITICAL_HIT);
        if (level <= 0) return;

        // Passes level - 1, so a level 1 enchant arrives as 0.
        ModEffectsEvents.handleCriticalHitEnchant(attacker, event, level - 1);
    }
}
