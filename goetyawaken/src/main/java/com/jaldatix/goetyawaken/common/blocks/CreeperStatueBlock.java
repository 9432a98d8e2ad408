/*
 * Defines a two-block-tall statue made of a base half (Y_OFFSET 0) and a top half (Y_OFFSET 1)
 * that share one FACING. Placement first checks the space above, places the base, and then adds
 * the top on the server. Breaking either half clears both halves from the base upward, and a
 * neighbour update removes any half that has lost its partner. Only the base gets a
 * CreeperStatueBlockEntity, which is ticked through the static tick method and drawn with the
 * animated block-entity render shape.
 */
package com.jaldatix.goetyawaken.common.blocks;

import com.jaldatix.goetyawaken.common.blocks.entity.CreeperStatueBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jetbrains.annotations.Nullable;

public class CreeperStatueBlock extends BaseEntityBlock {
    /**
     * Reuses the horizontal facing property, so only the four horizontal directions are valid.
     */
    public static final DirectionProperty FACING = HorizontalDirectionalBlock.f_54117_;
    /**
     * 0 marks the lower half and 1 the upper half; the value is also the distance down to the
     * base.
     */
    public static final IntegerProperty Y_OFFSET = IntegerProperty.m_61631_("y_offset", 0, 1);

    /**
     * Box corners are given in sixteenths of a block: the base spans 2 to 14 on X and Z, the top a
     * narrower 3 to 13, and both are full height.
     */
    protected static final VoxelShape SHAPE_BASE = Block.m_49796_(2.0, 0.0, 2.0, 14.0, 16.0, 14.0);
    protected static final VoxelShape SHAPE_TOP = Block.m_49796_(3.0, 0.0, 3.0, 13.0, 16.0, 13.0);

    public CreeperStatueBlock(BlockBehaviour.Properties properties) {
        super(properties);
        this.m_49959_(this.f_49792_.m_61090_()
                .m_61124_(FACING, Direction.NORTH)
                .m_61124_(Y_OFFSET, 0));
    }

    @Override
    public void m_6402_(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) {
        super.m_6402_(level, pos, state, placer, stack);
        // The top half is written only on the server, one block above, with the base's facing. The
        // base already exists when this runs.
        if (!level.f_46443_) {
            Direction facing = state.m_61143_(FACING);
            level.m_7731_(pos.m_7494_(), this.m_49966_()
                    .m_61124_(FACING, facing)
                    .m_61124_(Y_OFFSET, 1), 3);
        }
    }

    @Nullable
    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        BlockPos aboveBlockPos = context.m_8083_().m_7494_();
        BlockState stateAbove = ((LevelAccessor) context.m_43725_()).m_8055_(aboveBlockPos);

        // If the block above cannot be replaced, placement is refused by returning null.
        if (!stateAbove.m_247087_()) {
            return null;
        }

        // Faces opposite the placer's horizontal direction, and the new block is always the base.
        return this.m_49966_().m_61124_(FACING, context.m_8125_().m_122424_())
                .m_61124_(Y_OFFSET, 0);
    }

    @Override
    public void m_5707_(Level level, BlockPos pos, BlockState state, Player player) {
        if (!level.f_46443_) {
            // Either half resolves to the base; for example, a top at y resolves to y - 1.
            BlockPos basePos = getBasePos(state, pos);
            if (level.m_8055_(basePos).m_60734_() == this) {
                // Walks the base and the block above it, clearing each one that is still this
                // block.
                for (int i = 0; i < 2; i++) {
                    BlockPos currentPos = basePos.m_6630_(i);
                    BlockState currentState = level.m_8055_(currentPos);
                    if (currentState.m_60734_() == this) {
                        // Only the base drops an item, and nothing drops for creative players, so
                        // breaking either half yields at most one item.
                        if (i == 0 && !player.m_7500_()) {
                            m_49840_(level, currentPos, new ItemStack(this.m_5456_()));
                        }
                        // Each half is replaced with air, and a level event carrying the removed
                        // state's id is fired at its position.
                        level.m_7731_(currentPos, Blocks.f_50016_.m_49966_(), 35);
                        level.m_5898_(player, 2001, currentPos, Block.m_49956_(currentState));
                    }
                }
            }
        }
        // The parent handling runs for every break, on both client and server.
        super.m_5707_(level, pos, state, player);
    }


    /**
     * Y_OFFSET is the number of blocks to step down, so for the base the result is pos itself.
     */
    private BlockPos getBasePos(BlockState state, BlockPos pos) {
        int yOffset = state.m_61143_(Y_OFFSET);
        return pos.m_6625_(yOffset);
    }

    @Override
    public BlockState m_7417_(BlockState state, Direction direction, BlockState neighborState, LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        int yOffset = state.m_61143_(Y_OFFSET);
        // The base looks up and the top looks down; a half whose partner is gone becomes air.
        if (direction == (yOffset == 0 ? Direction.UP : Direction.DOWN)
                && !(neighborState.m_60713_(this) && neighborState.m_61143_(Y_OFFSET) != yOffset)) {
            return Blocks.f_50016_.m_49966_();
        }
        return super.m_7417_(state, direction, neighborState, level, pos, neighborPos);
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        return RenderShape.ENTITYBLOCK_ANIMATED;
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        // Only the base carries a block entity; the top returns null, so a statue has one block
        // entity in total.
        if (state.m_61143_(Y_OFFSET) == 0) {
            return new CreeperStatueBlockEntity(pos, state);
        }
        return null;
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> blockEntityType) {
        // Returned on both client and server. The helper gives null when the requested type is not
        // the statue's registered type.
        return m_152132_(
                blockEntityType,
                ModBlockEntities.CREEPER_STATUE.get(),
                (pLevel, pPos, pState, pBlockEntity) -> CreeperStatueBlockEntity.tick(pLevel, pPos, pState, pBlockEntity)
        );
    }


    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // The outline follows the half: the base box for Y_OFFSET 0, and the narrower top box
        // otherwise.
        return state.m_61143_(Y_OFFSET) == 0 ? SHAPE_BASE : SHAPE_TOP;
    }

    @Override
    public VoxelShape m_5939_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return state.m_61143_(Y_OFFSET) == 0 ? SHAPE_BASE : SHAPE_TOP;
    }

    @Override
    public BlockState m_6843_(BlockState state, Rotation rotation) {
        // Only FACING is rotated; Y_OFFSET is left unchanged.
        return state.m_61124_(FACING, rotation.m_55954_(state.m_61143_(FACING)));
    }

    @Override
    public BlockState m_6943_(BlockState state, Mirror mirror) {
        // Mirroring is applied as the rotation that the mirror implies for the current facing.
        return state.m_60717_(mirror.m_54846_(state.m_61143_(FACING)));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        // Both properties are registered so that the constructor's default state can set them.
        builder.m_61104_(FACING, Y_OFFSET);
    }

}
