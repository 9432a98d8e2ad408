// Stand-in for the parent mod's SingleStackItem (Goety, not available here).
package com.Polarice3.Goety.common.items.curios;

import net.minecraft.world.item.Item;

/** A curio: an item that stacks to one. */
public class SingleStackItem extends Item implements top.theillusivec4.curios.api.type.capability.ICurioItem {
    public SingleStackItem() {
        super(new Item.Properties().m_41487_(1));
    }

    public SingleStackItem(Item.Properties properties) {
        super(properties.m_41487_(1));
    }
}
