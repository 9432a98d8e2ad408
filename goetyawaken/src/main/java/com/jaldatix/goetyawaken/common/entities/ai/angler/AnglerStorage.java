package com.jaldatix.goetyawaken.common.entities.ai.angler;

import com.jaldatix.goetyawaken.common.entities.ally.illager.AnglerServant;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;

/**
 * The storage of the angler - its catch-box and the inventory of the boat it
 * tracks. {@link #freeSlots()} and {@link #catchCount()} are summed over both.
 *
 * The stats and the storage position are cached for {@link #CACHE_TICKS} ticks.
 * Whoever changes the storage within these ticks calls the {@code invalidate}
 * methods.
 */
public final class AnglerStorage {
    public static final int CATCH_SLOTS = 16;
    public static final int CACHE_TICKS = 20;

    private final AnglerServant angler;

    private int statsTtl;
    private int freeSlots;
    private int catchCount;
    private int containerTtl;
    @Nullable
    private BlockPos cachedStorage;

    public AnglerStorage(AnglerServant angler) {
        this.angler = angler;
    }

    public void tick() {
        // Counts down and stops at zero. Zero means the next read recounts or looks up again.
        if (statsTtl > 0) {
            statsTtl--;
        }
        if (containerTtl > 0) {
            containerTtl--;
        }
    }

    /** Both caches expire. */
    public void invalidate() {
        statsTtl = 0;
        containerTtl = 0;
    }

    /** The cached free slots and catch count expire. */
    public void invalidateStats() {
        statsTtl = 0;
    }

    /** The cached storage position expires. */
    public void invalidateStorage() {
        containerTtl = 0;
    }

    public int freeSlots() {
        refreshStats();
        return freeSlots;
    }

    public int catchCount() {
        refreshStats();
        return catchCount;
    }

    /** There is at least one catch and the place for a new one is about to run out. */
    public boolean nearlyFull() {
        refreshStats();
        // True with one catch and one free slot left. False with no catches, even when no slot is
        // free.
        return catchCount > 0 && freeSlots <= 1;
    }

    /** Stats combined from the catch-box and the boat. Recounts on expiration only. */
    private void refreshStats() {
        if (statsTtl > 0) {
            return;
        }
        // The boat is optional. Without it, the stats cover the catch-box only.
        Container boat = angler.getTrackedBoatContainer();
        int free = freeSlotsOf(angler.getCatchBox());
        int catches = catchesOf(angler.getCatchBox());
        if (boat != null) {
            free += freeSlotsOf(boat);
            catches += catchesOf(boat);
        }
        freeSlots = free;
        catchCount = catches;
        // For the next 20 ticks reads return these values even if the containers change, unless an
        // invalidate method is called.
        statsTtl = CACHE_TICKS;
    }

    /** The place to unload the catches - the dump chest first, the chest otherwise. {@code null} if neither is usable. */
    @Nullable
    public BlockPos usableStoragePos() {
        // A null result is cached too, so a missing storage is not looked up again for CACHE_TICKS
        // ticks.
        if (containerTtl > 0) {
            return cachedStorage;
        }
        BlockPos result = null;
        BlockPos dumpChest = angler.getDumpChestPos();
        // A chest recorded in a different dimension than the angler's current one is skipped.
        if (dumpChest != null && angler.getDumpChestLevel().equals(angler.m_9236_().m_46472_())
                && !angler.isContainerBlocked(dumpChest) && hasRoom(dumpChest)) {
            result = dumpChest;
        } else {
            BlockPos homeChest = angler.getChestPos();
            if (homeChest != null && angler.getChestLevel().equals(angler.m_9236_().m_46472_())
                    && !angler.isContainerBlocked(homeChest) && hasRoom(homeChest)) {
                result = homeChest;
            }
        }
        cachedStorage = result;
        containerTtl = CACHE_TICKS;
        return result;
    }

