/*
 * Builds a four-high statue column out of one block type, where Y_OFFSET 0 marks the base and 1 to
 * 3 mark the parts stacked above it, all sharing one FACING. m_5573_ refuses a base unless the
 * three positions above pass m_247087_, and m_6402_ then writes the upper parts. m_7417_ turns a
 * part into air when its vertical neighbour in the column is no longer the matching part, and
 * m_5707_ clears the whole column starting from the base. Only the base gets a
 * TowerKeeperStatueBlockEntity, which ticks through that class's static tick method.
 */
package com.jaldatix.goetyawaken.common.blocks;

import com.jaldatix.goetyawaken.common.blocks.entity.TowerKeeperStatueBlockEntity;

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

public class TowerKeeperStatueBlock extends BaseEntityBlock {
    public static final DirectionProperty FACING = HorizontalDirectionalBlock.f_54117_;
    /**
     * Height of this part above the base, from 0 to 3; getBasePos subtracts it, so a part at y=67
     * with offset 3 has its base at y=64.
     */
    public static final IntegerProperty Y_OFFSET = IntegerProperty.m_61631_("y_offset", 0, 3);
    /**
     * A full cube, returned for both shape queries on every part.
     */
    protected static final VoxelShape SHAPE = Block.m_49796_(0d, 0d, 0d, 16d, 16d, 16d);

    public TowerKeeperStatueBlock(BlockBehaviour.Properties properties) {
        super(properties);
        this.m_49959_(this.f_49792_.m_61090_()
            .m_61124_(FACING, Direction.NORTH)
            .m_61124_(Y_OFFSET, 0));
    }

    @Override
    public void m_6402_(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) {
        super.m_6402_(level, pos, state, placer, stack);
        if (!level.f_46443_) {
            Direction facing = state.m_61143_(FACING);
            // The statue is four blocks tall; fill the three blocks above the base with its upper parts
            for (int i = 1; i <= 3; i++) {
                BlockPos upperPos = pos.m_6630_(i);
                // Each upper part copies the base's FACING and takes offset i, so the part at
                // pos+2 carries Y_OFFSET 2, which m_7417_ and getBasePos rely on.
                BlockState upperState = this.m_49966_()
                    .m_61124_(FACING, facing)
                    .m_61124_(Y_OFFSET, i);
                level.m_7731_(upperPos, upperState, 3);
            }
        }
    }

    @Nullable
    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        LevelAccessor level = context.m_43725_();
        BlockPos pos = context.m_8083_();

        // Returns null, so no state is produced, unless all three positions above pass m_247087_;
        // m_6402_ writes the upper parts only where this check passed at placement.
        for (int i = 1; i <= 3; i++) {
            if (!level.m_8055_(pos.m_6630_(i)).m_247087_()) {
                return null;
            }
        }

        // A new placement is always a base, with its facing taken from the context direction
        // passed through m_122424_.
        return this.m_49966_()
            .m_61124_(FACING, context.m_8125_().m_122424_())
            .m_61124_(Y_OFFSET, 0);
    }

    @Override
    public void m_5707_(Level level, BlockPos pos, BlockState state, Player player) {
        if (!level.f_46443_) {
            // Works from the base whichever part was hit: an offset-2 part at y=66 maps to a base
            // at y=64.
            BlockPos basePos = this.getBasePos(state, pos);
            BlockState baseState = level.m_8055_(basePos);
            
            // If the computed base position no longer holds this block, the column is left alone
            // and only super runs.
            if (baseState.m_60734_() == this) {
                // Remove all four parts; only the base drops the item, and not in creative mode
                for (int i = 0; i < 4; i++) {
                    BlockPos currentPos = basePos.m_6630_(i);
                    BlockState currentState = level.m_8055_(currentPos);
                    
                    // Positions already holding another block are skipped, so a partly broken
                    // column is still cleared without touching blocks that replaced its parts.
                    if (currentState.m_60734_() == this) {
                        if (i == 0 && !player.m_7500_()) {
                            ItemStack drop = new ItemStack(this.m_5456_());
                            m_49840_(level, currentPos, drop);
                        }
                        level.m_7731_(currentPos, Blocks.f_50016_.m_49966_(), 35);
                        level.m_5898_(player, 2001, currentPos, Block.m_49956_(currentState));
                    }
                }
            }
        }
        // Super runs on every call, whether or not the column was cleared above.
        super.m_5707_(level, pos, state, player);
    }

    /**
     * Moves down by the part's Y_OFFSET without checking what is there; m_5707_ verifies the
     * result.
     */
    private BlockPos getBasePos(BlockState state, BlockPos pos) {
        int yOffset = state.m_61143_(Y_OFFSET);
        return pos.m_6625_(yOffset);
    }

    @Override
    public BlockState m_7417_(BlockState state, Direction direction, BlockState neighborState, LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        int yOffset = state.m_61143_(Y_OFFSET);
        // A part whose part above or below (within the column) is gone becomes air.
        if (direction.m_122434_() == Direction.Axis.Y) {
            // Only expected values inside 0..3 are checked, so the base never depends on the block
            // under it and the top part never depends on the block over it; for a middle part with
            // offset 1, the neighbour must be this block carrying the expected offset or the part
            // becomes air.
            int expected = yOffset + direction.m_122430_();
            if (expected >= 0 && expected <= 3 && !(neighborState.m_60713_(this) && neighborState.m_61143_(Y_OFFSET) == expected)) {
                return Blocks.f_50016_.m_49966_();
            }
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
        int yOffset = state.m_61143_(Y_OFFSET);
        // Only the base gets a block entity; the upper parts return null.
        if (yOffset == 0) {
            return new TowerKeeperStatueBlockEntity(pos, state);
        }
        return null;
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
        // The ticker is built through m_152132_ for the registered TOWER_KEEPER_STATUE type, and
        // since only the base has an entity, only the base ticks.
        return m_152132_(type, ModBlockEntities.TOWER_KEEPER_STATUE.get(),
            (lvl, pos, st, be) -> TowerKeeperStatueBlockEntity.tick(lvl, pos, st, be));
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return SHAPE;
    }

    @Override
    public VoxelShape m_5939_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return SHAPE;
    }

    @Override
    public BlockState m_6843_(BlockState state, Rotation rotation) {
        // Rotation changes FACING only; Y_OFFSET is kept, so the column stays intact.
        return state.m_61124_(FACING, rotation.m_55954_(state.m_61143_(FACING)));
    }

    @Override
    public BlockState m_6943_(BlockState state, Mirror mirror) {
        // Mirroring is done as a rotation taken from the mirror and the current FACING, which runs
        // through m_6843_ above.
        return state.m_60717_(mirror.m_54846_(state.m_61143_(FACING)));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        // Both properties must be registered here, since every other method reads FACING or
        // Y_OFFSET from the state.
        builder.m_61104_(FACING, Y_OFFSET);
    }
}
