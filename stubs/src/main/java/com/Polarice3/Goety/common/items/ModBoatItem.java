// Stand-in for the parent mod's ModBoatItem (parent mod, not available here).
package com.Polarice3.Goety.common.items;

import net.minecraft.world.item.Item;

/** The item of a boat of the parent mod's woods. */
public class ModBoatItem extends Item {
    public ModBoatItem(Item.Properties properties) {
        super(properties);
    }
}
