// Stand-in for Minecraft's ItemTags (host engine, not available here).
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

/** The vanilla item tags the mod asks about, with their vanilla members. */
public class ItemTags {
    /** ARROWS */
    public static final TagKey<Item> f_13161_ = create("arrows");

    static {
        f_13161_.bind(Items.f_42412_);
    }

    private static TagKey<Item> create(String name) {
        return TagKey.m_203882_(Registries.ITEM, new ResourceLocation(name));
    }
}
