// Stand-in for the parent mod's MobsConfig (parent mod, not available here).
package com.Polarice3.Goety.config;

import net.minecraftforge.common.ForgeConfigSpec;

/** The parent mod's mob settings. */
public class MobsConfig {
    public static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();
    public static final ForgeConfigSpec SPEC;
    /** Whether undead in crypts stay hostile to wearers of the necro and nameless sets. */
    public static final ForgeConfigSpec.BooleanValue HostileCryptUndead;
    /** Whether mobs wear their holiday skins in the holiday month. */
    public static final ForgeConfigSpec.BooleanValue HolidaySkins;
    /** Whether pillager servants wear their own skin instead of the pillager's. */
    public static final ForgeConfigSpec.BooleanValue PillagerServantTexture;
    /** Whether crusher servants wear their own skin instead of the crusher's. */
    public static final ForgeConfigSpec.BooleanValue CrusherServantTexture;
    /** Whether mountaineers climb the walls they run into. */
    public static final ForgeConfigSpec.BooleanValue MountaineerClimb;
    /** Whether a servant's servant counts its master's owner as its owner for the owner's benefits. */
    public static final ForgeConfigSpec.BooleanValue ServantOwnedServantPlayerBenefit;
    /** Whether mountaineer servants wear their own servant skin. */
    public static final ForgeConfigSpec.BooleanValue MountaineerServantTexture;
    /** Minecraft days of rest from illager assaults that killing a minister grants nearby players. */
    public static final ForgeConfigSpec.IntValue IllagerAssaultRestMinister;
    /** Seconds an evoker servant waits after turning a pillager into a ravager servant. */
    public static final ForgeConfigSpec.IntValue EvokerServantRavagedCooldown;

    static {
        BUILDER.push("Mobs");
        HostileCryptUndead = BUILDER.define("hostileCryptUndead", true);
        HolidaySkins = BUILDER.define("holidaySkins", true);
        PillagerServantTexture = BUILDER.define("pillagerServantTexture", true);
        CrusherServantTexture = BUILDER.define("crusherServantTexture", true);
        MountaineerClimb = BUILDER.define("mountaineerClimb", true);
        ServantOwnedServantPlayerBenefit = BUILDER.define("servantOwnedServantPlayerBenefit", true);
        MountaineerServantTexture = BUILDER.define("mountaineerServantTexture", true);
        IllagerAssaultRestMinister = BUILDER.defineInRange("illagerAssaultRestMinister", 5, 0, 100);
        EvokerServantRavagedCooldown = BUILDER.defineInRange("evokerServantRavagedCooldown", 60, 0, 3600);
        BUILDER.pop();
        SPEC = BUILDER.build();
    }
}
