/*
 * Implements a lectern-style block that does one of two things when right-clicked: it binds an
 * access focus to itself, or it opens a menu served by its block entity when that entity holds
 * soul energy. The click handler first looks for an AccessFocus, either held directly or slotted
 * in a held wand. If it finds one, it tags that focus with this block's packed position and
 * dimension and skips the menu. Otherwise the server checks the block entity's energy and opens
 * the screen, sending the entity's sort, view, search and size settings with it. A ticker that
 * exists only on the server drives the block entity. Replacing this block with a different block
 * drops the crafting grid and its result.
 */
package com.jaldatix.goetyawaken.common.blocks;

import com.Polarice3.Goety.api.items.magic.IWand;
import com.jaldatix.goetyawaken.common.items.magic.AccessFocus;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.stats.Stats;
import net.minecraft.world.Containers;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.LecternBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.network.NetworkHooks;

import org.jetbrains.annotations.Nullable;

public class EnderAccessLecternBlock extends LecternBlock implements EntityBlock {
    
    public static final BooleanProperty HAS_BOOK = BlockStateProperties.f_61440_;
    public static final BooleanProperty ACTIVE = BooleanProperty.m_61465_("active");
    
    public EnderAccessLecternBlock(Properties properties) {
        super(properties);
        // The default state faces north, unpowered, with no book and inactive; every property set
        // here must also be registered in m_7926_, or setting it fails.
        this.m_49959_(this.f_49792_.m_61090_()
                .m_61124_(f_54465_, net.minecraft.core.Direction.NORTH)
                .m_61124_(f_54466_, false)
                .m_61124_(HAS_BOOK, false)
                .m_61124_(ACTIVE, false));
    }

    @Override
    public net.minecraft.world.phys.shapes.VoxelShape m_5940_(BlockState pState, net.minecraft.world.level.BlockGetter pLevel, 
                                                               BlockPos pPos, net.minecraft.world.phys.shapes.CollisionContext pContext) {
        return super.m_5940_(pState, pLevel, pPos, pContext);
    }

    @Override
    public InteractionResult m_6227_(BlockState pState, Level pLevel, BlockPos pPos,
                                      Player pPlayer, InteractionHand pHand, BlockHitResult pHit) {
        ItemStack stack = pPlayer.m_21120_(pHand);
        // Starts as the empty stack so that the emptiness test below alone decides between the
        // binding path and the menu path.
        ItemStack accessFocus = ItemStack.f_41583_;
        
        if (stack.m_41720_() instanceof AccessFocus) {
            accessFocus = stack;
        } else if (stack.m_41720_() instanceof IWand) {
            ItemStack focusStack = IWand.getFocus(stack);
            if (focusStack != null && !focusStack.m_41619_() && focusStack.m_41720_() instanceof AccessFocus) {
                accessFocus = focusStack;
            }
        }
        
        if (!accessFocus.m_41619_()) {
            // Binding happens only on the server and only while the player is not sneaking; a
            // sneaking player holding a focus still returns below without opening the menu.
            if (!pLevel.f_46443_ && !pPlayer.m_6144_()) {
                CompoundTag tag = accessFocus.m_41784_();
                // The position is packed into one long, and the dimension id is stored beside it,
                // because both are needed to find this lectern again from another dimension.
                tag.m_128356_("BoundLecternPos", pPos.m_121878_());
                tag.m_128359_("BoundLecternDim", pLevel.m_46472_().m_135782_().toString());
                // Passing true shows the confirmation on the action bar rather than in chat.
                pPlayer.m_5661_(net.minecraft.network.chat.Component.m_237110_("item.goetyawaken.access_focus.bound", 
                        pPos.m_123341_(), pPos.m_123342_(), pPos.m_123343_())
                        .m_130940_(ChatFormatting.GREEN), true);
            }
            // Returns SUCCESS on the client and CONSUME on the server, so holding a focus never
            // reaches the menu code.
            return InteractionResult.m_19078_(pLevel.f_46443_);
        }
        
        if (!pLevel.f_46443_ && pPlayer instanceof ServerPlayer serverPlayer) {
            BlockEntity blockEntity = pLevel.m_7702_(pPos);
            if (blockEntity instanceof EnderAccessLecternBlockEntity tile) {
                // Without soul energy the menu is refused, and FAIL is returned with a red
                // action-bar message.
                if (!tile.hasSoulEnergy()) {
                    serverPlayer.m_5661_(net.minecraft.network.chat.Component.m_237115_("message.goetyawaken.lectern.no_energy")
                            .m_130940_(ChatFormatting.RED), true);
                    return InteractionResult.FAIL;
                }
                
                // The extra data travels with the open-screen packet; the client-side menu must
                // read the position, the dimension id and then the five ints in exactly this
                // order.
                NetworkHooks.openScreen(serverPlayer, tile, buf -> {
                    buf.m_130064_(pPos);
                    buf.m_130085_(pLevel.m_46472_().m_135782_());
                    buf.writeInt(tile.getSortingDirection());
                    buf.writeInt(tile.getSortingType());
                    buf.writeInt(tile.getViewType());
                    buf.writeInt(tile.getSearchBoxMode());
                    buf.writeInt(tile.getSize());
                });
                pPlayer.m_36220_(Stats.f_12974_);
                return InteractionResult.CONSUME;
            }
        }
        
        // Reached on the client, or on the server when the block entity at pPos is not an
        // EnderAccessLecternBlockEntity.
        return InteractionResult.SUCCESS;
    }

