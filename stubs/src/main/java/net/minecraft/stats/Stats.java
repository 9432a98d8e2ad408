// Stand-in for Minecraft's Stats (host engine, not available here).
package net.minecraft.stats;

import net.minecraft.resources.ResourceLocation;

/** The custom stats the mod awards, by their ids. */
public class Stats {
    /** ITEM_USED */
    public static final StatType<net.minecraft.world.item.Item> f_12982_ = new StatType<>();
    /** CUSTOM: the stats counted by id */
    public static final StatType<ResourceLocation> f_12988_ = new StatType<>();
    /** OPEN_CHEST */
    public static final ResourceLocation f_12968_ = new ResourceLocation("open_chest");
    /** TALKED_TO_VILLAGER */
    public static final ResourceLocation f_12940_ = new ResourceLocation("talked_to_villager");
    /** INTERACT_WITH_LECTERN */
    public static final ResourceLocation f_12974_ = new ResourceLocation("interact_with_lectern");
}
