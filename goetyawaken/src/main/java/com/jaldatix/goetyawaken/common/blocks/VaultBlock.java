/*
 * Defines a facing vault block whose VAULT_STATE drives its light level and decides whether using
 * an item on it does anything. A use reaches VaultBlockEntity.Server.tryUnlock only when the state
 * is ACTIVE and the hand holds something. That call also receives the entity's config, server data
 * and shared data along with the player and the stack. Ticking is split by level type: on a
 * ServerLevel the server tick gets config, server and shared data, and elsewhere the client tick
 * gets client and shared data. Placement, rotation and mirroring adjust FACING.
 */
package com.jaldatix.goetyawaken.common.blocks;

import com.jaldatix.goetyawaken.common.blocks.entity.VaultBlockEntity;
import com.jaldatix.goetyawaken.common.blocks.entity.vault.VaultState;
import com.jaldatix.goetyawaken.common.blocks.properties.ModStateProperties;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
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
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.block.state.properties.NoteBlockInstrument;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.phys.BlockHitResult;

import org.jetbrains.annotations.Nullable;

public class VaultBlock extends BaseEntityBlock {
    public static final EnumProperty<VaultState> STATE = ModStateProperties.VAULT_STATE;
    public static final DirectionProperty FACING = HorizontalDirectionalBlock.f_54117_;

    /**
     * Properties are fixed here instead of being passed in; the light function reads STATE from
     * each state, so it needs STATE to be registered in m_7926_.
     */
    public VaultBlock() {
        super(
            BlockBehaviour.Properties.m_284310_()
                .m_284180_(MapColor.f_283889_)
                .m_280658_(NoteBlockInstrument.BASEDRUM)
                .m_60999_()
                .m_60953_(state -> state.m_61143_(STATE).getLuminance())
                .m_60978_(50.0F)
                .m_60918_(SoundType.f_56743_)
                .m_60971_(ModBlocks::never)
                .m_60955_()
        );
        
        // The default state faces NORTH and is INACTIVE; placement overrides only FACING.
        this.m_49959_(this.f_49792_.m_61090_()
            .m_61124_(FACING, Direction.NORTH)
            .m_61124_(STATE, VaultState.INACTIVE));
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        ItemStack itemInHand = player.m_21120_(hand);
        
        // An empty hand, or any state other than ACTIVE, falls through to PASS on both server and
        // client.
        if (!itemInHand.m_41619_() && state.m_61143_(STATE) == VaultState.ACTIVE) {
            // On a level that is not a ServerLevel, the call returns CONSUME without running any
            // unlock logic.
            if (level instanceof ServerLevel serverLevel) {
                BlockEntity blockEntity = serverLevel.m_7702_(pos);
                if (blockEntity instanceof VaultBlockEntity vaultBlockEntity) {
                    VaultBlockEntity.Server.tryUnlock(
                        serverLevel, 
                        pos, 
                        state, 
                        vaultBlockEntity.getConfig(), 
                        vaultBlockEntity.getServerData(), 
                        vaultBlockEntity.getSharedData(), 
                        player, 
                        itemInHand
                    );
                    // SUCCESS is returned once tryUnlock has been called, whatever it did with the
                    // item; if no VaultBlockEntity is at pos, the code falls through to PASS.
                    return InteractionResult.SUCCESS;
                }
            } else {
                return InteractionResult.CONSUME;
            }
        }
        
        return InteractionResult.PASS;
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(STATE, FACING);
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        return RenderShape.MODEL;
    }

    @Nullable
    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        // Placement sets only FACING, taken from the context direction through m_122424_, so STATE
        // stays at the default INACTIVE.
        return this.m_49966_().m_61124_(FACING, context.m_8125_().m_122424_());
    }

    @Override
    public BlockState m_6843_(BlockState state, Rotation rotation) {
        return state.m_61124_(FACING, rotation.m_55954_(state.m_61143_(FACING)));
    }

    @Override
    public BlockState m_6943_(BlockState state, Mirror mirror) {
        // Mirroring is done as a rotation from the mirror, which reaches m_6843_ above and changes
        // only FACING.
        return state.m_60717_(mirror.m_54846_(state.m_61143_(FACING)));
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        // Every vault state gets a VaultBlockEntity, which the use handler and both tickers read
        // their data from.
        return new VaultBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
        // The ServerLevel is captured when the ticker is created and passed to Server.tick in
        // place of the lambda's own lvl argument.
        if (level instanceof ServerLevel serverLevel) {
            return m_152132_(
                type, 
                ModBlockEntities.VAULT.get(), 
                (lvl, pos, st, be) -> 
                    VaultBlockEntity.Server.tick(
                        serverLevel, 
                        pos, 
                        st, 
                        be.getConfig(), 
                        be.getServerData(), 
                        be.getSharedData()
                    )
            );
        } else {
            return m_152132_(
                type, 
                ModBlockEntities.VAULT.get(), 
                (lvl, pos, st, be) -> 
                    VaultBlockEntity.Client.tick(
                        lvl, 
                        pos, 
                        st, 
                        be.getClientData(), 
                        be.getSharedData()
                    )
            );
        }
    }
}
