// Stand-in for Minecraft's LootContextParamSets (host engine, not available here).
package net.minecraft.world.level.storage.loot.parameters;

/** The kinds of loot roll the mod uses. */
public class LootContextParamSets {
    /** FISHING */
    public static final LootContextParamSet f_81414_ = new LootContextParamSet("fishing");
    /** ENTITY */
    public static final LootContextParamSet f_81415_ = new LootContextParamSet("entity");
    /** CHEST */
    public static final LootContextParamSet f_81411_ = new LootContextParamSet("chest");
    /** PIGLIN_BARTER */
    public static final LootContextParamSet f_81416_ = new LootContextParamSet("barter");
}
