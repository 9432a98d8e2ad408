// Stand-in for Imitator's ImitatorConfig (other mod, not available here).
package com.entityfish.imitator.config;

import net.minecraftforge.common.ForgeConfigSpec;

/** The imitator's health, how long a morph lasts and how long its cast takes (ticks). */
public class ImitatorConfig {
    private static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();
    public static final ForgeConfigSpec.DoubleValue IMITATOR_HEALTH = BUILDER.defineInRange("imitatorHealth", 40.0D, 1.0D, 1024.0D);
    public static final ForgeConfigSpec.IntValue IMITATOR_MORPH_TIME = BUILDER.defineInRange("imitatorMorphTime", 600, 1, 72000);
    public static final ForgeConfigSpec.IntValue IMITATOR_CAST_TIME = BUILDER.defineInRange("imitatorCastTime", 40, 1, 600);
    public static final ForgeConfigSpec SPEC = BUILDER.build();
}
