/*
 * Builds a stone floor at y 55 over x -4 to 4 and fills water above it only where x is 0 or more.
 * A toxifin goes into the water at x 2.5 and a plaguewhale over the dry part at x -2.5, both at y
 * 64. After 20 ticks the test compares their heights and their ambient sounds, both of which
 * depend on whether each is in water.
 */
package com.jaldatix.goetyawaken.common.entities.ally;

import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jaldatix.goetyawaken.TestStart;
import com.jaldatix.goetyawaken.common.entities.ModEntityType;
import com.jaldatix.goetyawaken.init.ModSounds;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;

class ToxifinWaterTest {
    @Test
    void inWaterTheToxifinSwimsAndSoundsWetWhileOnLandItFallsAndSoundsDry() {
        TestStart.start();
        ServerLevel level = new MinecraftServer().m_129783_();
        // A pool from y 56 to 67 at x 0..4, and a stone floor at y 55 beside it.
        for (int x = -4; x <= 4; x++) {
            for (int z = -2; z <= 2; z++) {
                level.m_46597_(new BlockPos(x, 55, z), Blocks.f_50069_.m_49966_());
                // The x >= 0 condition stops this loop at once for x -4 to -1, which leaves that
                // half dry above the floor.
                for (int y = 56; y <= 67 && x >= 0; y++) {
                    level.m_46597_(new BlockPos(x, y, z), Blocks.f_49990_.m_49966_());
                }
            }
        }
        ToxifinServant swimmer = ModEntityType.TOXIFIN_SERVANT.get().m_20615_(level);
        swimmer.m_6034_(2.5D, 64.0D, 0.5D);
        level.m_7967_(swimmer);
        PlaguewhaleSlabServant whale = ModEntityType.PLAGUEWHALE_SLAB_SERVANT.get().m_20615_(level);
        whale.m_6034_(-2.5D, 64.0D, 0.5D);
        level.m_7967_(whale);

        for (int i = 0; i < 20; i++) {
            level.tick(() -> true);
        }
        // In water it only drifts down slowly; the whale on land has fallen to the floor.
        assertTrue(swimmer.m_20186_() > 62.0D, "swimmer at " + swimmer.m_20186_());
        // Starting at 64 over the dry side, the whale has fallen below 60, toward the floor top at
        // 56.
        assertTrue(whale.m_20186_() < 60.0D, "whale at " + whale.m_20186_());
        // Each creature's ambient sound follows where it is: the swimming one in water, the whale
        // on land.
        assertSame(ModSounds.TOXIFIN_AMBIENT.get(), swimmer.m_7515_());
        assertSame(ModSounds.PLAGUEWHALE_AMBIENT_LAND.get(), whale.m_7515_());
    }
}
