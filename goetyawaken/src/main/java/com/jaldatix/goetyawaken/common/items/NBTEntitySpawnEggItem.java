package com.jaldatix.goetyawaken.common.items;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SpawnEggItem;

/**
 * A spawn egg that can carry a whole entity's saved data under "StoredEntityData", not just its
 * type.
 */
public class NBTEntitySpawnEggItem extends SpawnEggItem {
    public NBTEntitySpawnEggItem(EntityType<?> type, int backgroundColor, int highlightColor, Properties properties) {
        super(type, backgroundColor, highlightColor, properties);
    }

    public static boolean hasStoredEntityData(ItemStack stack) {
        CompoundTag data = stack.m_41737_("StoredEntityData");
        return data != null && !data.m_128456_();
    }
}
