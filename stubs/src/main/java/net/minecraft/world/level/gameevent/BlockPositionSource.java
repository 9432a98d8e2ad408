// Stand-in for Minecraft's BlockPositionSource (host engine, not available here).
package net.minecraft.world.level.gameevent;

import net.minecraft.core.BlockPos;

/** A listener that stays at one block. */
public class BlockPositionSource implements PositionSource {
    private final BlockPos pos;

    public BlockPositionSource(BlockPos pos) {
        this.pos = pos;
    }
}
