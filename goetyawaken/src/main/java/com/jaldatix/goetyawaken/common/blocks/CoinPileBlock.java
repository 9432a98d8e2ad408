/*
 * Defines a stackable coin pile that faces a horizontal direction and holds one to four layers.
 * Each layer count maps to a fixed set of small boxes laid out for a north-facing pile. The
 * outline is built by rotating every box to the state's facing and joining the results, and the
 * collision shape reuses that outline. Placing another coin item on a pile with fewer than four
 * layers adds a layer to the existing state instead of placing a new block. The pile turns to air
 * when an update from below finds it can no longer survive.
 */
package com.jaldatix.goetyawaken.common.blocks;

import javax.annotation.Nonnull;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jetbrains.annotations.Nullable;

public class CoinPileBlock extends HorizontalDirectionalBlock {
    /**
     * Layer count, from 1 to 4; after subtracting one it indexes SHAPE_BY_LAYER.
     */
    public static final IntegerProperty LAYERS = IntegerProperty.m_61631_("layers", 1, 4);

    /**
     * Holds one row per layer count, with each box given in block units for north facing. In the
     * four-layer row some boxes reach 1.125 and 1.25, above the top of the block space.
     */
    protected static final VoxelShape[][] SHAPE_BY_LAYER = new VoxelShape[][]{
            {
                    Shapes.m_83048_(0.4375D, 0.0D, 0.5D, 0.625D, 0.5D, 0.6875D),
                    Shapes.m_83048_(0.4375D, 0.0D, 0.75D, 0.625D, 0.375D, 0.9375D),
                    Shapes.m_83048_(0.8125D, 0.0D, 0.75D, 1.0D, 0.375D, 0.9375D),
                    Shapes.m_83048_(0.0625D, 0.0D, 0.5625D, 0.25D, 0.25D, 0.75D),
                    Shapes.m_83048_(0.6875D, 0.0D, 0.5D, 0.875D, 0.125D, 0.6875D),
                    Shapes.m_83048_(0.0625D, 0.0D, 0.125D, 0.25D, 0.125D, 0.3125D),
                    Shapes.m_83048_(0.75D, 0.0D, 0.0625D, 0.9375D, 0.125D, 0.25D)
            },
            {
                    Shapes.m_83048_(0.25D, 0.0D, 0.1875D, 0.4375D, 0.875D, 0.375D),
                    Shapes.m_83048_(0.6875D, 0.0D, 0.25D, 0.875D, 0.5D, 0.4375D),
                    Shapes.m_83048_(0.4375D, 0.0D, 0.75D, 0.625D, 0.375D, 0.9375D),
                    Shapes.m_83048_(0.0625D, 0.0D, 0.5625D, 0.25D, 0.25D, 0.75D),
                    Shapes.m_83048_(0.6875D, 0.0D, 0.5625D, 0.875D, 0.125D, 0.75D)
            },
            {
                    Shapes.m_83048_(0.0625D, 0.0D, 0.1875D, 0.25D, 0.625D, 0.375D),
                    Shapes.m_83048_(0.4375D, 0.0D, 0.125D, 0.625D, 0.5D, 0.3125D),
                    Shapes.m_83048_(0.4375D, 0.0D, 0.4375D, 0.625D, 0.3125D, 0.625D),
                    Shapes.m_83048_(0.75D, 0.0D, 0.75D, 0.9375D, 0.75D, 0.9375D),
                    Shapes.m_83048_(0.1875D, 0.0D, 0.625D, 0.375D, 1.0D, 0.8125D),
                    Shapes.m_83048_(0.6875D, 0.0D, 0.1875D, 0.875D, 0.125D, 0.375D)
            },
            {
                    Shapes.m_83048_(0.75D, 0.0D, 0.1875D, 0.9375D, 1.125D, 0.375D),
                    Shapes.m_83048_(0.25D, 0.0D, 0.3125D, 0.4375D, 1.25D, 0.5D),
                    Shapes.m_83048_(0.5D, 0.0D, 0.5D, 0.6875D, 0.5D, 0.6875D),
                    Shapes.m_83048_(0.25D, 0.0D, 0.6875D, 0.4375D, 0.875D, 0.875D),
                    Shapes.m_83048_(0.0D, 0.0D, 0.75D, 0.1875D, 0.375D, 0.9375D),
                    Shapes.m_83048_(0.5D, 0.0D, 0.0D, 0.6875D, 0.5D, 0.1875D),
                    Shapes.m_83048_(0.0625D, 0.0D, 0.0625D, 0.25D, 0.25D, 0.25D),
                    Shapes.m_83048_(0.75D, 0.0D, 0.6875D, 0.9375D, 0.625D, 0.875D)
            }
    };

