/*
 * Declares, in one builder pass, every tunable number, switch and list for the mod's mobs and
 * assembles them into SPEC. Java runs static initialisers in the order they are written, so the
 * section push runs first, every define call lands inside that section, the pop closes it, and
 * build runs last over the finished set. The doubles hold base stats per mob, each bounded to
 * 0..2048, and the trailing integer, boolean and list entries hold the remaining settings. Callers
 * keep the field handles and read the current values through get().
 */
package com.jaldatix.goetyawaken.config;

import java.util.List;

import net.minecraftforge.common.ForgeConfigSpec;

/**
 * The base attributes of the mod's mobs, read by their attribute builders and again by
 * {@code setConfigurableAttributes()} each time a mob spawns or loads. Registered as its own
 * common config file.
 */
public class AttributesConfig {
    /**
     * Shared by every define call below and by build at the end; it records each entry in the
     * order it is called, under whatever section is pushed at that moment.
     */
    private static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();

    static {
        // Opens the attributes section, so every key defined below sits under it in the config
        // file, for example attributes.anglerServantArmor. This static block must stay above the
        // first field, or the early definitions would land outside the section.
        BUILDER.push("attributes");
    }
    /**
     * Each defineInRange call takes the key, the default written to a fresh file, then the minimum
     * and maximum; here the angler servant gets armor 2 within 0..2048. The Java field name
     * differs from its key only in the case of the first letter, and only the key appears in the
     * file.
     */
    public static final ForgeConfigSpec.DoubleValue AnglerServantArmor = BUILDER.defineInRange("anglerServantArmor", 2.0D, 0.0D, 2048.0D);
    /**
     * 32 is the follow range default for every mob in this list that defines a follow range.
     */
    public static final ForgeConfigSpec.DoubleValue AnglerServantFollowRange = BUILDER.defineInRange("anglerServantFollowRange", 32.0D, 0.0D, 2048.0D);
    public static final ForgeConfigSpec.DoubleValue AnglerServantHealth = BUILDER.defineInRange("anglerServantHealth", 24.0D, 0.0D, 2048.0D);
    /**
     * Luck is defined for this mob and no other in the list, and the angler servant has no damage
     * entry at all.
     */
    public static final ForgeConfigSpec.DoubleValue AnglerServantLuck = BUILDER.defineInRange("anglerServantLuck", 1.0D, 0.0D, 2048.0D);
    /**
     * 0.3 is the movement speed default for every mob that has one; the allowed range is the same
     * 0..2048 used for health and damage.
     */
    public static final ForgeConfigSpec.DoubleValue AnglerServantMovementSpeed = BUILDER.defineInRange("anglerServantMovementSpeed", 0.3D, 0.0D, 2048.0D);
    /**
     * Armor 12 is the highest armor default in the list; almost every other mob uses 2.
     */
    public static final ForgeConfigSpec.DoubleValue ApostleServantArmor = BUILDER.defineInRange("apostleServantArmor", 12.0D, 0.0D, 2048.0D);
    public static final ForgeConfigSpec.DoubleValue ApostleServantDamage = BUILDER.defineInRange("apostleServantDamage", 5.0D, 0.0D, 2048.0D);
    /**
     * Health 320 is more than twice the next largest health default, the mushroom monstrosity's
     * 150.
     */
    public static final ForgeConfigSpec.DoubleValue ApostleServantHealth = BUILDER.defineInRange("apostleServantHealth", 320.0D, 0.0D, 2048.0D);
    /**
     * The blasting wraith defines a single entry, damage 6, with no health, armor or follow range
     * here.
     */
    public static final ForgeConfigSpec.DoubleValue BlastingWraithDamage = BUILDER.defineInRange("blastingWraithDamage", 6.0D, 0.0D, 2048.0D);
    /**
     * Like the bound preacher, the bound enchanter gets armor, follow range and health 24 but no
     * damage entry.
     */
    public static final ForgeConfigSpec.DoubleValue BoundEnchanterArmor = BUILDER.defineInRange("boundEnchanterArmor", 2.0D, 0.0D, 2048.0D);
    public static final ForgeConfigSpec.DoubleValue BoundEnchanterFollowRange = BUILDER.defineInRange("boundEnchanterFollowRange", 32.0D, 0.0D, 2048.0D);
    public static final ForgeConfigSpec.DoubleValue BoundEnchanterHealth = BUILDER.defineInRange("boundEnchanterHealth", 24.0D, 0.0D, 2048.0D);
    /**
     * The bound envioker's health default of 28 sits between the preacher's 24 and the minister's
     * 32.
     */
    public static final ForgeConfigSpec.DoubleValue BoundEnviokerArmor = BUILDER.defineInRange("boundEnviokerArmor", 2.0D, 0.0D, 2048.0D);
    public static final ForgeConfigSpec.DoubleValue BoundEnviokerDamage = BUILDER.defineInRange("boundEnviokerDamage", 4.0D, 0.0D, 2048.0D);
    public static final ForgeConfigSpec.DoubleValue BoundEnviokerFollowRange = BUILDER.defineInRange("boundEnviokerFollowRange", 32.0D, 0.0D, 2048.0D);
    public static final ForgeConfigSpec.DoubleValue BoundEnviokerHealth = BUILDER.defineInRange("boundEnviokerHealth", 28.0D, 0.0D, 2048.0D);
    /**
     * The bound minister is the only bound mob here without an armor entry.
     */
    public static final ForgeConfigSpec.DoubleValue BoundMinisterDamage = BUILDER.defineInRange("boundMinisterDamage", 4.0D, 0.0D, 2048.0D);
    public static final ForgeConfigSpec.DoubleValue BoundMinisterFollowRange = BUILDER.defineInRange("boundMinisterFollowRange", 32.0D, 0.0D, 2048.0D);
    public static final ForgeConfigSpec.DoubleValue BoundMinisterHealth = BUILDER.defineInRange("boundMinisterHealth", 32.0D, 0.0D, 2048.0D);
    /**
     * Same three entries and defaults as the bound enchanter.
     */
    public static final ForgeConfigSpec.DoubleValue BoundPreacherArmor = BUILDER.defineInRange("boundPreacherArmor", 2.0D, 0.0D, 2048.0D);
    public static final ForgeConfigSpec.DoubleValue BoundPreacherFollowRange = BUILDER.defineInRange("boundPreacherFollowRange", 32.0D, 0.0D, 2048.0D);
    public static final ForgeConfigSpec.DoubleValue BoundPreacherHealth = BUILDER.defineInRange("boundPreacherHealth", 24.0D, 0.0D, 2048.0D);
    /**
     * The bulwark, commando and fusilier servants share one seven-entry layout: armor 2, toughness
     * 0, melee damage 4, follow range 32, health, speed 0.3 and a separate range damage of 5. Only
     * health differs, 40 here against 24 for the other two.
     */
    public static final ForgeConfigSpec.DoubleValue BulwarkServantArmor = BUILDER.defineInRange("bulwarkServantArmor", 2.0D, 0.0D, 2048.0D);
    /**
     * Armor toughness defaults to 0 for every mob that defines it; a file may still raise it as
     * far as 2048.
     */
    public static final ForgeConfigSpec.DoubleValue BulwarkServantArmorToughness = BUILDER.defineInRange("bulwarkServantArmorToughness", 0.0D, 0.0D, 2048.0D);
    public static final ForgeConfigSpec.DoubleValue BulwarkServantDamage = BUILDER.defineInRange("bulwarkServantDamage", 4.0D, 0.0D, 2048.0D);
    public static final ForgeConfigSpec.DoubleValue BulwarkServantFollowRange = BUILDER.defineInRange("bulwarkServantFollowRange", 32.0D, 0.0D, 2048.0D);
    public static final ForgeConfigSpec.DoubleValue BulwarkServantHealth = BUILDER.defineInRange("bulwarkServantHealth", 40.0D, 0.0D, 2048.0D);
    public static final ForgeConfigSpec.DoubleValue BulwarkServantMovementSpeed = BUILDER.defineInRange("bulwarkServantMovementSpeed", 0.3D, 0.0D, 2048.0D);
    /**
     * Range damage is a key of its own, so its default of 5 can be tuned apart from the melee
     * damage of 4.
     */
    public static final ForgeConfigSpec.DoubleValue BulwarkServantRangeDamage = BUILDER.defineInRange("bulwarkServantRangeDamage", 5.0D, 0.0D, 2048.0D);
    /**
     * Defaults match the bulwark servant entry for entry except health.
     */
    public static final ForgeConfigSpec.DoubleValue CommandoServantArmor = BUILDER.defineInRange("commandoServantArmor", 2.0D, 0.0D, 2048.0D);
    public static final ForgeConfigSpec.DoubleValue CommandoServantArmorToughness = BUILDER.defineInRange("commandoServantArmorToughness", 0.0D, 0.0D, 2048.0D);
    public static final ForgeConfigSpec.DoubleValue CommandoServantDamage = BUILDER.defineInRange("commandoServantDamage", 4.0D, 0.0D, 2048.0D);
    public static final ForgeConfigSpec.DoubleValue CommandoServantFollowRange = BUILDER.defineInRange("commandoServantFollowRange", 32.0D, 0.0D, 2048.0D);
    public static final ForgeConfigSpec.DoubleValue CommandoServantHealth = BUILDER.defineInRange("commandoServantHealth", 24.0D, 0.0D, 2048.0D);
    public static final ForgeConfigSpec.DoubleValue CommandoServantMovementSpeed = BUILDER.defineInRange("commandoServantMovementSpeed", 0.3D, 0.0D, 2048.0D);
    public static final ForgeConfigSpec.DoubleValue CommandoServantRangeDamage = BUILDER.defineInRange("commandoServantRangeDamage", 5.0D, 0.0D, 2048.0D);
    /**
     * The cursechanter, fang master and prophet spell their damage key with AttackDamage, where
     * most other mobs use Damage, so a file has to use that exact key for these three.
     */
    public static final ForgeConfigSpec.DoubleValue CursechanterArmor = BUILDER.defineInRange("cursechanterArmor", 2.0D, 0.0D, 2048.0D);
    public static final ForgeConfigSpec.DoubleValue CursechanterArmorToughness = BUILDER.defineInRange("cursechanterArmorToughness", 0.0D, 0.0D, 2048.0D);
    public static final ForgeConfigSpec.DoubleValue CursechanterAttackDamage = BUILDER.defineInRange("cursechanterAttackDamage", 4.0D, 0.0D, 2048.0D);
    public static final ForgeConfigSpec.DoubleValue CursechanterFollowRange = BUILDER.defineInRange("cursechanterFollowRange", 32.0D, 0.0D, 2048.0D);
    public static final ForgeConfigSpec.DoubleValue CursechanterHealth = BUILDER.defineInRange("cursechanterHealth", 24.0D, 0.0D, 2048.0D);
    /**
     * The enchanter servant has armor, toughness, follow range, health and speed but no damage
     * entry.
     */
    public static final ForgeConfigSpec.DoubleValue EnchanterServantArmor = BUILDER.defineInRange("enchanterServantArmor", 2.0D, 0.0D, 2048.0D);
    public static final ForgeConfigSpec.DoubleValue EnchanterServantArmorToughness = BUILDER.defineInRange("enchanterServantArmorToughness", 0.0D, 0.0D, 2048.0D);
    public static final ForgeConfigSpec.DoubleValue EnchanterServantFollowRange = BUILDER.defineInRange("enchanterServantFollowRange", 32.0D, 0.0D, 2048.0D);
    public static final ForgeConfigSpec.DoubleValue EnchanterServantHealth = BUILDER.defineInRange("enchanterServantHealth", 24.0D, 0.0D, 2048.0D);
    public static final ForgeConfigSpec.DoubleValue EnchanterServantMovementSpeed = BUILDER.defineInRange("enchanterServantMovementSpeed", 0.3D, 0.0D, 2048.0D);
    /**
     * The endermite and silverfish servants are the only two mobs whose armor defaults to 0, and
     * both have health 8.
     */
    public static final ForgeConfigSpec.DoubleValue EndermiteServantArmor = BUILDER.defineInRange("endermiteServantArmor", 0.0D, 0.0D, 2048.0D);
    public static final ForgeConfigSpec.DoubleValue EndermiteServantArmorToughness = BUILDER.defineInRange("endermiteServantArmorToughness", 0.0D, 0.0D, 2048.0D);
    /**
     * Endermite damage of 2 is one above the silverfish servant's 1.
     */
    public static final ForgeConfigSpec.DoubleValue EndermiteServantDamage = BUILDER.defineInRange("endermiteServantDamage", 2.0D, 0.0D, 2048.0D);
    public static final ForgeConfigSpec.DoubleValue EndermiteServantHealth = BUILDER.defineInRange("endermiteServantHealth", 8.0D, 0.0D, 2048.0D);
    public static final ForgeConfigSpec.DoubleValue FangMasterArmor = BUILDER.defineInRange("fangMasterArmor", 2.0D, 0.0D, 2048.0D);
    public static final ForgeConfigSpec.DoubleValue FangMasterArmorToughness = BUILDER.defineInRange("fangMasterArmorToughness", 0.0D, 0.0D, 2048.0D);
    public static final ForgeConfigSpec.DoubleValue FangMasterAttackDamage = BUILDER.defineInRange("fangMasterAttackDamage", 4.0D, 0.0D, 2048.0D);
    public static final ForgeConfigSpec.DoubleValue FangMasterFollowRange = BUILDER.defineInRange("fangMasterFollowRange", 32.0D, 0.0D, 2048.0D);
    /**
     * Fang master health 26 is the same as the tower witch's.
     */
    public static final ForgeConfigSpec.DoubleValue FangMasterHealth = BUILDER.defineInRange("fangMasterHealth", 26.0D, 0.0D, 2048.0D);
    /**
     * Fusilier defaults match the commando servant's exactly, range damage included.
     */
    public static final ForgeConfigSpec.DoubleValue FusilierServantArmor = BUILDER.defineInRange("fusilierServantArmor", 2.0D, 0.0D, 2048.0D);
    public static final ForgeConfigSpec.DoubleValue FusilierServantArmorToughness = BUILDER.defineInRange("fusilierServantArmorToughness", 0.0D, 0.0D, 2048.0D);
    public static final ForgeConfigSpec.DoubleValue FusilierServantDamage = BUILDER.defineInRange("fusilierServantDamage", 4.0D, 0.0D, 2048.0D);
    public static final ForgeConfigSpec.DoubleValue FusilierServantFollowRange = BUILDER.defineInRange("fusilierServantFollowRange", 32.0D, 0.0D, 2048.0D);
    public static final ForgeConfigSpec.DoubleValue FusilierServantHealth = BUILDER.defineInRange("fusilierServantHealth", 24.0D, 0.0D, 2048.0D);
    public static final ForgeConfigSpec.DoubleValue FusilierServantMovementSpeed = BUILDER.defineInRange("fusilierServantMovementSpeed", 0.3D, 0.0D, 2048.0D);
    public static final ForgeConfigSpec.DoubleValue FusilierServantRangeDamage = BUILDER.defineInRange("fusilierServantRangeDamage", 5.0D, 0.0D, 2048.0D);
    /**
     * The hunter servant has the fusilier's layout and defaults, minus the range damage entry.
     */
    public static final ForgeConfigSpec.DoubleValue HunterServantArmor = BUILDER.defineInRange("hunterServantArmor", 2.0D, 0.0D, 2048.0D);
    public static final ForgeConfigSpec.DoubleValue HunterServantArmorToughness = BUILDER.defineInRange("hunterServantArmorToughness", 0.0D, 0.0D, 2048.0D);
    public static final ForgeConfigSpec.DoubleValue HunterServantDamage = BUILDER.defineInRange("hunterServantDamage", 4.0D, 0.0D, 2048.0D);
    public static final ForgeConfigSpec.DoubleValue HunterServantFollowRange = BUILDER.defineInRange("hunterServantFollowRange", 32.0D, 0.0D, 2048.0D);
    public static final ForgeConfigSpec.DoubleValue HunterServantHealth = BUILDER.defineInRange("hunterServantHealth", 24.0D, 0.0D, 2048.0D);
    public static final ForgeConfigSpec.DoubleValue HunterServantMovementSpeed = BUILDER.defineInRange("hunterServantMovementSpeed", 0.3D, 0.0D, 2048.0D);
    /**
     * The illusioner servant has no damage entry; its health of 32 is above the usual 24.
     */
    public static final ForgeConfigSpec.DoubleValue IllusionerServantArmor = BUILDER.defineInRange("illusionerServantArmor", 2.0D, 0.0D, 2048.0D);
    public static final ForgeConfigSpec.DoubleValue IllusionerServantArmorToughness = BUILDER.defineInRange("illusionerServantArmorToughness", 0.0D, 0.0D, 2048.0D);
    public static final ForgeConfigSpec.DoubleValue IllusionerServantFollowRange = BUILDER.defineInRange("illusionerServantFollowRange", 32.0D, 0.0D, 2048.0D);
    public static final ForgeConfigSpec.DoubleValue IllusionerServantHealth = BUILDER.defineInRange("illusionerServantHealth", 32.0D, 0.0D, 2048.0D);
    public static final ForgeConfigSpec.DoubleValue IllusionerServantMovementSpeed = BUILDER.defineInRange("illusionerServantMovementSpeed", 0.3D, 0.0D, 2048.0D);
    /**
     * The mushroom monstrosity ranks second in damage (14, behind the pale golem servant's 15) and
     * second in health (150, behind the apostle servant's 320).
     */
    public static final ForgeConfigSpec.DoubleValue MushroomMonstrosityArmor = BUILDER.defineInRange("mushroomMonstrosityArmor", 2.0D, 0.0D, 2048.0D);
    public static final ForgeConfigSpec.DoubleValue MushroomMonstrosityArmorToughness = BUILDER.defineInRange("mushroomMonstrosityArmorToughness", 0.0D, 0.0D, 2048.0D);
    public static final ForgeConfigSpec.DoubleValue MushroomMonstrosityDamage = BUILDER.defineInRange("mushroomMonstrosityDamage", 14.0D, 0.0D, 2048.0D);
    public static final ForgeConfigSpec.DoubleValue MushroomMonstrosityFollowRange = BUILDER.defineInRange("mushroomMonstrosityFollowRange", 32.0D, 0.0D, 2048.0D);
    public static final ForgeConfigSpec.DoubleValue MushroomMonstrosityHealth = BUILDER.defineInRange("mushroomMonstrosityHealth", 150.0D, 0.0D, 2048.0D);
    /**
     * 15 is the largest damage default in the list; the pale golem servant defines only damage and
     * health.
     */
    public static final ForgeConfigSpec.DoubleValue PaleGolemServantDamage = BUILDER.defineInRange("paleGolemServantDamage", 15.0D, 0.0D, 2048.0D);
    public static final ForgeConfigSpec.DoubleValue PaleGolemServantHealth = BUILDER.defineInRange("paleGolemServantHealth", 100.0D, 0.0D, 2048.0D);
    /**
     * The plaguewhale slab servant has damage, follow range, health 20 and speed, but no armor
     * entries.
     */
    public static final ForgeConfigSpec.DoubleValue PlaguewhaleSlabServantDamage = BUILDER.defineInRange("plaguewhaleSlabServantDamage", 4.0D, 0.0D, 2048.0D);
    public static final ForgeConfigSpec.DoubleValue PlaguewhaleSlabServantFollowRange = BUILDER.defineInRange("plaguewhaleSlabServantFollowRange", 32.0D, 0.0D, 2048.0D);
    public static final ForgeConfigSpec.DoubleValue PlaguewhaleSlabServantHealth = BUILDER.defineInRange("plaguewhaleSlabServantHealth", 20.0D, 0.0D, 2048.0D);
    public static final ForgeConfigSpec.DoubleValue PlaguewhaleSlabServantMovementSpeed = BUILDER.defineInRange("plaguewhaleSlabServantMovementSpeed", 0.3D, 0.0D, 2048.0D);
    /**
     * The two poisonous potato servants share the same four keys with the same defaults: armor 2,
     * toughness 0, damage 4, health 20.
     */
    public static final ForgeConfigSpec.DoubleValue PoisonousPotatoSkeletonServantArmor = BUILDER.defineInRange("poisonousPotatoSkeletonServantArmor", 2.0D, 0.0D, 2048.0D);
    public static final ForgeConfigSpec.DoubleValue PoisonousPotatoSkeletonServantArmorToughness = BUILDER.defineInRange("poisonousPotatoSkeletonServantArmorToughness", 0.0D, 0.0D, 2048.0D);
    public static final ForgeConfigSpec.DoubleValue PoisonousPotatoSkeletonServantDamage = BUILDER.defineInRange("poisonousPotatoSkeletonServantDamage", 4.0D, 0.0D, 2048.0D);
    public static final ForgeConfigSpec.DoubleValue PoisonousPotatoSkeletonServantHealth = BUILDER.defineInRange("poisonousPotatoSkeletonServantHealth", 20.0D, 0.0D, 2048.0D);
    /**
     * Mirrors the skeleton servant above value for value.
     */
    public static final ForgeConfigSpec.DoubleValue PoisonousPotatoZombieServantArmor = BUILDER.defineInRange("poisonousPotatoZombieServantArmor", 2.0D, 0.0D, 2048.0D);
    public static final ForgeConfigSpec.DoubleValue PoisonousPotatoZombieServantArmorToughness = BUILDER.defineInRange("poisonousPotatoZombieServantArmorToughness", 0.0D, 0.0D, 2048.0D);
    public static final ForgeConfigSpec.DoubleValue PoisonousPotatoZombieServantDamage = BUILDER.defineInRange("poisonousPotatoZombieServantDamage", 4.0D, 0.0D, 2048.0D);
    public static final ForgeConfigSpec.DoubleValue PoisonousPotatoZombieServantHealth = BUILDER.defineInRange("poisonousPotatoZombieServantHealth", 20.0D, 0.0D, 2048.0D);
    /**
     * The prophet's health of 120 is third highest here; it has no follow range or speed entry.
     */
    public static final ForgeConfigSpec.DoubleValue ProphetArmor = BUILDER.defineInRange("prophetArmor", 2.0D, 0.0D, 2048.0D);
    public static final ForgeConfigSpec.DoubleValue ProphetArmorToughness = BUILDER.defineInRange("prophetArmorToughness", 0.0D, 0.0D, 2048.0D);
    public static final ForgeConfigSpec.DoubleValue ProphetAttackDamage = BUILDER.defineInRange("prophetAttackDamage", 4.0D, 0.0D, 2048.0D);
    public static final ForgeConfigSpec.DoubleValue ProphetHealth = BUILDER.defineInRange("prophetHealth", 120.0D, 0.0D, 2048.0D);
    /**
     * The royalguard servant, soul bound royalguard and tower guard each carry a shield capacity
     * entry of 20 next to their other stats.
     */
    public static final ForgeConfigSpec.DoubleValue RoyalguardServantArmor = BUILDER.defineInRange("royalguardServantArmor", 2.0D, 0.0D, 2048.0D);
    public static final ForgeConfigSpec.DoubleValue RoyalguardServantArmorToughness = BUILDER.defineInRange("royalguardServantArmorToughness", 0.0D, 0.0D, 2048.0D);
    public static final ForgeConfigSpec.DoubleValue RoyalguardServantDamage = BUILDER.defineInRange("royalguardServantDamage", 4.0D, 0.0D, 2048.0D);
    public static final ForgeConfigSpec.DoubleValue RoyalguardServantHealth = BUILDER.defineInRange("royalguardServantHealth", 40.0D, 0.0D, 2048.0D);
    /**
     * Same default and range as the other two shield capacity entries.
     */
    public static final ForgeConfigSpec.DoubleValue RoyalguardServantShieldCapacity = BUILDER.defineInRange("royalguardServantShieldCapacity", 20.0D, 0.0D, 2048.0D);
    /**
     * The scarlet vex defines only damage 4 and health 14.
     */
    public static final ForgeConfigSpec.DoubleValue ScarletVexDamage = BUILDER.defineInRange("scarletVexDamage", 4.0D, 0.0D, 2048.0D);
    public static final ForgeConfigSpec.DoubleValue ScarletVexHealth = BUILDER.defineInRange("scarletVexHealth", 14.0D, 0.0D, 2048.0D);
    /**
     * The sculk centipede and sculk leech servants use the same five keys; only health differs, 20
     * here against 10 for the leech.
     */
    public static final ForgeConfigSpec.DoubleValue SculkCentipedeServantArmor = BUILDER.defineInRange("sculkCentipedeServantArmor", 2.0D, 0.0D, 2048.0D);
    public static final ForgeConfigSpec.DoubleValue SculkCentipedeServantArmorToughness = BUILDER.defineInRange("sculkCentipedeServantArmorToughness", 0.0D, 0.0D, 2048.0D);
    public static final ForgeConfigSpec.DoubleValue SculkCentipedeServantDamage = BUILDER.defineInRange("sculkCentipedeServantDamage", 4.0D, 0.0D, 2048.0D);
    public static final ForgeConfigSpec.DoubleValue SculkCentipedeServantHealth = BUILDER.defineInRange("sculkCentipedeServantHealth", 20.0D, 0.0D, 2048.0D);
    public static final ForgeConfigSpec.DoubleValue SculkCentipedeServantMovementSpeed = BUILDER.defineInRange("sculkCentipedeServantMovementSpeed", 0.3D, 0.0D, 2048.0D);
    /**
     * Defaults match the centipede's apart from health 10.
     */
    public static final ForgeConfigSpec.DoubleValue SculkLeechServantArmor = BUILDER.defineInRange("sculkLeechServantArmor", 2.0D, 0.0D, 2048.0D);
    public static final ForgeConfigSpec.DoubleValue SculkLeechServantArmorToughness = BUILDER.defineInRange("sculkLeechServantArmorToughness", 0.0D, 0.0D, 2048.0D);
    public static final ForgeConfigSpec.DoubleValue SculkLeechServantDamage = BUILDER.defineInRange("sculkLeechServantDamage", 4.0D, 0.0D, 2048.0D);
    public static final ForgeConfigSpec.DoubleValue SculkLeechServantHealth = BUILDER.defineInRange("sculkLeechServantHealth", 10.0D, 0.0D, 2048.0D);
    public static final ForgeConfigSpec.DoubleValue SculkLeechServantMovementSpeed = BUILDER.defineInRange("sculkLeechServantMovementSpeed", 0.3D, 0.0D, 2048.0D);
    /**
     * Zero armor and toughness, damage 1 and health 8 make these the lowest defaults of any mob
     * listed.
     */
    public static final ForgeConfigSpec.DoubleValue SilverfishServantArmor = BUILDER.defineInRange("silverfishServantArmor", 0.0D, 0.0D, 2048.0D);
    public static final ForgeConfigSpec.DoubleValue SilverfishServantArmorToughness = BUILDER.defineInRange("silverfishServantArmorToughness", 0.0D, 0.0D, 2048.0D);
    public static final ForgeConfigSpec.DoubleValue SilverfishServantDamage = BUILDER.defineInRange("silverfishServantDamage", 1.0D, 0.0D, 2048.0D);
    public static final ForgeConfigSpec.DoubleValue SilverfishServantHealth = BUILDER.defineInRange("silverfishServantHealth", 8.0D, 0.0D, 2048.0D);
    /**
     * The soul bound royalguard repeats the royalguard servant's five entries with the same
     * defaults and adds a leap damage bonus.
     */
    public static final ForgeConfigSpec.DoubleValue SoulBoundRoyalguardArmor = BUILDER.defineInRange("soulBoundRoyalguardArmor", 2.0D, 0.0D, 2048.0D);
    public static final ForgeConfigSpec.DoubleValue SoulBoundRoyalguardArmorToughness = BUILDER.defineInRange("soulBoundRoyalguardArmorToughness", 0.0D, 0.0D, 2048.0D);
    public static final ForgeConfigSpec.DoubleValue SoulBoundRoyalguardDamage = BUILDER.defineInRange("soulBoundRoyalguardDamage", 4.0D, 0.0D, 2048.0D);
    public static final ForgeConfigSpec.DoubleValue SoulBoundRoyalguardHealth = BUILDER.defineInRange("soulBoundRoyalguardHealth", 40.0D, 0.0D, 2048.0D);
    /**
     * A bonus of 4 that no other mob defines, kept apart from the base damage above it.
     */
    public static final ForgeConfigSpec.DoubleValue SoulBoundRoyalguardLeapDamageBonus = BUILDER.defineInRange("soulBoundRoyalguardLeapDamageBonus", 4.0D, 0.0D, 2048.0D);
    public static final ForgeConfigSpec.DoubleValue SoulBoundRoyalguardShieldCapacity = BUILDER.defineInRange("soulBoundRoyalguardShieldCapacity", 20.0D, 0.0D, 2048.0D);
    /**
     * The tower guard has health 30 and the shared shield capacity of 20, but no follow range or
     * speed.
     */
    public static final ForgeConfigSpec.DoubleValue TowerGuardArmor = BUILDER.defineInRange("towerGuardArmor", 2.0D, 0.0D, 2048.0D);
    public static final ForgeConfigSpec.DoubleValue TowerGuardArmorToughness = BUILDER.defineInRange("towerGuardArmorToughness", 0.0D, 0.0D, 2048.0D);
    public static final ForgeConfigSpec.DoubleValue TowerGuardDamage = BUILDER.defineInRange("towerGuardDamage", 4.0D, 0.0D, 2048.0D);
    public static final ForgeConfigSpec.DoubleValue TowerGuardHealth = BUILDER.defineInRange("towerGuardHealth", 30.0D, 0.0D, 2048.0D);
    public static final ForgeConfigSpec.DoubleValue TowerGuardShieldCapacity = BUILDER.defineInRange("towerGuardShieldCapacity", 20.0D, 0.0D, 2048.0D);
    /**
     * The tower witch has armor but, unlike most armored mobs here, no toughness entry.
     */
    public static final ForgeConfigSpec.DoubleValue TowerWitchArmor = BUILDER.defineInRange("towerWitchArmor", 2.0D, 0.0D, 2048.0D);
    public static final ForgeConfigSpec.DoubleValue TowerWitchDamage = BUILDER.defineInRange("towerWitchDamage", 4.0D, 0.0D, 2048.0D);
    public static final ForgeConfigSpec.DoubleValue TowerWitchFollowRange = BUILDER.defineInRange("towerWitchFollowRange", 32.0D, 0.0D, 2048.0D);
    public static final ForgeConfigSpec.DoubleValue TowerWitchHealth = BUILDER.defineInRange("towerWitchHealth", 26.0D, 0.0D, 2048.0D);
    public static final ForgeConfigSpec.DoubleValue TowerWitchMovementSpeed = BUILDER.defineInRange("towerWitchMovementSpeed", 0.3D, 0.0D, 2048.0D);
    /**
     * The toxifin servant has no armor entries; damage 4, follow range, health 16 and speed are
     * all it defines.
     */
    public static final ForgeConfigSpec.DoubleValue ToxifinServantDamage = BUILDER.defineInRange("toxifinServantDamage", 4.0D, 0.0D, 2048.0D);
    public static final ForgeConfigSpec.DoubleValue ToxifinServantFollowRange = BUILDER.defineInRange("toxifinServantFollowRange", 32.0D, 0.0D, 2048.0D);
    public static final ForgeConfigSpec.DoubleValue ToxifinServantHealth = BUILDER.defineInRange("toxifinServantHealth", 16.0D, 0.0D, 2048.0D);
    public static final ForgeConfigSpec.DoubleValue ToxifinServantMovementSpeed = BUILDER.defineInRange("toxifinServantMovementSpeed", 0.3D, 0.0D, 2048.0D);
    /**
     * A true-or-false switch rather than a number; a fresh file gets true.
     */
    public static final ForgeConfigSpec.BooleanValue AllowMushroomMonstrosityPlantPoisonousMushroom = BUILDER.define("allowMushroomMonstrosityPlantPoisonousMushroom", true);
    /**
     * Integer entries use the same key, default, minimum, maximum form. With a minimum of 1, none
     * of them can be set to 0 or below from the file; this one defaults to 200 and may go up to
     * 72000.
     */
    public static final ForgeConfigSpec.IntValue EnchanterInterval = BUILDER.defineInRange("enchanterInterval", 200, 1, 72000);
    /**
     * Linked targets and enchants per entity both default to 3 within 1..64.
     */
    public static final ForgeConfigSpec.IntValue EnchanterMaxLinkedTargets = BUILDER.defineInRange("enchanterMaxLinkedTargets", 3, 1, 64);
    public static final ForgeConfigSpec.IntValue EnchanterMaxEnchantsPerEntity = BUILDER.defineInRange("enchanterMaxEnchantsPerEntity", 3, 1, 64);
    /**
     * The total-level cap defaults to 6 and allows up to 256, a wider range than the per-entity
     * counts.
     */
    public static final ForgeConfigSpec.IntValue EnchanterMaxTotalEnchantLevels = BUILDER.defineInRange("enchanterMaxTotalEnchantLevels", 6, 1, 256);
    /**
     * defineList stores a list of strings under the key. The predicate only requires each element
     * to be a String, whatever its contents; the five defaults are bracketed name and number pairs
     * such as "[CRITICAL_HIT, 2]".
     */
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> EnchanterEnchants = BUILDER.defineList("enchanterEnchants",
            List.of("[CRITICAL_HIT, 2]", "[DEFLECT, 2]", "[FAST_ATTACK, 2]", "[REGENERATION, 2]", "[FIRE_ASPECT, 1]"), o -> o instanceof String);
    /**
     * The cursechanter repeats the enchanter's three caps with the same defaults and ranges, adds
     * two curse caps below, and has no interval entry.
     */
    public static final ForgeConfigSpec.IntValue CursechanterMaxLinkedTargets = BUILDER.defineInRange("cursechanterMaxLinkedTargets", 3, 1, 64);
    public static final ForgeConfigSpec.IntValue CursechanterMaxEnchantsPerEntity = BUILDER.defineInRange("cursechanterMaxEnchantsPerEntity", 3, 1, 64);
    public static final ForgeConfigSpec.IntValue CursechanterMaxTotalEnchantLevels = BUILDER.defineInRange("cursechanterMaxTotalEnchantLevels", 6, 1, 256);
    /**
     * The curse caps follow the enchant caps: 3 per entity and 6 in total, with the same ranges.
     */
    public static final ForgeConfigSpec.IntValue CursechanterMaxCursesPerEntity = BUILDER.defineInRange("cursechanterMaxCursesPerEntity", 3, 1, 64);
    public static final ForgeConfigSpec.IntValue CursechanterMaxTotalCurseLevels = BUILDER.defineInRange("cursechanterMaxTotalCurseLevels", 6, 1, 256);
    /**
     * A default list of its own, also of five entries. It shares DEFLECT and REGENERATION with the
     * enchanter's list, but REGENERATION is 1 here and 2 there.
     */
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> CursechanterEnchants = BUILDER.defineList("cursechanterEnchants",
            List.of("[DEFLECT, 2]", "[HUGE, 2]", "[POISON, 2]", "[REGENERATION, 1]", "[MULTISHOT, 1]"), o -> o instanceof String);

    static {
        // Closes the attributes section. It must run after the last define and before build, which
        // the top-to-bottom static order guarantees as long as this block stays between them.
        BUILDER.pop();
    }
    /**
     * Built last, so it includes every entry above; a define placed after this line would not be
     * part of it. The value handles above can return values through get() only once the file for
     * this spec has loaded.
     */
    public static final ForgeConfigSpec SPEC = BUILDER.build();
}
