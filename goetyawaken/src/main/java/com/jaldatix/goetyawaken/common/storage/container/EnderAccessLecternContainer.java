/*
 * Builds the lectern terminal menu on both sides. The server passes the block entity directly,
 * while the client constructor looks it up from a position and dimension and then reads five view
 * settings. When no tile is found, the grid and result fall back to fresh local containers and
 * every storage call is skipped, but the slot layout stays the same. Grid edits re-run the tile's
 * crafting result. Recipe transfer and shift-click move items between the grid, the linked storage
 * and the player's inventory.
 */
package com.jaldatix.goetyawaken.common.storage.container;

import com.jaldatix.goetyawaken.common.blocks.EnderAccessLecternBlockEntity;
import com.jaldatix.goetyawaken.init.ModContainerTypes;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.inventory.TransientCraftingContainer;
import net.minecraft.world.item.ItemStack;

/**
 * The ender access lectern's terminal: its 3x3 crafting grid (slots 0..8), the result (9) and the
 * player's inventory (10..45), with the linked storage listed and filled through the lectern. It
 * stays open at any distance, so a bound access focus can open it remotely.
 */
public class EnderAccessLecternContainer extends AbstractContainerMenu {
    /**
     * The grid slots are added first, so indices 0 to 8 of the slot list are the grid; consumeGrid
     * and transferRecipe depend on that order.
     */
    public static final int GRID_SLOTS = 9;
    /**
     * Equals GRID_SLOTS because the result slot is added right after the grid, so shift-click
     * moves from here into index 10 onward.
     */
    public static final int RESULT_SLOT = 9;
    @Nullable
    private final EnderAccessLecternBlockEntity tile;
    private final Player player;
    /**
     * These five settings are copied from the tile on the server or read from the buffer on the
     * client; this class has no setters, so they keep those values.
     */
    private int sortingDirection;
    private int sortingType;
    private int viewType;
    private int searchBoxMode;
    private int size;

    /** Client copy: reads what the server wrote, in its order: position, dimension, five ints. */
    public EnderAccessLecternContainer(int containerId, Inventory inventory, FriendlyByteBuf buf) {
        this(containerId, inventory, findTile(inventory, buf.m_130135_(), buf.m_130281_()));
        // The delegated constructor may already have set these from a found tile; these reads
        // overwrite them, so the client always uses the server's values.
        this.sortingDirection = buf.readInt();
        this.sortingType = buf.readInt();
        this.viewType = buf.readInt();
        this.searchBoxMode = buf.readInt();
        this.size = buf.readInt();
    }

    public EnderAccessLecternContainer(int containerId, Inventory inventory, @Nullable EnderAccessLecternBlockEntity tile) {
        super(ModContainerTypes.ENDER_ACCESS_LECTERN.get(), containerId);
        this.tile = tile;
        this.player = inventory.f_35978_;
        // Without a tile, a local 3x3 grid and a one-slot result keep the same slots, so indices
        // match the server's menu.
        TransientCraftingContainer matrix = tile != null ? tile.getCraftingMatrix() : new TransientCraftingContainer(this, 3, 3);
        SimpleContainer result = tile != null ? tile.getCraftingResult() : new SimpleContainer(1);
        if (tile != null) {
            this.sortingDirection = tile.getSortingDirection();
            this.sortingType = tile.getSortingType();
            this.viewType = tile.getViewType();
            this.searchBoxMode = tile.getSearchBoxMode();
            this.size = tile.getSize();
        }
        for (int row = 0; row < 3; ++row) {
            for (int col = 0; col < 3; ++col) {
                // Row 1, col 2 gives container index 5 at x 62, y 146; the override re-runs
                // updateResult after every change to a grid slot.
                this.m_38897_(new Slot(matrix, col + row * 3, 26 + col * 18, 128 + row * 18) {
                    @Override
                    public void m_6654_() {
                        super.m_6654_();
                        EnderAccessLecternContainer.this.updateResult();
                    }
                });
            }
        }
        // Nothing can be placed here; taking the result runs consumeGrid before the base handling.
        this.m_38897_(new Slot(result, 0, 120, 146) {
            @Override
            public boolean m_5857_(ItemStack stack) {
                return false;
            }

            @Override
            public void m_142406_(Player taker, ItemStack stack) {
                EnderAccessLecternContainer.this.consumeGrid();
                super.m_142406_(taker, stack);
            }
        });
        for (int row = 0; row < 3; ++row) {
            for (int col = 0; col < 9; ++col) {
                // Player inventory indices 9 to 35 become menu slots 10 to 36; row 2, col 8 is
                // index 35 at x 152, y 228.
                this.m_38897_(new Slot(inventory, col + row * 9 + 9, 8 + col * 18, 192 + row * 18));
            }
        }
        for (int col = 0; col < 9; ++col) {
            // The hotbar, inventory indices 0 to 8, fills menu slots 37 to 45.
            this.m_38897_(new Slot(inventory, col, 8 + col * 18, 250));
        }
    }

    @Nullable
    private static EnderAccessLecternBlockEntity findTile(Inventory inventory, BlockPos pos, ResourceLocation dimension) {
        net.minecraft.world.level.Level level = inventory.f_35978_.m_9236_();
        // A lectern in another dimension yields null instead of a lookup of that position in the
        // player's current level.
        if (!level.m_46472_().m_135782_().equals(dimension)) {
            return null;
        }
        return level.m_7702_(pos) instanceof EnderAccessLecternBlockEntity tile ? tile : null;
    }