    /** There is a container at the pos and it can take at least something. */
    private boolean hasRoom(BlockPos pos) {
        Container container = AnglerServant.getContainerAt(angler.m_9236_(), pos);
        return container != null && targetHasRoomFor(container);
    }

    /**
     * Unloads the catches to the container from the catch-box and the boat.
     * @return how many items were moved into the container.
     */
    public int unloadInto(Container target) {
        int moved = moveCatches(angler.getCatchBox(), target);
        Container boat = angler.getTrackedBoatContainer();
        if (boat != null) {
            moved += moveCatches(boat, target);
        }
        // The target is marked changed and the caches dropped only after a real move, since both
        // the counts and the storage's room may then differ.
        if (moved > 0) {
            target.m_6596_();
            invalidate();
        }
        return moved;
    }

    /**
     * Stores the catch: into the boat if the angler is riding it, then into the
     * catch-box, then into the boat if the angler is not riding it. The passed
     * stack is not changed.
     * @return {@code true} if everything was stored.
     */
    public boolean addCatch(ItemStack caught) {
        if (caught.m_41619_()) {
            return true;
        }
        // Works on a copy so the caller's stack stays untouched.
        ItemStack remaining = caught.m_41777_();
        Container boat = angler.getTrackedBoatContainer();
        // When the angler rides the boat, the boat is filled first; otherwise the boat is the last
        // resort.
        boolean inBoat = boat != null && angler.m_20202_() == boat;
        if (inBoat) {
            remaining = insertInto(boat, remaining);
            boat.m_6596_();
        }
        if (!remaining.m_41619_()) {
            remaining = insertInto(angler.getCatchBox(), remaining);
        }
        if (!remaining.m_41619_() && boat != null && !inBoat) {
            remaining = insertInto(boat, remaining);
            boat.m_6596_();
        }
        // Stats are dropped even when nothing fit, so the next read recounts.
        invalidateStats();
        return remaining.m_41619_();
    }

    public ItemStack peekCatch() {
        ItemStack fromBox = peekFirstCatch(angler.getCatchBox());
        if (!fromBox.m_41619_()) {
            return fromBox;
        }
        Container boat = angler.getTrackedBoatContainer();
        return boat != null ? peekFirstCatch(boat) : ItemStack.f_41583_;
    }

    public static ItemStack peekFirstCatch(Container container) {
        for (int slot = 0; slot < container.m_6643_(); slot++) {
            ItemStack stack = container.m_8020_(slot);
            if (AnglerServant.isCatch(stack)) {
                return stack;
            }
        }
        return ItemStack.f_41583_;
    }

    public ItemStack takeCatch() {
        invalidateStats();
        ItemStack taken = takeFirstCatch(angler.getCatchBox());
        // When the catch-box has no catch, the boat is tried next.
        if (!taken.m_41619_()) {
            return taken;
        }
        Container boat = angler.getTrackedBoatContainer();
        return boat != null ? takeFirstCatch(boat) : ItemStack.f_41583_;
    }

    /** Puts a fishing rod from the inventory or the catch-box into the main hand. */
    public boolean equipRodFromInventory() {
        if (moveRodToHand(angler.m_35311_())) {
            return true;
        }
        return moveRodToHand(angler.getCatchBox());
    }

    /** The rod of the given container into the main hand, if it has one. */
    public boolean takeRodFrom(Container container) {
        return moveRodToHand(container);
    }

