/*
 * Serves a storage terminal by scanning the 9 × 9 × 9 cube around itself for echoing ender
 * shelves, treating each storage disk they hold as an item list decoded from the disk's own tag.
 * Reading, extracting and inserting each rescan the shelves and decode every disk afresh, so no
 * storage contents are cached here. Each disk change is written back into that disk's tag, and
 * then this block entity and every shelf in range are marked changed. The server tick mirrors
 * power and disk presence into the block state. Only the crafting grid and the view settings are
 * saved with the block.
 */
package com.jaldatix.goetyawaken.common.blocks;

import com.Polarice3.Goety.api.items.magic.ITotem;
import com.jaldatix.goetyawaken.common.storage.api.IStorageDiskProvider;
import com.jaldatix.goetyawaken.common.storage.container.EnderAccessLecternContainer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.TransientCraftingContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * The storage terminal of an ender access lectern. Its storage is every disk kept in the echoing
 * ender shelves within {@link #LINK_RANGE} blocks; each disk holds {@link #DISK_SLOTS} stacks in
 * its tag, saved like a chest's items. A totem holding souls anywhere in that storage powers the
 * lectern. It also keeps a 3x3 crafting grid with its result and the terminal's view settings.
 */
public class EnderAccessLecternBlockEntity extends BlockEntity implements MenuProvider {
    /**
     * The half-width of the scanned cube: offsets run from -4 to 4, so every storage call checks 9
     * × 9 × 9 = 729 positions.
     */
    public static final int LINK_RANGE = 4;
    /**
     * The slot count used when decoding a disk's tag. Saved entries with a slot index of 27 or
     * more are skipped when the disk is read.
     */
    public static final int DISK_SLOTS = 27;
    /**
     * A placeholder menu with id -1 owns the grid. Its quick-move always returns empty and it
     * never counts as valid for a player, so the grid lives with the block entity and is saved
     * with it.
     */
    private final TransientCraftingContainer craftingMatrix = new TransientCraftingContainer(new AbstractContainerMenu(null, -1) {
        @Override
        public ItemStack m_7648_(Player player, int index) {
            return ItemStack.f_41583_;
        }

        @Override
        public boolean m_6875_(Player player) {
            return false;
        }
    }, 3, 3);
    /**
     * A single slot, refilled only by updateCraftingResult and never saved, so after loading it
     * stays empty until that method runs.
     */
    private final SimpleContainer craftingResult = new SimpleContainer(1);
    /**
     * Loading is the only place these five settings are assigned, so a new lectern starts with all
     * of them at 0.
     */
    private int sortingDirection;
    private int sortingType;
    private int viewType;
    private int searchBoxMode;
    private int size;

    public EnderAccessLecternBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.ENDER_ACCESS_LECTERN.get(), pos, state);
    }

    /** Once a second, ACTIVE shows soul energy and HAS_BOOK a linked disk; rewritten on change. */
    public static void serverTick(Level level, BlockPos pos, BlockState state, EnderAccessLecternBlockEntity tile) {
        // Passes only on game times that are multiples of 20. Between those ticks the state can
        // lag behind a change in storage.
        if (level.m_46467_() % 20L != 0L) {
            return;
        }
        boolean active = tile.hasSoulEnergy();
        boolean hasBook = !tile.getDisks().isEmpty();
        // The state is rewritten only when a flag differs, so an unchanged lectern causes no block
        // update.
        if (state.m_61143_(EnderAccessLecternBlock.ACTIVE) != active || state.m_61143_(EnderAccessLecternBlock.HAS_BOOK) != hasBook) {
            level.m_7731_(pos, state.m_61124_(EnderAccessLecternBlock.ACTIVE, active).m_61124_(EnderAccessLecternBlock.HAS_BOOK, hasBook), 3);
        }
    }

    public boolean hasSoulEnergy() {
        for (ItemStack stack : this.getStoredItems()) {
            // Works over the merged list from getStoredItems, so while ticking it decodes every
            // disk in range once each second.
            if (stack.m_41720_() instanceof ITotem && ITotem.currentSouls(stack) > 0) {
                return true;
            }
        }
        return false;
    }

    /** The disks in the linked shelves, nearest layers first. */
    public List<ItemStack> getDisks() {
        List<ItemStack> disks = new ArrayList<>();
        // With no level there is nothing to scan, so every storage method sees no disks.
        if (this.f_58857_ == null) {
            return disks;
        }
        // The y offset is the outermost loop, running from -4 upward, so disks come out layer by
        // layer from the bottom, then by x and z, and within a shelf by slot.
        for (int dy = -LINK_RANGE; dy <= LINK_RANGE; ++dy) {
            for (int dx = -LINK_RANGE; dx <= LINK_RANGE; ++dx) {
                for (int dz = -LINK_RANGE; dz <= LINK_RANGE; ++dz) {
                    // The list holds the shelves' own stacks, not copies, so writing to a disk's
                    // tag changes the disk in the shelf. Items that are not storage disk providers
                    // are skipped.
                    if (this.f_58857_.m_7702_(this.f_58858_.m_7918_(dx, dy, dz)) instanceof EchoingEnderShelfBlockEntity shelf) {
                        for (int i = 0; i < shelf.m_6643_(); ++i) {
                            ItemStack disk = shelf.m_8020_(i);
                            if (disk.m_41720_() instanceof IStorageDiskProvider) {
                                disks.add(disk);
                            }
                        }
                    }
                }
            }
        }
        return disks;
    }

    private static NonNullList<ItemStack> readDisk(ItemStack disk) {
        NonNullList<ItemStack> items = NonNullList.m_122780_(DISK_SLOTS, ItemStack.f_41583_);
        // A disk with no saved items decodes as 27 empty slots.
        ContainerHelper.m_18980_(disk.m_41784_(), items);
        return items;
    }

    /** What the storage holds: one stack per kind of item, its count the total over all disks. */
    public List<ItemStack> getStoredItems() {
        List<ItemStack> stored = new ArrayList<>();
        for (ItemStack disk : this.getDisks()) {
            for (ItemStack stack : readDisk(disk)) {
                if (stack.m_41619_()) {
                    continue;
                }
                // Counts are added with no cap, so an entry can exceed its item's max stack size;
                // for example, two disks with 27 full slots of 64 each give one entry of 3456.
                ItemStack same = stored.stream().filter(s -> ItemStack.m_150942_(s, stack)).findFirst().orElse(null);
                if (same != null) {
                    same.m_41764_(same.m_41613_() + stack.m_41613_());
                } else {
                    // Copies the stack, so growing the merged count never touches a decoded disk
                    // list.
                    stored.add(stack.m_41777_());
                }
            }
        }
        return stored;
    }

    /** Takes up to count items like the given stack out of the disks; empty when none are there. */
    public ItemStack extractItem(ItemStack like, int count) {
        ItemStack taken = ItemStack.f_41583_;
        for (ItemStack disk : this.getDisks()) {
            NonNullList<ItemStack> items = readDisk(disk);
            boolean changed = false;
            for (ItemStack stack : items) {
                // The break only ends this disk's slot loop. Later disks are still decoded, but
                // once the count is met they take nothing and are not rewritten.
                if (taken.m_41613_() >= count) {
                    break;
                }
                if (!stack.m_41619_() && ItemStack.m_150942_(stack, like)) {
                    // Splits off at most what is still missing. For example, with count 40 and 32
                    // already taken, it splits off 8 and shrinks the decoded slot that is written
                    // back below.
                    ItemStack part = stack.m_41620_(count - taken.m_41613_());
                    // The first part becomes the result itself, keeping its item and tags; later
                    // parts only add their counts to it.
                    if (taken.m_41619_()) {
                        taken = part;
                    } else {
                        taken.m_41764_(taken.m_41613_() + part.m_41613_());
                    }
                    changed = true;
                }
            }
            if (changed) {
                // A slot split down to nothing is left out of the save and so loads as empty.
                ContainerHelper.m_18973_(disk.m_41784_(), items);
                // Both this lectern and every shelf in range are marked changed, because the disks
                // live in the shelves' item lists.
                this.m_6596_();
                this.markShelvesChanged();
            }
        }
        return taken;
    }

    /**
     * Marks every shelf in range, not only the one whose disk changed, because a disk is not
     * traced back to its shelf.
     */
    private void markShelvesChanged() {
        if (this.f_58857_ == null) {
            return;
        }
        for (int dy = -LINK_RANGE; dy <= LINK_RANGE; ++dy) {
            for (int dx = -LINK_RANGE; dx <= LINK_RANGE; ++dx) {
                for (int dz = -LINK_RANGE; dz <= LINK_RANGE; ++dz) {
                    if (this.f_58857_.m_7702_(this.f_58858_.m_7918_(dx, dy, dz)) instanceof EchoingEnderShelfBlockEntity shelf) {
                        shelf.m_6596_();
                    }
                }
            }
        }
    }

    /** Puts the stack into the disks, topping up like stacks first; returns what did not fit. */
    public ItemStack insertItem(ItemStack stack) {
        // Works on a copy, so the caller's stack is never shrunk. Whatever remains of the copy is
        // the result.
        ItemStack rest = stack.m_41777_();
        // Pass 0 tops up matching stacks on every disk before pass 1 fills any empty slot. The
        // second pass is skipped once nothing is left.
        for (int pass = 0; pass < 2 && !rest.m_41619_(); ++pass) {
            for (ItemStack disk : this.getDisks()) {
                NonNullList<ItemStack> items = readDisk(disk);
                boolean changed = false;
                for (int i = 0; i < items.size() && !rest.m_41619_(); ++i) {
                    ItemStack slot = items.get(i);
                    if (pass == 0 && !slot.m_41619_() && ItemStack.m_150942_(slot, rest)) {
                        // The room in a slot is its max stack size minus its count; for example,
                        // 64 − 50 = 14, so with 20 to insert, 14 move and 6 carry on.
                        int moved = Math.min(rest.m_41613_(), slot.m_41741_() - slot.m_41613_());
                        if (moved > 0) {
                            slot.m_41764_(slot.m_41613_() + moved);
                            rest.m_41774_(moved);
                            changed = true;
                        }
                    } else if (pass == 1 && slot.m_41619_()) {
                        // An empty slot takes up to one full stack; for example, 100 of a 64-stack
                        // item puts 64 here and leaves 36 for the next empty slot.
                        items.set(i, rest.m_41620_(rest.m_41741_()));
                        changed = true;
                    }
                }
                // Each disk is written back on its own, so a disk left untouched in both passes
                // keeps its tag unchanged.
                if (changed) {
                    ContainerHelper.m_18973_(disk.m_41784_(), items);
                    this.m_6596_();
                    this.markShelvesChanged();
                }
            }
        }
        return rest;
    }

    /** Works out the grid's result from the level's crafting recipes. */
    public void updateCraftingResult() {
        ItemStack result = ItemStack.f_41583_;
        if (this.f_58857_ != null) {
            // Uses the first crafting recipe that matches the grid. No match, or no level, leaves
            // the result empty.
            result = this.f_58857_.m_7465_().m_44015_(RecipeType.f_44107_, this.craftingMatrix, this.f_58857_)
                    .map(recipe -> recipe.m_5874_(this.craftingMatrix, this.f_58857_.m_9598_())).orElse(ItemStack.f_41583_);
        }
        // Overwrites the result slot on each call. Setting grid slots here never calls this
        // method, so grid edits alone do not refill the result.
        this.craftingResult.m_6836_(0, result);
    }

    public TransientCraftingContainer getCraftingMatrix() {
        return this.craftingMatrix;
    }

    public SimpleContainer getCraftingResult() {
        return this.craftingResult;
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

    @Override
    public Component m_5446_() {
        return Component.m_237115_("container.goetyawaken.ender_access_lectern");
    }

    @Override
    public AbstractContainerMenu m_7208_(int containerId, Inventory inventory, Player player) {
        return new EnderAccessLecternContainer(containerId, inventory, this);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        // A missing CraftingGrid key reads as an empty tag and gives an empty grid. The grid
        // container is final, so its slots are filled one by one instead of the container being
        // replaced.
        NonNullList<ItemStack> grid = NonNullList.m_122780_(this.craftingMatrix.m_6643_(), ItemStack.f_41583_);
        ContainerHelper.m_18980_(tag.m_128469_("CraftingGrid"), grid);
        for (int i = 0; i < grid.size(); ++i) {
            this.craftingMatrix.m_6836_(i, grid.get(i));
        }
        // Missing keys read as 0, so a tag without these settings loads with every setting at 0.
        this.sortingDirection = tag.m_128451_("SortingDirection");
        this.sortingType = tag.m_128451_("SortingType");
        this.viewType = tag.m_128451_("ViewType");
        this.searchBoxMode = tag.m_128451_("SearchBoxMode");
        this.size = tag.m_128451_("Size");
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        // Copies the grid into a list for ContainerHelper. The result slot is left out, so it is
        // never saved.
        NonNullList<ItemStack> grid = NonNullList.m_122780_(this.craftingMatrix.m_6643_(), ItemStack.f_41583_);
        for (int i = 0; i < grid.size(); ++i) {
            grid.set(i, this.craftingMatrix.m_8020_(i));
        }
        tag.m_128365_("CraftingGrid", ContainerHelper.m_18973_(new CompoundTag(), grid));
        tag.m_128405_("SortingDirection", this.sortingDirection);
        tag.m_128405_("SortingType", this.sortingType);
        tag.m_128405_("ViewType", this.viewType);
        tag.m_128405_("SearchBoxMode", this.searchBoxMode);
        tag.m_128405_("Size", this.size);
    }
}
