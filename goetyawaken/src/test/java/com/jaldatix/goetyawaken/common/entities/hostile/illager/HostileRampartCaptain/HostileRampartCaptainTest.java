/*
 * Checks the hostile rampart captain's two attacks on a player passed to its m_6710_. It swings
 * when the player is 1.5 blocks away along z and throws a FlyingAxeEntity when the player is 12
 * blocks away. The throw part retries with fresh levels and captains, up to 30 times, until one
 * axe appears within 12 ticks. It then checks the axe's owner and, 24 ticks later, the cooldown
 * and throwing state.
 */
package com.jaldatix.goetyawaken.common.entities.hostile.illager.HostileRampartCaptain;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jaldatix.goetyawaken.TestStart;
import com.jaldatix.goetyawaken.common.entities.ModEntityType;
import com.jaldatix.goetyawaken.common.entities.projectiles.FlyingAxeEntity;
import com.mojang.authlib.GameProfile;

import java.util.List;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.Test;

class HostileRampartCaptainTest {
    /**
     * Adds the player at the given z first, then the captain at (0.5, 64, 0.5), then passes the
     * player to the captain's m_6710_.
     */
    private static HostileRampartCaptain captainAgainst(ServerLevel level, double playerZ) {
        ServerPlayer player = new ServerPlayer(level.m_7654_(), level, new GameProfile(UUID.randomUUID(), "climber"));
        player.m_6034_(0.5D, 64.0D, playerZ);
        level.m_7967_(player);
        HostileRampartCaptain captain = ModEntityType.HOSTILE_RAMPART_CAPTAIN.get().m_20615_(level);
        captain.m_6034_(0.5D, 64.0D, 0.5D);
        level.m_7967_(captain);
        captain.m_6710_(player);
        return captain;
    }

    private static void tick(ServerLevel level, int ticks) {
        for (int i = 0; i < ticks; i++) {
            level.tick(() -> true);
        }
    }

    @Test
    void itSwingsItsIceAxeAtACloseTargetAndThrowsItAtAFarOne() {
        TestStart.start();
        ServerLevel level = new MinecraftServer().m_129783_();
        HostileRampartCaptain captain = captainAgainst(level, 2.0D);
        float health = captain.m_5448_().m_21223_();
        // Thirty ticks are the window in which the close attack must lower the health reading.
        tick(level, 30);
        assertTrue(captain.m_5448_().m_21223_() < health);

        // Twelve blocks off: the throw goal starts; one start in two throws (the other only waits
        // out the cooldown), so fresh captains are tried until one throws.
        List<FlyingAxeEntity> axes = List.of();
        for (int attempt = 0; attempt < 30 && axes.isEmpty(); attempt++) {
            // Each attempt replaces both level and captain, so the checks after the loop act on
            // the attempt that produced the axe.
            level = new MinecraftServer().m_129783_();
            captain = captainAgainst(level, 12.5D);
            tick(level, 12);
            axes = level.m_6443_(FlyingAxeEntity.class, new AABB(-50, 0, -50, 50, 128, 50), e -> true);
        }
        assertEquals(1, axes.size());
        assertSame(captain, axes.get(0).m_19749_());
        // The goal ends once the throw counter runs out, and only then sets the cooldown.
        tick(level, 24);
        assertTrue(captain.getThrowCooldown() > 0);
        assertFalse(captain.isThrowing());
    }
}
