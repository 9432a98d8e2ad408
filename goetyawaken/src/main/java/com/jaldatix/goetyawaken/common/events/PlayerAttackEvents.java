package com.jaldatix.goetyawaken.common.events;

import com.jaldatix.goetyawaken.common.items.ClaymoreItem;
import com.jaldatix.goetyawaken.common.items.magic.TransfigurationFocus;
import com.jaldatix.goetyawaken.common.network.ModNetwork;
import com.jaldatix.goetyawaken.common.network.server.CTransfigurationMarkPacket;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * A player's left click: with the transfiguration focus in the main-hand wand it marks or unmarks
 * the aimed-at mob instead of hitting; a full-strength claymore hit sweeps.
 */
@Mod.EventBusSubscriber(modid = "goetyawaken")
public class PlayerAttackEvents {

    @SubscribeEvent
    public static void onAttackEntity(AttackEntityEvent event) {
        Player player = event.getEntity();
        if (!TransfigurationFocus.getSelectionStack(player).m_41619_()) {
            event.setCanceled(true);
            if (!player.m_9236_().f_46443_) {
                TransfigurationFocus.markAimed(player);
            }
            return;
        }
        ItemStack stack = player.m_21205_();
        // Read before the attack resets the charge, as the vanilla sweep does.
        if (!player.m_9236_().f_46443_ && stack.m_41720_() instanceof ClaymoreItem claymore
                && event.getTarget() instanceof LivingEntity target && player.m_36403_(0.5F) > 0.9F) {
            claymore.performFullSweepAttack(stack, player, target);
        }
    }

    /** Fired on the client only, so the server is asked to mark what lies beyond reach. */
    @SubscribeEvent
    public static void onLeftClickEmpty(PlayerInteractEvent.LeftClickEmpty event) {
        if (!TransfigurationFocus.getSelectionStack(event.getEntity()).m_41619_()) {
            ModNetwork.channel.sendToServer(new CTransfigurationMarkPacket());
        }
    }
}
