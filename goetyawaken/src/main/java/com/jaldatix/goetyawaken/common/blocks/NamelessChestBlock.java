/*
 * Defines a chest block that always stays single, opens its own block entity's menu, and stores a
 * fluid flag in its block state. Placement sets the facing and the f_51480_ flag. Neighbour
 * updates reset the chest type to SINGLE and schedule a fluid tick while the flag is set.
 * Interaction hands the NamelessChestBlockEntity made by m_142194_ to the player.
 */
package com.jaldatix.goetyawaken.common.blocks;

import com.Polarice3.Goety.common.blocks.ModChestBlock;
import com.jaldatix.goetyawaken.common.blocks.entity.NamelessChestBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.monster.piglin.PiglinAi;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.DoubleBlockCombiner;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.ChestType;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.BlockHitResult;

public class NamelessChestBlock extends ModChestBlock {
    public NamelessChestBlock(BlockBehaviour.Properties properties) {
        // A supplier is passed, so get is called only when the parent invokes it, not here.
        super(properties, ModBlockEntities.NAMELESS_CHEST::get);
    }

    // This chest never joins a neighbour into a double chest.
    @Override
    public DoubleBlockCombiner.NeighborCombineResult<? extends ChestBlockEntity> m_5641_(BlockState state, Level level, BlockPos pos, boolean mayCombine) {
        BlockEntity blockEntity = level.m_7702_(pos);
        // When no chest block entity is present, the fallback lambda returns the combiner's
        // m_6502_ result instead of a Single.
        if (blockEntity instanceof ChestBlockEntity chestBlockEntity) {
            return new DoubleBlockCombiner.NeighborCombineResult.Single<>(chestBlockEntity);
        }
        return DoubleBlockCombiner.Combiner::m_6502_;
    }

    @Override
    public BlockState m_7417_(BlockState state, Direction direction, BlockState neighborState, LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        // While f_51480_ is true, a tick for fluid f_76193_ is scheduled here, with the delay that
        // fluid reports through m_6718_.
        if (state.m_61143_(f_51480_)) {
            level.m_186469_(pos, Fluids.f_76193_, Fluids.f_76193_.m_6718_(level));
        }
        // Whichever neighbour or direction triggered the update, the type is forced back to
        // SINGLE.
        return state.m_61124_(f_51479_, ChestType.SINGLE);
    }

    public BlockState m_5573_(BlockPlaceContext context) {
        FluidState fluidState = context.m_43725_().m_6425_(context.m_8083_());
        // Facing f_51478_ comes from the context's direction via m_122424_, and f_51480_ is true
        // only if the fluid already at the placed position is f_76193_.
        return this.m_49966_().m_61124_(f_51478_, context.m_8125_().m_122424_())
                .m_61124_(f_51480_, fluidState.m_76152_() == Fluids.f_76193_);
    }

    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new NamelessChestBlockEntity(pos, state);
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult result) {
        // When f_46443_ is true the click returns SUCCESS without reading the block entity;
        // otherwise the branch below runs.
        if (level.f_46443_) {
            return InteractionResult.SUCCESS;
        } else {
            BlockEntity blockEntity = level.m_7702_(pos);
            // If the block entity is missing or of another type, nothing opens, yet CONSUME is
            // still returned.
            if (blockEntity instanceof NamelessChestBlockEntity chestBlockEntity) {
                player.m_5893_(chestBlockEntity);
                player.m_36246_(this.m_7699_());
                PiglinAi.m_34873_(player, true);
            }
            return InteractionResult.CONSUME;
        }
    }

    @Override
    public BlockState m_6943_(BlockState state, Mirror mirror) {
        // The mirror is turned into a rotation from the current f_51478_ value and applied to the
        // whole state.
        return state.m_60717_(mirror.m_54846_(state.m_61143_(f_51478_)));
    }
}
