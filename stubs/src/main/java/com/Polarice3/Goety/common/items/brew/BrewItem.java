// Stand-in for Goety's BrewItem (parent mod, not available here).
package com.Polarice3.Goety.common.items.brew;

import net.minecraft.world.item.PotionItem;

/** A bottle of brew: potion effects and brew effects, with their modifiers, kept in the stack's tag. */
public class BrewItem extends PotionItem {
    public BrewItem(Properties properties) {
        super(properties);
    }
}
