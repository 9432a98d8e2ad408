/*
 * Pairs a three-slot furnace container with the player's inventory and four synced timer values.
 * The server passes the furnace and its data, while the client builds a plain container and int
 * array that the server's updates fill. Slot rules keep only soul sources in slot 1 and let
 * nothing be placed in slot 2. Shift-click routes stacks by slot and item, and two getters scale
 * the timers for the screen.
 */
package com.jaldatix.goetyawaken.common.storage.container;

import com.jaldatix.goetyawaken.common.blocks.entity.SoulBlastFurnaceBlockEntity;
import com.jaldatix.goetyawaken.init.ModContainerTypes;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

/**
 * The soul blast furnace's menu: input (0), soul source (1) and output (2), then the player's
 * inventory (3..29) and hotbar (30..38); its data are the furnace's burn and cook timers.
 */
public class SoulBlastFurnaceMenu extends AbstractContainerMenu {
    /**
     * Only when this is a SoulBlastFurnaceBlockEntity does the output slot award experience;
     * m_6875_ delegates to it.
     */
    private final Container container;
    /**
     * Index 0 is burn left, 1 the burn duration, 2 the cook progress and 3 the cook total, as the
     * getters read them.
     */
    private final ContainerData data;

    /** Client side: an empty copy, filled by the server's updates. */
    public SoulBlastFurnaceMenu(int containerId, Inventory playerInventory, FriendlyByteBuf extra) {
        this(containerId, playerInventory, new SimpleContainer(3), new ContainerData() {
            private final int[] values = new int[4];

            public int m_6413_(int index) {
                return this.values[index];
            }

            public void m_8050_(int index, int value) {
                this.values[index] = value;
            }

            public int m_6499_() {
                // The count of 4 must match the server's data, or the synced indices would not
                // line up.
                return 4;
            }
        });
    }

    public SoulBlastFurnaceMenu(int containerId, Inventory playerInventory, Container container, ContainerData data) {
        super(ModContainerTypes.SOUL_BLAST_FURNACE.get(), containerId);
        this.container = container;
        this.data = data;
        // The input slot accepts any item.
        this.m_38897_(new Slot(container, 0, 56, 17));
        this.m_38897_(new Slot(container, 1, 56, 53) {
            @Override
            public boolean m_5857_(ItemStack stack) {
                return SoulBlastFurnaceBlockEntity.isSoulSource(stack);
            }
        });
        this.m_38897_(new Slot(container, 2, 116, 35) {
            @Override
            public boolean m_5857_(ItemStack stack) {
                return false;
            }

            // Taking the smelted items pays the experience of the recipes used, as a furnace's result slot does.
            @Override
            public void m_142406_(Player player, ItemStack stack) {
                if (player instanceof ServerPlayer serverPlayer && container instanceof SoulBlastFurnaceBlockEntity furnace) {
                    furnace.awardUsedRecipesAndPopExperience(serverPlayer);
                }
                super.m_142406_(player, stack);
            }
        });
        for (int row = 0; row < 3; ++row) {
            for (int col = 0; col < 9; ++col) {
                // Menu slots 3 to 29 are inventory indices 9 to 35; row 0, col 0 is index 9 at x
                // 8, y 84.
                this.m_38897_(new Slot(playerInventory, col + row * 9 + 9, 8 + col * 18, 84 + row * 18));
            }
        }
        for (int col = 0; col < 9; ++col) {
            this.m_38897_(new Slot(playerInventory, col, 8 + col * 18, 142));
        }
        // Registers all four values so the server's timers reach the client copy.
        this.addDataSlots(data);
    }

    @Override
    public ItemStack m_7648_(Player player, int index) {
        Slot slot = this.f_38839_.get(index);
        if (!slot.m_6657_()) {
            return ItemStack.f_41583_;
        }
        ItemStack stack = slot.m_7993_();
        ItemStack copy = stack.m_41777_();
        if (index < 3) {
            // Furnace slots go to the player, hotbar first.
            if (!this.m_38903_(stack, 3, this.f_38839_.size(), true)) {
                return ItemStack.f_41583_;
            }
        } else if (SoulBlastFurnaceBlockEntity.isSoulSource(stack)) {
            if (!this.m_38903_(stack, 1, 2, false)) {
                return ItemStack.f_41583_;
            }
        } else if (!this.m_38903_(stack, 0, 1, false)) {
            return ItemStack.f_41583_;
        }
        if (stack.m_41619_()) {
            slot.m_5852_(ItemStack.f_41583_);
        } else {
            slot.m_6654_();
        }
        // Runs after the move, so shift-clicking the output also awards its experience.
        slot.m_142406_(player, stack);
        return copy;
    }

    /** Cooking progress as the arrow's width, 0 to 24 pixels. */
    public int getBurnProgress() {
        int progress = this.data.m_6413_(2);
        int total = this.data.m_6413_(3);
        // Progress 100 of 200 gives 12 pixels; a zero total gives 0 instead of dividing by zero.
        return total != 0 ? progress * 24 / total : 0;
    }

    /** Burn left as the flame's height, 0 to 13 pixels. */
    public int getLitProgress() {
        int duration = this.data.m_6413_(1);
        // Integer division: 40 left of 80 gives 520 / 80 = 6 pixels.
        return duration != 0 ? this.data.m_6413_(0) * 13 / duration : 0;
    }

    @Override
    public boolean m_6875_(Player player) {
        // Validity depends only on the container.
        return this.container.m_6542_(player);
    }
}
