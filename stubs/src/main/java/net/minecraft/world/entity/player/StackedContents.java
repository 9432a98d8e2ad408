// Stand-in for Minecraft's StackedContents (host engine, not available here).
package net.minecraft.world.entity.player;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/** Counts of the items on hand, for the recipe book. */
public class StackedContents {
    public final Map<Item, Integer> contents = new HashMap<>();

    /** accountStack */
    public void m_36491_(ItemStack stack) {
        if (!stack.m_41619_()) {
            this.contents.merge(stack.m_41720_(), stack.m_41613_(), Integer::sum);
        }
    }
}
