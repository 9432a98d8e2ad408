// Stand-in for the parent mod's AttributesConfig (parent mod, not available here).
package com.Polarice3.Goety.config;

import net.minecraftforge.common.ForgeConfigSpec;

/** The parent mod's mob attribute settings that the mod's mobs read. */
public class AttributesConfig {
    public static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();
    public static final ForgeConfigSpec SPEC;
    public static final ForgeConfigSpec.DoubleValue BlackguardServantHealth, BlackguardServantArmor, BlackguardServantToughness, BlackguardServantDamage;
    public static final ForgeConfigSpec.IntValue BlackguardServantShield;
    public static final ForgeConfigSpec.DoubleValue BoneLordHealth, BoneLordDamage;
    public static final ForgeConfigSpec.DoubleValue FrozenZombieServantHealth, FrozenZombieServantArmor, FrozenZombieServantDamage;
    public static final ForgeConfigSpec.DoubleValue JungleZombieServantHealth, JungleZombieServantArmor, JungleZombieServantDamage;
    public static final ForgeConfigSpec.DoubleValue HeresiarchHealth, HeresiarchArmor, HeresiarchDamage;
    public static final ForgeConfigSpec.DoubleValue MountaineerServantHealth, MountaineerServantArmor, MountaineerServantDamage;
    public static final ForgeConfigSpec.DoubleValue VizierHealth;
    public static final ForgeConfigSpec.DoubleValue PreacherHeal;
    public static final ForgeConfigSpec.DoubleValue WindCallerServantHealth, WindCallerServantArmor, WindCallerServantFollowRange;

    static {
        BUILDER.push("Attributes");
        BlackguardServantHealth = BUILDER.defineInRange("blackguardServantHealth", 30.0D, 1.0D, 2048.0D);
        BlackguardServantArmor = BUILDER.defineInRange("blackguardServantArmor", 10.0D, 0.0D, 2048.0D);
        BlackguardServantToughness = BUILDER.defineInRange("blackguardServantToughness", 2.0D, 0.0D, 2048.0D);
        BlackguardServantDamage = BUILDER.defineInRange("blackguardServantDamage", 6.0D, 0.0D, 2048.0D);
        BlackguardServantShield = BUILDER.defineInRange("blackguardServantShield", 50, 0, 2048);
        BoneLordHealth = BUILDER.defineInRange("boneLordHealth", 80.0D, 1.0D, 2048.0D);
        BoneLordDamage = BUILDER.defineInRange("boneLordDamage", 6.0D, 0.0D, 2048.0D);
        FrozenZombieServantHealth = BUILDER.defineInRange("frozenZombieServantHealth", 20.0D, 1.0D, 2048.0D);
        FrozenZombieServantArmor = BUILDER.defineInRange("frozenZombieServantArmor", 2.0D, 0.0D, 2048.0D);
        FrozenZombieServantDamage = BUILDER.defineInRange("frozenZombieServantDamage", 3.0D, 0.0D, 2048.0D);
        JungleZombieServantHealth = BUILDER.defineInRange("jungleZombieServantHealth", 20.0D, 1.0D, 2048.0D);
        JungleZombieServantArmor = BUILDER.defineInRange("jungleZombieServantArmor", 2.0D, 0.0D, 2048.0D);
        JungleZombieServantDamage = BUILDER.defineInRange("jungleZombieServantDamage", 3.0D, 0.0D, 2048.0D);
        HeresiarchHealth = BUILDER.defineInRange("heresiarchHealth", 200.0D, 1.0D, 2048.0D);
        HeresiarchArmor = BUILDER.defineInRange("heresiarchArmor", 4.0D, 0.0D, 2048.0D);
        HeresiarchDamage = BUILDER.defineInRange("heresiarchDamage", 10.0D, 0.0D, 2048.0D);
        MountaineerServantHealth = BUILDER.defineInRange("mountaineerServantHealth", 24.0D, 1.0D, 2048.0D);
        MountaineerServantArmor = BUILDER.defineInRange("mountaineerServantArmor", 0.0D, 0.0D, 2048.0D);
        MountaineerServantDamage = BUILDER.defineInRange("mountaineerServantDamage", 5.0D, 0.0D, 2048.0D);
        VizierHealth = BUILDER.defineInRange("vizierHealth", 200.0D, 1.0D, 2048.0D);
        PreacherHeal = BUILDER.defineInRange("preacherHeal", 4.0D, 0.0D, 2048.0D);
        WindCallerServantHealth = BUILDER.defineInRange("windCallerServantHealth", 24.0D, 1.0D, 2048.0D);
        WindCallerServantArmor = BUILDER.defineInRange("windCallerServantArmor", 0.0D, 0.0D, 2048.0D);
        WindCallerServantFollowRange = BUILDER.defineInRange("windCallerServantFollowRange", 32.0D, 0.0D, 2048.0D);
        BUILDER.pop();
        SPEC = BUILDER.build();
    }
}
