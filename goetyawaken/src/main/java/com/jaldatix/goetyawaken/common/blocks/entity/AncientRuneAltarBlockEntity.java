package com.jaldatix.goetyawaken.common.blocks.entity;

import com.jaldatix.goetyawaken.common.blocks.ModBlockEntities;
import com.jaldatix.goetyawaken.common.items.NBTEntitySpawnEggItem;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.Containers;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

/**
 * An altar that holds one item, put on and taken back by using the altar. It holds a stored entity
 * when that item carries an entity's saved data (an entity egg), which the comparator reads.
 */
public class AncientRuneAltarBlockEntity extends BlockEntity {
    private ItemStack item = ItemStack.f_41583_;

    public AncientRuneAltarBlockEntity(BlockPos pos, BlockState state) {
        this(ModBlockEntities.ANCIENT_RUNE_ALTAR.get(), pos, state);
    }

    protected AncientRuneAltarBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    public ItemStack getItem() {
        return this.item;
    }

    public Boolean hasStoredEntity() {
        return NBTEntitySpawnEggItem.hasStoredEntityData(this.item);
    }

    /** An empty altar takes one of the held stack; a filled one gives its item back. */
    public InteractionResult onBlockActivated(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        ItemStack held = player.m_21120_(hand);
        if (this.item.m_41619_() && held.m_41619_()) {
            return InteractionResult.PASS;
        }
        if (!level.f_46443_) {
            if (this.item.m_41619_()) {
                this.item = held.m_255036_(1);
                if (!player.m_7500_()) {
                    held.m_41774_(1);
                }
            } else {
                if (!player.m_150109_().m_36054_(this.item)) {
                    player.m_36176_(this.item, false);
                }
                this.item = ItemStack.f_41583_;
            }
            this.m_6596_();
            level.m_46717_(pos, state.m_60734_());
        }
        return InteractionResult.m_19078_(level.f_46443_);
    }

    public void dropContents() {
        if (this.f_58857_ != null && !this.item.m_41619_()) {
            Containers.m_18992_(this.f_58857_, this.f_58858_.m_123341_(), this.f_58858_.m_123342_(), this.f_58858_.m_123343_(), this.item);
            this.item = ItemStack.f_41583_;
        }
    }

    /** Nothing here works over time: the altar only keeps what it is given. */
    public void serverTick(Level level, BlockPos pos, BlockState state) {
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        this.item = tag.m_128441_("Item") ? ItemStack.m_41712_(tag.m_128469_("Item")) : ItemStack.f_41583_;
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        if (!this.item.m_41619_()) {
            tag.m_128365_("Item", this.item.m_41739_(new CompoundTag()));
        }
    }
}
