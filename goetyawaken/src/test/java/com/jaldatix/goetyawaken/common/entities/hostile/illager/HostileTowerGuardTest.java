/*
 * Checks a tower guard's charge at a player twelve blocks away on a stone floor. The floor at y 63
 * spans x from -4 to 16, so the whole run from the guard at x 0 to the player at x 12 stays on
 * solid ground. The test ticks until the charge starts and checks that it heads flat along +x. It
 * then ticks until the charge ends and expects the player to have lost exactly 5 health and the
 * cooldown to have just been set.
 */
package com.jaldatix.goetyawaken.common.entities.hostile.illager;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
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

class HostileTowerGuardTest {
    @Test
    void theGuardChargesAFarPlayerStrikesItOnceAndRests() {
        TestStart.start();
        ServerLevel level = new MinecraftServer().m_129783_();
        for (int x = -4; x <= 16; x++) {
            for (int z = -4; z <= 4; z++) {
                level.m_46597_(new BlockPos(x, 63, z), Blocks.f_50069_.m_49966_());
            }
        }
        ServerPlayer player = new ServerPlayer(level.m_7654_(), level, new GameProfile(UUID.randomUUID(), "visitor"));
        player.m_6034_(12.0D, 64.0D, 0.0D);
        level.m_7967_(player);
        HostileTowerGuard guard = ModEntityType.HOSTILE_TOWER_GUARD.get().m_20615_(level);
        guard.m_6034_(0.0D, 64.0D, 0.0D);
        level.m_7967_(guard);
        // its target from the start, so no random stroll takes it off the line (or the floor) before it charges
        guard.m_6710_(player);
        float health = player.m_21223_();

        // Allows up to 200 ticks for the charge to begin, leaving the loop as soon as isCharging
        // turns true.
        for (int i = 0; i < 200 && !guard.isCharging(); i++) {
            level.tick(() -> true);
        }
        assertTrue(guard.isCharging());
        // it runs along the flat line to the player
        assertEquals(0.0D, guard.chargeDirection.f_82480_);
        assertTrue(guard.chargeDirection.f_82479_ > 0.9D);
        // CHARGE_TICKS + 1 gives the charge its full length plus one tick to end. The loop stops
        // early once the hit ends the charge.
        for (int i = 0; i < HostileTowerGuard.CHARGE_TICKS + 1 && guard.isCharging(); i++) {
            level.tick(() -> true);
        }
        // the charge ends on the hit: damage 4 / 2 + 0.5 + speed 0.25 * 10
        assertFalse(guard.isCharging());
        assertEquals(health - 5.0F, player.m_21223_(), 1.0E-4F);
        // The cooldown must still be above CHARGE_COOLDOWN - 3, so it was reset within the last
        // couple of ticks, at the hit rather than earlier.
        assertTrue(guard.chargeCooldown > HostileTowerGuard.CHARGE_COOLDOWN - 3);
    }
}
