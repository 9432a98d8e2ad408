/*
 * Checks the nameless chest as a working container, as a block that never forms a double chest,
 * and as something the client can draw both placed and as an item. The first test opens it through
 * the block's use handler and watches the menu, the open stat and the lid value. The second feeds
 * a neighbour update. The third counts the vertices that the block entity renderer and the item's
 * custom renderer each emit, using the counting buffer from ThreatBannerTest.
 */
package com.jaldatix.goetyawaken.common.blocks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jaldatix.goetyawaken.TestStart;
import com.jaldatix.goetyawaken.common.blocks.entity.NamelessChestBlockEntity;
import com.jaldatix.goetyawaken.common.items.ModItems;
import com.mojang.authlib.GameProfile;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.ChestBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.ChestType;
import org.junit.jupiter.api.Test;

class NamelessChestTest {
    private static final BlockPos POS = new BlockPos(0, 64, 0);

    @Test
    void openingTheChestShowsItsSlotsCountsTheStatAndLiftsTheLid() {
        TestStart.start();
        MinecraftServer server = new MinecraftServer();
        ServerLevel level = server.m_129783_();
        level.m_46597_(POS, ModBlocks.NAMELESS_CHEST.get().m_49966_());
        ServerPlayer player = new ServerPlayer(server, level, new GameProfile(UUID.randomUUID(), "Looter"));
        // The player stands two blocks south of the chest's cell.
        player.m_6034_(0.5D, 64.0D, 2.5D);
        NamelessChestBlockEntity chest = assertInstanceOf(NamelessChestBlockEntity.class, level.m_7702_(POS));
        // Five taboo fragments go into slot 0, so the opened menu's first slot must show a count
        // of 5.
        chest.m_6836_(0, new ItemStack(ModItems.TABOO_FRAGMENT.get(), 5));
        BlockState state = level.m_8055_(POS);

        // The hit result is null, so the handler must open the chest without one.
        state.m_60734_().m_6227_(state, level, POS, player, InteractionHand.MAIN_HAND, null);
        ChestMenu menu = assertInstanceOf(ChestMenu.class, player.f_36096_);
        assertEquals(5, menu.m_38853_(0).m_7993_().m_41613_());
        // The stat comes from the chest block's own m_7699_, and a single open must count once.
        assertEquals(1, player.getStat(((ChestBlock) state.m_60734_()).m_7699_()));
        // At partial tick 0 the lid reads 1 right after opening and 0 after closeContainer, with
        // no level tick in between.
        assertEquals(1.0F, chest.m_6683_(0.0F));
        player.closeContainer();
        assertEquals(0.0F, chest.m_6683_(0.0F));
    }

    @Test
    void itNeverPairsWithANeighbourAndKeepsTheWaterItWasPlacedIn() {
        TestStart.start();
        ServerLevel level = new MinecraftServer().m_129783_();
        // Starts from a state already marked as the LEFT half of a pair, with the second property
        // true. The test name ties that property to water.
        BlockState paired = ModBlocks.NAMELESS_CHEST.get().m_49966_().m_61124_(ChestBlock.f_51479_, ChestType.LEFT).m_61124_(ChestBlock.f_51480_, true);
        // A neighbour update from another nameless chest to the east must reset the type to SINGLE
        // and leave the second property set.
        BlockState updated = paired.m_60734_().m_7417_(paired, Direction.EAST, ModBlocks.NAMELESS_CHEST.get().m_49966_(), level, POS, POS.m_121945_(Direction.EAST));
        assertEquals(ChestType.SINGLE, updated.m_61143_(ChestBlock.f_51479_));
        assertTrue(updated.m_61143_(ChestBlock.f_51480_));
    }

    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    void theChestDrawsInTheWorldAndAsAnItem() {
        TestStart.start();
        ServerLevel level = new MinecraftServer().m_129783_();
        level.m_46597_(POS, ModBlocks.NAMELESS_CHEST.get().m_49966_());
        BlockEntityRenderer renderer = Minecraft.m_91087_().m_167982_().m_112265_(level.m_7702_(POS));
        ThreatBannerTest.CountingBuffer placed = new ThreatBannerTest.CountingBuffer();
        // The item draw below uses the same light value and overlay, so the two vertex counts can
        // be compared directly.
        renderer.m_6922_(level.m_7702_(POS), 0.0F, new PoseStack(), placed, 15728880, OverlayTexture.f_118083_);
        assertTrue(placed.vertices > 0);

        BlockEntityWithoutLevelRenderer[] itemRenderer = new BlockEntityWithoutLevelRenderer[1];
        // initializeClient hands the client extensions to a lambda, which cannot assign a local
        // variable. The one-element array holds the custom renderer instead.
        ModItems.NAMELESS_CHEST.get().initializeClient(extensions -> itemRenderer[0] = extensions.getCustomRenderer());
        ThreatBannerTest.CountingBuffer asItem = new ThreatBannerTest.CountingBuffer();
        itemRenderer[0].m_108829_(new ItemStack(ModItems.NAMELESS_CHEST.get()), ItemDisplayContext.GUI, new PoseStack(), asItem, 15728880, OverlayTexture.f_118083_);
        // Equal vertex counts show that the item draws the same geometry as the placed chest.
        assertEquals(placed.vertices, asItem.vertices);
        assertSame(ModBlocks.NAMELESS_CHEST.get(), ((net.minecraft.world.item.BlockItem) ModItems.NAMELESS_CHEST.get()).m_40614_());
    }
}
