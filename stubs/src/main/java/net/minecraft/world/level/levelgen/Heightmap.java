// Stand-in for Minecraft's Heightmap (host engine, not available here).
package net.minecraft.world.level.levelgen;

import net.minecraft.world.level.block.state.BlockState;

/** The kinds of top block a column is searched for. */
public class Heightmap {
    public enum Types {
        WORLD_SURFACE, MOTION_BLOCKING, MOTION_BLOCKING_NO_LEAVES, OCEAN_FLOOR;

        /** Whether the state counts as the top of a column of this kind (no block tags here, so leaves count as blocks). */
        public boolean isOpaque(BlockState state) {
            if (this == WORLD_SURFACE) {
                return !state.m_60795_();
            }
            return !state.m_60795_() && (!state.m_60819_().m_76178_() || state.m_60734_().getProperties().hasCollision());
        }
    }
}
