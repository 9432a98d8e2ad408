/*
 * Checks the SelfMobEnchantOverlay HUD element, which lists the local player's own mob enchants
 * while a dark wand is held. setUp puts a LocalPlayer holding the wand in its main hand into a
 * fresh client level and stores it in f_91074_. Each test then applies enchants through
 * MobEnchantEventHandler, renders the whole gui into a RecordingGraphics, and compares the
 * captured text and y positions. Lines come out as translation keys, with the level appended after
 * a space.
 */
package com.jaldatix.goetyawaken.client.hud;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jaldatix.goetyawaken.Config;
import com.jaldatix.goetyawaken.TestStart;
import com.jaldatix.goetyawaken.common.mobenchant.MobEnchantEventHandler;
import com.jaldatix.goetyawaken.common.mobenchant.MobEnchantType;
import com.mojang.authlib.GameProfile;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.gui.overlay.GuiOverlayManager;

class SelfMobEnchantOverlayTest {
    /** Keeps each line the HUD draws, with where it was drawn. */
    private static class RecordingGraphics extends GuiGraphics {
        /**
         * Strings in draw order; ys holds the y of the string at the same index, so the two lists
         * stay parallel.
         */
        final List<String> lines = new ArrayList<>();
        final List<Integer> ys = new ArrayList<>();

        RecordingGraphics() {
            super(Minecraft.m_91087_());
        }

        @Override
        public int m_280614_(Font font, Component text, int x, int y, int color, boolean dropShadow) {
            lines.add(text.getString());
            ys.add(y);
            // Still draws normally after recording, so rendering behaves as without the recorder.
            return super.m_280614_(font, text, x, y, color, dropShadow);
        }
    }

    private LocalPlayer player;

    @BeforeEach
    void setUp() {
        TestStart.start();
        Minecraft mc = Minecraft.m_91087_();
        ClientLevel level = new ClientLevel(Level.OVERWORLD);
        mc.setLevel(level);
        player = new LocalPlayer(level, new GameProfile(UUID.randomUUID(), "Caster"));
        level.m_7967_(player);
        mc.f_91074_ = player;
        // Every test starts with the wand in the main hand and no enchants.
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(com.Polarice3.Goety.common.items.ModItems.DARK_WAND.get()));
    }

    private List<String> drawHud(RecordingGraphics graphics) {
        // Renders the full gui with partial tick 0, so every registered overlay runs and not just
        // this one. Only the lines that reach the recorder are returned.
        Minecraft.m_91087_().f_91065_.render(graphics, 0.0F);
        return graphics.lines;
    }

    @Test
    void listsThePlayersOwnEnchantsBeneficialFirstThenCurses() {
        // the HUD holds it under the mod's own id
        assertInstanceOf(SelfMobEnchantOverlay.class, GuiOverlayManager.findOverlay(new ResourceLocation("goetyawaken", "self_mob_enchant")).overlay());
        // WEAK is applied before DEFLECT, yet deflect is expected first, so the order comes from
        // the overlay and not from the order of application.
        MobEnchantEventHandler.applyEnchantment(player, MobEnchantType.WEAK, 2);
        MobEnchantEventHandler.applyEnchantment(player, MobEnchantType.DEFLECT, 3);
        RecordingGraphics graphics = new RecordingGraphics();

        List<String> lines = drawHud(graphics);

        assertEquals(List.of("goetyawaken.hud.self_mob_enchant.title",
                "goetyawaken.mobenchant.deflect.name 3",
                "goetyawaken.mobenchant.weak.name 2"), lines);
        // Title at Config.selfMobEnchantHudY, then each enchant 10 lower: Y, Y+10, Y+20 for two
        // enchants.
        assertEquals(List.of(Config.selfMobEnchantHudY, Config.selfMobEnchantHudY + 10, Config.selfMobEnchantHudY + 20), graphics.ys);
    }

    @Test
    void drawsNothingWithoutAWandInHandOrWithoutEnchants() {
        RecordingGraphics noEnchants = new RecordingGraphics();
        // With the wand held but no enchants, nothing is drawn, not even the title.
        assertTrue(drawHud(noEnchants).isEmpty());

        MobEnchantEventHandler.applyEnchantment(player, MobEnchantType.HUGE, 1);
        // With HUGE applied but the hand emptied, nothing is drawn either, so holding the wand is
        // required even when enchants exist.
        player.m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
        RecordingGraphics noWand = new RecordingGraphics();
        assertTrue(drawHud(noWand).isEmpty());
    }
}
