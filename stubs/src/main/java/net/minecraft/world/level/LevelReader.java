// Stand-in for Minecraft's LevelReader (host engine, not available here).
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;

/** Reads a level. */
public interface LevelReader extends BlockGetter {
    /** isClientSide */
    boolean m_5776_();

    /** getFluidState: the fluid the block at the position holds. */
    default net.minecraft.world.level.material.FluidState m_6425_(BlockPos pos) {
        return this.m_8055_(pos).m_60819_();
    }

    /** getBiome */
    net.minecraft.core.Holder<net.minecraft.world.level.biome.Biome> m_204166_(BlockPos pos);

    /** isEmptyBlock */
    /** getPathfindingCostFromLightLevels: the stand-in world is fully lit, so -0.5 everywhere. */
    default float m_220419_(BlockPos pos) {
        return 0.5F - 1.0F;
    }

    default boolean m_46859_(BlockPos pos) {
        return m_8055_(pos).m_60795_();
    }

    /** isLoaded: every position within the build height is. */
    default boolean m_46805_(BlockPos pos) {
        return pos.m_123342_() >= this.m_141937_() && pos.m_123342_() < this.m_151558_();
    }

    /** isUnobstructed: no entity that blocks building is in the way (readers without entities see none). */
    default boolean m_45784_(net.minecraft.world.entity.Entity entity) {
        return true;
    }

    /** hasChunkAt: every chunk is there. */
    default boolean m_46749_(BlockPos pos) {
        return true;
    }
}
