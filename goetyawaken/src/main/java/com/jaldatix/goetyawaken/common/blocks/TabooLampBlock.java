/*
 * Keeps all RedstoneLampBlock behaviour except one shape override, which returns a box inset from
 * the edges of the cell.
 */
package com.jaldatix.goetyawaken.common.blocks;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RedstoneLampBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public class TabooLampBlock extends RedstoneLampBlock {
    /**
     * Bounds of 2 to 14 on each axis leave a 2-unit margin on every face, a 12-unit cube centred
     * in the cell. The other shape methods stay as RedstoneLampBlock defines them.
     */
    protected static final VoxelShape SHAPE = Block.m_49796_(2.0D, 2.0D, 2.0D, 14.0D, 14.0D, 14.0D);

    public TabooLampBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public VoxelShape m_5940_(BlockState pState, BlockGetter pLevel, BlockPos pPos, CollisionContext pContext) {
        return SHAPE;
    }
}
