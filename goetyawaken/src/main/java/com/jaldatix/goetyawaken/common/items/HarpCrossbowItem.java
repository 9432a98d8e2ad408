package com.jaldatix.goetyawaken.common.items;

import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;

/**
 * The harp crossbow: in the hands of a mob (not a player) one shot becomes a fan of five arrows or
 * rockets, two more per multishot level (applied by the crossbow mixin).
 */
public class HarpCrossbowItem extends CrossbowItem {
    public HarpCrossbowItem() {
        super(new Item.Properties().m_41487_(1).m_41503_(465).m_41497_(Rarity.UNCOMMON));
    }
}