    private boolean moveRodToHand(Container source) {
        ItemStack currentHand = angler.m_21205_();
        // A held item that is not a rod goes to storeItem first, so the rod does not overwrite it.
        if (!currentHand.m_41619_() && !AnglerServant.isFishingRod(currentHand)) {
            angler.m_8061_(EquipmentSlot.MAINHAND, ItemStack.f_41583_);
            angler.storeItem(currentHand.m_41777_());
        }
        for (int slot = 0; slot < source.m_6643_(); slot++) {
            ItemStack candidate = source.m_8020_(slot);
            if (!AnglerServant.isFishingRod(candidate)) {
                continue;
            }
            // Splits off one rod and clears the slot if that leaves it empty.
            ItemStack rod = candidate.m_41620_(1);
            if (candidate.m_41619_()) {
                source.m_6836_(slot, ItemStack.f_41583_);
            }
            source.m_6596_();
            angler.m_8061_(EquipmentSlot.MAINHAND, rod);
            angler.m_5496_(SoundEvents.f_12019_, 1.0F, 1.0F);
            invalidateStats();
            return true;
        }
        return false;
    }

    /** Is there a fishing rod in the container anywhere. */
    public static boolean hasRod(Container container) {
        for (int slot = 0; slot < container.m_6643_(); slot++) {
            if (AnglerServant.isFishingRod(container.m_8020_(slot))) {
                return true;
            }
        }
        return false;
    }

    /** The number of empty slots in the container. */
    public static int freeSlotsOf(Container container) {
        int free = 0;
        for (int slot = 0; slot < container.m_6643_(); slot++) {
            if (container.m_8020_(slot).m_41619_()) {
                free++;
            }
        }
        return free;
    }

    /** The container accepts at least something - an empty slot or a mergeable stack. */
    public boolean targetHasRoomFor(Container target) {
        if (freeSlotsOf(target) > 0) {
            return true;
        }
        // Merge room counts only for catch stacks that match a non-full stack already in the
        // target.
        return canMergeInto(target, angler.getCatchBox()) || canMergeInto(target, angler.getTrackedBoatContainer());
    }

