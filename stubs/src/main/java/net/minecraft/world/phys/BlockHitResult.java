// Stand-in for Minecraft's BlockHitResult (host engine, not available here).
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

/**
 * Unlike Minecraft's BlockHitResult, this stub has no withDirection or withPosition methods that
 * copy the hit with a new side or block.
 */
public class BlockHitResult extends HitResult {
    private final Direction f_82410_;
    private final BlockPos f_82411_;
    private final boolean f_82412_;
    private final boolean f_82413_;

    public BlockHitResult(Vec3 location, Direction direction, BlockPos pos, boolean inside) {
        this(false, location, direction, pos, inside);
    }

    private BlockHitResult(boolean miss, Vec3 location, Direction direction, BlockPos pos, boolean inside) {
        super(location);
        this.f_82412_ = miss;
        this.f_82410_ = direction;
        this.f_82411_ = pos;
        this.f_82413_ = inside;
    }

    /** A miss at the given location. */
    public static BlockHitResult m_82426_(Vec3 location, Direction direction, BlockPos pos) {
        return new BlockHitResult(true, location, direction, pos, false);
    }

    public BlockPos m_82425_() {
        return this.f_82411_;
    }

    public BlockPos getBlockPos() {
        return this.m_82425_();
    }

    public Direction m_82434_() {
        return this.f_82410_;
    }

    public Direction getDirection() {
        return this.m_82434_();
    }

    public boolean m_82436_() {
        return this.f_82413_;
    }

    @Override
    public Type m_6662_() {
        return this.f_82412_ ? Type.MISS : Type.BLOCK;
    }
}
