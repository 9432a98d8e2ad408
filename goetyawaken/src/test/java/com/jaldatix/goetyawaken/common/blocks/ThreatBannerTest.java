/*
 * Checks the threat banner blocks: where placement puts them, that the block entity keeps the
 * stack it came from, how the hanging variant reacts to neighbour changes, what it drops, and that
 * a standing banner renders more than a hanging one. Placement goes through placeAbove, with a
 * player from facingNorth, so the rotation and facing are predictable. markedBanner tags each
 * stack with Mark 7, which tells a placed stack apart from a fresh one. CountingBuffer is both the
 * buffer source and the vertex consumer, so a render pass only adds up vertices. TriggerBlocksTest
 * also uses it.
 */
package com.jaldatix.goetyawaken.common.blocks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jaldatix.goetyawaken.TestStart;
import com.jaldatix.goetyawaken.common.blocks.entity.ThreatBannerBlockEntity;
import com.jaldatix.goetyawaken.common.items.ModItems;
import com.mojang.authlib.GameProfile;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.List;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

class ThreatBannerTest {
    /** Counts the vertices sent, for every render type alike. */
    static final class CountingBuffer implements MultiBufferSource, VertexConsumer {
        /**
         * Raised by one for each vertex ended; nothing else about the drawing is kept.
         */
        int vertices;

        /**
         * Every render type gets this same object back, so vertices from all layers add into one
         * total.
         */
        public VertexConsumer m_6299_(RenderType renderType) { return this; }
        public VertexConsumer m_5483_(double x, double y, double z) { return this; }
        public VertexConsumer m_6122_(int r, int g, int b, int a) { return this; }
        public VertexConsumer m_7421_(float u, float v) { return this; }
        public VertexConsumer m_7122_(int u, int v) { return this; }
        public VertexConsumer m_7120_(int u, int v) { return this; }
        public VertexConsumer m_5601_(float x, float y, float z) { return this; }
        /**
         * This is the only method that changes state. All the others return this, so chained calls
         * keep working, or they do nothing.
         */
        public void m_5752_() { this.vertices++; }
        public void m_7404_(int r, int g, int b, int a) { }
        public void m_141991_() { }
    }

    /**
     * The yaw of 180 set here is what the tests read as facing north. It gives a standing banner
     * ROTATION 0, and it makes a wall banner look for the north wall.
     */
    private static ServerPlayer facingNorth(ServerLevel level, MinecraftServer server, ItemStack stack) {
        ServerPlayer player = new ServerPlayer(server, level, new GameProfile(UUID.randomUUID(), "Bannerman"));
        player.m_146922_(180.0F);
        player.m_21008_(InteractionHand.MAIN_HAND, stack);
        return player;
    }

    /** Uses the stack on the top face of the floor block below pos. */
    private static void placeAbove(ServerPlayer player, BlockPos floor) {
        BlockHitResult hit = new BlockHitResult(Vec3.m_82512_(floor), Direction.UP, floor, false);
        // The context is built from the main-hand stack, so the stack must be set first, as
        // facingNorth does.
        player.m_21120_(InteractionHand.MAIN_HAND).m_41720_().m_6225_(new BlockPlaceContext(player, InteractionHand.MAIN_HAND, player.m_21120_(InteractionHand.MAIN_HAND), hit));
    }

    private static ItemStack markedBanner() {
        ItemStack stack = new ItemStack(ModItems.THREAT_BANNER.get());
        // A tag that the assertions look for on the block entity's stack and on the block's
        // returned stack.
        stack.m_41784_().m_128405_("Mark", 7);
        return stack;
    }

