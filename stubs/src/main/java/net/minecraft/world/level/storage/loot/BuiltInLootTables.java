// Stand-in for Minecraft's BuiltInLootTables (host engine, not available here).
package net.minecraft.world.level.storage.loot;

import net.minecraft.resources.ResourceLocation;

/** The ids of the vanilla loot tables the mod rolls. */
public class BuiltInLootTables {
    /** FISHING */
    public static final ResourceLocation f_78720_ = new ResourceLocation("gameplay/fishing");
}