    private static boolean canMergeInto(Container target, @Nullable Container source) {
        if (source == null) {
            return false;
        }
        for (int s = 0; s < source.m_6643_(); s++) {
            ItemStack caught = source.m_8020_(s);
            if (!AnglerServant.isCatch(caught)) {
                continue;
            }
            for (int t = 0; t < target.m_6643_(); t++) {
                ItemStack room = target.m_8020_(t);
                if (!room.m_41619_() && ItemStack.m_150942_(room, caught)
                        && room.m_41613_() < Math.min(target.m_6893_(), room.m_41741_())) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The total count of catch items in the container. */
    public static int catchesOf(Container container) {
        int total = 0;
        for (int slot = 0; slot < container.m_6643_(); slot++) {
            ItemStack stack = container.m_8020_(slot);
            if (AnglerServant.isCatch(stack)) {
                total += stack.m_41613_();
            }
        }
        return total;
    }

    /** Removes the first catch stack from the container. @return that stack, or the empty stack if there's no catch. */
    public static ItemStack takeFirstCatch(Container container) {
        for (int slot = 0; slot < container.m_6643_(); slot++) {
            ItemStack stack = container.m_8020_(slot);
            if (AnglerServant.isCatch(stack)) {
                container.m_6836_(slot, ItemStack.f_41583_);
                container.m_6596_();
                return stack;
            }
        }
        return ItemStack.f_41583_;
    }

    /**
     * Inserts a copy of the stack into the container slot by slot, filling empty
     * slots and merging into matching stacks, within the container's stack limit.
     * @return what didn't fit - the empty stack with a full insertion.
     */
    public static ItemStack insertInto(Container target, ItemStack stack) {
        // Works on a copy, so the passed stack is not shrunk.
        ItemStack rest = stack.m_41777_();
        for (int i = 0; i < target.m_6643_() && !rest.m_41619_(); i++) {
            ItemStack slot = target.m_8020_(i);
            // Example: a container limit of 64 and an item max of 16 give a slot limit of 16.
            int slotLimit = Math.min(target.m_6893_(), rest.m_41741_());
            if (slot.m_41619_()) {
                // An empty slot takes up to the limit, and the remainder continues into later
                // slots.
                target.m_6836_(i, rest.m_41620_(Math.min(slotLimit, rest.m_41613_())));
            } else if (ItemStack.m_150942_(slot, rest)) {
                int room = slotLimit - slot.m_41613_();
                if (room > 0) {
                    int moved = Math.min(room, rest.m_41613_());
                    slot.m_41769_(moved);
                    rest.m_41774_(moved);
                    // The grown stack is set back through the container rather than only changed
                    // in place.
                    target.m_6836_(i, slot);
                }
            }
        }
        return rest;
    }

    /**
     * The stack is poured through the containers in order; the inserted amount is
     * shrunk from the original stack.
     * @return what is left over.
     */
    public static ItemStack spreadInto(ItemStack stack, Container... containers) {
        // Unlike insertInto, this shrinks the caller's stack by the amount placed. With 20 items
        // and 15 placed, the stack drops to 5 and 5 is returned.
        ItemStack rest = stack.m_41777_();
        for (Container container : containers) {
            if (rest.m_41619_()) {
                break;
            }
            ItemStack left = insertInto(container, rest);
            int moved = rest.m_41613_() - left.m_41613_();
            if (moved > 0) {
                rest.m_41774_(moved);
                // Only a container that took something is marked changed.
                container.m_6596_();
            }
        }
        int moved = stack.m_41613_() - rest.m_41613_();
        if (moved > 0) {
            stack.m_41774_(moved);
        }
        return rest;
    }

    /** Moves all the catch from the container into the target, the rest stays in place. */
    private static int moveCatches(Container from, Container to) {
        int moved = 0;
        for (int slot = 0; slot < from.m_6643_(); slot++) {
            ItemStack caught = from.m_8020_(slot);
            if (!AnglerServant.isCatch(caught)) {
                continue;
            }
            // insertInto works on a copy, so the source slot is updated here. It is emptied after
            // a full move and replaced with the leftover otherwise.
            ItemStack left = insertInto(to, caught);
            int movedCount = caught.m_41613_() - left.m_41613_();
            if (movedCount > 0) {
                from.m_6836_(slot, left.m_41619_() ? ItemStack.f_41583_ : left);
                from.m_6596_();
                moved += movedCount;
            }
        }
        return moved;
    }

    /**
     * Simulates insertions into copies of the given containers with the same
     * algorithm as {@link #insertInto}, without touching the real containers.
     */
    public static final class TransferSim {
        private final List<SizedContainer> sims = new ArrayList<>();

        public TransferSim(Container... containers) {
            for (Container container : containers) {
                SizedContainer sim = new SizedContainer(container.m_6643_(), container.m_6893_());
                for (int slot = 0; slot < container.m_6643_(); slot++) {
                    // Stack copies and the copied stack limit keep the simulation's results in
                    // line with insertInto while leaving the real containers untouched.
                    sim.m_6836_(slot, container.m_8020_(slot).m_41777_());
                }
                sims.add(sim);
            }
        }

        /** Inserts into the simulated containers from the given index on. @return {@code true} - everything fit. */
        public boolean add(ItemStack stack, int fromContainer) {
            return add(stack, fromContainer, sims.size());
        }

        public boolean add(ItemStack stack, int fromContainer, int toContainer) {
            ItemStack rest = stack.m_41777_();
            // toContainer is exclusive and clamped to the number of containers. A start index at
            // or past the end places nothing, so this returns false for any non-empty stack.
            for (int i = fromContainer; i < toContainer && i < sims.size() && !rest.m_41619_(); i++) {
                rest = insertInto(sims.get(i), rest);
            }
            return rest.m_41619_();
        }
    }

    /** A container with a given stack limit. */
    private static final class SizedContainer extends SimpleContainer {
        private final int maxStackSize;

        private SizedContainer(int size, int maxStackSize) {
            super(size);
            this.maxStackSize = maxStackSize;
        }

        @Override
        public int m_6893_() {
            // Reports the limit copied from the real container, so simulated merges stop where
            // real ones would.
            return maxStackSize;
        }
    }
}
