/*
 * Replaces GoetyAwaken.PROXY with a recording ModProxy whose addBossBar and removeBossBar append
 * "add" and "remove" to a list. It spawns a HostileGiantGhast, hits it with 10000 damage from the
 * player, and ticks 25 times. It then checks the list, a LOFTY_CHEST block at the ghast's last
 * block position, and a 27-slot container holding GREAT_METEOR_FOCUS. The finally block restores
 * the previous proxy, so the replaced static field does not carry over into other tests.
 */
package com.jaldatix.goetyawaken.common.entities.hostile;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.Polarice3.Goety.common.blocks.ModBlocks;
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
import org.junit.jupiter.api.Test;

class HostileGiantGhastTest {
    @Test
    void itShowsItsBossBarToThePlayerAndLeavesALoftyChestWhereItDies() {
        TestStart.start();
        List<String> calls = new ArrayList<>();
        // The current proxy is saved before replacement so that finally can put it back even when
        // an assertion fails.
        ModProxy previous = GoetyAwaken.PROXY;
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
        try {
            ServerLevel level = new MinecraftServer().m_129783_();
            ServerPlayer player = new ServerPlayer(level.m_7654_(), level, new GameProfile(UUID.randomUUID(), "slayer"));
            player.m_6034_(0.5D, 64.0D, 20.5D);
            level.m_7967_(player);
            HostileGiantGhast ghast = new HostileGiantGhast(level);
            ghast.m_6034_(0.5D, 70.0D, 0.5D);
            level.m_7967_(ghast);
            // "add" must already be recorded right after m_7967_, before any tick.
            assertTrue(calls.contains("add"));

            ghast.m_6469_(ghast.m_269291_().m_269075_(player), 10000.0F);
            // A fixed 25 ticks, not a wait loop, so removal, the "remove" call and the chest
            // placement must all complete within them.
            for (int i = 0; i < 25; i++) {
                level.tick(() -> true);
            }

            assertTrue(ghast.m_213877_());
            // The block position is read after removal, and the chest is looked up exactly there.
            BlockPos where = ghast.m_20183_();
            assertTrue(calls.contains("remove"));
            assertSame(ModBlocks.LOFTY_CHEST.get(), level.m_8055_(where).m_60734_());
            // The cast throws if the block entity there is not a Container, which also fails the
            // test.
            net.minecraft.world.Container chest = (net.minecraft.world.Container) level.m_7702_(where);
            assertEquals(27, chest.m_6643_());
            // Its table gives the great meteor focus, whose spell shoots its fireballs.
            assertTrue(java.util.stream.IntStream.range(0, 27).anyMatch(i -> chest.m_8020_(i).m_150930_(com.jaldatix.goetyawaken.common.items.ModItems.GREAT_METEOR_FOCUS.get())));
        } finally {
            GoetyAwaken.PROXY = previous;
        }
    }
}
