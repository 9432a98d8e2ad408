/*
 * A smaller redstone cluster that emits a fixed signal on every side and glows at light level 4
 * whenever that signal is above zero. Its outline and collision shape is one union of a shorter
 * central pillar and five side boxes.
 */
package com.jaldatix.goetyawaken.common.blocks;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.phys.shapes.BooleanOp;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class RedstoneClusterMiddleBlock extends Block {

    /**
     * Computed once at class load; every instance shares it regardless of signalStrength.
     */
    private static final VoxelShape SHAPE = createShape();
    private final int signalStrength;

    /**
     * Hardness 5 and resistance 6, with tool-gated drops. The light level is 4 for any positive
     * signalStrength and 0 for zero or negative values.
     */
    public RedstoneClusterMiddleBlock(int signalStrength) {
        super(BlockBehaviour.Properties.m_284310_()
                .m_284180_(MapColor.f_283913_)
                .m_60999_()
                .m_60913_(5.0F, 6.0F)
                .m_60953_(state -> signalStrength > 0 ? 4 : 0));
        this.signalStrength = signalStrength;
    }

    /**
     * Works in sixteenths of a block. The base runs from 4 to 11 on X and Z and is 12 high, so
     * this shape stays lower than the full cluster's. cluster3 reaches the west face at X 0, and
     * the union order does not affect the result.
     */
    private static VoxelShape createShape() {
        VoxelShape base = Block.m_49796_(4, 0, 4, 11, 12, 11);

        VoxelShape cluster1 = Block.m_49796_(3, 1, 2, 5, 5, 4);

        VoxelShape cluster2 = Block.m_49796_(3, 3, 6, 5, 5, 8);

        VoxelShape cluster3 = Block.m_49796_(0, 0, 10, 4, 8, 14);

        VoxelShape cluster4 = Block.m_49796_(11, 0, 6, 14, 7, 9);

        VoxelShape cluster5 = Block.m_49796_(11, 0, 3, 13, 2, 5);

        VoxelShape result = base;
        result = Shapes.m_83113_(result, cluster1, BooleanOp.f_82695_);
        result = Shapes.m_83113_(result, cluster2, BooleanOp.f_82695_);
        result = Shapes.m_83113_(result, cluster3, BooleanOp.f_82695_);
        result = Shapes.m_83113_(result, cluster4, BooleanOp.f_82695_);
        result = Shapes.m_83113_(result, cluster5, BooleanOp.f_82695_);

        return result;
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter getter, BlockPos pos, CollisionContext context) {
        return SHAPE;
    }

    @Override
    public VoxelShape m_5939_(BlockState state, BlockGetter getter, BlockPos pos, CollisionContext context) {
        return SHAPE;
    }

    /**
     * Declares the block a signal source so neighbouring redstone queries its output.
     */
    @Override
    public boolean m_7899_(BlockState state) {
        return true;
    }

    /**
     * Returns signalStrength for every direction and state.
     */
    @Override
    public int m_6376_(BlockState state, BlockGetter getter, BlockPos pos, Direction direction) {
        return signalStrength;
    }

    /**
     * The strong output equals the weak one, so blocks it powers receive the same level.
     */
    @Override
    public int m_6378_(BlockState state, BlockGetter getter, BlockPos pos, Direction direction) {
        return signalStrength;
    }
}
