// Stand-in for the parent mod's MobsConfig (parent mod, not available here).
package com.Polarice3.Goety.config;

import net.minecraftforge.common.ForgeConfigSpec;

/** The parent mod's mob settings. */
public class MobsConfig {
    public static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();
    public static final ForgeConfigSpec SPEC;
    /** Whether undead in crypts stay hostile to wearers of the necro and nameless sets. */
    public static final ForgeConfigSpec.BooleanValue HostileCryptUndead;

    static {
        BUILDER.push("Mobs");
        HostileCryptUndead = BUILDER.define("hostileCryptUndead", true);
        BUILDER.pop();
        SPEC = BUILDER.build();
    }
}
