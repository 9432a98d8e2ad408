/*
 * Defines a standing banner on AbstractThreatBannerBlock whose only state declared here is an
 * integer ROTATION. Placement derives ROTATION from the angle the context reports, and rotation
 * and mirroring transform it using 16 steps per full turn. Support from below is required, and the
 * banner is removed after a change below leaves it unsupported.
 */
package com.jaldatix.goetyawaken.common.blocks;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.block.state.properties.RotationSegment;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public class ThreatBannerBlock extends AbstractThreatBannerBlock {

    public static final IntegerProperty ROTATION = BlockStateProperties.f_61390_;
    
    /**
     * 8 units wide, from 4 to 12 on both horizontal axes, and the full 16 units high.
     */
    private static final VoxelShape SHAPE = Block.m_49796_(4, 0, 4, 12, 16, 12);

    public ThreatBannerBlock(BlockBehaviour.Properties pProperties) {
        super(pProperties);
        this.m_49959_(this.f_49792_.m_61090_().m_61124_(ROTATION, 0));
    }

    @Override
    public boolean m_7898_(BlockState pState, LevelReader pLevel, BlockPos pPos) {
        // Support depends only on m_280296_ of the state directly below.
        return pLevel.m_8055_(pPos.m_7495_()).m_280296_();
    }

    @Override
    public VoxelShape m_5940_(BlockState pState, BlockGetter pLevel, BlockPos pPos, CollisionContext pContext) {
        return SHAPE;
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        // Adding 180 before conversion shifts the angle by half a turn, so the stored segment is
        // opposite to the one the unshifted angle would give.
        return this.m_49966_().m_61124_(ROTATION, 
            RotationSegment.m_246374_(context.m_7074_() + 180.0F));
    }

    @Override
    public BlockState m_7417_(BlockState pState, Direction pFacing, BlockState pFacingState, LevelAccessor pLevel, BlockPos pCurrentPos, BlockPos pFacingPos) {
        // Only changes from below are checked. When m_60710_ fails, the banner becomes the default
        // state of Blocks.f_50016_; changes from other directions defer to super.
        return pFacing == Direction.DOWN && !pState.m_60710_(pLevel, pCurrentPos) 
            ? Blocks.f_50016_.m_49966_() 
            : super.m_7417_(pState, pFacing, pFacingState, pLevel, pCurrentPos, pFacingPos);
    }

    @Override
    public BlockState m_6843_(BlockState pState, Rotation pRotation) {
        // Both this and the mirror transform pass 16 as the number of steps in a full turn when
        // mapping the stored ROTATION.
        return pState.m_61124_(ROTATION, pRotation.m_55949_(pState.m_61143_(ROTATION), 16));
    }

    @Override
    public BlockState m_6943_(BlockState pState, Mirror pMirror) {
        return pState.m_61124_(ROTATION, pMirror.m_54843_(pState.m_61143_(ROTATION), 16));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> pBuilder) {
        pBuilder.m_61104_(ROTATION);
    }
}
