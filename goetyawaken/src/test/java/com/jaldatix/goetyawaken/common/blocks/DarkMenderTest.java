/*
 * Runs one long scenario against a single dark mender. A damaged sword goes in, its damage is
 * mended over several seconds, then its extra durability rises, and the sword is taken back. Next,
 * a registered cursed infuser recipe turns an item in the mender into its result once the recipe
 * time has passed. The use helper puts a stack in the player's main hand and calls the block's use
 * with no hit result. The same player and block entity carry state from step to step, so the steps
 * must stay in this order. The scenario ends by looking up the block entity renderer and drawing
 * the mender's held item.
 */
package com.jaldatix.goetyawaken.common.blocks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.Polarice3.Goety.common.crafting.CursedInfuserRecipes;
import com.jaldatix.goetyawaken.TestStart;
import com.jaldatix.goetyawaken.client.renderer.block.DarkMenderRenderer;
import com.jaldatix.goetyawaken.common.blocks.entity.DarkMenderBlockEntity;
import com.jaldatix.goetyawaken.utils.ExtraDurabilityHelper;
import com.mojang.authlib.GameProfile;

import java.util.List;
import java.util.UUID;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.block.state.BlockState;
import org.junit.jupiter.api.Test;

class DarkMenderTest {
    private static final BlockPos POS = new BlockPos(0, 64, 0);

    private static void tick(ServerLevel level, int ticks) {
        for (int i = 0; i < ticks; i++) {
            level.tick(() -> true);
        }
    }

    /**
     * Returns the block's interaction result; the held stack is the caller's own object, so a test
     * can check afterwards how much of it was taken.
     */
    private static InteractionResult use(ServerLevel level, ServerPlayer player, ItemStack held) {
        player.m_21008_(InteractionHand.MAIN_HAND, held);
        BlockState state = level.m_8055_(POS);
        return state.m_60734_().m_6227_(state, level, POS, player, InteractionHand.MAIN_HAND, null);
    }

    @Test
    void theDarkMenderMendsDamageThenExtraDurabilityAndInfusesRecipeItems() {
        TestStart.start();
        MinecraftServer server = new MinecraftServer();
        ServerLevel level = server.m_129783_();
        level.m_46597_(POS, ModBlocks.DARK_MENDER.get().m_49966_());
        DarkMenderBlockEntity mender = (DarkMenderBlockEntity) level.m_7702_(POS);
        ServerPlayer player = new ServerPlayer(server, level, new GameProfile(UUID.randomUUID(), "Smith"));

        ItemStack blade = new ItemStack(Items.f_42383_);
        blade.m_41721_(7);
        // 7 damage to start; SUCCESS plus the now-empty stack show the whole sword moved into the
        // mender.
        assertEquals(InteractionResult.SUCCESS, use(level, player, blade));
        assertTrue(blade.m_41619_());
        tick(level, 1);
        // The block shows LIT once a tick has run with an item inside.
        assertTrue(level.m_8055_(POS).m_61143_(DarkMenderBlock.LIT));
        // Five points a second (a fiftieth of the iron sword's 250, at least 5): damage first, then extra durability.
        tick(level, 19);
        // After the first second, 7 - 5 = 2 damage remains.
        assertEquals(2, mender.m_8020_(0).m_41773_());
        tick(level, 20);
        assertEquals(0, mender.m_8020_(0).m_41773_());
        // The next second repairs the last 2 damage; the 3 points left over are not carried into
        // extra durability, which is still 0.
        assertEquals(0, ExtraDurabilityHelper.getExtra(mender.m_8020_(0)));
        tick(level, 20);
        // Only the third second, with damage already at 0, adds 5 extra durability.
        assertEquals(5, ExtraDurabilityHelper.getExtra(mender.m_8020_(0)));
        // An occupied mender takes nothing more; an empty hand takes the item back.
        assertEquals(InteractionResult.CONSUME, use(level, player, new ItemStack(Items.GOLDEN_SWORD)));
        assertEquals(InteractionResult.SUCCESS, use(level, player, ItemStack.f_41583_));
        // The returned sword keeps the 5 extra durability it gained.
        assertEquals(5, ExtraDurabilityHelper.getExtra(player.m_21205_()));
        tick(level, 1);
        // LIT clears one tick after the mender is emptied.
        assertFalse(level.m_8055_(POS).m_61143_(DarkMenderBlock.LIT));

        // Registers a single infusion recipe that turns the arrow ingredient into another item,
        // with a time of 30.
        level.m_7465_().m_44024_(List.of(new CursedInfuserRecipes(new ResourceLocation("goety", "test_infusion"), Ingredient.m_43929_(Items.f_42412_), new ItemStack(Items.f_42411_), 30)));
        ItemStack arrows = new ItemStack(Items.f_42412_, 3);
        assertEquals(InteractionResult.SUCCESS, use(level, player, arrows));
        // Only one of the three is taken; two stay in the hand.
        assertEquals(2, arrows.m_41613_());
        tick(level, 29);
        // Twenty-nine ticks in, the input is unchanged; the thirtieth tick, matching the recipe
        // time of 30, swaps in the result.
        assertSame(Items.f_42412_, mender.m_8020_(0).m_41720_());
        tick(level, 1);
        assertSame(Items.f_42411_, mender.m_8020_(0).m_41720_());

        // Its renderer is registered and draws the held item without error.
        BlockEntityRenderer<DarkMenderBlockEntity> renderer = Minecraft.m_91087_().m_167982_().m_112265_(mender);
        assertInstanceOf(DarkMenderRenderer.class, renderer);
        renderer.m_6922_(mender, 0.0F, new PoseStack(), new ThreatBannerTest.CountingBuffer(), 15728880, OverlayTexture.f_118083_);
    }
}
