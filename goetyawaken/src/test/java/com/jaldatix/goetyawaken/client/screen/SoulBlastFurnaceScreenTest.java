/*
 * Checks the soul blast furnace screen's progress bars by their exact rectangles. A blasting
 * recipe for f_42009_ is added to the server level, and the furnace block entity gets a totem
 * carrying 2 souls in slot 1 and 3 inputs in slot 0. Its menu then opens the screen registered for
 * the menu type. FillRecorder keeps the corners of each m_280509_ call: the first drawing holds
 * only the panel and slot squares, and after 25 level ticks the next two rectangles are the flame
 * and the cooking arrow.
 */
package com.jaldatix.goetyawaken.client.screen;

import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.jaldatix.goetyawaken.TestStart;
import com.jaldatix.goetyawaken.common.blocks.ModBlocks;
import com.jaldatix.goetyawaken.common.blocks.entity.SoulBlastFurnaceBlockEntity;
import com.jaldatix.goetyawaken.common.storage.container.SoulBlastFurnaceMenu;
import com.jaldatix.goetyawaken.init.ModContainerTypes;
import com.mojang.authlib.GameProfile;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.BlastingRecipe;
import net.minecraft.world.item.crafting.CookingBookCategory;
import net.minecraft.world.item.crafting.Ingredient;
import org.junit.jupiter.api.Test;

class SoulBlastFurnaceScreenTest {
    /** Keeps each filled rectangle as {x0, y0, x1, y1}. */
    static final class FillRecorder extends GuiGraphics {
        /**
         * Kept in call order, so an index picks out a drawn element: entries 0 to 39 are the panel
         * and slots, and 40 and 41 are the two bars.
         */
        final List<int[]> fills = new ArrayList<>();

        FillRecorder() {
            super(Minecraft.m_91087_());
        }

        @Override
        public void m_280509_(int minX, int minY, int maxX, int maxY, int color) {
            fills.add(new int[] {minX, minY, maxX, maxY});
        }
    }

    @Test
    void theRegisteredScreenDrawsTheSlotsThenTheBurnLeftAndTheCookingProgress() {
        TestStart.start();
        MinecraftServer server = new MinecraftServer();
        ServerLevel level = server.m_129783_();
        // Of the recipe's two numbers, 0.5 is the experience it gives and 100 its cooking time in
        // ticks.
        level.m_7465_().m_44024_(List.of(new BlastingRecipe(new ResourceLocation("test", "arrow"), "", CookingBookCategory.MISC, Ingredient.m_43929_(Items.f_42009_), new ItemStack(Items.f_42412_), 0.5F, 100)));
        BlockPos pos = new BlockPos(0, 64, 0);
        level.m_46597_(pos, ModBlocks.SOUL_BLAST_FURNACE.get().m_49966_());
        SoulBlastFurnaceBlockEntity furnace = (SoulBlastFurnaceBlockEntity) level.m_7702_(pos);
        ItemStack totem = new ItemStack(com.Polarice3.Goety.common.items.ModItems.TOTEM_OF_SOULS.get());
        totem.m_41784_().m_128405_("Souls", 2);
        furnace.m_6836_(1, totem);
        furnace.m_6836_(0, new ItemStack(Items.f_42009_, 3));
        ServerPlayer player = new ServerPlayer(server, level, new GameProfile(UUID.randomUUID(), "smith"));
        level.m_7967_(player);
        // Container id 1; the cast fails unless the block entity creates a SoulBlastFurnaceMenu.
        SoulBlastFurnaceMenu menu = (SoulBlastFurnaceMenu) furnace.m_7208_(1, player.m_150109_(), player);

        @SuppressWarnings("unchecked")
        MenuScreens.ScreenConstructor<SoulBlastFurnaceMenu, ?> constructor = (MenuScreens.ScreenConstructor<SoulBlastFurnaceMenu, ?>) MenuScreens.getConstructor(ModContainerTypes.SOUL_BLAST_FURNACE.get());
        SoulBlastFurnaceScreen screen = assertInstanceOf(SoulBlastFurnaceScreen.class, constructor.m_96214_(menu, player.m_150109_(), Component.m_237113_("furnace")));
        // The screen is laid out at 176 by 166, and the coordinates asserted below are measured in
        // this layout.
        screen.m_6575_(Minecraft.m_91087_(), 176, 166);
        FillRecorder cold = new FillRecorder();
        screen.m_88315_(cold, 0, 0, 0.0F);
        // the panel and one square per slot: three of the furnace, 36 of the player
        assertEquals(40, cold.fills.size());

        for (int i = 0; i < 25; i++) {
            // Each tick is run with a callback that always returns true.
            level.tick(() -> true);
        }
        FillRecorder burning = new FillRecorder();
        screen.m_88315_(burning, 0, 0, 0.0F);
        // 24 ticks into a 100-tick burn the flame stands 9 of 13 pixels; 25 of 50 cooking ticks
        // fill 12 of the arrow's 24
        assertArrayEquals(new int[] {57, 40, 71, 49}, burning.fills.get(40));
        // {80, 35, 92, 51} spans 12 by 16 pixels, the 12 being the arrow's filled width.
        assertArrayEquals(new int[] {80, 35, 92, 51}, burning.fills.get(41));
    }
}
