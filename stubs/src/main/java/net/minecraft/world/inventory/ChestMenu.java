// Stand-in for Minecraft's ChestMenu (host engine, not available here).
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/** A chest's menu: rows of nine container slots, then the player's inventory and hotbar. */
public class ChestMenu extends AbstractContainerMenu {
    /** GENERIC_9x3 */
    public static final MenuType<ChestMenu> GENERIC_9x3 = new MenuType<>((id, inventory) -> new ChestMenu(ChestMenu.GENERIC_9x3, id, inventory, new SimpleContainer(27), 3));

    private final Container container;
    private final int containerRows;

    public ChestMenu(MenuType<?> type, int containerId, Inventory inventory, Container container, int rows) {
        super(type, containerId);
        this.container = container;
        this.containerRows = rows;
        // The game's menu first checks that the container has at least rows times nine slots, a
        // check this stub skips.
        container.m_5856_(inventory.f_35978_);
        for (int row = 0; row < rows; row++) {
            for (int col = 0; col < 9; col++) {
                this.m_38897_(new Slot(container, col + row * 9, 8 + col * 18, 18 + row * 18));
            }
        }
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                this.m_38897_(new Slot(inventory, col + row * 9 + 9, 8 + col * 18, 103 + row * 18 + (rows - 4) * 18));
            }
        }
        for (int col = 0; col < 9; col++) {
            this.m_38897_(new Slot(inventory, col, 8 + col * 18, 161 + (rows - 4) * 18));
        }
    }

    /** threeRows */
    public static ChestMenu m_39237_(int containerId, Inventory inventory, Container container) {
        return new ChestMenu(GENERIC_9x3, containerId, inventory, container, 3);
    }

    /** getContainer */
    public Container m_39261_() {
        return this.container;
    }

    @Override
    public ItemStack m_7648_(Player player, int index) {
        Slot slot = this.f_38839_.get(index);
        if (!slot.m_6657_()) {
            return ItemStack.f_41583_;
        }
        ItemStack stack = slot.m_7993_();
        ItemStack copy = stack.m_41777_();
        int containerSlots = this.containerRows * 9;
        boolean moved = index < containerSlots ? this.m_38903_(stack, containerSlots, this.f_38839_.size(), true) : this.m_38903_(stack, 0, containerSlots, false);
        if (!moved) {
            return ItemStack.f_41583_;
        }
        if (stack.m_41619_()) {
            slot.m_269060_(ItemStack.f_41583_);
        } else {
            slot.m_6654_();
        }
        return copy;
    }

    @Override
    public void m_6877_(Player player) {
        super.m_6877_(player);
        this.container.m_5785_(player);
    }

    @Override
    public boolean m_6875_(Player player) {
        return this.container.m_6542_(player);
    }
}
