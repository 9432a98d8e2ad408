package com.jaldatix.goetyawaken.common.items;

import com.jaldatix.goetyawaken.common.storage.api.IStorageDiskProvider;

import net.minecraft.world.item.Item;

/** The storage disk: kept in an echoing ender shelf, its tag holds the 27 stacks an ender access lectern reads. */
public class StorageDiskItem extends Item implements IStorageDiskProvider {
    public StorageDiskItem() {
        super(new Item.Properties().m_41487_(1));
    }
}
