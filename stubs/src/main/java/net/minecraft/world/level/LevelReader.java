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

    /** noCollision(entity, box): no block in the box has a collision shape. */
    default boolean m_45756_(net.minecraft.world.entity.Entity entity, net.minecraft.world.phys.AABB box) {
        for (BlockPos pos : BlockPos.m_121940_(BlockPos.m_274561_(box.f_82288_, box.f_82289_, box.f_82290_), BlockPos.m_274561_(box.f_82291_ - 1.0E-7D, box.f_82292_ - 1.0E-7D, box.f_82293_ - 1.0E-7D))) {
            if (!this.m_8055_(pos).m_60812_(this, pos).m_83281_()) {
                return false;
            }
        }
        return true;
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
