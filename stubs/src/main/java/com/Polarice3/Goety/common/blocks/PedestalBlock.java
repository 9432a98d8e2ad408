// Stand-in for the parent mod's PedestalBlock (Goety, not available here).
package com.Polarice3.Goety.common.blocks;

import com.Polarice3.Goety.common.blocks.entities.ModBlockEntities;
import com.Polarice3.Goety.common.blocks.entities.PedestalBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

/** A pedestal for a ritual's ingredient: used with an item it takes one of it, used empty-handed it gives its item back. */
public class PedestalBlock extends BaseEntityBlock {
    public PedestalBlock() {
        super(BlockBehaviour.Properties.m_284310_());
    }

    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new PedestalBlockEntity(ModBlockEntities.PEDESTAL.get(), pos, state);
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        if (!(level.m_7702_(pos) instanceof PedestalBlockEntity pedestal)) {
            return InteractionResult.PASS;
        }
        ItemStack held = player.m_21120_(hand);
        return pedestal.itemStackHandler.map(handler -> {
            ItemStack onIt = handler.getStackInSlot(0);
            if (onIt.m_41619_() && !held.m_41619_()) {
                handler.setStackInSlot(0, held.m_41620_(1));
            } else if (!onIt.m_41619_() && held.m_41619_()) {
                player.m_21008_(hand, handler.extractItem(0, onIt.m_41613_(), false));
            } else {
                return InteractionResult.PASS;
            }
            return InteractionResult.m_19078_(level.f_46443_);
        }).orElse(InteractionResult.PASS);
    }
}
