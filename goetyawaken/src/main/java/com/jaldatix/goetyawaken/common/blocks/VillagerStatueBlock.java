/*
 * Defines a statue two blocks tall that has a block entity. A state with Y_OFFSET 0 is the base
 * and a state with 1 is the top, and both halves share one FACING. m_5573_ accepts a placement
 * only when the state above passes m_247087_, and m_6402_ then writes the top half one position
 * up. Breaking either half in m_5707_ finds the base from Y_OFFSET and clears both positions, and
 * m_7417_ turns a half into air once its partner is gone. Only the base holds a
 * VillagerStatueBlockEntity, and it is ticked through VillagerStatueBlockEntity.tick.
 */
package com.jaldatix.goetyawaken.common.blocks;

import com.jaldatix.goetyawaken.common.blocks.entity.VillagerStatueBlockEntity;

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

public class VillagerStatueBlock extends BaseEntityBlock {
    
    public static final DirectionProperty FACING = HorizontalDirectionalBlock.f_54117_;
    /**
     * The value is how many blocks the state sits above the base, so offsetting by it gives the
     * base position, as getBasePos does.
     */
    public static final IntegerProperty Y_OFFSET = IntegerProperty.m_61631_("y_offset", 0, 1); // 0=底部, 1=顶部
    
    // 基座形状
    protected static final VoxelShape SHAPE_BASE = Block.m_49796_(3.0D, 0.0D, 3.0D, 13.0D, 16.0D, 13.0D);
    // 顶部形状
    protected static final VoxelShape SHAPE_TOP = Block.m_49796_(4.0D, 0.0D, 4.0D, 12.0D, 10.0D, 12.0D);
    
    public VillagerStatueBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // The default is a north-facing base, and the placement methods below start from it and
        // set both properties explicitly.
        this.m_49959_(this.f_49792_.m_61090_()
                .m_61124_(FACING, Direction.NORTH)
                .m_61124_(Y_OFFSET, 0));
    }
    
    /**
     * The top half is written with the same FACING as the base and Y_OFFSET 1, over whatever state
     * occupies that position. It only happens when level.f_46443_ is false, so one top is added
     * per placement.
     */
    @Override
    public void m_6402_(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) {
        super.m_6402_(level, pos, state, placer, stack);
        if (!level.f_46443_) {
            Direction direction = state.m_61143_(FACING);
            BlockState topState = this.m_49966_()
                    .m_61124_(FACING, direction)
                    .m_61124_(Y_OFFSET, 1);
            level.m_7731_(pos.m_7494_(), topState, 3);
        }
    }
    
    /**
     * If the state above fails m_247087_, null is returned and nothing is placed, because the top
     * half needs that space. Otherwise the base's FACING is the context's m_8125_ direction passed
     * through m_122424_.
     */
    @Override
    @Nullable
    public BlockState m_5573_(BlockPlaceContext context) {
        BlockPos pos = context.m_8083_();
        Level level = context.m_43725_();
        BlockPos abovePos = pos.m_7494_();
        if (level.m_8055_(abovePos).m_247087_()) {
            return this.m_49966_()
                    .m_61124_(FACING, context.m_8125_().m_122424_())
                    .m_61124_(Y_OFFSET, 0);
        } else {
            return null;
        }
    }
    
    /**
     * Either half removes the whole statue. getBasePos locates the base, and both offsets are
     * walked only if that position still holds this block, so a lone half left by some other path
     * is not swept here.
     */
    @Override
    public void m_5707_(Level level, BlockPos pos, BlockState state, Player player) {
        if (!level.f_46443_) {
            BlockPos basePos = getBasePos(state, pos);
            BlockState baseState = level.m_8055_(basePos);
            
            if (baseState.m_60734_() == this) {
                // i=0 is the base and i=1 is the top. For example, a hit on a top at y=65 gives a
                // base at y=64, and the loop visits 64 and then 65.
                for (int i = 0; i < 2; i++) {
                    BlockPos currentPos = basePos.m_6630_(i);
                    BlockState currentState = level.m_8055_(currentPos);
                    
                    if (currentState.m_60734_() == this) {
                        // Only the base position drops, and only when player.m_7500_() is false,
                        // so the pair yields at most one item whichever half was hit.
                        if (i == 0 && !player.m_7500_()) {
                            m_49840_(level, currentPos, new ItemStack(this.m_5456_()));
                        }
                        
                        level.m_7731_(currentPos, Blocks.f_50016_.m_49966_(), 35);
                        level.m_5898_(player, 2001, currentPos, Block.m_49956_(currentState));
                    }
                }
            }
        }
        
        // super still runs for the clicked position, including when the base was missing and
        // nothing was cleared above.
        super.m_5707_(level, pos, state, player);
    }
    
    /**
     * Offsets pos by Y_OFFSET through m_6625_, so the base maps to itself and the top maps to the
     * position one block from it.
     */
    private BlockPos getBasePos(BlockState state, BlockPos pos) {
        int yOffset = state.m_61143_(Y_OFFSET);
        return pos.m_6625_(yOffset);
    }

    /**
     * A neighbor only counts as the partner if it is this block with a different Y_OFFSET, so two
     * stacked bases do not keep each other alive. Updates from any other direction go to super
     * unchanged.
     */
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
    
    /**
     * Only the base gets a block entity, and the top returns null, so all statue data sits at the
     * base position.
     */
    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        if (state.m_61143_(Y_OFFSET) == 0) {
            return new VillagerStatueBlockEntity(pos, state);
        }
        return null;
    }
    
    /**
     * Each tick is handed to the static VillagerStatueBlockEntity.tick with the same four
     * arguments, and the helper is given the requested type along with VILLAGER_STATUE.
     */
    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> blockEntityType) {
        return m_152132_(blockEntityType, ModBlockEntities.VILLAGER_STATUE.get(),
                (tickLevel, tickPos, tickState, tickEntity) -> VillagerStatueBlockEntity.tick(tickLevel, tickPos, tickState, tickEntity));
    }
    
    /**
     * In pixel units the base is a 10x16x10 pillar and the top an 8x10x8 box. The method below
     * returns the same pair.
     */
    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return state.m_61143_(Y_OFFSET) == 0 ? SHAPE_BASE : SHAPE_TOP;
    }
    
    @Override
    public VoxelShape m_5939_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return state.m_61143_(Y_OFFSET) == 0 ? SHAPE_BASE : SHAPE_TOP;
    }
    
    /**
     * Rotation and mirroring change only FACING and leave Y_OFFSET as it is, so each half keeps
     * its role.
     */
    @Override
    public BlockState m_6843_(BlockState state, Rotation rotation) {
        return state.m_61124_(FACING, rotation.m_55954_(state.m_61143_(FACING)));
    }
    
    @Override
    public BlockState m_6943_(BlockState state, Mirror mirror) {
        return state.m_60717_(mirror.m_54846_(state.m_61143_(FACING)));
    }
    
    /**
     * Both properties have to be registered here for the m_61124_ calls on FACING and Y_OFFSET to
     * be valid.
     */
    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(FACING, Y_OFFSET);
    }
}
