/*
 * Runs one targeting check over seven hostile entity types that extend Owned. For each type it
 * builds a new level and puts a player six blocks along z from a freshly made mob. It ticks until
 * the mob's m_5448_ is no longer null or 200 ticks pass. It then requires the mob to report
 * isHostile, to implement Enemy, and to hold that same player as its m_5448_.
 */
package com.jaldatix.goetyawaken.common.entities.hostile;

import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.Polarice3.Goety.common.entities.neutral.Owned;
import com.jaldatix.goetyawaken.TestStart;
import com.jaldatix.goetyawaken.common.entities.ModEntityType;
import com.mojang.authlib.GameProfile;

import java.util.List;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Enemy;
import org.junit.jupiter.api.Test;

class HostileServantCopiesTest {
    @Test
    void eachHostileCopyOfAServantTakesANearbyPlayerAsItsTarget() {
        TestStart.start();
        List<EntityType<? extends Owned>> types = List.of(ModEntityType.HOSTILE_ANGRY_MOOSHROOM.get(), ModEntityType.HOSTILE_SNAPPER.get(),
                ModEntityType.HOSTILE_TWILIGHT_GOAT.get(), ModEntityType.HOSTILE_TROPICAL_SLIME.get(), ModEntityType.HOSTILE_TOWER_WRAITH.get(),
                ModEntityType.HOSTILE_VANGUARD_CHAMPION.get(), ModEntityType.HOSTILE_STATUE_CREEPER.get());
        for (EntityType<? extends Owned> type : types) {
            // A new server and level for each type keeps mobs and players from earlier rounds out
            // of each run.
            ServerLevel level = new MinecraftServer().m_129783_();
            ServerPlayer player = new ServerPlayer(level.m_7654_(), level, new GameProfile(UUID.randomUUID(), "wanderer"));
            player.m_6034_(0.5D, 64.0D, 6.5D);
            player.m_20242_(true);
            level.m_7967_(player);
            Owned mob = type.m_20615_(level);
            mob.m_6034_(0.5D, 64.0D, 0.5D);
            mob.m_20242_(true);
            level.m_7967_(mob);

            for (int i = 0; i < 200 && mob.m_5448_() == null; i++) {
                level.tick(() -> true);
            }

            // Passing type.toString() as the message names which of the seven types failed, since
            // every round shares this one test method.
            assertTrue(mob.isHostile() && mob instanceof Enemy, type.toString());
            assertSame(player, mob.m_5448_(), type.toString());
        }
    }
}
