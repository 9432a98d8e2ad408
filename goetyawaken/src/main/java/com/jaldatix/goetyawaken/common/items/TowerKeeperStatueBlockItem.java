/*
 * Block item that passes its block and properties straight to BlockItem and adds no behavior.
 */
package com.jaldatix.goetyawaken.common.items;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

public class TowerKeeperStatueBlockItem extends BlockItem {

    public TowerKeeperStatueBlockItem(Block block, Item.Properties properties) {
        super(block, properties);
    }
}