    @Test
    void theBannerStandsOrHangsAndKeepsTheStackItWasPlacedFrom() {
        TestStart.start();
        MinecraftServer server = new MinecraftServer();
        ServerLevel level = server.m_129783_();
        level.m_46597_(new BlockPos(0, 63, 0), Blocks.f_50069_.m_49966_());
        level.m_46597_(new BlockPos(4, 63, 0), Blocks.f_50069_.m_49966_());
        // The block at (4, 64, −1) lies north of the second banner's spot (4, 64, 0), giving it a
        // wall. The first spot, (0, 64, 0), has nothing to the north.
        level.m_46597_(new BlockPos(4, 64, -1), Blocks.f_50069_.m_49966_());

        // Nothing to hang on to the north: it stands, turned to face the player.
        placeAbove(facingNorth(level, server, markedBanner()), new BlockPos(0, 63, 0));
        BlockPos standing = new BlockPos(0, 64, 0);
        BlockState state = level.m_8055_(standing);
        assertSame(ModBlocks.THREAT_BANNER.get(), state.m_60734_());
        // ROTATION 0 is what a standing banner gets from a player with the 180 yaw.
        assertEquals(0, state.m_61143_(ThreatBannerBlock.ROTATION));
        ThreatBannerBlockEntity banner = assertInstanceOf(ThreatBannerBlockEntity.class, level.m_7702_(standing));
        assertEquals(7, banner.getBannerStack().m_41783_().m_128451_("Mark"));
        // The stack the block itself returns for this position also carries Mark 7, so the stored
        // stack is what comes back.
        assertEquals(7, state.m_60734_().m_7397_(level, standing, state).m_41783_().m_128451_("Mark"));

        // A wall to the north: it hangs there, facing away from the wall.
        placeAbove(facingNorth(level, server, markedBanner()), new BlockPos(4, 63, 0));
        BlockState wall = level.m_8055_(new BlockPos(4, 64, 0));
        assertSame(ModBlocks.WALL_THREAT_BANNER.get(), wall.m_60734_());
        // FACING is SOUTH, the side away from the north wall it hangs on.
        assertEquals(Direction.SOUTH, wall.m_61143_(ThreatBannerWallBlock.FACING));
    }

    @Test
    void aHungBannerFallsOnlyWithItsWallAndAnEmptyBannerDropsAFreshOne() {
        TestStart.start();
        ServerLevel level = new MinecraftServer().m_129783_();
        BlockPos pos = new BlockPos(0, 64, 0);
        // Set straight into the level with nothing around it. The neighbour reactions below are
        // called directly, so no placement rules take part.
        BlockState wall = ModBlocks.WALL_THREAT_BANNER.get().m_49966_().m_61124_(ThreatBannerWallBlock.FACING, Direction.SOUTH);
        level.m_46597_(pos, wall);

        // The wall (north) is air: a change below leaves it, the wall side removes it.
        assertSame(wall, wall.m_60734_().m_7417_(wall, Direction.DOWN, Blocks.f_50016_.m_49966_(), level, pos, pos.m_7495_()));
        assertTrue(wall.m_60734_().m_7417_(wall, Direction.NORTH, Blocks.f_50016_.m_49966_(), level, pos, pos.m_121945_(Direction.NORTH)).m_60795_());

        // Drops with no banner block entity given: a new banner, never an empty stack.
        List<ItemStack> drops = wall.m_60734_().m_49635_(wall, new LootParams.Builder(level));
        assertEquals(1, drops.size());
        assertSame(ModItems.THREAT_BANNER.get(), drops.get(0).m_41720_());
        // A stack counts as fresh with no tag at all or with a tag that lacks Mark.
        assertTrue(drops.get(0).m_41783_() == null || !drops.get(0).m_41783_().m_128441_("Mark"));
    }

    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    void theRendererDrawsThePoleOnlyForAStandingBanner() {
        TestStart.start();
        ServerLevel level = new MinecraftServer().m_129783_();
        // The standing banner is at x 0 and the wall banner at x 2, which 2 * i reaches with i = 0
        // and i = 1.
        level.m_46597_(new BlockPos(0, 64, 0), ModBlocks.THREAT_BANNER.get().m_49966_());
        level.m_46597_(new BlockPos(2, 64, 0), ModBlocks.WALL_THREAT_BANNER.get().m_49966_());
        int[] drawn = new int[2];
        for (int i = 0; i < 2; i++) {
            ThreatBannerBlockEntity banner = (ThreatBannerBlockEntity) level.m_7702_(new BlockPos(2 * i, 64, 0));
            BlockEntityRenderer renderer = Minecraft.m_91087_().m_167982_().m_112265_(banner);
            CountingBuffer buffer = new CountingBuffer();
            // Both banners are rendered with the same fixed arguments, so only the block type
            // differs between the two counts.
            renderer.m_6922_(banner, 0.5F, new PoseStack(), buffer, 15728880, OverlayTexture.f_118083_);
            drawn[i] = buffer.vertices;
        }
        assertTrue(drawn[1] > 0);
        // The hanging banner must draw something, and the standing one must draw more. The test
        // name credits the difference to the pole.
        assertTrue(drawn[0] > drawn[1]);
    }
}
