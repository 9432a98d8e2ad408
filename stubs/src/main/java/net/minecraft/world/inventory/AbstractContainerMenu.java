// Stand-in for Minecraft's AbstractContainerMenu (host engine, not available here).
package net.minecraft.world.inventory;

import net.minecraft.core.NonNullList;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/** A menu: its slots, and moving stacks between them. */
public abstract class AbstractContainerMenu {
    /** slots */
    public final NonNullList<Slot> f_38839_ = NonNullList.m_122779_();
    private final MenuType<?> menuType;
    /** containerId */
    public final int f_38840_;

    protected AbstractContainerMenu(MenuType<?> menuType, int containerId) {
        this.menuType = menuType;
        this.f_38840_ = containerId;
    }

    /** getType */
    public MenuType<?> m_6772_() {
        if (menuType == null) {
            throw new UnsupportedOperationException("Unable to construct this menu by type");
        }
        return menuType;
    }

    /** addSlot */
    protected Slot m_38897_(Slot slot) {
        slot.f_40219_ = f_38839_.size();
        f_38839_.add(slot);
        return slot;
    }

    /** getSlot */
    public Slot m_38853_(int index) {
        return f_38839_.get(index);
    }

    /** getRedstoneSignalFromBlockEntity: a container's fill, 0 to 15; 0 for anything else */
    public static int m_38918_(net.minecraft.world.level.block.entity.BlockEntity blockEntity) {
        if (!(blockEntity instanceof net.minecraft.world.Container container)) {
            return 0;
        }
        float fill = 0.0F;
        int stacks = 0;
        for (int i = 0; i < container.m_6643_(); i++) {
            ItemStack stack = container.m_8020_(i);
            if (!stack.m_41619_()) {
                fill += (float) stack.m_41613_() / (float) Math.min(container.m_6893_(), stack.m_41741_());
                ++stacks;
            }
        }
        fill /= (float) container.m_6643_();
        return (int) Math.floor(fill * 14.0F) + (stacks > 0 ? 1 : 0);
    }

    /** quickMoveStack: shift-click */
    public abstract ItemStack m_7648_(Player player, int index);

    /** stillValid */
    public abstract boolean m_6875_(Player player);

    /** clickMenuButton: a menu without buttons takes no click. */
    public boolean m_6366_(Player player, int id) {
        return false;
    }

    /** removed: the menu was closed */
    public void m_6877_(Player player) {
    }

    /** broadcastChanges: there is no client to tell */
    public void m_38946_() {
    }

    /**
     * moveItemStackTo: merges the stack into the slots [start, end) (backwards when reverse),
     * first onto equal stacks, then into empty slots; true if any of it moved.
     */
    protected boolean m_38903_(ItemStack stack, int start, int end, boolean reverse) {
        boolean moved = false;
        int i = reverse ? end - 1 : start;
        if (stack.m_41753_()) {
            while (!stack.m_41619_() && (reverse ? i >= start : i < end)) {
                Slot slot = f_38839_.get(i);
                ItemStack other = slot.m_7993_();
                if (!other.m_41619_() && ItemStack.m_150942_(stack, other)) {
                    int total = other.m_41613_() + stack.m_41613_();
                    int max = slot.m_5866_(stack);
                    if (total <= max) {
                        stack.m_41764_(0);
                        other.m_41764_(total);
                        slot.m_6654_();
                        moved = true;
                    } else if (other.m_41613_() < max) {
                        stack.m_41774_(max - other.m_41613_());
                        other.m_41764_(max);
                        slot.m_6654_();
                        moved = true;
                    }
                }
                i += reverse ? -1 : 1;
            }
        }
        if (!stack.m_41619_()) {
            i = reverse ? end - 1 : start;
            while (reverse ? i >= start : i < end) {
                Slot slot = f_38839_.get(i);
                if (slot.m_7993_().m_41619_() && slot.m_5857_(stack)) {
                    int max = slot.m_5866_(stack);
                    slot.m_269060_(stack.m_41620_(Math.min(stack.m_41613_(), max)));
                    slot.m_6654_();
                    moved = true;
                    break;
                }
                i += reverse ? -1 : 1;
            }
        }
        return moved;
    }

    /** The ints the menu shows, kept in step with the client. */
    public final java.util.List<ContainerData> dataSlots = new java.util.ArrayList<>();

    /** addDataSlots */
    protected void addDataSlots(ContainerData data) {
        this.dataSlots.add(data);
    }
}
