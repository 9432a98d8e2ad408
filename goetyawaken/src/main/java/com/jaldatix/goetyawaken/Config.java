/*
 * Declares every setting of the mod on one shared ForgeConfigSpec builder, grouped into the
 * sections spells, servants, mobs, items and client, and builds them into SPEC. Static blocks
 * between the field groups push and pop those sections. Java runs static blocks and static field
 * initializers in textual order, so each define lands in the section opened just above it, and
 * SPEC is built only after the last pop. Spell costs, timings and a few other values are read live
 * through their config values. onLoad copies the rest into plain static fields whenever an event
 * for this spec arrives, so those fields hold 0, false, null or empty lists until then.
 */
package com.jaldatix.goetyawaken;

import java.util.ArrayList;
import java.util.List;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.config.ModConfigEvent;

/**
 * The mod's settings. Spell costs and timings are read through their values ({@code .get()});
 * the rest is baked into static fields each time the config is loaded.
 */
@Mod.EventBusSubscriber(modid = GoetyAwaken.MOD_ID, bus = Mod.EventBusSubscriber.Bus.MOD)
public class Config {
    /**
     * Shared by every define below and by the push and pop calls; SPEC is built from it once, so a
     * value defined after that build call would not be part of SPEC.
     */
    private static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();

    /** Which servants an Imitator Servant may take the form of. */
    public enum ImitatorServantMorph {
        /**
         * Config files refer to these constants by name through defineEnum, so renaming or
         * removing one changes which values a saved file may hold.
         */
        ILLAGER, RAIDER, BOSS, ILLAGER_BOSS, RAIDER_BOSS, ALL, CUSTOM
    }

