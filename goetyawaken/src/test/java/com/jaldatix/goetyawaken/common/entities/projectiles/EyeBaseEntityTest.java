/*
 * Checks the eye projectiles that are sent toward a block. One test spawns an ominous eye, signals
 * it to a block ten blocks along +z, and follows it through the level's ticks until it has left
 * the level. The other checks the point a prison eye aims for when its target is out of reach.
 */
package com.jaldatix.goetyawaken.common.entities.projectiles;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jaldatix.goetyawaken.TestStart;
import com.jaldatix.goetyawaken.common.entities.ModEntityType;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import org.junit.jupiter.api.Test;

class EyeBaseEntityTest {
    @Test
    void aSignalledEyeFliesTowardItsTargetAndIsGoneAfterItsLifetime() {
        TestStart.start();
        ServerLevel level = new MinecraftServer().m_129783_();
        OminousEyeEntity eye = OminousEyeEntity.create(level, 0.5D, 64.0D, 0.5D);
        assertEquals(ModEntityType.OMINOUS_EYE.get(), eye.m_6095_());
        eye.signalTo(new BlockPos(0, 64, 10));
        level.m_7967_(eye);
        for (int i = 0; i < 20; i++) {
            level.tick(() -> true);
        }
        // After 20 ticks the eye, which started at z 0.5, must be past z 3, so it has moved toward
        // its target rather than staying put.
        assertTrue(eye.m_20189_() > 3.0D, "z " + eye.m_20189_());
        for (int i = 0; i < 70; i++) {
            level.tick(() -> true);
        }
        assertFalse(level.getAllEntities().contains(eye));
    }

    @Test
    void aFarTargetIsCutToTwelveBlocksAlongItsBearingAndEightUp() {
        TestStart.start();
        ServerLevel level = new MinecraftServer().m_129783_();
        PrisonEyeEntity eye = PrisonEyeEntity.create(level, 0.0D, 64.0D, 0.0D);
        eye.signalTo(new BlockPos(30, 64, 40));
        // The target is 50 blocks away on a 3:4:5 bearing. Cutting it to 12 gives 12 × 0.6 = 7.2
        // on x and 12 × 0.8 = 9.6 on z, while y is the start height of 64 plus 8.
        assertEquals(7.2D, eye.tx, 1.0E-9D);
        assertEquals(72.0D, eye.ty, 1.0E-9D);
        assertEquals(9.6D, eye.tz, 1.0E-9D);
    }
}
