// Stand-in for Forge's ItemStackHandler (host loader, not available here).
package net.minecraftforge.items;

import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;

/** A fixed number of slots of item stacks. */
public class ItemStackHandler implements IItemHandlerModifiable {
    protected NonNullList<ItemStack> stacks;

    public ItemStackHandler() {
        this(1);
    }

    public ItemStackHandler(int size) {
        this.stacks = NonNullList.m_122780_(size, ItemStack.f_41583_);
    }

    @Override
    public void setStackInSlot(int slot, ItemStack stack) {
        this.stacks.set(slot, stack);
        this.onContentsChanged(slot);
    }

    @Override
    public int getSlots() {
        return this.stacks.size();
    }

    @Override
    public ItemStack getStackInSlot(int slot) {
        return this.stacks.get(slot);
    }

    @Override
    public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
        if (stack.m_41619_() || !this.isItemValid(slot, stack)) {
            return stack;
        }
        ItemStack existing = this.stacks.get(slot);
        int limit = Math.min(this.getSlotLimit(slot), stack.m_41741_());
        if (!existing.m_41619_()) {
            if (!ItemStack.m_150942_(stack, existing)) {
                return stack;
            }
            limit -= existing.m_41613_();
        }
        if (limit <= 0) {
            return stack;
        }
        boolean reachedLimit = stack.m_41613_() > limit;
        if (!simulate) {
            if (existing.m_41619_()) {
                // A copy is stored even when the whole stack fits, unlike Forge, which stores the
                // given stack itself in that case, so here the caller's stack never becomes the
                // slot's.
                ItemStack put = stack.m_41777_();
                put.m_41764_(reachedLimit ? limit : stack.m_41613_());
                this.stacks.set(slot, put);
            } else {
                existing.m_41769_(reachedLimit ? limit : stack.m_41613_());
            }
            this.onContentsChanged(slot);
        }
        if (!reachedLimit) {
            return ItemStack.f_41583_;
        }
        ItemStack rest = stack.m_41777_();
        rest.m_41764_(stack.m_41613_() - limit);
        return rest;
    }

    @Override
    public ItemStack extractItem(int slot, int amount, boolean simulate) {
        if (amount == 0) {
            return ItemStack.f_41583_;
        }
        ItemStack existing = this.stacks.get(slot);
        if (existing.m_41619_()) {
            return ItemStack.f_41583_;
        }
        int toExtract = Math.min(amount, existing.m_41741_());
        if (existing.m_41613_() <= toExtract) {
            if (!simulate) {
                this.stacks.set(slot, ItemStack.f_41583_);
                this.onContentsChanged(slot);
                return existing;
            }
            return existing.m_41777_();
        }
        ItemStack out = existing.m_41777_();
        out.m_41764_(toExtract);
        if (!simulate) {
            // The stored stack is shrunk in place, unlike Forge, which sets a new, smaller copy in
            // the slot, so a stack got earlier from getStackInSlot changes here.
            existing.m_41774_(toExtract);
            this.onContentsChanged(slot);
        }
        return out;
    }

    @Override
    public int getSlotLimit(int slot) {
        return 64;
    }

    @Override
    public boolean isItemValid(int slot, ItemStack stack) {
        return true;
    }

    protected void onContentsChanged(int slot) {
    }

    /** The stacks as {Items: [{Slot, item...}], Size}. */
    public net.minecraft.nbt.CompoundTag serializeNBT() {
        net.minecraft.nbt.ListTag items = new net.minecraft.nbt.ListTag();
        for (int i = 0; i < this.stacks.size(); ++i) {
            if (!this.stacks.get(i).m_41619_()) {
                net.minecraft.nbt.CompoundTag item = new net.minecraft.nbt.CompoundTag();
                item.m_128405_("Slot", i);
                this.stacks.get(i).m_41739_(item);
                items.add(item);
            }
        }
        net.minecraft.nbt.CompoundTag tag = new net.minecraft.nbt.CompoundTag();
        tag.m_128365_("Items", items);
        tag.m_128405_("Size", this.stacks.size());
        return tag;
    }

    /**
     * Nothing is called once the stacks are read, unlike Forge, which calls an overridable onLoad
     * at the end.
     */
    public void deserializeNBT(net.minecraft.nbt.CompoundTag tag) {
        this.stacks = NonNullList.m_122780_(tag.m_128441_("Size") ? tag.m_128451_("Size") : this.stacks.size(), ItemStack.f_41583_);
        net.minecraft.nbt.ListTag items = tag.m_128437_("Items", 10);
        for (int i = 0; i < items.size(); ++i) {
            net.minecraft.nbt.CompoundTag item = items.m_128728_(i);
            int slot = item.m_128451_("Slot");
            if (slot >= 0 && slot < this.stacks.size()) {
                this.stacks.set(slot, ItemStack.m_41712_(item));
            }
        }
    }
}
