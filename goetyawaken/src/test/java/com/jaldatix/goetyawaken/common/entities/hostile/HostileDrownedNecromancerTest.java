/*
 * Places a player and a HostileDrownedNecromancer on a floored strip. It checks isHostile and
 * m_21532_ before any tick, then ticks up to 200 times until m_5448_ returns a target. That target
 * must be that same player, after which m_5912_ must be true.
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

class HostileDrownedNecromancerTest {
    @Test
    void theHostileNecromancerStaysAndGoesForAPlayerInSight() {
        TestStart.start();
        ServerLevel level = new MinecraftServer().m_129783_();
        // x runs from -2 to 8 and z from -2 to 2, giving 11 × 5 = 55 positions at height 63.
        for (int x = -2; x <= 8; x++) {
            for (int z = -2; z <= 2; z++) {
                level.m_7731_(new BlockPos(x, 63, z), Blocks.f_50069_.m_49966_(), 3);
            }
        }
        ServerPlayer player = new ServerPlayer(level.m_7654_(), level, new GameProfile(UUID.randomUUID(), "diver"));
        player.m_6034_(6.5D, 64.0D, 0.5D);
        level.m_7967_(player);
        HostileDrownedNecromancer necromancer = ModEntityType.HOSTILE_DROWNED_NECROMANCER.get().m_20615_(level);
        necromancer.m_6034_(0.5D, 64.0D, 0.5D);
        level.m_7967_(necromancer);
        assertTrue(necromancer.isHostile());
        assertTrue(necromancer.m_21532_());

        // The necromancer gets no m_6710_ call, so the loop waits on its own choice and stops at
        // the first non-null target.
        for (int i = 0; i < 200 && necromancer.m_5448_() == null; i++) {
            level.tick(() -> true);
        }
        assertSame(player, necromancer.m_5448_());
        assertTrue(necromancer.m_5912_());
    }
}