    @Override
    public BlockEntity m_142194_(BlockPos pPos, BlockState pState) {
        return new EnderAccessLecternBlockEntity(pPos, pState);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level pLevel, BlockState pState, 
                                                                    BlockEntityType<T> pBlockEntityType) {
        // Only the server level gets a ticker; the client gets null, so the block entity is never
        // ticked there.
        if (!pLevel.f_46443_) {
            return (level, pos, state, blockEntity) -> {
                if (blockEntity instanceof EnderAccessLecternBlockEntity tile) {
                    EnderAccessLecternBlockEntity.serverTick(level, pos, state, tile);
                }
            };
        }
        return null;
    }

    /**
     * Light level 7 is constant and does not depend on ACTIVE, HAS_BOOK or anything else in the
     * state.
     */
    @Override
    public int getLightEmission(BlockState pState, net.minecraft.world.level.BlockGetter pLevel, BlockPos pPos) {
        return 7;
    }

    @Override
    public void m_6810_(BlockState pState, Level pLevel, BlockPos pPos, BlockState pNewState, boolean pIsMoving) {
        // Runs only when the block is replaced by a different block; a state change on the same
        // block, such as toggling ACTIVE, keeps the contents and skips the parent handler.
        if (!pState.m_60713_(pNewState.m_60734_())) {
            BlockEntity blockentity = pLevel.m_7702_(pPos);
            if (blockentity instanceof EnderAccessLecternBlockEntity tile) {
                for (int i = 0; i < tile.getCraftingMatrix().m_6643_(); i++) {
                    ItemStack stack = tile.getCraftingMatrix().m_8020_(i);
                    if (!stack.m_41619_()) {
                        Containers.m_18992_(pLevel, pPos.m_123341_(), pPos.m_123342_(), pPos.m_123343_(), stack);
                    }
                }
                // Slot 0 of the result container is dropped as well, so an output that was never
                // collected is not lost.
                ItemStack resultStack = tile.getCraftingResult().m_8020_(0);
                if (!resultStack.m_41619_()) {
                    Containers.m_18992_(pLevel, pPos.m_123341_(), pPos.m_123342_(), pPos.m_123343_(), resultStack);
                }
            }
            // The drops above come before this call because the parent handler removes the block
            // entity once the block changes.
            super.m_6810_(pState, pLevel, pPos, pNewState, pIsMoving);
        }
    }

    @Override
    public boolean m_7899_(BlockState pState) {
        return true;
    }

    @Override
    public int m_6378_(BlockState pState, net.minecraft.world.level.BlockGetter pLevel, BlockPos pPos, net.minecraft.core.Direction pFacing) {
        // Signal strength is 0 toward every face, whatever the state.
        return 0;
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> pBuilder) {
        // All four properties must be registered here so that the constructor's default state and
        // later state changes can set them.
        pBuilder.m_61104_(f_54465_, f_54466_, HAS_BOOK, ACTIVE);
    }
}
