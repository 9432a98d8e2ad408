// Stand-in for Forge's SlotItemHandler (host loader, not available here).
package net.minecraftforge.items;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

/** A menu slot backed by one slot of an item handler instead of a container. */
public class SlotItemHandler extends Slot {
    private final IItemHandler itemHandler;
    private final int index;

    public SlotItemHandler(IItemHandler itemHandler, int index, int xPosition, int yPosition) {
        super(new SimpleContainer(0), index, xPosition, yPosition);
        this.itemHandler = itemHandler;
        this.index = index;
    }

    @Override
    public boolean m_5857_(ItemStack stack) {
        return !stack.m_41619_() && this.itemHandler.isItemValid(this.index, stack);
    }

    @Override
    public ItemStack m_7993_() {
        return this.itemHandler.getStackInSlot(this.index);
    }

    @Override
    public void m_5852_(ItemStack stack) {
        ((IItemHandlerModifiable) this.itemHandler).setStackInSlot(this.index, stack);
    }

    @Override
    public void m_6654_() {
    }

    @Override
    public int m_6641_() {
        return this.itemHandler.getSlotLimit(this.index);
    }

    @Override
    public int m_5866_(ItemStack stack) {
        // Forge finds this by simulating an insert of a full stack into the handler; this only
        // takes the smaller of the slot limit and the item's max stack size.
        return Math.min(this.m_6641_(), stack.m_41741_());
    }

    @Override
    public boolean m_8010_(Player player) {
        return !this.itemHandler.extractItem(this.index, 1, true).m_41619_();
    }

    @Override
    public ItemStack m_6201_(int amount) {
        return this.itemHandler.extractItem(this.index, amount, false);
    }

    public IItemHandler getItemHandler() {
        return this.itemHandler;
    }
}
