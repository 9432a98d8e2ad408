/*
 * Registers a HUD overlay from the client's mod event bus, so it is drawn each frame along with
 * the in-game HUD.
 */
package com.jaldatix.goetyawaken.client;

import com.jaldatix.goetyawaken.GoetyAwaken;
import com.jaldatix.goetyawaken.client.hud.SelfMobEnchantOverlay;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** Puts the mod's HUD overlays on the in-game HUD, above the vanilla ones. */
@Mod.EventBusSubscriber(modid = GoetyAwaken.MOD_ID, value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
public class ModGuiOverlays {
    @SubscribeEvent
    public static void registerOverlays(RegisterGuiOverlaysEvent event) {
        // The id is a bare path that Forge places in this mod's namespace, so it only has to be
        // unique among this mod's overlays.
        event.registerAboveAll("self_mob_enchant", new SelfMobEnchantOverlay());
    }
}
