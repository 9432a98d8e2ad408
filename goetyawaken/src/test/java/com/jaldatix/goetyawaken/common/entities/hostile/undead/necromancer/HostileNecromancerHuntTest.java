/*
 * Runs two checks on hostile necromancers over a 21 by 21 stone floor, with a player six blocks
 * away. level() runs the test setup and lays the floor, and player() places the player. The first
 * test ticks until the ParchedNecromancer picks a target. The second swaps GoetyAwaken.PROXY for a
 * recorder of boss-bar calls, spawns and kills a WraithNecromancer, and restores the previous
 * proxy in a finally block.
 */
package com.jaldatix.goetyawaken.common.entities.hostile.undead.necromancer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.jaldatix.goetyawaken.GoetyAwaken;
import com.jaldatix.goetyawaken.TestStart;
import com.jaldatix.goetyawaken.common.entities.ModEntityType;
import com.jaldatix.goetyawaken.init.ModProxy;
import com.mojang.authlib.GameProfile;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;

/** The hostile necromancers hunt the player near them, and the wraith one shows its boss bar. */
class HostileNecromancerHuntTest {
    private static ServerLevel level() {
        TestStart.start();
        ServerLevel level = new MinecraftServer().m_129783_();
        for (int x = -10; x <= 10; x++) {
            for (int z = -10; z <= 10; z++) {
                level.m_46597_(new BlockPos(x, 63, z), Blocks.f_50069_.m_49966_());
            }
        }
        return level;
    }

    private static ServerPlayer player(ServerLevel level) {
        ServerPlayer player = new ServerPlayer(level.m_7654_(), level, new GameProfile(UUID.randomUUID(), "wanderer"));
        player.m_6034_(0.5D, 64.0D, 6.5D);
        level.m_7967_(player);
        return player;
    }

    @Test
    void theParchedNecromancerTargetsANearbyPlayer() {
        ServerLevel level = level();
        ServerPlayer player = player(level);
        ParchedNecromancer necromancer = ModEntityType.PARCHED_NECROMANCER.get().m_20615_(level);
        necromancer.m_6034_(0.5D, 64.0D, 0.5D);
        level.m_7967_(necromancer);
        // Runs at most 200 ticks and ends at the first tick on which a target exists; that target
        // must then be the player.
        for (int i = 0; i < 200 && necromancer.m_5448_() == null; i++) {
            level.tick(() -> true);
        }
        assertSame(player, necromancer.m_5448_());
    }

    @Test
    void theWraithNecromancerAddsItsBarForThePlayerAndRemovesItOnDeath() {
        ServerLevel level = level();
        List<String> calls = new ArrayList<>();
        ModProxy previous = GoetyAwaken.PROXY;
        // Each override logs the call as a string holding the bar id and the mob's m_19879_ value,
        // so the add and remove entries can be matched.
        GoetyAwaken.PROXY = new ModProxy() {
            @Override
            public void addBossBar(UUID id, Mob mob) {
                calls.add("add " + id + " " + mob.m_19879_());
            }

            @Override
            public void removeBossBar(UUID id, Mob mob) {
                calls.add("remove " + id + " " + mob.m_19879_());
            }
        };
        try {
            ServerPlayer player = player(level);
            WraithNecromancer boss = ModEntityType.WRAITH_NECROMANCER.get().m_20615_(level);
            boss.m_6034_(0.5D, 64.0D, 0.5D);
            level.m_7967_(boss);
            // Adding the boss to the level must already have produced one add.
            assertEquals(1, calls.size());
            // substring(4) strips the "add " prefix, leaving the id and value to compare with the
            // remove entry.
            String bar = calls.get(0).substring(4);

            // 10000 points kills the boss, which is then given up to 40 ticks to be removed.
            boss.m_6469_(boss.m_269291_().m_269075_(player), 10000.0F);
            for (int i = 0; i < 40 && !boss.m_213877_(); i++) {
                level.tick(() -> true);
            }
            // Exactly one add followed by one remove, both for the same bar and mob.
            assertEquals(List.of("add " + bar, "remove " + bar), calls);
        } finally {
            // PROXY is static, so restoring it even on failure keeps the recorder from leaking
            // into other tests.
            GoetyAwaken.PROXY = previous;
        }
    }
}
