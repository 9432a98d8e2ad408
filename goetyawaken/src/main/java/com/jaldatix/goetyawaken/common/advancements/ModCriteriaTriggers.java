/*
 * Holds one instance of each of the mod's advancement criterion triggers as constants, and init
 * hands every instance to the game's CriteriaTriggers registry. The instances are created when
 * this class first initialises, but advancements can use them only after init has registered them.
 * Code that fires a trigger must use these same constants so that the fired instance is the
 * registered one.
 */
package com.jaldatix.goetyawaken.common.advancements;

import com.jaldatix.goetyawaken.common.advancements.criteria.*;

import net.minecraft.advancements.CriteriaTriggers;

/** The mod's advancement criteria, registered with the game's criterion triggers at the start. */
public class ModCriteriaTriggers {
    /**
     * Each constant is a single shared instance for the whole game. Creating a second instance of
     * a trigger class would give one that advancements never listen to.
     */
    public static final ApostleActsTrigger APOSTLE_ACTS = new ApostleActsTrigger();
    public static final BedLiceTrigger BED_LICE = new BedLiceTrigger();
    public static final ChaosPrisonTrigger CHAOS_PRISON = new ChaosPrisonTrigger();
    public static final ClashRoyaleTrigger CLASH_ROYALE = new ClashRoyaleTrigger();
    public static final CreeperFocusTrigger CREEPER_FOCUS = new CreeperFocusTrigger();
    public static final GetShadowShriekerTrigger GET_SHADOW_SHRIEKER = new GetShadowShriekerTrigger();
    public static final HighAndDryTrigger HIGH_AND_DRY = new HighAndDryTrigger();
    public static final LongWatchTrigger LONG_WATCH = new LongWatchTrigger();
    public static final MushroomMonstrosityKillTrigger MUSHROOM_MONSTROSITY_KILL = new MushroomMonstrosityKillTrigger();
    public static final MushroomMonstrosityTrigger MUSHROOM_MONSTROSITY = new MushroomMonstrosityTrigger();
    public static final RoyalResearchCompletedTrigger ROYAL_RESEARCH_COMPLETED = new RoyalResearchCompletedTrigger();
    public static final SporearmRaceTrigger SPOREARM_RACE = new SporearmRaceTrigger();
    public static final SummonPaleGolemTrigger SUMMON_PALE_GOLEM = new SummonPaleGolemTrigger();
    public static final SummonWitherServantTrigger SUMMON_WITHER_SERVANT = new SummonWitherServantTrigger();
    public static final TheEndEnvoyTrigger THE_END_ENVOY = new TheEndEnvoyTrigger();
    public static final TheSwarmTrigger THE_SWARM = new TheSwarmTrigger();
    public static final UpgradeWizardTrigger UPGRADE_WIZARD = new UpgradeWizardTrigger();
    public static final WalkLikeNamelessTrigger WALK_LIKE_NAMELESS = new WalkLikeNamelessTrigger();

    /** Registers every criterion above once. */
    public static void init() {
        // There are eighteen calls here, matching the eighteen constants one to one. A trigger
        // added as a field but left out here would exist without advancements being able to
        // reference it.
        CriteriaTriggers.register(APOSTLE_ACTS);
        CriteriaTriggers.register(BED_LICE);
        CriteriaTriggers.register(CHAOS_PRISON);
        CriteriaTriggers.register(CLASH_ROYALE);
        CriteriaTriggers.register(CREEPER_FOCUS);
        CriteriaTriggers.register(GET_SHADOW_SHRIEKER);
        CriteriaTriggers.register(HIGH_AND_DRY);
        CriteriaTriggers.register(LONG_WATCH);
        CriteriaTriggers.register(MUSHROOM_MONSTROSITY_KILL);
        CriteriaTriggers.register(MUSHROOM_MONSTROSITY);
        CriteriaTriggers.register(ROYAL_RESEARCH_COMPLETED);
        CriteriaTriggers.register(SPOREARM_RACE);
        CriteriaTriggers.register(SUMMON_PALE_GOLEM);
        CriteriaTriggers.register(SUMMON_WITHER_SERVANT);
        CriteriaTriggers.register(THE_END_ENVOY);
        CriteriaTriggers.register(THE_SWARM);
        CriteriaTriggers.register(UPGRADE_WIZARD);
        // CriteriaTriggers rejects an id it already holds, so a second call to init would fail on
        // the first of these duplicates.
        CriteriaTriggers.register(WALK_LIKE_NAMELESS);
    }
}
