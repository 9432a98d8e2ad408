/*
 * Exercises the hostile mushroom monstrosity through a helper that lays a 33-by-33 floor and
 * prepares a boss with MobSpawnType.MOB_SUMMONED. The first test swaps GoetyAwaken.PROXY for a
 * recorder of boss bar calls. It then follows the boss from activation, to a spit of three
 * NewScatterBomb at a player twelve blocks away, to its death drops. The second test times a
 * delayed block-breaking reaction to damage down to the tick.
 */
package com.jaldatix.goetyawaken.common.entities.hostile;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jaldatix.goetyawaken.GoetyAwaken;
import com.jaldatix.goetyawaken.TestStart;
import com.jaldatix.goetyawaken.common.entities.ModEntityType;
import com.jaldatix.goetyawaken.common.entities.projectiles.NewScatterBomb;
import com.jaldatix.goetyawaken.common.items.ModItems;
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
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.Test;

class MushroomMonstrosityHostileTest {
    /**
     * Set by monstrosity() and used by the tests afterwards, so the helper must run before
     * anything reads it.
     */
    private ServerLevel level;

    private MushroomMonstrosityHostile monstrosity() {
        TestStart.start();
        level = new MinecraftServer().m_129783_();
        for (int x = -16; x <= 16; x++) {
            for (int z = -16; z <= 16; z++) {
                level.m_46597_(new BlockPos(x, 63, z), Blocks.f_50069_.m_49966_());
            }
        }
        MushroomMonstrosityHostile boss = ModEntityType.MUSHROOM_MONSTROSITY_HOSTILE.get().m_20615_(level);
        boss.m_6034_(0.5D, 64.0D, 0.5D);
        // The boss is prepared here but not added. Each test adds it itself, which in the first
        // test happens only after the recording proxy is in place and the player exists.
        boss.m_6518_(level, level.m_6436_(boss.m_20183_()), MobSpawnType.MOB_SUMMONED, null, null);
        return boss;
    }

    @Test
    void itWakesSpitsAtAFarPlayerShowsItsBarAndDropsItsCircuitsOnDeath() {
        List<String> calls = new ArrayList<>();
        ModProxy previous = GoetyAwaken.PROXY;
        // Each addBossBar and removeBossBar call is recorded in calls, so the assertions can check
        // that both were made.
        GoetyAwaken.PROXY = new ModProxy() {
            @Override
            public void addBossBar(UUID id, Mob mob) {
                calls.add("add");
            }

            @Override
            public void removeBossBar(UUID id, Mob mob) {
                calls.add("remove");
            }
        };
        // The finally block restores the previous proxy even when an assertion fails, so later
        // tests see the earlier one.
        try {
            MushroomMonstrosityHostile boss = monstrosity();
            ServerPlayer player = new ServerPlayer(level.m_7654_(), level, new GameProfile(UUID.randomUUID(), "slayer"));
            player.m_6034_(0.5D, 64.0D, 12.5D);
            level.m_7967_(player);
            level.m_7967_(boss);
            assertTrue(calls.contains("add"));
            assertTrue(boss.isActivating());

            AABB around = new AABB(-30, 40, -30, 30, 100, 30);
            boolean belched = false;
            // The loop stops as soon as any NewScatterBomb is in the box, or after 100 ticks.
            // isBelching is sampled on every tick because the assertion only needs it seen true
            // once, not at the end.
            for (int i = 0; i < 100 && level.m_6443_(NewScatterBomb.class, around, b -> true).isEmpty(); i++) {
                level.tick(() -> true);
                belched |= boss.isBelching();
            }
            assertTrue(belched);
            assertFalse(boss.isActivating());
            assertEquals(player, boss.m_5448_());
            // Only bombs whose m_19749_ is the boss are counted, and exactly three must come from
            // the spit that ended the loop.
            assertEquals(3, level.m_6443_(NewScatterBomb.class, around, b -> b.m_19749_() == boss).size());

            boss.m_6469_(boss.m_269291_().m_269075_(player), 100000.0F);
            // Seventy ticks pass after the fatal hit before removal, the remove call and the drops
            // are checked.
            for (int i = 0; i < 70; i++) {
                level.tick(() -> true);
            }
            assertTrue(boss.m_213877_());
            assertTrue(calls.contains("remove"));
            int circuits = level.m_6443_(ItemEntity.class, around, item -> item.m_32055_().m_150930_(ModItems.SUPERAGGREGATED_MYCELIAL_CIRCUIT.get()))
                    .stream().mapToInt(item -> item.m_32055_().m_41613_()).sum();
            // The stack sizes of all matching item entities are summed, so the range 8 to 16 holds
            // whether the circuits land as one stack or several.
            assertTrue(circuits >= 8 && circuits <= 16, "circuits " + circuits);
        } finally {
            GoetyAwaken.PROXY = previous;
        }
    }

    @Test
    void theFirstHitBreaksTheBlocksAroundItTwentyTicksLaterWithinARadiusOfFour() {
        MushroomMonstrosityHostile boss = monstrosity();
        level.m_7967_(boss);
        // In block offsets from (0, 64, 0), edge is 4 along x, while corner is 3 and 3, about 4.24
        // across. Above is 3 rows over y 64 and high is 4. The assertions expect edge and above to
        // break, and corner and high to stay.
        BlockPos edge = new BlockPos(4, 65, 0);
        BlockPos corner = new BlockPos(3, 65, 3);
        BlockPos above = new BlockPos(4, 67, 0);
        BlockPos high = new BlockPos(4, 68, 0);
        for (BlockPos pos : List.of(edge, corner, above, high)) {
            level.m_46597_(pos, Blocks.f_50493_.m_49966_());
        }
        // Ten ticks pass here, then the second hit, then 9 more, for 19 in all with edge still
        // standing; the 20th tick breaks it, so the countdown kept running from the first hit.
        boss.m_6469_(boss.m_269291_().m_269264_(), 1.0F);
        for (int i = 0; i < 10; i++) {
            level.tick(() -> true);
        }
        // A second hit during the countdown does not restart it.
        boss.m_6469_(boss.m_269291_().m_269264_(), 1.0F);
        for (int i = 0; i < 9; i++) {
            level.tick(() -> true);
        }
        assertFalse(level.m_8055_(edge).m_60795_());
        level.tick(() -> true);
        assertTrue(level.m_8055_(edge).m_60795_());
        assertTrue(level.m_8055_(above).m_60795_());
        assertFalse(level.m_8055_(corner).m_60795_());
        assertFalse(level.m_8055_(high).m_60795_());
    }
}
