/*
 * Drives a creeper statue in a bare server level, using ticks and direct block calls. It checks
 * four things: a nearby survival player wakes the statue into a hostile statue creeper, creative
 * or distant players leave it asleep, breaking the upper half clears both halves with one drop,
 * and the renderer emits vertices. Each test builds its own server and level through
 * levelWithStatue, which must run before any lookup of the statue's block entity. That helper both
 * places the base and runs the placement step that adds the upper half. Players come from
 * playerAt, and tick advances the level a fixed number of times.
 */
package com.jaldatix.goetyawaken.common.blocks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jaldatix.goetyawaken.TestStart;
import com.jaldatix.goetyawaken.common.blocks.entity.CreeperStatueBlockEntity;
import com.jaldatix.goetyawaken.common.entities.hostile.HostileStatueCreeper;
import com.mojang.authlib.GameProfile;

import java.util.List;
import java.util.UUID;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.Test;

class CreeperStatueTest {
    /**
     * The base half in every test; the upper half sits one block above it.
     */
    private static final BlockPos BASE = new BlockPos(0, 64, 0);

    /** A two-block statue facing east, as placing it builds one. */
    private static ServerLevel levelWithStatue(MinecraftServer server) {
        // Called first in each setup, before any ModBlocks lookup.
        TestStart.start();
        ServerLevel level = server.m_129783_();
        BlockState base = ModBlocks.CREEPER_STATUE.get().m_49966_().m_61124_(CreeperStatueBlock.FACING, Direction.EAST);
        level.m_46597_(BASE, base);
        // Calling the placement hook directly, with no placer, is what builds the upper half that
        // the first test checks for.
        base.m_60734_().m_6402_(level, BASE, base, null, ItemStack.f_41583_);
        return level;
    }

    private static ServerPlayer playerAt(MinecraftServer server, ServerLevel level, double x) {
        ServerPlayer player = new ServerPlayer(server, level, new GameProfile(UUID.randomUUID(), "Visitor"));
        player.m_6034_(x, 64.0D, 0.5D);
        // Puts a solid block under the player's feet at y 63 so the player stands there while the
        // level ticks.
        level.m_46597_(BlockPos.m_274561_(x, 63.0D, 0.5D), Blocks.f_50069_.m_49966_());
        level.m_7967_(player);
        return player;
    }

    private static void tick(ServerLevel level, int ticks) {
        for (int i = 0; i < ticks; i++) {
            // The always-true supplier lets each tick run to completion.
            level.tick(() -> true);
        }
    }

    @Test
    void aPlayerNearTheStatueWakesItIntoAHostileStatueCreeperOfItsTier() {
        MinecraftServer server = new MinecraftServer();
        ServerLevel level = levelWithStatue(server);
        // The upper half carries Y_OFFSET 1 and, per the next line, has no block entity of its
        // own, so only the base holds the tier.
        assertEquals(1, level.m_8055_(BASE.m_7494_()).m_61143_(CreeperStatueBlock.Y_OFFSET));
        assertNull(level.m_7702_(BASE.m_7494_()));
        ((CreeperStatueBlockEntity) level.m_7702_(BASE)).setTier(7);
        // At x 4.5 the player stands about four blocks from the base, inside the six-block range
        // named by the second test.
        playerAt(server, level, 4.5D);

        // Twenty ticks, one second, is enough for the statue to notice the player, clear both
        // halves and spawn its creeper.
        tick(level, 20);
        assertTrue(level.m_8055_(BASE).m_60795_());
        assertTrue(level.m_8055_(BASE.m_7494_()).m_60795_());
        List<HostileStatueCreeper> creepers = level.m_45976_(HostileStatueCreeper.class, new AABB(BASE).m_82400_(4.0D));
        assertEquals(1, creepers.size());
        // The tier is clamped to 3 when set on the statue.
        assertEquals(3, creepers.get(0).getTier());
        // The woken creeper starts at full health, compared with a small tolerance for float
        // rounding.
        assertEquals(creepers.get(0).m_21233_(), creepers.get(0).m_21223_(), 1.0E-6D);
    }

    @Test
    void creativePlayersAndPlayersBeyondSixBlocksLeaveItAsleep() {
        MinecraftServer server = new MinecraftServer();
        ServerLevel level = levelWithStatue(server);
        // The player at x 1.5 is right beside the statue but creative, so nearness alone does not
        // wake it; the one at 8.5 is over six blocks away.
        playerAt(server, level, 1.5D).m_150110_().f_35937_ = true;
        playerAt(server, level, 8.5D);

        // Forty ticks, twice the wake-up test's wait, shows the statue stays asleep rather than
        // merely being slow.
        tick(level, 40);
        // The base still holds its statue block entity, and no creeper exists within ten blocks.
        assertInstanceOf(CreeperStatueBlockEntity.class, level.m_7702_(BASE));
        assertTrue(level.m_45976_(HostileStatueCreeper.class, new AABB(BASE).m_82400_(10.0D)).isEmpty());
    }

    @Test
    void breakingTheTopRemovesBothHalvesAndDropsOneStatue() {
        MinecraftServer server = new MinecraftServer();
        ServerLevel level = levelWithStatue(server);
        ServerPlayer player = new ServerPlayer(server, level, new GameProfile(UUID.randomUUID(), "Breaker"));
        BlockState top = level.m_8055_(BASE.m_7494_());
        // The break call goes to the top half; the base has to go with it.
        top.m_60734_().m_5707_(level, BASE.m_7494_(), top, player);

        assertTrue(level.m_8055_(BASE).m_60795_());
        assertTrue(level.m_8055_(BASE.m_7494_()).m_60795_());
        // Exactly one drop within two blocks, so the two halves do not each drop an item.
        List<ItemEntity> drops = level.m_45976_(ItemEntity.class, new AABB(BASE).m_82400_(2.0D));
        assertEquals(1, drops.size());
        assertEquals(ModBlocks.CREEPER_STATUE.get().m_5456_(), drops.get(0).m_32055_().m_41720_());
        assertFalse(drops.get(0).m_32055_().m_41619_());
    }

    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    void theStatueRendererDrawsTheSleepingCreeper() {
        ServerLevel level = levelWithStatue(new MinecraftServer());
        BlockEntity statue = level.m_7702_(BASE);
        // Raw types let the renderer from the dispatcher accept the plain BlockEntity.
        BlockEntityRenderer renderer = Minecraft.m_91087_().m_167982_().m_112265_(statue);
        ThreatBannerTest.CountingBuffer buffer = new ThreatBannerTest.CountingBuffer();
        // CountingBuffer records the vertices written; a positive count shows the sleeping creeper
        // was drawn at partial tick 0.5.
        renderer.m_6922_(statue, 0.5F, new PoseStack(), buffer, 15728880, OverlayTexture.f_118083_);
        assertTrue(buffer.vertices > 0);
    }
}
