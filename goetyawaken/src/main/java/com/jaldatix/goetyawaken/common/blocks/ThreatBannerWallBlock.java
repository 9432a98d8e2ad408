/*
 * Places and keeps a banner that hangs on a wall. FACING picks one of four thin hitboxes, and
 * placement tries the context's directions in order until one has a supporting wall behind it. A
 * neighbour change on the wall side removes the banner once the support test fails. Rotation and
 * mirroring turn FACING, so a turned or mirrored banner keeps its back to a wall.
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
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * The threat banner hung on a wall: FACING points away from the wall it hangs on, and it drops
 * when that wall goes.
 */
public class ThreatBannerWallBlock extends AbstractThreatBannerBlock {
    public static final DirectionProperty FACING = BlockStateProperties.f_61374_;

    /**
     * Each box is 2 units thick and 12.5 tall, on the side opposite its name, where the wall is.
     * NORTH, for FACING north, covers z 14 to 16, and EAST, for FACING east, covers x 0 to 2.
     */
    private static final VoxelShape NORTH = Block.m_49796_(0, 0, 14, 16, 12.5, 16);
    private static final VoxelShape SOUTH = Block.m_49796_(0, 0, 0, 16, 12.5, 2);
    private static final VoxelShape WEST = Block.m_49796_(14, 0, 0, 16, 12.5, 16);
    private static final VoxelShape EAST = Block.m_49796_(0, 0, 0, 2, 12.5, 16);

    public ThreatBannerWallBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // A fresh state faces NORTH until placement or rotation sets FACING.
        this.m_49959_(this.f_49792_.m_61090_().m_61124_(FACING, Direction.NORTH));
    }

    @Override
    public boolean m_7898_(BlockState state, LevelReader level, BlockPos pos) {
        // Steps once opposite FACING, toward the wall, and returns that block's m_280296_ answer.
        // For example, FACING EAST checks the block to the west.
        return level.m_8055_(pos.m_121945_(state.m_61143_(FACING).m_122424_())).m_280296_();
    }

    @Override
    public BlockState m_7417_(BlockState state, Direction facing, BlockState facingState, LevelAccessor level, BlockPos pos, BlockPos facingPos) {
        // Only an update from the wall side can remove the banner. It is then replaced with the
        // default state of Blocks.f_50016_, and updates from the other sides go to the parent.
        return facing == state.m_61143_(FACING).m_122424_() && !state.m_60710_(level, pos)
                ? Blocks.f_50016_.m_49966_()
                : super.m_7417_(state, facing, facingState, level, pos, facingPos);
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return switch (state.m_61143_(FACING)) {
            case SOUTH -> SOUTH;
            case WEST -> WEST;
            case EAST -> EAST;
            // The default branch also serves NORTH itself.
            default -> NORTH;
        };
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        BlockState state = this.m_49966_();
        // Only horizontal directions are tried, and FACING is set opposite each one. A direction
        // of WEST gives FACING EAST, hanging on the west block. The first direction that passes
        // the support test is used.
        for (Direction direction : context.m_6232_()) {
            if (direction.m_122434_().m_122479_()) {
                state = state.m_61124_(FACING, direction.m_122424_());
                if (state.m_60710_(context.m_43725_(), context.m_8083_())) {
                    return state;
                }
            }
        }
        // This is the result when no horizontal direction has a supporting wall.
        return null;
    }

    @Override
    public BlockState m_6843_(BlockState state, Rotation rotation) {
        // Rotation turns FACING alone, since it is the only property this block adds.
        return state.m_61124_(FACING, rotation.m_55954_(state.m_61143_(FACING)));
    }

    @Override
    public BlockState m_6943_(BlockState state, Mirror mirror) {
        return state.m_60717_(mirror.m_54846_(state.m_61143_(FACING)));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        // Registers FACING in the state definition, which the constructor's default state and
        // every m_61124_ call here need.
        builder.m_61104_(FACING);
    }
}
