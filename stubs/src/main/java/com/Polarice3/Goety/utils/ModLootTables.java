// Stand-in for Goety's ModLootTables (parent mod, not available here).
package com.Polarice3.Goety.utils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;

/** Helpers for filling a chest from a loot roll, as a vanilla loot table fills a container. */
public class ModLootTables {
    /** The 27 slots of a chest in a random order. */
    public static List<Integer> getAvailableSlots(RandomSource random) {
        ObjectArrayList<Integer> slots = new ObjectArrayList<>();
        for (int i = 0; i < 27; ++i) {
            slots.add(i);
        }
        for (int i = slots.size() - 1; i > 0; --i) {
            int j = random.m_188503_(i + 1);
            Integer swap = slots.get(i);
            slots.set(i, slots.get(j));
            slots.set(j, swap);
        }
        return slots;
    }

    /**
     * Splits stacks of more than one item, half off at a time, until there are as many stacks as
     * free slots (or nothing more to split), then shuffles them; empty stacks are dropped.
     */
    public static void shuffleAndSplitItems(ObjectArrayList<ItemStack> stacks, int emptySlotsCount, RandomSource random) {
        List<ItemStack> splittable = new ArrayList<>();
        Iterator<ItemStack> iterator = stacks.iterator();
        while (iterator.hasNext()) {
            ItemStack stack = iterator.next();
            if (stack.m_41619_()) {
                iterator.remove();
            } else if (stack.m_41613_() > 1) {
                splittable.add(stack);
                iterator.remove();
            }
        }
        while (emptySlotsCount - stacks.size() - splittable.size() > 0 && !splittable.isEmpty()) {
            ItemStack stack = splittable.remove(random.m_188503_(splittable.size()));
            int half = 1 + random.m_188503_(stack.m_41613_() / 2);
            ItemStack split = stack.m_41620_(half);
            if (stack.m_41613_() > 1 && random.m_188499_()) {
                splittable.add(stack);
            } else {
                stacks.add(stack);
            }
            if (split.m_41613_() > 1 && random.m_188499_()) {
                splittable.add(split);
            } else {
                stacks.add(split);
            }
        }
        stacks.addAll(splittable);
        for (int i = stacks.size() - 1; i > 0; --i) {
            int j = random.m_188503_(i + 1);
            ItemStack swap = stacks.get(i);
            stacks.set(i, stacks.get(j));
            stacks.set(j, swap);
        }
    }
}
