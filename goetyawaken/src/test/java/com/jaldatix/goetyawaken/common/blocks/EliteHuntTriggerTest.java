/*
 * Places an elite hunt trigger and stands a survival player three blocks away on a stone block.
 * After one second of ticks it expects the trigger gone and a party of vindicators spawned nearby,
 * each targeting that player.
 */
package com.jaldatix.goetyawaken.common.blocks;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jaldatix.goetyawaken.TestStart;
import com.mojang.authlib.GameProfile;

import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.monster.Vindicator;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.Test;

class EliteHuntTriggerTest {
    @Test
    void aPlayerNearTheEliteHuntTriggerRemovesItAndIsHunted() {
        TestStart.start();
        MinecraftServer server = new MinecraftServer();
        ServerLevel level = server.m_129783_();
        BlockPos pos = new BlockPos(0, 64, 0);
        level.m_46597_(pos, ModBlocks.ELITE_HUNT_TRIGGER.get().m_49966_());
        ServerPlayer player = new ServerPlayer(server, level, new GameProfile(UUID.randomUUID(), "Visitor"));
        player.m_6034_(3.5D, 64.0D, 0.5D);
        // Solid footing under the player at x 3.5, so the player stays in range while the level
        // ticks.
        level.m_46597_(new BlockPos(3, 63, 0), Blocks.f_50069_.m_49966_());
        level.m_7967_(player);

        for (int i = 0; i < 20; i++) {
            level.tick(() -> true);
        }
        // The trigger's position is empty after it fires.
        assertTrue(level.m_8055_(pos).m_60795_());
        // Searches twelve blocks around the trigger; every vindicator found must have the player
        // as its target.
        List<Vindicator> party = level.m_45976_(Vindicator.class, new AABB(pos).m_82400_(12.0D));
        assertFalse(party.isEmpty());
        party.forEach(hunter -> assertSame(player, hunter.m_5448_()));
    }
}
