// Stand-in for the parent mod's MainConfig (parent mod, not available here).
package com.Polarice3.Goety.config;

import net.minecraftforge.common.ForgeConfigSpec;

/** The parent mod's main settings. */
public class MainConfig {
    public static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();
    public static final ForgeConfigSpec SPEC;
    /** Whether mini-bosses show their special boss bar. */
    public static final ForgeConfigSpec.BooleanValue SpecialBossBar;

    static {
        BUILDER.push("General");
        SpecialBossBar = BUILDER.define("specialBossBar", true);
        BUILDER.pop();
        SPEC = BUILDER.build();
    }
}
