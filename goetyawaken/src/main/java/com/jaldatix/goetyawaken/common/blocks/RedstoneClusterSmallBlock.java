/*
 * Defines a small cluster block whose outline is built once from a base box merged with five
 * protrusion boxes, and that outline is returned for both shape queries. Each instance holds a
 * signal strength fixed at construction and returns it for every side. The properties lambda gives
 * 3 for every state when that strength is positive and 0 otherwise.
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

public class RedstoneClusterSmallBlock extends Block {
    /**
     * Built once when the class loads, so every instance shares this shape whatever its
     * signalStrength.
     */
    private static final VoxelShape SHAPE = createShape();
    /**
     * Not range-checked: a negative value is returned as given, and the lambda maps it to 0
     * because only values above zero give 3.
     */
    private final int signalStrength;

    public RedstoneClusterSmallBlock(int signalStrength) {

        super(BlockBehaviour.Properties.m_284310_()
                .m_284180_(MapColor.f_283913_)
                .m_60999_()
                .m_60913_(5.0f, 6.0f)
                .m_60953_(state -> signalStrength > 0 ? 3 : 0));
        this.signalStrength = signalStrength;
    }

    private static VoxelShape createShape() {
        // Each box is passed as two corner triples. protrusion3, for example, spans 2..6 on the
        // first axis, 0..5 on the second and 10..14 on the third.
        VoxelShape base = m_49796_(4.0D, 0.0D, 4.0D, 9.0D, 9.0D, 9.0D);

        VoxelShape protrusion1 = m_49796_(3.0D, 1.0D, 2.0D, 5.0D, 5.0D, 4.0D);

        VoxelShape protrusion2 = m_49796_(3.0D, 3.0D, 6.0D, 5.0D, 5.0D, 8.0D);

        VoxelShape protrusion3 = m_49796_(2.0D, 0.0D, 10.0D, 6.0D, 5.0D, 14.0D);

        VoxelShape protrusion4 = m_49796_(10.0D, 0.0D, 6.0D, 13.0D, 7.0D, 9.0D);

        VoxelShape protrusion5 = m_49796_(9.0D, 0.0D, 12.0D, 11.0D, 2.0D, 14.0D);

        // The boxes are folded in from left to right with the same BooleanOp, and each call takes
        // the result so far as its first argument.
        VoxelShape shape = Shapes.m_83113_(base, protrusion1, BooleanOp.f_82695_);
        shape = Shapes.m_83113_(shape, protrusion2, BooleanOp.f_82695_);
        shape = Shapes.m_83113_(shape, protrusion3, BooleanOp.f_82695_);
        shape = Shapes.m_83113_(shape, protrusion4, BooleanOp.f_82695_);
        shape = Shapes.m_83113_(shape, protrusion5, BooleanOp.f_82695_);

        return shape;
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter world, BlockPos pos, CollisionContext context) {
        return SHAPE;
    }

    @Override
    public VoxelShape m_5939_(BlockState state, BlockGetter world, BlockPos pos, CollisionContext context) {
        return SHAPE;
    }

    @Override
    public boolean m_7899_(BlockState state) {
        return true;
    }

    /**
     * Both int methods ignore state, position and side and return the stored strength, so a block
     * built with 15 reports 15 for every side.
     */
    @Override
    public int m_6376_(BlockState blockState, BlockGetter blockAccess, BlockPos pos, Direction side) {
        return this.signalStrength;
    }

    @Override
    public int m_6378_(BlockState blockState, BlockGetter blockAccess, BlockPos pos, Direction side) {
        return this.signalStrength;
    }
}
