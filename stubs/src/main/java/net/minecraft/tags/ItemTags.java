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
    /** BANNERS */
    public static final TagKey<Item> f_13191_ = create("banners");
    /** SWORDS */
    public static final TagKey<Item> f_271388_ = create("swords");

    static {
        f_13161_.bind(Items.f_42412_);
        f_13191_.bind(Items.WHITE_BANNER);
        f_271388_.bind(Items.GOLDEN_SWORD);
        f_271388_.bind(Items.f_42383_);
        f_271388_.bind(Items.f_42388_);
    }

    private static TagKey<Item> create(String name) {
        return TagKey.m_203882_(Registries.ITEM, new ResourceLocation(name));
    }
}
