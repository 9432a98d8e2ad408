/*
 * Directional altar block whose behaviour lives in its block entity. Use is forwarded to the block
 * entity, a server-only ticker runs its serverTick, and removing the block makes it drop its
 * contents. Comparators read 15 from the altar while it holds a stored entity and 0 otherwise.
 */
package com.jaldatix.goetyawaken.common.blocks;

import com.jaldatix.goetyawaken.common.blocks.entity.AncientRuneAltarBlockEntity;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.phys.BlockHitResult;

public class AncientRuneAltarBlock extends BaseEntityBlock {
    public static final DirectionProperty FACING = BlockStateProperties.f_61374_;

    public AncientRuneAltarBlock() {
        // A strength of 100 makes the altar slow to break and hard to blast, and every state gives
        // off light level 7.
        super(BlockBehaviour.Properties.m_284310_()
                .m_60978_(100.0F)
                .m_60918_(SoundType.f_56742_)
                .m_60953_((state) -> 7)
                .m_60955_());
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(FACING);
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        // The altar faces opposite the placer's horizontal direction, so its front points back at
        // them; a player looking north places it facing south.
        return this.m_49966_().m_61124_(FACING, context.m_8125_().m_122424_());
    }

    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new AncientRuneAltarBlockEntity(pos, state);
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        return RenderShape.MODEL;
    }

    @Override
    public void m_6810_(BlockState state, Level worldIn, BlockPos pos, BlockState newState, boolean isMoving) {
        // Contents are dropped only when the block really changes. A change that keeps the same
        // block, such as a new facing, keeps the block entity and skips the super call entirely.
        if (state.m_60734_() != newState.m_60734_()) {
            BlockEntity blockEntity = worldIn.m_7702_(pos);
            if (blockEntity instanceof AncientRuneAltarBlockEntity altar) {
                altar.dropContents();
            }
            super.m_6810_(state, worldIn, pos, newState, isMoving);
        }
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level world, BlockPos pos, Player player, InteractionHand hand, BlockHitResult result) {
        BlockEntity blockEntity = world.m_7702_(pos);
        if (blockEntity instanceof AncientRuneAltarBlockEntity altar) {
            // All use logic, including the result returned, is decided by the block entity; a
            // position without an altar entity returns PASS.
            return altar.onBlockActivated(state, world, pos, player, hand, result);
        }
        return InteractionResult.PASS;
    }

    @Override
    @Nullable
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
        // Clients get no ticker. On the server the helper returns a ticker only when the type
        // matches the altar's registered type.
        if (level.m_5776_()) {
            return null;
        }
        return m_152132_(type, ModBlockEntities.ANCIENT_RUNE_ALTAR.get(),
                (lvl, pos, blockState, blockEntity) -> blockEntity.serverTick(lvl, pos, blockState));
    }

    @Override
    public BlockState m_6843_(BlockState state, Rotation rotation) {
        // Rotation and mirroring change only FACING, so an altar in a rotated structure keeps its
        // orientation relative to that structure.
        return state.m_61124_(FACING, rotation.m_55954_(state.m_61143_(FACING)));
    }

    @Override
    public BlockState m_6943_(BlockState state, Mirror mirror) {
        return state.m_60717_(mirror.m_54846_(state.m_61143_(FACING)));
    }

    @Override
    public boolean m_7278_(BlockState state) {
        return true;
    }

    @Override
    public int m_6782_(BlockState blockState, Level worldIn, BlockPos pos) {
        BlockEntity entity = worldIn.m_7702_(pos);
        if (entity instanceof AncientRuneAltarBlockEntity altar) {
            // Output is all-or-nothing: 15 while an entity is stored, and 0 when none is stored or
            // when no altar entity is present.
            return Boolean.TRUE.equals(altar.hasStoredEntity()) ? 15 : 0;
        }
        return 0;
    }
}
