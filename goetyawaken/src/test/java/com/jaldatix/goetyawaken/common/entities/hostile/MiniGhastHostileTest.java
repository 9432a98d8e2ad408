/*
 * Checks a hostile mini ghast placed at (0.5, 80, 0.5) with no target. After one level tick its
 * MoveControl must report m_24995_, and m_25000_, m_25001_ and m_25002_ must each lie within 16 of
 * the start x, y and z.
 */
package com.jaldatix.goetyawaken.common.entities.hostile;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jaldatix.goetyawaken.TestStart;
import com.jaldatix.goetyawaken.common.entities.ModEntityType;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.ai.control.MoveControl;
import org.junit.jupiter.api.Test;

class MiniGhastHostileTest {
    @Test
    void theHostileMiniGhastPicksSpotsToFloatToWithinSixteenBlocks() {
        TestStart.start();
        ServerLevel level = new MinecraftServer().m_129783_();
        MiniGhastHostile ghast = ModEntityType.MINI_GHAST_HOSTILE.get().m_20615_(level);
        ghast.m_6034_(0.5D, 80.0D, 0.5D);
        level.m_7967_(ghast);
        assertTrue(ghast.isHostile());

        level.tick(() -> true);
        MoveControl move = ghast.m_21566_();
        assertTrue(move.m_24995_());
        assertTrue(Math.abs(move.m_25000_() - 0.5D) <= 16.0D);
        assertTrue(Math.abs(move.m_25001_() - 80.0D) <= 16.0D);
        assertTrue(Math.abs(move.m_25002_() - 0.5D) <= 16.0D);
    }
}
