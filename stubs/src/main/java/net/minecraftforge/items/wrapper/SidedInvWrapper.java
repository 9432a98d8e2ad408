// Stand-in for Forge's SidedInvWrapper (host loader, not available here).
package net.minecraftforge.items.wrapper;

import net.minecraft.core.Direction;
import net.minecraft.world.WorldlyContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.IItemHandlerModifiable;

/** The slots of a worldly container that one side reaches, as an item handler. */
public class SidedInvWrapper implements IItemHandlerModifiable {
    protected final WorldlyContainer inv;
    protected final Direction side;

    public SidedInvWrapper(WorldlyContainer inv, Direction side) {
        this.inv = inv;
        this.side = side;
    }

    @SuppressWarnings("unchecked")
    public static LazyOptional<IItemHandlerModifiable>[] create(WorldlyContainer inv, Direction... sides) {
        LazyOptional<IItemHandlerModifiable>[] out = new LazyOptional[sides.length];
        for (int i = 0; i < sides.length; i++) {
            Direction side = sides[i];
            out[i] = LazyOptional.of(() -> new SidedInvWrapper(inv, side));
        }
        return out;
    }

    private int slot(int index) {
        // An index past the side's slots throws here, unlike Forge, which maps it to no slot, so
        // reads give an empty stack and writes are skipped.
        return this.inv.m_7071_(this.side)[index];
    }

    @Override
    public int getSlots() {
        return this.inv.m_7071_(this.side).length;
    }

    @Override
    public ItemStack getStackInSlot(int slot) {
        return this.inv.m_8020_(slot(slot));
    }

    @Override
    public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
        int index = slot(slot);
        if (stack.m_41619_() || !this.inv.m_7155_(index, stack, this.side) || !this.inv.m_7013_(index, stack)) {
            return stack;
        }
        ItemStack current = this.inv.m_8020_(index);
        int limit = Math.min(this.inv.m_6893_(), stack.m_41741_());
        if (!current.m_41619_() && !ItemStack.m_150942_(current, stack)) {
            return stack;
        }
        int moved = Math.min(stack.m_41613_(), limit - current.m_41613_());
        if (moved <= 0) {
            return stack;
        }
        if (!simulate) {
            ItemStack placed = stack.m_41777_();
            placed.m_41764_(current.m_41613_() + moved);
            this.inv.m_6836_(index, placed);
            this.inv.m_6596_();
        }
        ItemStack rest = stack.m_41777_();
        rest.m_41774_(moved);
        return rest;
    }

    @Override
    public ItemStack extractItem(int slot, int amount, boolean simulate) {
        int index = slot(slot);
        ItemStack current = this.inv.m_8020_(index);
        if (amount <= 0 || current.m_41619_() || !this.inv.m_7157_(index, current, this.side)) {
            return ItemStack.f_41583_;
        }
        if (simulate) {
            ItemStack copy = current.m_41777_();
            copy.m_41764_(Math.min(amount, current.m_41613_()));
            return copy;
        }
        ItemStack taken = this.inv.m_7407_(index, amount);
        this.inv.m_6596_();
        return taken;
    }

    @Override
    public int getSlotLimit(int slot) {
        return this.inv.m_6893_();
    }

    @Override
    public boolean isItemValid(int slot, ItemStack stack) {
        return this.inv.m_7013_(slot(slot), stack);
    }

    @Override
    public void setStackInSlot(int slot, ItemStack stack) {
        // The container is not marked changed here, unlike Forge, which calls its setChanged
        // before setting the item.
        this.inv.m_6836_(slot(slot), stack);
    }
}
