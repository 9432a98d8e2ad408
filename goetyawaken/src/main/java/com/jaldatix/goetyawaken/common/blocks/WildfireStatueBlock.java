/*
 * Block that fills a 3-wide, 4-high, 3-deep volume with copies of itself, each copy recording its
 * place through X_OFFSET, Y_OFFSET and Z_OFFSET relative to the bottom-center part, which holds
 * (1, 0, 1). m_5573_ refuses placement unless all 35 other cells pass m_247087_, and m_6402_ then
 * fills those cells with part states sharing the placed FACING. Breaking any part uses
 * getCenterPos to find the center and clears every cell of the volume that still holds this block.
 * Only the center part gets a WildfireStatueBlockEntity and the ticker that drives it.
 */
package com.jaldatix.goetyawaken.common.blocks;

import com.jaldatix.goetyawaken.common.blocks.entity.WildfireStatueBlockEntity;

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
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jetbrains.annotations.Nullable;

public class WildfireStatueBlock extends BaseEntityBlock {
    public static final DirectionProperty FACING = HorizontalDirectionalBlock.f_54117_;
    /**
     * Y_OFFSET is the layer above the center, 0 to 3; X_OFFSET and Z_OFFSET store the column shift
     * plus one, so a shift of -1 to 1 fits the 0 to 2 range.
     */
    public static final IntegerProperty Y_OFFSET = IntegerProperty.m_61631_("y_offset", 0, 3);
    public static final IntegerProperty X_OFFSET = IntegerProperty.m_61631_("x_offset", 0, 2);
    public static final IntegerProperty Z_OFFSET = IntegerProperty.m_61631_("z_offset", 0, 2);
    /**
     * Coordinates run from 1 to 15 on x and z and 0 to 16 on y; every part returns this same box
     * from both m_5940_ and m_5939_, whatever its offsets.
     */
    protected static final VoxelShape SHAPE = Block.m_49796_(1.0D, 0.0D, 1.0D, 15.0D, 16.0D, 15.0D);

