/*
 * Thin block that covers the whole cell but is only 1 unit high out of 16, and keeps a horizontal
 * FACING chosen when it is placed. Both shape queries return the same slab.
 */
package com.jaldatix.goetyawaken.common.blocks;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jetbrains.annotations.Nullable;

public class LargeCarpetBlock extends HorizontalDirectionalBlock {


    protected static final VoxelShape SHAPE = Block.m_49796_(0.0, 0.0, 0.0, 16.0, 1.0, 16.0);

    /**
     * This is the same property object as the parent's f_54117_, so parent code and this class
     * read a single FACING.
     */
    public static final DirectionProperty FACING = HorizontalDirectionalBlock.f_54117_;

    public LargeCarpetBlock(BlockBehaviour.Properties props) {
        super(props);
        this.m_49959_(this.f_49792_.m_61090_().m_61124_(FACING, Direction.NORTH));
    }

    public VoxelShape m_5940_(BlockState pState, BlockGetter pLevel, BlockPos pPos, CollisionContext pContext) {
        return SHAPE;
    }

    public VoxelShape m_5939_(BlockState pState, BlockGetter pLevel, BlockPos pPos, CollisionContext pContext) {
        return SHAPE;
    }

    @Nullable
    public BlockState m_5573_(BlockPlaceContext ctx) {
        // FACING is the placement context's m_8125_() direction passed through m_122424_().
        return this.m_49966_().m_61124_(FACING, ctx.m_8125_().m_122424_());
    }

    protected void m_7926_(StateDefinition.Builder<Block, BlockState> pBuilder) {
        // Only FACING is registered, so states differ by facing alone.
        pBuilder.m_61104_(FACING);
    }
}
