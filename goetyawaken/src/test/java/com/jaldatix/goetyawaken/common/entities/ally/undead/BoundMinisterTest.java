/*
 * Checks that a BoundMinister with its staff and m_21561_ set adds incoming hits to staffDamage
 * instead of losing health, until the staff breaks. Hits of 40 and 30 leave health untouched, the
 * next hit of 1 clears hasStaff and still spares health, and only a later hit of 2 lowers health.
 */
package com.jaldatix.goetyawaken.common.entities.ally.undead;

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
import org.junit.jupiter.api.Test;

class BoundMinisterTest {
    @Test
    void whileFightingItsStaffTakesTheBlowsUntilSixtyFourDamageBreakIt() {
        TestStart.start();
        ServerLevel level = new MinecraftServer().m_129783_();
        ServerPlayer player = new ServerPlayer(level.m_7654_(), level, new GameProfile(UUID.randomUUID(), "rebel"));
        player.m_6034_(0.5D, 64.0D, 2.5D);
        level.m_7967_(player);
        BoundMinister minister = ModEntityType.BOUND_MINISTER.get().m_20615_(level);
        minister.m_6034_(0.5D, 64.0D, 0.5D);
        level.m_7967_(minister);
        minister.setHasStaff(true);
        minister.m_21561_(true);
        float health = minister.m_21223_();

        assertFalse(minister.m_6469_(minister.m_269291_().m_269075_(player), 40.0F));
        assertFalse(minister.m_6469_(minister.m_269291_().m_269075_(player), 30.0F));
        // staffDamage is the running sum 40 + 30 = 70, and hasStaff still holds after it, so the
        // staff is cleared only on the hit that follows.
        assertEquals(70.0F, minister.staffDamage);
        assertEquals(health, minister.m_21223_());
        assertTrue(minister.hasStaff());

        // The hit that breaks the staff also returns false and leaves health at its starting
        // value.
        assertFalse(minister.m_6469_(minister.m_269291_().m_269075_(player), 1.0F));
        assertFalse(minister.hasStaff());
        assertEquals(health, minister.m_21223_());
        // f_20916_ is zeroed just before the one hit that must return true.
        minister.f_20916_ = 0;
        assertTrue(minister.m_6469_(minister.m_269291_().m_269075_(player), 2.0F));
        assertTrue(minister.m_21223_() < health);
    }
}
