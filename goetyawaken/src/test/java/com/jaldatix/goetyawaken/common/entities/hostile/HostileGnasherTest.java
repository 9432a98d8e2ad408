/*
 * Checks in one server level that a hostile gnasher goes after a nearby player and hurts it. It
 * lays a 25-by-25 floor at y 63 and places the player 0.8 blocks from the gnasher. It then ticks
 * until the player's m_21223_ reading changes or 300 ticks pass. Finally it expects the gnasher's
 * m_5448_ to be that same player and the reading to have fallen.
 */
package com.jaldatix.goetyawaken.common.entities.hostile;

import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jaldatix.goetyawaken.TestStart;
import com.jaldatix.goetyawaken.common.entities.ModEntityType;
import com.mojang.authlib.GameProfile;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;

class HostileGnasherTest {
    @Test
    void theHostileGnasherHuntsAPlayerAndBitesIt() {
        TestStart.start();
        ServerLevel level = new MinecraftServer().m_129783_();
        for (int x = -12; x <= 12; x++) {
            for (int z = -12; z <= 12; z++) {
                level.m_46597_(new BlockPos(x, 63, z), Blocks.f_50069_.m_49966_());
            }
        }
        ServerPlayer player = new ServerPlayer(level.m_7654_(), level, new GameProfile(UUID.randomUUID(), "visitor"));
        player.m_6034_(0.8D, 64.0D, 0.0D);
        level.m_7967_(player);
        HostileGnasher gnasher = ModEntityType.HOSTILE_GNASHER.get().m_20615_(level);
        gnasher.m_6034_(0.0D, 64.0D, 0.0D);
        // a stroll before it spots the player stays on the floor and within its follow range
        gnasher.restrictTo(new BlockPos(0, 64, 0), 8);
        level.m_7967_(gnasher);
        assertTrue(gnasher.isHostile());
        float health = player.m_21223_();

        // The loop ends on the first tick the reading differs from its start value, so a rise
        // would also stop it; the last assertion tells a drop apart from that case.
        for (int i = 0; i < 300 && player.m_21223_() == health; i++) {
            level.tick(() -> true);
        }
        assertSame(player, gnasher.m_5448_());
        assertTrue(player.m_21223_() < health);
    }
}
