/*
 * Covers hostile creeper variants. An IceCreeper must be gone within 80 ticks, leaving the player
 * hurt with m_146888_ at least 300. A HostileSpiderCreeder's blast must change a placed block only
 * while GameRules.f_46132_ is true. A HostileStatueCreeper's tier sets its max health and is
 * clamped. The player and spawn helpers apply m_20242_(true) to what they add, and tickUntilGone
 * ticks until m_213877_ or until 80 ticks have passed.
 */
package com.jaldatix.goetyawaken.common.entities.hostile;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jaldatix.goetyawaken.TestStart;
import com.jaldatix.goetyawaken.common.entities.ModEntityType;
import com.mojang.authlib.GameProfile;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;

class HostileCreepersTest {
    private static ServerPlayer player(ServerLevel level, double z) {
        ServerPlayer player = new ServerPlayer(level.m_7654_(), level, new GameProfile(UUID.randomUUID(), "victim"));
        player.m_6034_(0.5D, 64.0D, z);
        player.m_20242_(true);
        level.m_7967_(player);
        return player;
    }

    private static <T extends Mob> T spawn(ServerLevel level, T mob) {
        mob.m_6034_(0.5D, 64.0D, 0.5D);
        mob.m_20242_(true);
        level.m_7967_(mob);
        return mob;
    }

    private static void tickUntilGone(ServerLevel level, Mob mob) {
        // An 80-tick budget, so a creeper that has not finished within it fails the m_213877_ or
        // block assertions below.
        for (int i = 0; i < 80 && !mob.m_213877_(); i++) {
            level.tick(() -> true);
        }
    }

    @Test
    void anIceCreeperHuntsAPlayerBlowsUpBesideHimAndFreezesHim() {
        TestStart.start();
        ServerLevel level = new MinecraftServer().m_129783_();
        ServerPlayer player = player(level, 2.5D);
        IceCreeper creeper = spawn(level, ModEntityType.ICE_CREEPER.get().m_20615_(level));
        // isHostile is checked before any tick runs.
        assertTrue(creeper.isHostile());

        // The ice creeper gets no target call, so it has to find the player on its own.
        tickUntilGone(level, creeper);

        assertTrue(creeper.m_213877_());
        assertTrue(player.m_21223_() < player.m_21233_());
        assertTrue(player.m_146888_() >= 300);
    }

    @Test
    void aHostileCreepersBlastBreaksBlocksOnlyWhileMobGriefingIsOn() {
        TestStart.start();
        MinecraftServer server = new MinecraftServer();
        ServerLevel level = server.m_129783_();
        BlockPos stone = new BlockPos(0, 63, 1);
        // The block at (0, 63, 1) is set directly before the rule is turned off.
        level.m_7731_(stone, Blocks.f_50069_.m_49966_(), 3);
        level.m_46469_().getRule(GameRules.f_46132_).set(false, server);
        // each has its target at once, so it swells where it stands (over the stone) with no stroll first
        HostileSpiderCreeder first = spawn(level, ModEntityType.HOSTILE_SPIDER_CREEDER.get().m_20615_(level));
        first.m_6710_(player(level, 2.5D));
        tickUntilGone(level, first);
        // With the rule off, the first blast must leave the block state failing m_60795_.
        assertFalse(level.m_8055_(stone).m_60795_());

        level.m_46469_().getRule(GameRules.f_46132_).set(true, server);
        // A second creeder is spawned on the same level after the rule is set to true. The first
        // is already gone, so only this one's blast affects the block.
        HostileSpiderCreeder second = spawn(level, ModEntityType.HOSTILE_SPIDER_CREEDER.get().m_20615_(level));
        second.m_6710_(player(level, 2.5D));
        tickUntilGone(level, second);
        // With the rule on, the same position must now pass m_60795_.
        assertTrue(level.m_8055_(stone).m_60795_());
    }

    @Test
    void aStatueCreepersTierSetsItsHealthAndStaysWithinOneToThree() {
        TestStart.start();
        ServerLevel level = new MinecraftServer().m_129783_();
        HostileStatueCreeper creeper = new HostileStatueCreeper(ModEntityType.HOSTILE_STATUE_CREEPER.get(), level);
        // The origin is set with BlockPos.f_121853_ and Direction.NORTH before any tier change.
        creeper.setStatueOrigin(BlockPos.f_121853_, Direction.NORTH);

        // Tier 2 gives 30 max health and tier 3 gives 40, a step of 10 between the two points.
        creeper.setTier(2);
        assertEquals(30.0F, creeper.m_21233_());
        // A request for tier 7 is clamped to 3, and max health follows the clamped tier, not the
        // requested one.
        creeper.setTier(7);
        assertEquals(3, creeper.getTier());
        assertEquals(40.0F, creeper.m_21233_());
        // getGlowTextureByState must return null for this creeper after these calls.
        assertEquals(null, creeper.getGlowTextureByState());
    }
}
