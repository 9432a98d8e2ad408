// Stand-in for Minecraft's WalkNodeEvaluator (host engine, not available here).
package net.minecraft.world.level.pathfinder;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;

/** How walkers see blocks: a solid block blocks, air over a solid block is walkable. */
public class WalkNodeEvaluator {
    /** getBlockPathTypeStatic */
    public static BlockPathTypes m_77604_(BlockGetter level, BlockPos.MutableBlockPos pos) {
        if (level.m_8055_(pos).m_280296_()) {
            return BlockPathTypes.BLOCKED;
        }
        if (!level.m_8055_(pos).m_60819_().m_76178_()) {
            return BlockPathTypes.WATER;
        }
        return level.m_8055_(pos.m_7495_()).m_280296_() ? BlockPathTypes.WALKABLE : BlockPathTypes.OPEN;
    }
}
