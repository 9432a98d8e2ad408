// Stand-in for Minecraft's AbstractFurnaceBlock (host engine, not available here).
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.Container;
import net.minecraft.world.Containers;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.phys.BlockHitResult;

/** A furnace-like block: it faces its placer, is LIT while burning, opens its menu on use and spills its contents when broken. */
public abstract class AbstractFurnaceBlock extends BaseEntityBlock {
    /** FACING */
    public static final DirectionProperty f_48683_ = HorizontalDirectionalBlock.f_54117_;
    /** LIT */
    public static final BooleanProperty f_48684_ = BlockStateProperties.f_61443_;

    protected AbstractFurnaceBlock(BlockBehaviour.Properties properties) {
        super(properties);
        this.m_49959_(this.f_49792_.m_61090_().m_61124_(f_48683_, net.minecraft.core.Direction.NORTH).m_61124_(f_48684_, false));
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        if (level.f_46443_) {
            return InteractionResult.SUCCESS;
        }
        this.m_7137_(level, pos, player);
        return InteractionResult.CONSUME;
    }

    /** openContainer */
    protected abstract void m_7137_(Level level, BlockPos pos, Player player);

    /**
     * Minecraft also gives the block entity a renamed item's name on placement; this stub has no
     * such override.
     */
    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        return this.m_49966_().m_61124_(f_48683_, context.m_8125_().m_122424_());
    }

    @Override
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean isMoving) {
        if (!state.m_60713_(newState.m_60734_())) {
            BlockEntity blockEntity = level.m_7702_(pos);
            // Any Container drops here, on either side; Minecraft drops only a furnace entity's
            // contents on the server, and also pops recipe experience and updates comparator
            // output.
            if (blockEntity instanceof Container container) {
                Containers.m_19002_(level, pos, container);
            }
            super.m_6810_(state, level, pos, newState, isMoving);
        }
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        return RenderShape.MODEL;
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(f_48683_, f_48684_);
    }
}
