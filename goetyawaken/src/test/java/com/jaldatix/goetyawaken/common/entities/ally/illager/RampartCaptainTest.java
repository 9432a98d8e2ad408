/*
 * Checks that a rampart captain given a mountaineer as its target hurts it within 30 ticks, while
 * the captain's owner, standing next to that mountaineer, keeps full health.
 */
package com.jaldatix.goetyawaken.common.entities.ally.illager;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jaldatix.goetyawaken.TestStart;
import com.jaldatix.goetyawaken.common.entities.ModEntityType;
import com.jaldatix.goetyawaken.common.entities.hostile.illager.Mountaineer;
import com.mojang.authlib.GameProfile;

import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import org.junit.jupiter.api.Test;

class RampartCaptainTest {
    @Test
    void theServantsSwingHurtsItsTargetButSparesItsOwnerStandingBeside() {
        TestStart.start();
        ServerLevel level = new MinecraftServer().m_129783_();
        ServerPlayer owner = new ServerPlayer(level.m_7654_(), level, new GameProfile(UUID.randomUUID(), "captor"));
        // The owner stands one block from the enemy along x at the same z, and 1.5 blocks from the
        // captain.
        owner.m_6034_(1.5D, 64.0D, 2.0D);
        level.m_7967_(owner);
        Mountaineer enemy = ModEntityType.MOUNTAINEER.get().m_20615_(level);
        enemy.m_6034_(0.5D, 64.0D, 2.0D);
        // It stands still and fights no one, so any harm to the owner could only come from the captain.
        enemy.m_21557_(true);
        level.m_7967_(enemy);
        RampartCaptain captain = ModEntityType.RAMPART_CAPTAIN.get().m_20615_(level);
        captain.m_6034_(0.5D, 64.0D, 0.5D);
        captain.setTrueOwner(owner);
        level.m_7967_(captain);
        captain.m_6710_(enemy);
        float enemyHealth = enemy.m_21223_();

        // The loop does not stop once the enemy is hurt, so any harm to the owner during all 30
        // ticks shows in the final check.
        for (int i = 0; i < 30; i++) {
            level.tick(() -> true);
        }
        assertTrue(enemy.m_21223_() < enemyHealth);
        assertEquals(owner.m_21233_(), owner.m_21223_());
    }
}
