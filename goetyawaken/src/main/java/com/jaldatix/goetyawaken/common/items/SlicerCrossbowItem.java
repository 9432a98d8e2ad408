package com.jaldatix.goetyawaken.common.items;

import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;

/**
 * The Slicer, the crossbow of armour-enhanced pillagers: it charges faster and its arrows pierce
 * one more target (both applied by the crossbow mixin).
 */
public class SlicerCrossbowItem extends CrossbowItem {
    public SlicerCrossbowItem() {
        super(new Item.Properties().m_41487_(1).m_41503_(465).m_41497_(Rarity.UNCOMMON));
    }
}
