/*
 * Every INTERVAL_TICKS ticks, takes souls and experience from players holding the SOUL_DRAIN mob
 * enchant, with the soul cost scaled by its level.
 */
package com.jaldatix.goetyawaken.common.mobenchant;

import com.Polarice3.Goety.utils.SEHelper;

import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "goetyawaken")
public class SoulDrainMobEnchant {

    private static final int INTERVAL_TICKS = 20;
    private static final int SOULS_PER_LEVEL = 10;
    private static final int EXPERIENCE_DRAIN = 5;

    @SubscribeEvent
    public static void onLivingTick(LivingEvent.LivingTickEvent event) {
        if (!(event.getEntity() instanceof Player player)) return;
        if (player.m_9236_().f_46443_) return;

        MobEnchantCapability cap = MobEnchantEventHandler.getCapability(player);
        if (cap == null) return;

        int level = cap.getMobEnchantLevel(MobEnchantType.SOUL_DRAIN);
        if (level <= 0) return;

        // The gate uses the level's m_46467_ counter rather than a per-player count, so every
        // affected player in the same level is drained on the same ticks.
        if (player.m_9236_().m_46467_() % INTERVAL_TICKS != 0) return;

        int soulsToDrain = SOULS_PER_LEVEL * level;
        // Level 3 asks for 30 souls, and the update packet is sent only when this call reports
        // success.
        boolean drainedSouls = SEHelper.decreaseSESouls(player, soulsToDrain);
        if (drainedSouls) {
            SEHelper.sendSEUpdatePacket(player);
        }

        // The loss of EXPERIENCE_DRAIN applies on each interval, whatever the soul drain returned.
        player.m_6756_(-EXPERIENCE_DRAIN);
    }
}
