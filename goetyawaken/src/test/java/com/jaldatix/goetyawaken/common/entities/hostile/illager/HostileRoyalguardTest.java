/*
 * Spawns a royal guard next to a player in a fresh server level and checks that its shield absorbs
 * blows before its health does. The spawn is finalized so the guard starts with a full shield. The
 * test then lands a 4-point blow, repeats it at once, waits, lands a 1000-point blow, waits again,
 * and lands a final 4-point blow. waitOutInvulnerability separates the blows that must take
 * effect, because a blow right after another changes nothing.
 */
package com.jaldatix.goetyawaken.common.entities.hostile.illager;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jaldatix.goetyawaken.TestStart;
import com.jaldatix.goetyawaken.common.entities.ModEntityType;
import com.mojang.authlib.GameProfile;

import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.MobSpawnType;
import org.junit.jupiter.api.Test;

class HostileRoyalguardTest {
    /**
     * Runs eleven server ticks, which lets the guard take a full blow again after the previous
     * one. Each tick is given a supplier that always answers true.
     */
    private static void waitOutInvulnerability(ServerLevel level) {
        for (int i = 0; i < 11; i++) {
            level.tick(() -> true);
        }
    }

    @Test
    void itsShieldTakesTheBlowsUntilItBreaksAndOnlyThenItsHealthSuffers() {
        TestStart.start();
        ServerLevel level = new MinecraftServer().m_129783_();
        ServerPlayer player = new ServerPlayer(level.m_7654_(), level, new GameProfile(UUID.randomUUID(), "knight"));
        player.m_6034_(0.5D, 64.0D, 2.5D);
        level.m_7967_(player);
        HostileRoyalguard guard = ModEntityType.HOSTILE_ROYALGUARD.get().m_20615_(level);
        guard.m_6034_(0.5D, 64.0D, 0.5D);
        level.m_7967_(guard);
        guard.m_6518_(level, level.m_6436_(guard.m_20183_()), MobSpawnType.NATURAL, null, null);
        float health = guard.m_21223_();
        assertTrue(guard.hasShield());
        assertEquals(guard.getShieldCapacity(), guard.getShieldHealth());

        // The first blow lowers the shield but not the health, and the call reports false.
        assertFalse(guard.m_6469_(guard.m_269291_().m_269075_(player), 4.0F));
        assertEquals(health, guard.m_21223_());
        assertTrue(guard.getShieldHealth() < guard.getShieldCapacity());
        float shield = guard.getShieldHealth();
        // An immediate second blow leaves the shield where it was, which is why the later blows
        // are preceded by a wait.
        assertFalse(guard.m_6469_(guard.m_269291_().m_269075_(player), 4.0F));
        assertEquals(shield, guard.getShieldHealth());

        waitOutInvulnerability(level);
        // The 1000-point blow breaks the shield outright, yet none of the excess reaches health.
        guard.m_6469_(guard.m_269291_().m_269075_(player), 1000.0F);
        assertFalse(guard.hasShield());
        assertEquals(health, guard.m_21223_());
        waitOutInvulnerability(level);
        // With the shield gone, the same 4-point blow that was absorbed before now reports true
        // and lowers health.
        assertTrue(guard.m_6469_(guard.m_269291_().m_269075_(player), 4.0F));
        assertTrue(guard.m_21223_() < health);
    }
}