    @Nullable
    public EnderAccessLecternBlockEntity getTile() {
        return this.tile;
    }

    /** What the linked storage holds; empty when the lectern is out of reach. */
    public List<ItemStack> getStoredItems() {
        // Without a tile, a new empty list is returned each time.
        return this.tile != null ? this.tile.getStoredItems() : new ArrayList<>();
    }

    private void updateResult() {
        if (this.tile != null) {
            this.tile.updateCraftingResult();
        }
    }

    /** Taking the result uses up one item of every filled grid slot. */
    private void consumeGrid() {
        for (int i = 0; i < GRID_SLOTS; ++i) {
            Slot slot = this.f_38839_.get(i);
            if (slot.m_6657_()) {
                slot.m_6201_(1);
            }
        }
        this.updateResult();
    }

    /**
     * Fills the grid from a recipe: what the grid holds goes back to storage (or the player) first,
     * then each slot takes one of its first candidate found in storage, else in the player's
     * inventory. A slot with no candidate found stays empty.
     */
    public void transferRecipe(ItemStack[][] ingredients) {
        for (int i = 0; i < GRID_SLOTS; ++i) {
            Slot slot = this.f_38839_.get(i);
            if (slot.m_6657_()) {
                // The grid is emptied into storage first, so each slot starts empty before
                // candidates are placed.
                this.giveBack(slot.f_40218_.m_8016_(slot.m_150661_()));
            }
        }
        // Extra entries past 9 are ignored, and with fewer entries the remaining slots stay empty.
        for (int i = 0; i < Math.min(GRID_SLOTS, ingredients.length); ++i) {
            for (ItemStack candidate : ingredients[i]) {
                if (candidate.m_41619_()) {
                    continue;
                }
                // Storage is tried before the player. The first candidate that yields an item
                // wins, so candidate order decides which item is used.
                ItemStack taken = this.tile != null ? this.tile.extractItem(candidate, 1) : ItemStack.f_41583_;
                if (taken.m_41619_()) {
                    taken = this.takeFromPlayer(candidate);
                }
                if (!taken.m_41619_()) {
                    // Grid slot i uses container index i, so writing index i fills that slot.
                    this.f_38839_.get(i).f_40218_.m_6836_(i, taken);
                    break;
                }
            }
        }
        this.updateResult();
    }

    private ItemStack takeFromPlayer(ItemStack like) {
        Inventory inventory = this.player.m_150109_();
        // Scans from index 0 and takes one item from the first stack that matches the candidate.
        for (int i = 0; i < Inventory.INVENTORY_SIZE; ++i) {
            ItemStack stack = inventory.m_8020_(i);
            if (!stack.m_41619_() && ItemStack.m_150942_(stack, like)) {
                return stack.m_41620_(1);
            }
        }
        return ItemStack.f_41583_;
    }

    private void giveBack(ItemStack stack) {
        // The rest goes to the player's inventory if storage cannot take it all, and anything
        // still left is passed to m_36176_.
        ItemStack rest = this.tile != null ? this.tile.insertItem(stack) : stack;
        if (!rest.m_41619_() && !this.player.m_150109_().m_36054_(rest)) {
            this.player.m_36176_(rest, false);
        }
    }

    /** Shift-click: the result goes to the player; grid and inventory stacks go into storage. */
    @Override
    public ItemStack m_7648_(Player player, int index) {
        Slot slot = this.f_38839_.get(index);
        if (!slot.m_6657_()) {
            return ItemStack.f_41583_;
        }
        ItemStack stack = slot.m_7993_();
        ItemStack ret = stack.m_41777_();
        if (index == RESULT_SLOT) {
            // The result moves into slots 10 onward with the reverse flag set; m_142406_ then uses
            // up the grid.
            if (!this.m_38903_(stack, RESULT_SLOT + 1, this.f_38839_.size(), true)) {
                return ItemStack.f_41583_;
            }
            slot.m_142406_(player, ret);
            return ret;
        } else {
            // Without a tile, shift-click from the grid or inventory moves nothing.
            if (this.tile == null) {
                return ItemStack.f_41583_;
            }
            ItemStack rest = this.tile.insertItem(stack);
            // An unchanged count returns empty. Otherwise the stack shrinks to the rest: 64 with
            // 40 stored leaves 24, and a copy of the 64 is returned.
            if (rest.m_41613_() == stack.m_41613_()) {
                return ItemStack.f_41583_;
            }
            stack.m_41764_(rest.m_41613_());
        }
        if (stack.m_41619_()) {
            slot.m_5852_(ItemStack.f_41583_);
        } else {
            slot.m_6654_();
        }
        return ret;
    }

    @Override
    public boolean m_6875_(Player player) {
        // Valid only while the tile exists and m_58901_ returns false; no position check is made
        // here.
        return this.tile != null && !this.tile.m_58901_();
    }

    public int getSortingDirection() {
        return this.sortingDirection;
    }

    public int getSortingType() {
        return this.sortingType;
    }

    public int getViewType() {
        return this.viewType;
    }

    public int getSearchBoxMode() {
        return this.searchBoxMode;
    }

    public int getSize() {
        return this.size;
    }
}