    static {
        // Opens the spells section; every define up to the next pop is stored under it, for
        // example chipFocusSoulCost as spells.chipFocusSoulCost.
        BUILDER.push("spells");
    }
    /**
     * Soul costs accept 0 up to Integer.MAX_VALUE, so only negative costs fall outside the range;
     * durations and cooldowns in this section are bounded 0 to 72000.
     */
    public static final ForgeConfigSpec.IntValue SEISMIC_FOCUS_SOUL_COST = BUILDER.defineInRange("seismicFocusSoulCost", 40, 0, Integer.MAX_VALUE);
    /**
     * Seismic focus defaults are a cast duration of 40 and a cooldown of 600, the same cooldown
     * the great meteor and rift eye focuses default to.
     */
    public static final ForgeConfigSpec.IntValue SEISMIC_FOCUS_CAST_DURATION = BUILDER.defineInRange("seismicFocusCastDuration", 40, 0, 72000);
    public static final ForgeConfigSpec.IntValue SEISMIC_FOCUS_COOLDOWN = BUILDER.defineInRange("seismicFocusCooldown", 600, 0, 72000);
    public static final ForgeConfigSpec.IntValue ROCK_LAUNCH_FOCUS_SOUL_COST = BUILDER.defineInRange("rockLaunchFocusSoulCost", 8, 0, Integer.MAX_VALUE);
    /**
     * Some spells have a CAST_UP setting and others a CAST_DURATION, each under its own key, so
     * code reading a spell's timing must use the one that spell defines.
     */
    public static final ForgeConfigSpec.IntValue ROCK_LAUNCH_FOCUS_CAST_UP = BUILDER.defineInRange("rockLaunchFocusCastUp", 0, 0, 72000);
    public static final ForgeConfigSpec.IntValue ROCK_LAUNCH_FOCUS_SPELL_COOLDOWN = BUILDER.defineInRange("rockLaunchFocusSpellCooldown", 20, 0, 72000);
    public static final ForgeConfigSpec.IntValue SCATTER_BOMB_FOCUS_SOUL_COST = BUILDER.defineInRange("scatterBombFocusSoulCost", 16, 0, Integer.MAX_VALUE);
    /**
     * A cast duration of 0, as here and for the serpentine fang and chip focuses, is inside the
     * range because every timing minimum is 0.
     */
    public static final ForgeConfigSpec.IntValue SCATTER_BOMB_FOCUS_CAST_DURATION = BUILDER.defineInRange("scatterBombFocusCastDuration", 0, 0, 72000);
    public static final ForgeConfigSpec.IntValue SCATTER_BOMB_FOCUS_COOLDOWN = BUILDER.defineInRange("scatterBombFocusCooldown", 40, 0, 72000);
    public static final ForgeConfigSpec.IntValue GHOST_HAVOC_FOCUS_SOUL_COST = BUILDER.defineInRange("ghostHavocFocusSoulCost", 24, 0, Integer.MAX_VALUE);
    public static final ForgeConfigSpec.IntValue GHOST_HAVOC_FOCUS_CAST_UP = BUILDER.defineInRange("ghostHavocFocusCastUp", 20, 0, 72000);
    public static final ForgeConfigSpec.IntValue GHOST_HAVOC_FOCUS_SPELL_COOLDOWN = BUILDER.defineInRange("ghostHavocFocusSpellCooldown", 200, 0, 72000);
    public static final ForgeConfigSpec.IntValue OBLIVION_GALE_FOCUS_SOUL_COST = BUILDER.defineInRange("oblivionGaleFocusSoulCost", 32, 0, Integer.MAX_VALUE);
    public static final ForgeConfigSpec.IntValue OBLIVION_GALE_FOCUS_CAST_DURATION = BUILDER.defineInRange("oblivionGaleFocusCastDuration", 40, 0, 72000);
    public static final ForgeConfigSpec.IntValue OBLIVION_GALE_FOCUS_COOLDOWN = BUILDER.defineInRange("oblivionGaleFocusCooldown", 400, 0, 72000);
    /**
     * Damage settings in this section are doubles bounded 0.0 to 1024.0; the radius settings
     * further down use narrower ranges.
     */
    public static final ForgeConfigSpec.DoubleValue OBLIVION_GALE_DAMAGE = BUILDER.defineInRange("oblivionGaleDamage", 4.0D, 0.0D, 1024.0D);
    public static final ForgeConfigSpec.DoubleValue OBLIVION_GALE_POTENCY_DAMAGE = BUILDER.defineInRange("oblivionGalePotencyDamage", 1.0D, 0.0D, 1024.0D);
    public static final ForgeConfigSpec.IntValue GREAT_METEOR_FOCUS_SOUL_COST = BUILDER.defineInRange("greatMeteorFocusSoulCost", 48, 0, Integer.MAX_VALUE);
    public static final ForgeConfigSpec.IntValue GREAT_METEOR_FOCUS_CAST_DURATION = BUILDER.defineInRange("greatMeteorFocusCastDuration", 60, 0, 72000);
    public static final ForgeConfigSpec.IntValue GREAT_METEOR_FOCUS_COOLDOWN = BUILDER.defineInRange("greatMeteorFocusCooldown", 600, 0, 72000);
    /**
     * Great meteor has only a potency damage setting here, with no base damage key beside it.
     */
    public static final ForgeConfigSpec.DoubleValue GREAT_METEOR_POTENCY_DAMAGE = BUILDER.defineInRange("greatMeteorPotencyDamage", 2.0D, 0.0D, 1024.0D);
    public static final ForgeConfigSpec.IntValue SERPENTINE_FANG_FOCUS_SOUL_COST = BUILDER.defineInRange("serpentineFangFocusSoulCost", 16, 0, Integer.MAX_VALUE);
    public static final ForgeConfigSpec.IntValue SERPENTINE_FANG_FOCUS_CAST_DURATION = BUILDER.defineInRange("serpentineFangFocusCastDuration", 0, 0, 72000);
    public static final ForgeConfigSpec.IntValue SERPENTINE_FANG_FOCUS_COOLDOWN = BUILDER.defineInRange("serpentineFangFocusCooldown", 60, 0, 72000);
    public static final ForgeConfigSpec.IntValue FANG_TRAP_FOCUS_SOUL_COST = BUILDER.defineInRange("fangTrapFocusSoulCost", 20, 0, Integer.MAX_VALUE);
    public static final ForgeConfigSpec.IntValue FANG_TRAP_FOCUS_CAST_DURATION = BUILDER.defineInRange("fangTrapFocusCastDuration", 20, 0, 72000);
    public static final ForgeConfigSpec.IntValue FANG_TRAP_FOCUS_COOLDOWN = BUILDER.defineInRange("fangTrapFocusCooldown", 200, 0, 72000);
    public static final ForgeConfigSpec.IntValue BITING_VORTEX_FOCUS_SOUL_COST = BUILDER.defineInRange("bitingVortexFocusSoulCost", 24, 0, Integer.MAX_VALUE);
    public static final ForgeConfigSpec.IntValue BITING_VORTEX_FOCUS_CAST_DURATION = BUILDER.defineInRange("bitingVortexFocusCastDuration", 20, 0, 72000);
    public static final ForgeConfigSpec.IntValue BITING_VORTEX_FOCUS_COOLDOWN = BUILDER.defineInRange("bitingVortexFocusCooldown", 200, 0, 72000);
    public static final ForgeConfigSpec.IntValue STARE_FOCUS_SOUL_COST = BUILDER.defineInRange("stareFocusSoulCost", 32, 0, Integer.MAX_VALUE);
    public static final ForgeConfigSpec.IntValue STARE_FOCUS_CAST_DURATION = BUILDER.defineInRange("stareFocusCastDuration", 40, 0, 72000);
    public static final ForgeConfigSpec.IntValue STARE_FOCUS_COOLDOWN = BUILDER.defineInRange("stareFocusCooldown", 100, 0, 72000);
    public static final ForgeConfigSpec.IntValue TRANSFIGURATION_FOCUS_SOUL_COST = BUILDER.defineInRange("transfigurationFocusSoulCost", 40, 0, Integer.MAX_VALUE);
    public static final ForgeConfigSpec.IntValue TRANSFIGURATION_FOCUS_CAST_DURATION = BUILDER.defineInRange("transfigurationFocusCastDuration", 40, 0, 72000);
    public static final ForgeConfigSpec.IntValue TRANSFIGURATION_FOCUS_COOLDOWN = BUILDER.defineInRange("transfigurationFocusCooldown", 200, 0, 72000);
    /**
     * Bounded 0 to 256 with a default of 16, unlike the 0 to 72000 timing bounds around it.
     */
    public static final ForgeConfigSpec.IntValue TRANSFIGURATION_FOCUS_BASE_RANGE = BUILDER.defineInRange("transfigurationFocusBaseRange", 16, 0, 256);
    public static final ForgeConfigSpec.IntValue CHIP_FOCUS_SOUL_COST = BUILDER.defineInRange("chipFocusSoulCost", 8, 0, Integer.MAX_VALUE);
    public static final ForgeConfigSpec.IntValue CHIP_FOCUS_CAST_DURATION = BUILDER.defineInRange("chipFocusCastDuration", 0, 0, 72000);
    public static final ForgeConfigSpec.IntValue CHIP_FOCUS_COOLDOWN = BUILDER.defineInRange("chipFocusCooldown", 20, 0, 72000);
    /**
     * Chip focus defaults add up to a cost of 8, no cast duration, a cooldown of 20 and a potency
     * damage of 1.0.
     */
    public static final ForgeConfigSpec.DoubleValue CHIP_FOCUS_POTENCY_DAMAGE = BUILDER.defineInRange("chipFocusPotencyDamage", 1.0D, 0.0D, 1024.0D);
    public static final ForgeConfigSpec.IntValue DEATH_RAY_SPELL_SOUL_COST = BUILDER.defineInRange("deathRaySpellSoulCost", 40, 0, Integer.MAX_VALUE);
    /**
     * This group is named SPELL rather than FOCUS, and its keys carry the same deathRaySpell
     * prefix.
     */
    public static final ForgeConfigSpec.IntValue DEATH_RAY_SPELL_CAST_DURATION = BUILDER.defineInRange("deathRaySpellCastDuration", 60, 0, 72000);
    public static final ForgeConfigSpec.IntValue DEATH_RAY_SPELL_COOLDOWN = BUILDER.defineInRange("deathRaySpellCooldown", 400, 0, 72000);
    public static final ForgeConfigSpec.IntValue TORMENT_FOCUS_SOUL_COST = BUILDER.defineInRange("tormentFocusSoulCost", 24, 0, Integer.MAX_VALUE);
    public static final ForgeConfigSpec.IntValue TORMENT_FOCUS_CAST_DURATION = BUILDER.defineInRange("tormentFocusCastDuration", 40, 0, 72000);
    public static final ForgeConfigSpec.IntValue TORMENT_FOCUS_COOLDOWN = BUILDER.defineInRange("tormentFocusCooldown", 100, 0, 72000);
    public static final ForgeConfigSpec.IntValue RIFT_EYE_FOCUS_SOUL_COST = BUILDER.defineInRange("riftEyeFocusSoulCost", 40, 0, Integer.MAX_VALUE);
    public static final ForgeConfigSpec.IntValue RIFT_EYE_FOCUS_CAST_DURATION = BUILDER.defineInRange("riftEyeFocusCastDuration", 40, 0, 72000);
    public static final ForgeConfigSpec.IntValue RIFT_EYE_FOCUS_COOLDOWN = BUILDER.defineInRange("riftEyeFocusCooldown", 600, 0, 72000);
    public static final ForgeConfigSpec.IntValue FIRESTREAM_ARROW_RAIN_FOCUS_SOUL_COST = BUILDER.defineInRange("firestreamArrowRainFocusSoulCost", 24, 0, Integer.MAX_VALUE);
    public static final ForgeConfigSpec.IntValue FIRESTREAM_ARROW_RAIN_FOCUS_CAST_DURATION = BUILDER.defineInRange("firestreamArrowRainFocusCastDuration", 40, 0, 72000);
    public static final ForgeConfigSpec.IntValue FIRESTREAM_ARROW_RAIN_FOCUS_COOLDOWN = BUILDER.defineInRange("firestreamArrowRainFocusCooldown", 200, 0, 72000);
    /**
     * The access focus has only a soul cost here, with no duration or cooldown setting.
     */
    public static final ForgeConfigSpec.IntValue ACCESS_FOCUS_SOUL_COST = BUILDER.defineInRange("accessFocusSoulCost", 10, 0, Integer.MAX_VALUE);
    /**
     * These two summon-down values are the ones onLoad copies into stareFocusCooldown and
     * tormentFocusCooldown; a file value of 400 for stareFocusSummonDown makes stareFocusCooldown
     * 400 while STARE_FOCUS_COOLDOWN.get() stays at its default of 100.
     */
    public static final ForgeConfigSpec.IntValue STARE_SUMMON_DOWN = BUILDER.defineInRange("stareFocusSummonDown", 300, 0, 72000);
    public static final ForgeConfigSpec.IntValue TORMENT_SUMMON_DOWN = BUILDER.defineInRange("tormentFocusSummonDown", 300, 0, 72000);
    /**
     * The damage, radius and potency values from here to the end of the section are also baked by
     * onLoad, so the field and get() give the same number once onLoad has run for the current
     * file.
     */
    public static final ForgeConfigSpec.DoubleValue SEISMIC_POTENCY_DAMAGE = BUILDER.defineInRange("seismicPotencyDamage", 1.0D, 0.0D, 1024.0D);
    public static final ForgeConfigSpec.DoubleValue SEISMIC_WAVE_BASE_DAMAGE = BUILDER.defineInRange("seismicWaveBaseDamage", 6.0D, 0.0D, 1024.0D);
    /**
     * Minimum of 1.0 rather than 0.0, so the baked seismicWaveBaseRadius is never below 1 once
     * loaded.
     */
    public static final ForgeConfigSpec.DoubleValue SEISMIC_WAVE_BASE_RADIUS = BUILDER.defineInRange("seismicWaveBaseRadius", 4.0D, 1.0D, 32.0D);
    public static final ForgeConfigSpec.DoubleValue SCATTER_BOMB_BASE_DAMAGE = BUILDER.defineInRange("scatterBombBaseDamage", 4.0D, 0.0D, 1024.0D);
    public static final ForgeConfigSpec.DoubleValue SCATTER_BOMB_POTENCY_DAMAGE = BUILDER.defineInRange("scatterBombPotencyDamage", 1.0D, 0.0D, 1024.0D);
    public static final ForgeConfigSpec.DoubleValue SCATTER_BOMB_POTENCY_RADIUS = BUILDER.defineInRange("scatterBombPotencyRadius", 0.5D, 0.0D, 16.0D);
    /**
     * The mushroom scatter bomb acid pair defaults to 2.0 base and 0.5 potency, lower than the
     * scatter bomb's own 4.0 and 1.0.
     */
    public static final ForgeConfigSpec.DoubleValue MUSHROOM_SCATTER_BOMB_ACID_BASE_DAMAGE = BUILDER.defineInRange("mushroomScatterBombAcidBaseDamage", 2.0D, 0.0D, 1024.0D);
    public static final ForgeConfigSpec.DoubleValue MUSHROOM_SCATTER_BOMB_ACID_POTENCY_DAMAGE = BUILDER.defineInRange("mushroomScatterBombAcidPotencyDamage", 0.5D, 0.0D, 1024.0D);
    public static final ForgeConfigSpec.DoubleValue DEATH_RAY_BASE_DAMAGE = BUILDER.defineInRange("deathRayBaseDamage", 4.0D, 0.0D, 1024.0D);
    public static final ForgeConfigSpec.DoubleValue DEATH_RAY_POTENCY_DAMAGE = BUILDER.defineInRange("deathRayPotencyDamage", 1.0D, 0.0D, 1024.0D);
    public static final ForgeConfigSpec.DoubleValue RIFT_EYE_FOCUS_BEAM_BASE_DAMAGE = BUILDER.defineInRange("riftEyeFocusBeamBaseDamage", 4.0D, 0.0D, 1024.0D);
    public static final ForgeConfigSpec.DoubleValue RIFT_EYE_FOCUS_BEAM_POTENCY_DAMAGE = BUILDER.defineInRange("riftEyeFocusBeamPotencyDamage", 1.0D, 0.0D, 1024.0D);
    public static final ForgeConfigSpec.DoubleValue FIRESTREAM_ARROW_RAIN_BASE_DAMAGE = BUILDER.defineInRange("firestreamArrowRainBaseDamage", 2.0D, 0.0D, 1024.0D);
    public static final ForgeConfigSpec.DoubleValue FIRESTREAM_ARROW_RAIN_POTENCY_DAMAGE = BUILDER.defineInRange("firestreamArrowRainPotencyDamage", 1.0D, 0.0D, 1024.0D);
    static {
        // Closes spells before opening servants; without the pop, servants would nest inside
        // spells and every key path below would change.
        BUILDER.pop();
        BUILDER.push("servants");
    }
    /**
     * The imitator, sculk leech and sculk centipede limits have no baked field, unlike the
     * enderman, tormentor, prophet and apostle limits, so they can only be read through get().
     */
    public static final ForgeConfigSpec.IntValue IMITATOR_SERVANT_LIMIT = BUILDER.defineInRange("imitatorServantLimit", 4, 0, 256);
    public static final ForgeConfigSpec.IntValue SCULK_LEECH_SERVANT_LIMIT = BUILDER.defineInRange("sculkLeechServantLimit", 8, 0, 256);
    public static final ForgeConfigSpec.IntValue SCULK_CENTIPEDE_SERVANT_LIMIT = BUILDER.defineInRange("sculkCentipedeServantLimit", 4, 0, 256);
    public static final ForgeConfigSpec.IntValue ENDERMAN_SERVANT_LIMIT = BUILDER.defineInRange("endermanServantLimit", 4, 0, 256);
    public static final ForgeConfigSpec.IntValue TORMENTOR_SERVANT_LIMIT = BUILDER.defineInRange("tormentorServantLimit", 8, 0, 256);
    /**
     * Prophet and apostle limits default to 1; every servant limit is bounded 0 to 256.
     */
    public static final ForgeConfigSpec.IntValue PROPHET_SERVANT_LIMIT = BUILDER.defineInRange("prophetServantLimit", 1, 0, 256);
    public static final ForgeConfigSpec.IntValue APOSTLE_SERVANT_LIMIT = BUILDER.defineInRange("apostleServantLimit", 1, 0, 256);
    /**
     * Both switches default to true and are baked by onLoad.
     */
    public static final ForgeConfigSpec.BooleanValue APOSTLE_SUMMON_ARMORED_ZOMBIE_PIGLIN = BUILDER.define("apostleSummonArmoredZombiePiglin", true);
    public static final ForgeConfigSpec.BooleanValue ALLOW_ENVIOKER_SWORD = BUILDER.define("allowEnviokerSword", true);
    public static final ForgeConfigSpec.IntValue PROPHET_SERVANT_TRADE_COUNT = BUILDER.defineInRange("prophetServantTradeCount", 6, 0, 64);
    /**
     * The only trade setting with a minimum of 1, so a max-uses value of 0 is out of range.
     */
    public static final ForgeConfigSpec.IntValue PROPHET_SERVANT_TRADE_MAX_USES = BUILDER.defineInRange("prophetServantTradeMaxUses", 4, 1, 1024);
    /**
     * Restock intervals and cooldowns accept up to Integer.MAX_VALUE with defaults of 2400 and
     * 24000, while trade counts and restock limits are capped at 64.
     */
    public static final ForgeConfigSpec.IntValue PROPHET_SERVANT_RESTOCK_INTERVAL = BUILDER.defineInRange("prophetServantRestockInterval", 2400, 0, Integer.MAX_VALUE);
    public static final ForgeConfigSpec.IntValue PROPHET_SERVANT_RESTOCK_LIMIT = BUILDER.defineInRange("prophetServantRestockLimit", 2, 0, 64);
    public static final ForgeConfigSpec.IntValue PROPHET_SERVANT_RESTOCK_COOLDOWN = BUILDER.defineInRange("prophetServantRestockCooldown", 24000, 0, Integer.MAX_VALUE);
    /**
     * The heresiarch group repeats the prophet trade and restock defaults but has no limit or
     * max-uses setting.
     */
    public static final ForgeConfigSpec.IntValue HERESIARCH_SERVANT_TRADE_COUNT = BUILDER.defineInRange("heresiarchServantTradeCount", 6, 0, 64);
    public static final ForgeConfigSpec.IntValue HERESIARCH_SERVANT_RESTOCK_INTERVAL = BUILDER.defineInRange("heresiarchServantRestockInterval", 2400, 0, Integer.MAX_VALUE);
    public static final ForgeConfigSpec.IntValue HERESIARCH_SERVANT_RESTOCK_LIMIT = BUILDER.defineInRange("heresiarchServantRestockLimit", 2, 0, 64);
    public static final ForgeConfigSpec.IntValue HERESIARCH_SERVANT_RESTOCK_COOLDOWN = BUILDER.defineInRange("heresiarchServantRestockCooldown", 24000, 0, Integer.MAX_VALUE);
    /**
     * Defaults to ILLAGER; onLoad bakes it into imitatorServantMorphMode, which stays null until
     * then.
     */
    public static final ForgeConfigSpec.EnumValue<ImitatorServantMorph> IMITATOR_SERVANT_MORPH_MODE = BUILDER.defineEnum("imitatorServantMorphMode", ImitatorServantMorph.ILLAGER);
    /**
     * Each validator accepts only String elements, so an element of another type is rejected; all
     * three imitator lists default to empty and are baked.
     */
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> IMITATOR_SERVANT_CUSTOM_ENTITIES = BUILDER.defineList("imitatorServantCustomEntities", List.of(), o -> o instanceof String);
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> IMITATOR_SERVANT_ADDITIONAL_ENTITIES = BUILDER.defineList("imitatorServantAdditionalEntities", List.of(), o -> o instanceof String);
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> IMITATOR_SERVANT_EXCLUDED_ENTITIES = BUILDER.defineList("imitatorServantExcludedEntities", List.of(), o -> o instanceof String);
    /**
     * The seismic monolith settings have no baked field; health has a minimum of 1.0 while armor
     * is capped at 30.0.
     */
    public static final ForgeConfigSpec.DoubleValue SEISMIC_MONOLITH_HEALTH = BUILDER.defineInRange("seismicMonolithHealth", 60.0D, 1.0D, 4096.0D);
    public static final ForgeConfigSpec.DoubleValue SEISMIC_MONOLITH_ARMOR = BUILDER.defineInRange("seismicMonolithArmor", 10.0D, 0.0D, 30.0D);
    public static final ForgeConfigSpec.DoubleValue SEISMIC_MONOLITH_SELF_DAMAGE = BUILDER.defineInRange("seismicMonolithSelfDamage", 6.0D, 0.0D, 4096.0D);
    static {
        BUILDER.pop();
        BUILDER.push("mobs");
    }
    /**
     * Empty by default and limited to String entries like the imitator lists, but these two lists
     * are not copied by onLoad.
     */
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> ENCHANTER_EXCLUDED_ENTITIES = BUILDER.defineList("enchanterExcludedEntities", List.of(), o -> o instanceof String);
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> CURSECHANTER_EXCLUDED_ENTITIES = BUILDER.defineList("cursechanterExcludedEntities", List.of(), o -> o instanceof String);
    public static final ForgeConfigSpec.DoubleValue FAST_ATTACK_SPEED_PER_LEVEL = BUILDER.defineInRange("fastAttackSpeedPerLevel", 0.2D, 0.0D, 10.0D);
    public static final ForgeConfigSpec.BooleanValue ENABLE_ARMOR_ENHANCEMENT = BUILDER.define("enableArmorEnhancement", true);
    public static final ForgeConfigSpec.BooleanValue HOSTILE_ARMOR_ENHANCEMENT_SPAWN = BUILDER.define("hostileArmorEnhancementSpawn", true);
    /**
     * Armor is capped at 30.0 and toughness at 20.0; both are baked together with the two enable
     * switches above.
     */
    public static final ForgeConfigSpec.DoubleValue ARMOR_ENHANCEMENT_ARMOR = BUILDER.defineInRange("armorEnhancementArmor", 4.0D, 0.0D, 30.0D);
    public static final ForgeConfigSpec.DoubleValue ARMOR_ENHANCEMENT_TOUGHNESS = BUILDER.defineInRange("armorEnhancementToughness", 2.0D, 0.0D, 20.0D);
    static {
        BUILDER.pop();
        BUILDER.push("items");
    }
    /**
     * Minimum of 1, so this burn time can never be 0; it has no baked field and is read through
     * get().
     */
    public static final ForgeConfigSpec.IntValue SOUL_BLAST_FURNACE_BURN_TIME = BUILDER.defineInRange("soulBlastFurnaceBurnTime", 100, 1, 72000);
    /**
     * Each of the three weapons has a damage and an attack speed pair, all bounded 0.0 to 1024.0
     * and all baked by onLoad.
     */
    public static final ForgeConfigSpec.DoubleValue TRUTH_SEEKER_DAMAGE = BUILDER.defineInRange("truthSeekerDamage", 7.0D, 0.0D, 1024.0D);
    /**
     * Attack speeds default to 1.6 for the truth seeker and sun grace and to 0.8 for the claymore.
     */
    public static final ForgeConfigSpec.DoubleValue TRUTH_SEEKER_ATTACK_SPEED = BUILDER.defineInRange("truthSeekerAttackSpeed", 1.6D, 0.0D, 1024.0D);
    public static final ForgeConfigSpec.DoubleValue CLAYMORE_DAMAGE = BUILDER.defineInRange("claymoreDamage", 9.0D, 0.0D, 1024.0D);
    public static final ForgeConfigSpec.DoubleValue CLAYMORE_ATTACK_SPEED = BUILDER.defineInRange("claymoreAttackSpeed", 0.8D, 0.0D, 1024.0D);
    public static final ForgeConfigSpec.DoubleValue SUN_GRACE_DAMAGE = BUILDER.defineInRange("sunGraceDamage", 8.0D, 0.0D, 1024.0D);
    public static final ForgeConfigSpec.DoubleValue SUN_GRACE_ATTACK_SPEED = BUILDER.defineInRange("sunGraceAttackSpeed", 1.6D, 0.0D, 1024.0D);
    static {
        BUILDER.pop();
        BUILDER.push("client");
    }
    /**
     * This is the one client setting without a baked field; the HUD switch and its X and Y
     * positions, bounded 0 to 8192, are baked.
     */
    public static final ForgeConfigSpec.BooleanValue ENABLE_NAMELESS_ONE_NEW_TEXTURE = BUILDER.define("enableNamelessOneNewTexture", true);
    public static final ForgeConfigSpec.BooleanValue SHOW_SELF_MOB_ENCHANT_HUD = BUILDER.define("showSelfMobEnchantHud", true);
    public static final ForgeConfigSpec.IntValue SELF_MOB_ENCHANT_HUD_X = BUILDER.defineInRange("selfMobEnchantHudX", 4, 0, 8192);
    public static final ForgeConfigSpec.IntValue SELF_MOB_ENCHANT_HUD_Y = BUILDER.defineInRange("selfMobEnchantHudY", 4, 0, 8192);
    static {
        // Closes the last section so the builder is back at its root before build().
        BUILDER.pop();
    }

