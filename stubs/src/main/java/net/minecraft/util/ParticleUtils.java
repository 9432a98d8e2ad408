// Stand-in for Minecraft's ParticleUtils (host engine, not available here).
package net.minecraft.util;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.level.Level;

/** Helpers that scatter particles about a block. */
public class ParticleUtils {
    /** spawnParticleBelow: one particle at a random point just under the block */
    public static void m_272037_(Level level, BlockPos pos, RandomSource random, ParticleOptions particle) {
        double x = pos.m_123341_() + random.m_188500_();
        double y = pos.m_123342_() - 0.05D;
        double z = pos.m_123343_() + random.m_188500_();
        level.m_7106_(particle, x, y, z, 0.0D, 0.0D, 0.0D);
    }
}