    /**
     * The default state faces north with a single layer.
     */
    public CoinPileBlock(BlockBehaviour.Properties properties) {
        super(properties);
        this.m_49959_(this.f_49792_.m_61090_()
                .m_61124_(f_54117_, Direction.NORTH)
                .m_61124_(LAYERS, 1));
    }

    @Nonnull
    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter world, BlockPos pos, CollisionContext context) {
        // LAYERS starts at 1, so layer 1 selects row 0 and layer 4 selects row 3.
        int layers = state.m_61143_(LAYERS) - 1;
        Direction facing = state.m_61143_(f_54117_);
        VoxelShape[] shapes = SHAPE_BY_LAYER[layers];

        // Starts from the empty shape and unions each rotated box in turn. The shape is rebuilt on
        // every call rather than cached.
        VoxelShape combinedShape = Shapes.m_83040_();
        for (VoxelShape singleShape : shapes) {
            combinedShape = Shapes.m_83110_(combinedShape, rotateShape(singleShape, facing));
        }
        return combinedShape;
    }

    @Nonnull
    @Override
    public VoxelShape m_5939_(BlockState state, BlockGetter world, BlockPos pos, CollisionContext context) {
        // Collision uses the same box union as the outline, so entities collide with each
        // individual coin stack.
        return m_5940_(state, world, pos, context);
    }

    /**
     * Mirrors or swaps the X and Z extents of one box so that a north-based layout matches the
     * given facing; Y is unchanged. For example, with SOUTH the box x 0.4375–0.625, z 0.5–0.6875
     * becomes x 0.375–0.5625, z 0.3125–0.5. With EAST the same box becomes x 0.3125–0.5, z
     * 0.4375–0.625.
     */
    private VoxelShape rotateShape(VoxelShape shape, Direction direction) {
        // Only the first box is read, which fits SHAPE_BY_LAYER because every entry there is a
        // single box.
        AABB aabb = shape.m_83299_().get(0);
        double minX = aabb.f_82288_;
        double minY = aabb.f_82289_;
        double minZ = aabb.f_82290_;
        double maxX = aabb.f_82291_;
        double maxY = aabb.f_82292_;
        double maxZ = aabb.f_82293_;

        return switch (direction) {
            case SOUTH -> Shapes.m_83048_(1.0D - maxX, minY, 1.0D - maxZ, 1.0D - minX, maxY, 1.0D - minZ);
            case EAST -> Shapes.m_83048_(1.0D - maxZ, minY, minX, 1.0D - minZ, maxY, maxX);
            case WEST -> Shapes.m_83048_(minZ, minY, 1.0D - maxX, maxZ, maxY, 1.0D - minX);
            // NORTH, and any vertical direction, keep the box as authored.
            default -> Shapes.m_83048_(minX, minY, minZ, maxX, maxY, maxZ);
        };
    }

    @Nullable
    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        // Reads the state at the clicked position. When a click is merging into an existing pile,
        // that state is the pile itself.
        BlockState stateBelow = context.m_43725_().m_8055_(context.m_8083_());
        if (stateBelow.m_60713_(this)) {
            int currentLayers = stateBelow.m_61143_(LAYERS);
            if (currentLayers < 4) {
                // Adding a layer keeps the existing facing; for example, a 2-layer pile becomes a
                // 3-layer pile.
                return stateBelow.m_61124_(LAYERS, currentLayers + 1);
            }
        }
        // A new pile faces opposite the placer's horizontal direction and has the default single
        // layer.
        return this.m_49966_().m_61124_(f_54117_, context.m_8125_().m_122424_());
    }

    @Override
    public boolean m_6864_(BlockState state, BlockPlaceContext context) {
        // The pile accepts a replacing click only while it has fewer than four layers and the held
        // item is this block's item.
        int currentLayers = state.m_61143_(LAYERS);
        if (context.m_43722_().m_150930_(this.m_5456_()) && currentLayers < 4) {
            // When the click targets this pile directly, only a click on its top face merges;
            // clicks on the sides or bottom are refused. Other placements that land in this space
            // are accepted.
            if (context.m_7058_()) {
                return context.m_43719_() == Direction.UP;
            }
            return true;
        }
        return false;
    }

    @Override
    public BlockState m_7417_(BlockState state, Direction direction, BlockState neighborState, LevelAccessor world,
                              BlockPos pos, BlockPos neighborPos) {
        // Only an update from below can remove the pile. It turns to air when it can no longer
        // survive at pos, and all other updates go to the parent.
        return direction == Direction.DOWN && !state.m_60710_(world, pos)
                ? Blocks.f_50016_.m_49966_()
                : super.m_7417_(state, direction, neighborState, world, pos, neighborPos);
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        // FACING and LAYERS must both be registered here, or the default state and the setValue
        // calls would be invalid.
        builder.m_61104_(f_54117_, LAYERS);
    }
}