    public WildfireStatueBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // The default state is the center part facing NORTH; m_5573_ and m_142194_ rely on offsets
        // (1, 0, 1) meaning center.
        this.m_49959_(this.f_49792_.m_61090_()
            .m_61124_(FACING, Direction.NORTH)
            .m_61124_(Y_OFFSET, 0)
            .m_61124_(X_OFFSET, 1)
            .m_61124_(Z_OFFSET, 1));
    }

    public void m_6402_(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) {
        super.m_6402_(level, pos, state, placer, stack);
        // The 35 surrounding cells are written only when level.f_46443_ is false; the origin is
        // skipped because it already holds the placed center state.
        if (!level.f_46443_) {
            Direction facing = (Direction)state.m_61143_((Property)FACING);
            
            for (int y = 0; y < 4; y++) {
                for (int x = -1; x <= 1; x++) {
                    for (int z = -1; z <= 1; z++) {
                        if (y != 0 || x != 0 || z != 0) {
                            BlockPos multiblockPos = pos.m_7918_(x, y, z);
                            // Each part stores its shift plus one on x and z, e.g. x = -1, y = 2,
                            // z = 1 gives X_OFFSET 0, Y_OFFSET 2, Z_OFFSET 2.
                            BlockState multiblockState = this.m_49966_()
                                .m_61124_(FACING, facing)
                                .m_61124_(Y_OFFSET, y)
                                .m_61124_(X_OFFSET, x + 1)
                                .m_61124_(Z_OFFSET, z + 1);
                            level.m_7731_(multiblockPos, multiblockState, 3);
                        }
                    }
                }
            }
        }
    }

    @Nullable
    public BlockState m_5573_(BlockPlaceContext context) {
        LevelAccessor levelAccessor = context.m_43725_();
        BlockPos centerPos = context.m_8083_();
        
        // A single one of the 35 non-center cells failing m_247087_ rejects the whole placement by
        // returning null, so nothing is placed.
        for (int y = 0; y < 4; y++) {
            for (int x = -1; x <= 1; x++) {
                for (int z = -1; z <= 1; z++) {
                    if (y != 0 || x != 0 || z != 0) {
                        BlockPos checkPos = centerPos.m_7918_(x, y, z);
                        if (!levelAccessor.m_8055_(checkPos).m_247087_()) {
                            return null;
                        }
                    }
                }
            }
        }
        
        return this.m_49966_()
            .m_61124_(FACING, context.m_8125_().m_122424_())
            .m_61124_(Y_OFFSET, 0)
            .m_61124_(X_OFFSET, 1)
            .m_61124_(Z_OFFSET, 1);
    }

    public void m_5707_(Level level, BlockPos pos, BlockState state, Player player) {
        if (!level.f_46443_) {
            // Works from whichever part was hit, since getCenterPos maps any part back to the
            // center.
            BlockPos centerPos = this.getCenterPos(state, pos);
            BlockState centerState = level.m_8055_(centerPos);
            // If the center no longer holds this block, nothing is cleared here and only
            // super.m_5707_ runs.
            if (centerState.m_60734_() == this) {
                for (int y = 0; y < 4; y++) {
                    for (int x = -1; x <= 1; x++) {
                        for (int z = -1; z <= 1; z++) {
                            BlockPos multiblockPos = centerPos.m_7918_(x, y, z);
                            BlockState multiblockState = level.m_8055_(multiblockPos);
                            // Cells holding some other block are left untouched.
                            if (multiblockState.m_60734_() == this) {
                                if (y == 0 && x == 0 && z == 0) {
                                    // The item drop comes only from the center cell and only when
                                    // player.m_7500_() is false, so one item drops however many
                                    // parts remain.
                                    if (!player.m_7500_()) {
                                        m_49840_(level, multiblockPos, new ItemStack(this.m_5456_()));
                                    }
                                }
                                
                                level.m_7731_(multiblockPos, Blocks.f_50016_.m_49966_(), 35);
                                level.m_5898_(player, 2001, multiblockPos, Block.m_49956_(multiblockState));
                            }
                        }
                    }
                }
            }
        }
        
        // super.m_5707_ runs in every case, including when level.f_46443_ is true.
        super.m_5707_(level, pos, state, player);
    }
    
    // Resolves the bottom-center block of the 3x4x3 statue from any part's offsets.
    private BlockPos getCenterPos(BlockState state, BlockPos pos) {
        int xOffset = (Integer)state.m_61143_((Property)X_OFFSET);
        int yOffset = (Integer)state.m_61143_((Property)Y_OFFSET);
        int zOffset = (Integer)state.m_61143_((Property)Z_OFFSET);
        
        // Subtracts the stored offsets: a part at (10, 64, 10) with X_OFFSET 2, Y_OFFSET 3,
        // Z_OFFSET 0 maps to (9, 61, 11), and (9, 61, 11) shifted by (1, 3, -1) gives back (10,
        // 64, 10).
        return pos.m_7918_(-(xOffset - 1), -yOffset, -(zOffset - 1));
    }

    public RenderShape m_7514_(BlockState state) {
        return RenderShape.ENTITYBLOCK_ANIMATED;
    }

    @Nullable
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        // Only the part with offsets (1, 0, 1) gets a block entity; the other 35 return null, so
        // the statue has one block entity, at its center.
        if ((Integer)state.m_61143_((Property)Y_OFFSET) == 0 && 
            (Integer)state.m_61143_((Property)X_OFFSET) == 1 && 
            (Integer)state.m_61143_((Property)Z_OFFSET) == 1) {
            return new WildfireStatueBlockEntity(pos, state);
        }
        return null;
    }

    @Nullable
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> blockEntityType) {
        // Ticks only block entities whose type matches ModBlockEntities.WILDFIRE_STATUE,
        // forwarding to the static WildfireStatueBlockEntity.tick.
        return m_152132_(blockEntityType, (BlockEntityType)ModBlockEntities.WILDFIRE_STATUE.get(), (tickLevel, tickPos, tickState, blockEntity) -> {
            WildfireStatueBlockEntity.tick(tickLevel, tickPos, tickState, (WildfireStatueBlockEntity)blockEntity);
        });
    }

    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return SHAPE;
    }

    public VoxelShape m_5939_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return SHAPE;
    }

    public BlockState m_6843_(BlockState state, Rotation rotation) {
        // Rotation changes FACING only; the offset properties keep their values.
        return (BlockState)state.m_61124_((Property)FACING, 
            rotation.m_55954_((Direction)state.m_61143_((Property)FACING)));
    }

    public BlockState m_6943_(BlockState state, Mirror mirror) {
        // The mirror is turned into a rotation for the current FACING via m_54846_ and applied
        // with m_60717_.
        return state.m_60717_(mirror.m_54846_((Direction)state.m_61143_((Property)FACING)));
    }

    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        // All four properties must be registered here for the m_61124_ calls in the constructor
        // and placement code to be valid.
        builder.m_61104_(new Property[]{FACING, Y_OFFSET, X_OFFSET, Z_OFFSET});
    }
}
