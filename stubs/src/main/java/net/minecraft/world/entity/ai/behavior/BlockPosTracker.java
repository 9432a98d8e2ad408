// Stand-in for Minecraft's BlockPosTracker (host engine, not available here).
package net.minecraft.world.entity.ai.behavior;

import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.Vec3;

/** The centre of a block as a place to look or walk at. */
public class BlockPosTracker implements PositionTracker {
    private final BlockPos pos;
    private final Vec3 centre;

    public BlockPosTracker(BlockPos pos) {
        this.pos = pos.m_7949_();
        this.centre = Vec3.m_82512_(pos);
    }

    @Override
    public Vec3 m_7024_() {
        return centre;
    }

    @Override
    public BlockPos m_6675_() {
        return pos;
    }
}
