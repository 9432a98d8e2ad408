// Stand-in for Minecraft's SimpleContainer (host engine, not available here).
package net.minecraft.world;

import java.util.List;

import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/** A container that just keeps a list of stacks. */
public class SimpleContainer implements Container {
    private final int size;
    private final NonNullList<ItemStack> items;

    public SimpleContainer(int size) {
        this.size = size;
        this.items = NonNullList.m_122780_(size, ItemStack.f_41583_);
    }

    public SimpleContainer(ItemStack... stacks) {
        this(stacks.length);
        for (int i = 0; i < stacks.length; i++) {
            items.set(i, stacks[i]);
        }
    }

    @Override
    public int m_6643_() {
        return size;
    }

    @Override
    public boolean m_7983_() {
        return items.stream().allMatch(ItemStack::m_41619_);
    }

    @Override
    public ItemStack m_8020_(int slot) {
        return slot >= 0 && slot < size ? items.get(slot) : ItemStack.f_41583_;
    }

    public List<ItemStack> getItems() {
        return items;
    }

    @Override
    public ItemStack m_7407_(int slot, int count) {
        ItemStack stack = m_8020_(slot);
        if (stack.m_41619_() || count <= 0) {
            return ItemStack.f_41583_;
        }
        ItemStack taken = stack.m_41620_(count);
        if (!taken.m_41619_()) {
            this.m_6596_();
        }
        return taken;
    }

    @Override
    public ItemStack m_8016_(int slot) {
        // Vanilla reads the slot straight from the list, so an out-of-range slot throws there;
        // this stub goes through the range-checked getter and returns the empty stack instead.
        ItemStack stack = m_8020_(slot);
        if (stack.m_41619_()) {
            return ItemStack.f_41583_;
        }
        items.set(slot, ItemStack.f_41583_);
        return stack;
    }

    @Override
    public void m_6836_(int slot, ItemStack stack) {
        items.set(slot, stack);
        if (!stack.m_41619_() && stack.m_41613_() > this.m_6893_()) {
            stack.m_41764_(this.m_6893_());
        }
        this.m_6596_();
    }

    /** addItem: merges into matching stacks, then empty slots; returns what did not fit. */
    public ItemStack m_19173_(ItemStack stack) {
        if (stack.m_41619_()) {
            return ItemStack.f_41583_;
        }
        ItemStack left = stack.m_41777_();
        for (int i = 0; i < size && !left.m_41619_(); i++) {
            ItemStack here = items.get(i);
            if (!here.m_41619_() && ItemStack.m_150942_(here, left)) {
                int max = Math.min(this.m_6893_(), here.m_41741_());
                int moved = Math.min(left.m_41613_(), max - here.m_41613_());
                if (moved > 0) {
                    here.m_41769_(moved);
                    left.m_41774_(moved);
                }
            }
        }
        for (int i = 0; i < size && !left.m_41619_(); i++) {
            if (items.get(i).m_41619_()) {
                // Vanilla puts the rest into the empty slot through setItem, which cuts a count
                // above the container's maximum stack size down to that size; here the copy keeps
                // its full count.
                items.set(i, left.m_41777_());
                left.m_41764_(0);
            }
        }
        if (left.m_41613_() != stack.m_41613_()) {
            this.m_6596_();
        }
        return left.m_41619_() ? ItemStack.f_41583_ : left;
    }

    /** canAddItem: some of the stack would fit. */
    public boolean m_19183_(ItemStack stack) {
        for (ItemStack here : items) {
            if (here.m_41619_() || ItemStack.m_150942_(here, stack) && here.m_41613_() < here.m_41741_()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Vanilla tells every listener added with addListener that the container changed; this stub
     * has no listeners and does nothing.
     */
    @Override
    public void m_6596_() {
    }

    @Override
    public boolean m_6542_(Player player) {
        return true;
    }

    @Override
    public void m_6211_() {
        for (int i = 0; i < size; i++) {
            items.set(i, ItemStack.f_41583_);
        }
        this.m_6596_();
    }

    /** createTag: the non-empty stacks. */
    public ListTag createTag() {
        ListTag list = new ListTag();
        for (ItemStack stack : items) {
            if (!stack.m_41619_()) {
                list.add(stack.m_41739_(new CompoundTag()));
            }
        }
        return list;
    }

    /** fromTag: empties the container, then fills it from the start. */
    public void fromTag(ListTag list) {
        this.m_6211_();
        for (int i = 0; i < list.size(); i++) {
            ItemStack stack = ItemStack.m_41712_(list.m_128728_(i));
            if (!stack.m_41619_()) {
                this.m_19173_(stack);
            }
        }
    }
}
