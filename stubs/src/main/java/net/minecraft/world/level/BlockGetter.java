// Stand-in for Minecraft's BlockGetter (host engine, not available here).
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/** Reads blocks. */
public interface BlockGetter {
    /** getBlockState */
    BlockState m_8055_(BlockPos pos);

    /** getBlockEntity */
    BlockEntity m_7702_(BlockPos pos);

    /**
     * clip: walks the ray block by block and stops at the first block that is not air (every such
     * block counts as a full cube here); a miss reports the ray's end.
     */
    default net.minecraft.world.phys.BlockHitResult m_45547_(ClipContext context) {
        // The context's block and fluid modes are never read here. Minecraft's clip tests each
        // block's shape as the context asks and can stop at fluids.
        net.minecraft.world.phys.Vec3 from = context.m_45702_();
        net.minecraft.world.phys.Vec3 to = context.m_45693_();
        double dx = to.f_82479_ - from.f_82479_;
        double dy = to.f_82480_ - from.f_82480_;
        double dz = to.f_82481_ - from.f_82481_;
        int x = (int) Math.floor(from.f_82479_);
        int y = (int) Math.floor(from.f_82480_);
        int z = (int) Math.floor(from.f_82481_);
        int stepX = dx > 0 ? 1 : dx < 0 ? -1 : 0;
        int stepY = dy > 0 ? 1 : dy < 0 ? -1 : 0;
        int stepZ = dz > 0 ? 1 : dz < 0 ? -1 : 0;
        double deltaX = stepX == 0 ? Double.MAX_VALUE : Math.abs(1.0 / dx);
        double deltaY = stepY == 0 ? Double.MAX_VALUE : Math.abs(1.0 / dy);
        double deltaZ = stepZ == 0 ? Double.MAX_VALUE : Math.abs(1.0 / dz);
        double maxX = stepX == 0 ? Double.MAX_VALUE : deltaX * (stepX > 0 ? x + 1 - from.f_82479_ : from.f_82479_ - x);
        double maxY = stepY == 0 ? Double.MAX_VALUE : deltaY * (stepY > 0 ? y + 1 - from.f_82480_ : from.f_82480_ - y);
        double maxZ = stepZ == 0 ? Double.MAX_VALUE : deltaZ * (stepZ > 0 ? z + 1 - from.f_82481_ : from.f_82481_ - z);
        double t = 0.0;
        net.minecraft.core.Direction face = null;
        while (t <= 1.0) {
            BlockPos pos = new BlockPos(x, y, z);
            BlockState state = m_8055_(pos);
            if (state != null && !state.m_60795_()) {
                net.minecraft.world.phys.Vec3 hit = new net.minecraft.world.phys.Vec3(from.f_82479_ + dx * t, from.f_82480_ + dy * t, from.f_82481_ + dz * t);
                return new net.minecraft.world.phys.BlockHitResult(hit, face == null ? net.minecraft.core.Direction.m_122366_(-dx, -dy, -dz) : face, pos, face == null);
            }
            if (maxX <= maxY && maxX <= maxZ) {
                t = maxX;
                maxX += deltaX;
                x += stepX;
                face = stepX > 0 ? net.minecraft.core.Direction.WEST : net.minecraft.core.Direction.EAST;
            } else if (maxY <= maxZ) {
                t = maxY;
                maxY += deltaY;
                y += stepY;
                face = stepY > 0 ? net.minecraft.core.Direction.DOWN : net.minecraft.core.Direction.UP;
            } else {
                t = maxZ;
                maxZ += deltaZ;
                z += stepZ;
                face = stepZ > 0 ? net.minecraft.core.Direction.NORTH : net.minecraft.core.Direction.SOUTH;
            }
        }
        return net.minecraft.world.phys.BlockHitResult.m_82426_(to, net.minecraft.core.Direction.m_122366_(dx, dy, dz), BlockPos.m_274446_(to));
    }

    /** getMaxBuildHeight */
    default int m_151558_() {
        return m_141937_() + m_141928_();
    }

    /** getMinBuildHeight */
    default int m_141937_() {
        // The build range is fixed at -64 with a height of 384, the overworld's values. Minecraft
        // takes them from the level's dimension type.
        return -64;
    }

    /** getHeight */
    default int m_141928_() {
        return 384;
    }
}
