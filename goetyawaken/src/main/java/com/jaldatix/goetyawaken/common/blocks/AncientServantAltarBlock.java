/*
 * Defines the altar block, which keeps all per-position logic in an
 * AncientServantAltarBlockEntity. The block creates that entity, forwards player interaction to
 * it, and has it drop its contents when the altar is replaced by a different block. It also runs
 * the entity's serverTick, but only in server levels.
 */
package com.jaldatix.goetyawaken.common.blocks;

import com.jaldatix.goetyawaken.common.blocks.entity.AncientServantAltarBlockEntity;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.phys.BlockHitResult;

public class AncientServantAltarBlock extends BaseEntityBlock {
    /**
     * Properties are fixed here rather than passed in, and the light function ignores the state,
     * so every altar state gets the same value.
     */
    public AncientServantAltarBlock() {
        super(BlockBehaviour.Properties.m_284310_()
                .m_60978_(100.0F)
                .m_60918_(SoundType.f_56742_)
                .m_60953_(state -> 7));
    }

    /**
     * No properties are added, so the altar has exactly one block state.
     */
    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new AncientServantAltarBlockEntity(pos, state);
    }

    /**
     * Drawn as a normal block model rather than by a block-entity renderer.
     */
    @Override
    public RenderShape m_7514_(BlockState state) {
        return RenderShape.MODEL;
    }

    @Override
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean isMoving) {
        // Runs only when the block itself changes. A state change of the same block skips both the
        // dropping and the super call, so the block entity and its items stay in place.
        if (state.m_60734_() != newState.m_60734_()) {
            BlockEntity blockEntity = level.m_7702_(pos);
            if (blockEntity instanceof AncientServantAltarBlockEntity altarEntity) {
                // Contents are dropped before the super call, which is where the base class
                // removes the block entity.
                altarEntity.dropContents();
            }
            super.m_6810_(state, level, pos, newState, isMoving);
        }
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        // All interaction logic lives in the block entity. If no altar entity exists at pos, the
        // click passes on to other handlers.
        BlockEntity blockEntity = level.m_7702_(pos);
        if (blockEntity instanceof AncientServantAltarBlockEntity altarEntity) {
            return altarEntity.onBlockActivated(state, level, pos, player, hand, hit);
        }
        return InteractionResult.PASS;
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> blockEntityType) {
        // Client levels get no ticker, so serverTick only ever runs on the server.
        if (level.m_5776_()) {
            return null;
        }
        // The helper yields a ticker only when the requested type is the altar's registered type,
        // and null otherwise.
        return m_152132_(blockEntityType, ModBlockEntities.ANCIENT_SERVANT_ALTAR.get(),
                (tickLevel, pos, tickState, blockEntity) -> blockEntity.serverTick(tickLevel, pos, tickState));
    }
}
