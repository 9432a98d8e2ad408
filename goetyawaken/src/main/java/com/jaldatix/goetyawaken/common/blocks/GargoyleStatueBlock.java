/*
 * Builds a statue that fills a grid of 5 by 5 by 4 cells (x -2..2, y 0..4, z -1..2 around the
 * placed cell), with every cell holding this same block. Y_OFFSET, X_OFFSET and Z_OFFSET record
 * each cell's place in that grid. m_5573_ refuses the placement unless all 99 other cells pass
 * m_247087_(), m_6402_ then fills those cells, and m_5707_ uses getCenterPos to find the origin
 * from any cell and clears the whole grid. Only the origin state, with offsets 0, 2 and 1, gets a
 * GargoyleStatueBlockEntity, which the ticker from m_142354_ drives.
 */
package com.jaldatix.goetyawaken.common.blocks;

import com.jaldatix.goetyawaken.common.blocks.entity.GargoyleStatueBlockEntity;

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

public class GargoyleStatueBlock extends BaseEntityBlock {


    public static final DirectionProperty FACING = HorizontalDirectionalBlock.f_54117_;


    /**
     * The offsets are stored shifted so they are never negative: Y_OFFSET is y itself (0..4),
     * X_OFFSET is x+2 (0..4) and Z_OFFSET is z+1 (0..3). These ranges must keep matching the loop
     * bounds used when placing and breaking.
     */
    public static final IntegerProperty Y_OFFSET = IntegerProperty.m_61631_("y_offset", 0, 4);

    public static final IntegerProperty X_OFFSET = IntegerProperty.m_61631_("x_offset", 0, 4);

    public static final IntegerProperty Z_OFFSET = IntegerProperty.m_61631_("z_offset", 0, 3);

    /**
     * The shape is inset by 2 on each horizontal side out of 16 and keeps the full height of 16;
     * both shape queries below return it.
     */
    protected static final VoxelShape SHAPE = Block.m_49796_(2.0, 0.0, 2.0, 14.0, 16.0, 14.0);

