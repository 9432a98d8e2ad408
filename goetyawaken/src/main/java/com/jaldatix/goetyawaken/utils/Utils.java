package com.jaldatix.goetyawaken.utils;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class Utils {

    /**
     * If the start position is inside a block that passes m_60828_, steps upwards up to maxHeight blocks and
     * returns the Y level of the first block that does not. Otherwise (or if none is found) ray-traces down
     * maxHeight blocks from the current position and returns the Y of the hit location.
     *
     * @param level The world/level to search in
     * @param at The position to start searching from
     * @param maxHeight The maximum number of blocks to search
     * @return The found ground Y level
     */
    public static float findRelativeGroundLevel(Level level, Vec3 at, int maxHeight) {
        // If the upward search finds no free block, pos is left maxHeight blocks up. The downward
        // trace then only reaches back to the start height. On a miss the result is the trace end,
        // maxHeight below pos.
        Vec3 pos = at;
        // Start position is inside a block
        if (level.m_8055_(BlockPos.m_274446_(pos)).m_60828_(level, BlockPos.m_274446_(pos))) {
            // Search upwards for the first free block
            for (int i = 0; i < maxHeight; i++) {
                pos = pos.m_82520_(0, 1.0, 0);

                BlockPos blockPos = BlockPos.m_274446_(pos);
                if (!level.m_8055_(blockPos).m_60828_(level, blockPos)) {
                    // Returns the integer block Y, the bottom of the free block, not the
                    // fractional Y of pos.
                    return blockPos.m_123342_();
                }
            }
        }
        // Ray-trace downwards from the current position
        return (float) level.m_45547_(new ClipContext(pos, pos.m_82520_(0, -maxHeight, 0), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, null)).m_82450_().f_82480_;
    }
}
