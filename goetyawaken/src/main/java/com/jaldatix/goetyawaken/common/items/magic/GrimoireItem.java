package com.jaldatix.goetyawaken.common.items.magic;

import net.minecraft.world.item.Item;

/**
 * A grimoire: a single book that collects affixes in its NBT, one per crafting with grimoire
 * materials (GrimoireAffixRecipe), up to GrimoireAffixHelper.MAX_AFFIXES.
 */
public class GrimoireItem extends Item {
    public GrimoireItem(Item.Properties properties) {
        super(properties.m_41487_(1));
    }
}