    /**
     * Built after every define and pop above; onLoad compares incoming configs against this object
     * by identity.
     */
    public static final ForgeConfigSpec SPEC = BUILDER.build();

    /**
     * Baked copies written only by onLoad; before the first matching event, ints and doubles read
     * 0, booleans false and imitatorServantMorphMode null.
     */
    public static int stareFocusCooldown;
    public static int tormentFocusCooldown;
    public static double seismicPotencyDamage;
    public static double seismicWaveBaseDamage;
    public static double seismicWaveBaseRadius;
    public static double scatterBombBaseDamage;
    public static double scatterBombPotencyDamage;
    public static double scatterBombPotencyRadius;
    public static double mushroomScatterBombAcidBaseDamage;
    public static double mushroomScatterBombAcidPotencyDamage;
    public static double deathRayBaseDamage;
    public static double deathRayPotencyDamage;
    public static double riftEyeFocusBeamBaseDamage;
    public static double riftEyeFocusBeamPotencyDamage;
    public static double firestreamArrowRainBaseDamage;
    public static double firestreamArrowRainPotencyDamage;
    public static int endermanServantLimit;
    public static int tormentorServantLimit;
    public static int prophetServantLimit;
    public static int apostleServantLimit;
    public static boolean apostleSummonArmoredZombiePiglin;
    public static boolean allowEnviokerSword;
    public static int prophetServantTradeCount;
    public static int prophetServantTradeMaxUses;
    public static int prophetServantRestockInterval;
    public static int prophetServantRestockLimit;
    public static int prophetServantRestockCooldown;
    public static int heresiarchServantTradeCount;
    public static int heresiarchServantRestockInterval;
    public static int heresiarchServantRestockLimit;
    public static int heresiarchServantRestockCooldown;
    public static ImitatorServantMorph imitatorServantMorphMode;
    /**
     * These three start as empty lists so readers never see null before onLoad; onLoad then
     * replaces them with the lists get() returns.
     */
    public static List<? extends String> imitatorServantCustomEntities = new ArrayList<>();
    public static List<? extends String> imitatorServantAdditionalEntities = new ArrayList<>();
    public static List<? extends String> imitatorServantExcludedEntities = new ArrayList<>();
    public static double fastAttackSpeedPerLevel;
    public static boolean enableArmorEnhancement;
    public static boolean hostileArmorEnhancementSpawn;
    public static double armorEnhancementArmor;
    public static double armorEnhancementToughness;
    public static double truthSeekerDamage;
    public static double truthSeekerAttackSpeed;
    public static double claymoreDamage;
    public static double claymoreAttackSpeed;
    public static double sunGraceDamage;
    public static double sunGraceAttackSpeed;
    public static boolean showSelfMobEnchantHud;
    public static int selfMobEnchantHudX;
    public static int selfMobEnchantHudY;

