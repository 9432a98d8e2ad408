/*
 * Keeps one stack per slot as a Container and mirrors which slots are filled into the block
 * state's flags. Setting a slot, or removing a non-empty amount from it, goes through updateState,
 * which records the slot and recomputes every flag at once. Emptying all slots and loading change
 * the items without touching the state or the recorded slot. Saving writes only non-empty slots,
 * each with its index as a byte, plus the recorded slot; loading restores both.
 */
package com.jaldatix.goetyawaken.common.blocks;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BooleanProperty;

/**
 * The six disk slots of an echoing ender shelf. Every change shows in the block state (one
 * occupied flag per slot) and remembers the slot touched last, which the comparator reads.
 */
public class EchoingEnderShelfBlockEntity extends BlockEntity implements Container {
    /**
     * Sized from the block's constant so slot indices line up with its list of occupied flags.
     * Empty slots hold the shared empty stack, never null.
     */
    private final NonNullList<ItemStack> items = NonNullList.m_122780_(EchoingEnderShelfBlock.MAX_BOOKS_IN_STORAGE, ItemStack.f_41583_);
    /**
     * Only updateState changes this while running, so emptying every slot at once leaves it as it
     * was.
     */
    private int lastInteractedSlot = -1;

    public EchoingEnderShelfBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.ECHOING_ENDER_SHELF.get(), pos, state);
    }

    /** The slot last filled or emptied, or -1 before any. */
    public int getLastInteractedSlot() {
        return this.lastInteractedSlot;
    }

    private void updateState(int slot) {
        // An out-of-range slot, or a block entity not yet in a level, is ignored: the state is not
        // written and the recorded slot stays unchanged.
        if (slot >= 0 && slot < EchoingEnderShelfBlock.MAX_BOOKS_IN_STORAGE && this.f_58857_ != null) {
            this.lastInteractedSlot = slot;
            BlockState state = this.m_58900_();
            for (int i = 0; i < EchoingEnderShelfBlock.SLOT_OCCUPIED_PROPERTIES.size(); ++i) {
                BooleanProperty occupied = EchoingEnderShelfBlock.SLOT_OCCUPIED_PROPERTIES.get(i);
                // Every flag is recomputed from the items, not only the touched slot's, so the
                // state also catches up with changes made without updateState.
                state = state.m_61124_(occupied, !this.items.get(i).m_41619_());
            }
            // Flag 3 both notifies neighbours and sends the new state to clients.
            this.f_58857_.m_7731_(this.f_58858_, state, 3);
        }
    }

    @Override
    public int m_6643_() {
        return this.items.size();
    }

    @Override
    public boolean m_7983_() {
        return this.items.stream().allMatch(ItemStack::m_41619_);
    }

    @Override
    public ItemStack m_8020_(int slot) {
        return this.items.get(slot);
    }

    @Override
    public ItemStack m_7407_(int slot, int count) {
        // Taking 1 from a one-disk slot leaves a stack of 0 behind, which the next step swaps for
        // the shared empty stack.
        ItemStack stack = this.items.get(slot).m_41620_(count);
        if (this.items.get(slot).m_41619_()) {
            this.items.set(slot, ItemStack.f_41583_);
        }
        // Only a removal that actually took something rewrites the state; taking from an empty
        // slot changes nothing.
        if (!stack.m_41619_()) {
            this.updateState(slot);
        }
        return stack;
    }

    @Override
    public ItemStack m_8016_(int slot) {
        // Goes through the same removal with a count of 1, so the state update happens here too.
        return this.m_7407_(slot, 1);
    }

    @Override
    public void m_6836_(int slot, ItemStack stack) {
        // Stores the stack as given, empty or not, then refreshes the state for that slot.
        this.items.set(slot, stack);
        this.updateState(slot);
    }

    /** One disk a slot. */
    @Override
    public int m_6893_() {
        return 1;
    }

    @Override
    public void m_6596_() {
        super.m_6596_();
    }

    @Override
    public boolean m_6542_(Player player) {
        // 64 is a squared distance: the player must be within 8 blocks of the block's centre, and
        // this must still be the block entity at this position.
        return this.f_58857_ != null && this.f_58857_.m_7702_(this.f_58858_) == this
                && player.m_20275_(this.f_58858_.m_123341_() + 0.5D, this.f_58858_.m_123342_() + 0.5D, this.f_58858_.m_123343_() + 0.5D) <= 64.0D;
    }

    @Override
    public void m_6211_() {
        // Empties slots without updateState, so the flags and the recorded slot keep their old
        // values until the next change.
        this.items.replaceAll(stack -> ItemStack.f_41583_);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        // Clears first, because saving leaves out empty slots; a slot missing from the tag must
        // load as empty.
        this.items.replaceAll(stack -> ItemStack.f_41583_);
        ListTag list = tag.m_128437_("Items", 10);
        for (int i = 0; i < list.size(); ++i) {
            CompoundTag item = list.m_128728_(i);
            // Masking with 255 reads the byte as unsigned. Indices past the slot count are
            // dropped.
            int slot = item.m_128445_("Slot") & 255;
            if (slot < this.items.size()) {
                this.items.set(slot, ItemStack.m_41712_(item));
            }
        }
        // A tag without this key reads as 0, not -1.
        this.lastInteractedSlot = tag.m_128451_("last_interacted_slot");
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        ListTag list = new ListTag();
        for (int i = 0; i < this.items.size(); ++i) {
            if (!this.items.get(i).m_41619_()) {
                CompoundTag item = new CompoundTag();
                item.m_128344_("Slot", (byte) i);
                this.items.get(i).m_41739_(item);
                list.add(item);
            }
        }
        tag.m_128365_("Items", list);
        tag.m_128405_("last_interacted_slot", this.lastInteractedSlot);
    }
}