    public GargoyleStatueBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // The starting state carries the origin's offsets (0, 2, 1), so getCenterPos and m_142194_
        // treat a cell in this state as the origin.
        this.m_49959_(
                this.f_49792_
                        .m_61090_()
                        .m_61124_(FACING, Direction.NORTH)
                        .m_61124_(Y_OFFSET, 0)
                        .m_61124_(X_OFFSET, 2)
                        .m_61124_(Z_OFFSET, 1)
        );
    }

    @Override
    public void m_6402_(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) {
        super.m_6402_(level, pos, state, placer, stack);
        // This runs only when level.f_46443_ is false. Each of the 99 non-origin cells is
        // overwritten with flag 3 and gets the placed FACING copied in. The grid itself follows
        // the world axes and does not turn with FACING.
        if (!level.f_46443_) {
            Direction facing = state.m_61143_(FACING);

            for (int y = 0; y < 5; y++) {
                for (int x = -2; x <= 2; x++) {
                    for (int z = -1; z <= 2; z++) {
                        // The origin is skipped because it already holds the state passed in.
                        if (y == 0 && x == 0 && z == 0) continue;

                        BlockPos targetPos = pos.m_7918_(x, y, z);
                        // For example, the cell at x=-2, y=4, z=2 gets X_OFFSET 0, Y_OFFSET 4 and
                        // Z_OFFSET 3.
                        BlockState multiblockState = m_49966_()
                                .m_61124_(FACING, facing)
                                .m_61124_(Y_OFFSET, y)
                                .m_61124_(X_OFFSET, x + 2)
                                .m_61124_(Z_OFFSET, z + 1);
                        level.m_7731_(targetPos, multiblockState, 3);
                    }
                }
            }
        }
    }

    @Nullable
    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        LevelAccessor level = context.m_43725_();
        BlockPos pos = context.m_8083_();

        // These are the same 99 cells that m_6402_ fills. The method returns null at the first
        // cell that fails m_247087_(), so a partly blocked grid yields no state.
        for (int y = 0; y < 5; y++) {
            for (int x = -2; x <= 2; x++) {
                for (int z = -1; z <= 2; z++) {
                    if (y == 0 && x == 0 && z == 0) continue;
                    if (!level.m_8055_(pos.m_7918_(x, y, z)).m_247087_()) {
                        return null;
                    }
                }
            }
        }

        // This is the origin state; its FACING is the direction from m_8125_() passed through
        // m_122424_().
        return m_49966_()
                .m_61124_(FACING, context.m_8125_().m_122424_())
                .m_61124_(Y_OFFSET, 0)
                .m_61124_(X_OFFSET, 2)
                .m_61124_(Z_OFFSET, 1);
    }

    @Override
    public void m_5707_(Level level, BlockPos pos, BlockState state, Player player) {
        // Work happens only when level.f_46443_ is false. The cell being broken can be any part of
        // the grid, so the origin is found from its offsets first.
        if (!level.f_46443_) {
            BlockPos centerPos = getCenterPos(state, pos);
            BlockState centerState = level.m_8055_(centerPos);

            // If the computed origin no longer holds this block, nothing is cleared and only the
            // base call runs.
            if (centerState.m_60734_() == this) {
                // Unlike placement, this loop includes the origin cell. Each cell is cleared only
                // if it still holds this block.
                for (int y = 0; y < 5; y++) {
                    for (int x = -2; x <= 2; x++) {
                        for (int z = -1; z <= 2; z++) {
                            BlockPos targetPos = centerPos.m_7918_(x, y, z);
                            BlockState targetState = level.m_8055_(targetPos);

                            if (targetState.m_60734_() == this) {
                                // The only item drop comes from the origin cell, and there is none
                                // when player.m_7500_() is true.
                                if (y == 0 && x == 0 && z == 0 && !player.m_7500_()) {
                                    m_49840_(level, targetPos, new ItemStack(this.m_5456_()));
                                }
                                // Flag 35 is used here, while placement uses 3. Event 2001 is sent
                                // with the cleared cell's state id from Block.m_49956_.
                                level.m_7731_(targetPos, Blocks.f_50016_.m_49966_(), 35);
                                level.m_5898_(player, 2001, targetPos, Block.m_49956_(targetState));
                            }
                        }
                    }
                }
            }
        }
        super.m_5707_(level, pos, state, player);
    }

    /**
     * Reverses the shift stored in the offset properties. For example, a cell at (10, 64, 5) with
     * X_OFFSET 4, Y_OFFSET 3 and Z_OFFSET 0 gives (10-2, 64-3, 5+1) = (8, 61, 6).
     */
    private BlockPos getCenterPos(BlockState state, BlockPos pos) {
        return pos.m_7918_(
                -(state.m_61143_(X_OFFSET) - 2),
                -state.m_61143_(Y_OFFSET),
                -(state.m_61143_(Z_OFFSET) - 1)
        );
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        return RenderShape.ENTITYBLOCK_ANIMATED;
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        // Only the origin's offsets get a block entity; the other 99 cells return null.
        if (state.m_61143_(Y_OFFSET) == 0 && state.m_61143_(X_OFFSET) == 2 && state.m_61143_(Z_OFFSET) == 1) {
            return new GargoyleStatueBlockEntity(pos, state);
        }
        return null;
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
        // m_152132_ ties the tick lambda to ModBlockEntities.GARGOYLE_STATUE, so the ticker
        // applies only to that type.
        return m_152132_(type, ModBlockEntities.GARGOYLE_STATUE.get(),
                (lvl, pos, blockState, entity) -> GargoyleStatueBlockEntity.tick(lvl, pos, blockState, entity));
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter getter, BlockPos pos, CollisionContext context) {
        return SHAPE;
    }

    @Override
    public VoxelShape m_5939_(BlockState state, BlockGetter getter, BlockPos pos, CollisionContext context) {
        return SHAPE;
    }

    @Override
    public BlockState m_6843_(BlockState state, Rotation rotation) {
        // Rotation and mirroring change only FACING; the three offset properties keep their
        // values.
        return state.m_61124_(FACING, rotation.m_55954_(state.m_61143_(FACING)));
    }

    @Override
    public BlockState m_6943_(BlockState state, Mirror mirror) {
        return state.m_60717_(mirror.m_54846_(state.m_61143_(FACING)));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        // Registers all four properties, so every state carries FACING and the three offsets that
        // the methods above set and read.
        builder.m_61104_(FACING, Y_OFFSET, X_OFFSET, Z_OFFSET);
    }
}