    /**
     * Receives each ModConfigEvent on the mod bus through the class-level EventBusSubscriber
     * annotation, which is why the method is static.
     */
    @SubscribeEvent
    static void onLoad(final ModConfigEvent event) {
        // The mod also registers AttributesConfig.SPEC, so events for that config arrive here too;
        // the identity check returns early for them so no field is overwritten from another spec.
        if (event.getConfig().getSpec() != SPEC) {
            return;
        }
        // Copies each baked value from its config value in one pass; a new setting given a baked
        // field needs its own line here, or the field keeps its previous value or Java default.
        stareFocusCooldown = STARE_SUMMON_DOWN.get();
        tormentFocusCooldown = TORMENT_SUMMON_DOWN.get();
        seismicPotencyDamage = SEISMIC_POTENCY_DAMAGE.get();
        seismicWaveBaseDamage = SEISMIC_WAVE_BASE_DAMAGE.get();
        seismicWaveBaseRadius = SEISMIC_WAVE_BASE_RADIUS.get();
        scatterBombBaseDamage = SCATTER_BOMB_BASE_DAMAGE.get();
        scatterBombPotencyDamage = SCATTER_BOMB_POTENCY_DAMAGE.get();
        scatterBombPotencyRadius = SCATTER_BOMB_POTENCY_RADIUS.get();
        mushroomScatterBombAcidBaseDamage = MUSHROOM_SCATTER_BOMB_ACID_BASE_DAMAGE.get();
        mushroomScatterBombAcidPotencyDamage = MUSHROOM_SCATTER_BOMB_ACID_POTENCY_DAMAGE.get();
        deathRayBaseDamage = DEATH_RAY_BASE_DAMAGE.get();
        deathRayPotencyDamage = DEATH_RAY_POTENCY_DAMAGE.get();
        riftEyeFocusBeamBaseDamage = RIFT_EYE_FOCUS_BEAM_BASE_DAMAGE.get();
        riftEyeFocusBeamPotencyDamage = RIFT_EYE_FOCUS_BEAM_POTENCY_DAMAGE.get();
        firestreamArrowRainBaseDamage = FIRESTREAM_ARROW_RAIN_BASE_DAMAGE.get();
        firestreamArrowRainPotencyDamage = FIRESTREAM_ARROW_RAIN_POTENCY_DAMAGE.get();
        endermanServantLimit = ENDERMAN_SERVANT_LIMIT.get();
        tormentorServantLimit = TORMENTOR_SERVANT_LIMIT.get();
        prophetServantLimit = PROPHET_SERVANT_LIMIT.get();
        apostleServantLimit = APOSTLE_SERVANT_LIMIT.get();
        apostleSummonArmoredZombiePiglin = APOSTLE_SUMMON_ARMORED_ZOMBIE_PIGLIN.get();
        allowEnviokerSword = ALLOW_ENVIOKER_SWORD.get();
        prophetServantTradeCount = PROPHET_SERVANT_TRADE_COUNT.get();
        prophetServantTradeMaxUses = PROPHET_SERVANT_TRADE_MAX_USES.get();
        prophetServantRestockInterval = PROPHET_SERVANT_RESTOCK_INTERVAL.get();
        prophetServantRestockLimit = PROPHET_SERVANT_RESTOCK_LIMIT.get();
        prophetServantRestockCooldown = PROPHET_SERVANT_RESTOCK_COOLDOWN.get();
        heresiarchServantTradeCount = HERESIARCH_SERVANT_TRADE_COUNT.get();
        heresiarchServantRestockInterval = HERESIARCH_SERVANT_RESTOCK_INTERVAL.get();
        heresiarchServantRestockLimit = HERESIARCH_SERVANT_RESTOCK_LIMIT.get();
        heresiarchServantRestockCooldown = HERESIARCH_SERVANT_RESTOCK_COOLDOWN.get();
        imitatorServantMorphMode = IMITATOR_SERVANT_MORPH_MODE.get();
        imitatorServantCustomEntities = IMITATOR_SERVANT_CUSTOM_ENTITIES.get();
        imitatorServantAdditionalEntities = IMITATOR_SERVANT_ADDITIONAL_ENTITIES.get();
        imitatorServantExcludedEntities = IMITATOR_SERVANT_EXCLUDED_ENTITIES.get();
        fastAttackSpeedPerLevel = FAST_ATTACK_SPEED_PER_LEVEL.get();
        enableArmorEnhancement = ENABLE_ARMOR_ENHANCEMENT.get();
        hostileArmorEnhancementSpawn = HOSTILE_ARMOR_ENHANCEMENT_SPAWN.get();
        armorEnhancementArmor = ARMOR_ENHANCEMENT_ARMOR.get();
        armorEnhancementToughness = ARMOR_ENHANCEMENT_TOUGHNESS.get();
        truthSeekerDamage = TRUTH_SEEKER_DAMAGE.get();
        truthSeekerAttackSpeed = TRUTH_SEEKER_ATTACK_SPEED.get();
        claymoreDamage = CLAYMORE_DAMAGE.get();
        claymoreAttackSpeed = CLAYMORE_ATTACK_SPEED.get();
        sunGraceDamage = SUN_GRACE_DAMAGE.get();
        sunGraceAttackSpeed = SUN_GRACE_ATTACK_SPEED.get();
        showSelfMobEnchantHud = SHOW_SELF_MOB_ENCHANT_HUD.get();
        selfMobEnchantHudX = SELF_MOB_ENCHANT_HUD_X.get();
        selfMobEnchantHudY = SELF_MOB_ENCHANT_HUD_Y.get();
    }
}
