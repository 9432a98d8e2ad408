// Stand-in for Goety's SpellConfig (parent mod, not available here).
package com.Polarice3.Goety.config;

import net.minecraftforge.common.ForgeConfigSpec;

/** The parent mod's spell settings. */
public class SpellConfig {
    public static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();
    public static final ForgeConfigSpec SPEC;
    public static final ForgeConfigSpec.DoubleValue SpellDamageMultiplier;
    public static final ForgeConfigSpec.DoubleValue SoulBoltDamage;
    public static final ForgeConfigSpec.DoubleValue FangDamage;
    public static final ForgeConfigSpec.DoubleValue SpikeDamage;
    public static final ForgeConfigSpec.DoubleValue ArrowRainExtraDamage;
    public static final ForgeConfigSpec.IntValue WaterWhipCost;
    public static final ForgeConfigSpec.IntValue WaterWhipDuration;
    public static final ForgeConfigSpec.IntValue WaterWhipCoolDown;

    static {
        BUILDER.push("Spells");
        SpellDamageMultiplier = BUILDER.defineInRange("spellDamageMultiplier", 1.0D, 0.0D, 100.0D);
        SoulBoltDamage = BUILDER.defineInRange("soulBoltDamage", 5.0D, 0.0D, 100.0D);
        FangDamage = BUILDER.defineInRange("fangDamage", 6.0D, 0.0D, 100.0D);
        SpikeDamage = BUILDER.defineInRange("spikeDamage", 2.0D, 0.0D, 100.0D);
        ArrowRainExtraDamage = BUILDER.defineInRange("arrowRainExtraDamage", 0.0D, 0.0D, 100.0D);
        WaterWhipCost = BUILDER.defineInRange("waterWhipCost", 8, 0, 1000);
        WaterWhipDuration = BUILDER.defineInRange("waterWhipDuration", 0, 0, 72000);
        WaterWhipCoolDown = BUILDER.defineInRange("waterWhipCoolDown", 60, 0, 72000);
        BUILDER.pop();
        SPEC = BUILDER.build();
    }
}
