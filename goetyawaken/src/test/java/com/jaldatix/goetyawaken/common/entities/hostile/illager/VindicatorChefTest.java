/*
 * Spawns a VindicatorChef four blocks from a player on a small stone floor and checks that its
 * maximum health is 24. It then ticks until the player loses health, for at most 100 ticks. To
 * pass, the chef must hold the player as its target and the player must record the chef as the one
 * who hurt him.
 */
package com.jaldatix.goetyawaken.common.entities.hostile.illager;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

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

class VindicatorChefTest {
    @Test
    void theChefHasItsOwnStatsAndAttacksANearbyPlayer() {
        TestStart.start();
        ServerLevel level = new MinecraftServer().m_129783_();
        // The 9 by 5 floor covers both the chef at x 0.5 and the player at x 4.5, so the chef can
        // walk the gap.
        for (int x = -2; x <= 6; x++) {
            for (int z = -2; z <= 2; z++) {
                level.m_7731_(new BlockPos(x, 63, z), Blocks.f_50069_.m_49966_(), 3);
            }
        }
        ServerPlayer player = new ServerPlayer(level.m_7654_(), level, new GameProfile(UUID.randomUUID(), "guest"));
        player.m_6034_(4.5D, 64.0D, 0.5D);
        level.m_7967_(player);
        VindicatorChef chef = ModEntityType.VINDICATOR_CHEF.get().m_20615_(level);
        chef.m_6034_(0.5D, 64.0D, 0.5D);
        level.m_7967_(chef);
        assertEquals(24.0F, chef.m_21233_());

        // Stops as soon as the player is below full health. If 100 ticks pass without a hit, the
        // assertions below fail.
        for (int i = 0; i < 100 && player.m_21223_() >= player.m_21233_(); i++) {
            level.tick(() -> true);
        }
        assertSame(player, chef.m_5448_());
        assertSame(chef, player.m_21188_());
    }
}
