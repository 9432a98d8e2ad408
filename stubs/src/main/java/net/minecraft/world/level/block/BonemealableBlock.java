// Stand-in for Minecraft's BonemealableBlock (host engine, not available here).
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;

/** A block that bone meal makes grow. */
public interface BonemealableBlock {
    /** performBonemeal */
    void m_214148_(ServerLevel level, RandomSource random, BlockPos pos, BlockState state);
}
