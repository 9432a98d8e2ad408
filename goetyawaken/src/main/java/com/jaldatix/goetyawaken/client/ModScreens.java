/*
 * Links four container menu types to their client screens during client setup, so a menu of one of
 * these types opens with its matching screen.
 */
package com.jaldatix.goetyawaken.client;

import com.jaldatix.goetyawaken.GoetyAwaken;
import com.jaldatix.goetyawaken.client.screen.AnglerPanelScreen;
import com.jaldatix.goetyawaken.client.screen.EnderAccessLecternScreen;
import com.jaldatix.goetyawaken.client.screen.SoulBlastFurnaceScreen;
import com.jaldatix.goetyawaken.client.screen.VizierFocusBagScreen;
import com.jaldatix.goetyawaken.init.ModContainerTypes;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

/** Ties each menu type of the mod to the screen the client opens for it. */
@Mod.EventBusSubscriber(modid = GoetyAwaken.MOD_ID, value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
public class ModScreens {
    @SubscribeEvent
    public static void registerScreens(FMLClientSetupEvent event) {
        // Setup events run off the main thread, so these calls are queued to run on the main
        // thread after the event. This keeps the shared screen table from being written by several
        // threads.
        event.enqueueWork(() -> {
            // Each m_96206_ call pairs one menu type with a screen constructor reference.
            MenuScreens.m_96206_(ModContainerTypes.ANGLER_PANEL.get(), AnglerPanelScreen::new);
            MenuScreens.m_96206_(ModContainerTypes.VIZIER_FOCUS_BAG.get(), VizierFocusBagScreen::new);
            MenuScreens.m_96206_(ModContainerTypes.SOUL_BLAST_FURNACE.get(), SoulBlastFurnaceScreen::new);
            MenuScreens.m_96206_(ModContainerTypes.ENDER_ACCESS_LECTERN.get(), EnderAccessLecternScreen::new);
        });
    }
}
