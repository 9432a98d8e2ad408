/*
 * Drives a click on the angler panel screen from end to end with no network. A server-side
 * AnglerPanelMenu is built for an owner and an angler servant, and the client's game mode gets a
 * receiver that forwards button clicks straight to that menu. The screen comes from the
 * constructor registered for the menu type. Clicking its second widget must reach the menu and
 * switch off the angler's boat setting while fishing stays enabled.
 */
package com.jaldatix.goetyawaken.client.screen;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jaldatix.goetyawaken.TestStart;
import com.jaldatix.goetyawaken.common.container.AnglerPanelMenu;
import com.jaldatix.goetyawaken.common.entities.ModEntityType;
import com.jaldatix.goetyawaken.common.entities.ally.illager.AnglerServant;
import com.jaldatix.goetyawaken.init.ModContainerTypes;
import com.mojang.authlib.GameProfile;

import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import org.junit.jupiter.api.Test;

class AnglerPanelScreenTest {
    @Test
    void clickingTheBoatToggleOfTheRegisteredScreenSendsItsIdToTheServerMenu() {
        TestStart.start();
        MinecraftServer server = new MinecraftServer();
        ServerLevel level = server.m_129783_();
        ServerPlayer owner = new ServerPlayer(server, level, new GameProfile(UUID.randomUUID(), "owner"));
        owner.m_6034_(0.5D, 64.0D, 0.5D);
        level.m_7967_(owner);
        AnglerServant angler = ModEntityType.ANGLER_SERVANT.get().m_20615_(level);
        angler.setTrueOwner(owner);
        angler.m_6034_(1.5D, 64.0D, 0.5D);
        level.m_7967_(angler);
        AnglerPanelMenu menu = new AnglerPanelMenu(1, owner.m_150109_(), angler);
        // The click receiver below finds the menu through this field, so without it the click
        // would have no menu to reach.
        owner.f_36096_ = menu;
        Minecraft minecraft = Minecraft.m_91087_();
        minecraft.f_91072_ = new MultiPlayerGameMode();
        minecraft.f_91072_.setButtonClickReceiver((containerId, buttonId) -> {
            // A click is forwarded only when its id matches the open menu's, which is 1 from the
            // AnglerPanelMenu constructor; a click with any other id is dropped.
            if (owner.f_36096_.f_38840_ == containerId) {
                owner.f_36096_.m_6366_(owner, buttonId);
            }
        });
        MenuScreens.ScreenConstructor<?, ?> constructor = MenuScreens.getConstructor(ModContainerTypes.ANGLER_PANEL.get());
        assertNotNull(constructor);
        AnglerPanelScreen screen = assertInstanceOf(AnglerPanelScreen.class, ((MenuScreens.ScreenConstructor<AnglerPanelMenu, ?>) constructor)
                .m_96214_(menu, owner.m_150109_(), Component.m_237113_("angler")));
        // The widgets are read only after this initialization at 640 by 480.
        screen.m_6575_(minecraft, 640, 480);

        // Index 1 is taken as the boat toggle, so the test depends on the order in which the
        // screen adds its widgets.
        AbstractWidget boatToggle = screen.m_6702_().get(1);
        // Clicks one pixel inside the toggle's top-left corner with button 0, and the screen must
        // report the click as handled.
        assertTrue(screen.m_6375_(boatToggle.m_252754_() + 1, boatToggle.m_252907_() + 1, 0));

        assertFalse(angler.isBoatEnabled());
        assertTrue(angler.isFishingEnabled());
    }
}
