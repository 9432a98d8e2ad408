/*
 * Variant of TabooLampBlock that declares its own SHAPE and returns it from the same shape
 * override.
 */
package com.jaldatix.goetyawaken.common.blocks;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public class TabooLampChiseledBlock extends TabooLampBlock {
    /**
     * Hides TabooLampBlock.SHAPE with a field of identical bounds, 2 to 14 on each axis, so both
     * return the same 12-unit cube; editing one does not change the other.
     */
    protected static final VoxelShape SHAPE = Block.m_49796_(2.0D, 2.0D, 2.0D, 14.0D, 14.0D, 14.0D);

    public TabooLampChiseledBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public VoxelShape m_5940_(BlockState pState, BlockGetter pLevel, BlockPos pPos, CollisionContext pContext) {
        return SHAPE;
    }
}
