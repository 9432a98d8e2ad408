/*
 * Declares the mod's entity types as deferred registry entries and gives the living ones their
 * attribute sets on the mod event bus. Each field calls register, which queues a supplier that
 * builds the type from its builder when Forge fills the entity registry. registerAttributes later
 * reads those types with get() and maps each one to the attribute set built by a class's static
 * method. Sometimes that method belongs to another class, so one method can feed several types.
 * Builder numbers follow vanilla units: size in blocks, clientTrackingRange in chunks,
 * updateInterval in ticks.
 */
package com.jaldatix.goetyawaken.common.entities;

import com.Polarice3.Goety.common.entities.ally.MiniGhast;
import com.Polarice3.Goety.common.entities.neutral.DrownedNecromancer;
import com.Polarice3.Goety.common.entities.neutral.Wildfire;
import com.jaldatix.goetyawaken.GoetyAwaken;
import com.jaldatix.goetyawaken.common.entities.ally.CorruptedSlime;
import com.jaldatix.goetyawaken.common.entities.ally.SeismicMonolith;
import com.jaldatix.goetyawaken.common.entities.ally.EndermanServant;
import com.jaldatix.goetyawaken.common.entities.ally.PaleGolemServant;
import com.jaldatix.goetyawaken.common.entities.neutral.BlastingWraith;
import com.jaldatix.goetyawaken.common.entities.projectiles.SeismicWaveEntity;
import com.jaldatix.goetyawaken.common.entities.projectiles.SilverfishEggEntity;
import com.jaldatix.goetyawaken.common.entities.projectiles.FlyingAxeEntity;
import com.jaldatix.goetyawaken.common.entities.projectiles.NewScatterBomb;
import com.jaldatix.goetyawaken.common.entities.projectiles.FrostScytheSlash;
import com.jaldatix.goetyawaken.common.entities.projectiles.MirageEyeEntity;
import com.jaldatix.goetyawaken.common.entities.projectiles.ModWitherSkullNoBlockBreak;
import com.jaldatix.goetyawaken.common.entities.projectiles.PureLightEntity;
import com.jaldatix.goetyawaken.common.entities.projectiles.TrackingFireball;
import com.jaldatix.goetyawaken.common.entities.projectiles.EndermiteEggEntity;
import com.jaldatix.goetyawaken.common.entities.ally.EndermiteServant;
import com.jaldatix.goetyawaken.common.entities.ally.PlaguewhaleSlabServant;
import com.jaldatix.goetyawaken.common.entities.ally.PoisonousPotatoSkeletonServant;
import com.jaldatix.goetyawaken.common.entities.ally.SilverfishServant;
import com.jaldatix.goetyawaken.common.entities.ally.ToxifinServant;
import com.jaldatix.goetyawaken.common.entities.ally.illager.ApostleServant;
import com.jaldatix.goetyawaken.common.entities.ally.undead.zombie.ZombieMountaineerServant;
import com.jaldatix.goetyawaken.common.entities.hostile.illager.Mountaineer;
import com.jaldatix.goetyawaken.common.entities.ally.illager.CursechanterServant;
import com.jaldatix.goetyawaken.common.entities.ally.illager.AnglerServant;
import com.jaldatix.goetyawaken.common.entities.ally.illager.VizierCloneServant;
import com.jaldatix.goetyawaken.common.entities.ally.illager.VizierServant;
import com.jaldatix.goetyawaken.common.entities.projectiles.AnglerFishingHook;
import com.jaldatix.goetyawaken.common.entities.ally.illager.EnchanterServant;
import com.jaldatix.goetyawaken.common.entities.ally.illager.IllusionerServant;
import com.jaldatix.goetyawaken.common.entities.ally.undead.BoundCursechanter;
import com.jaldatix.goetyawaken.common.entities.ally.undead.BoundEnchanter;
import com.jaldatix.goetyawaken.common.entities.ally.undead.skeleton.SkeletonTowerGuardServant;
import com.jaldatix.goetyawaken.common.entities.ally.undead.zombie.JITBZombieServant;
import com.jaldatix.goetyawaken.common.entities.ally.undead.zombie.ZombieNeoIllager;
import com.jaldatix.goetyawaken.common.entities.ally.undead.zombie.ZombieRoyalGuardServant;
import com.jaldatix.goetyawaken.common.entities.ally.undead.zombie.PoisonousPotatoZombieServant;
import com.jaldatix.goetyawaken.common.entities.hostile.HostileDrownedNecromancer;
import com.jaldatix.goetyawaken.common.entities.hostile.HostileWildfire;
import com.jaldatix.goetyawaken.common.entities.hostile.MiniGhastHostile;
import com.jaldatix.goetyawaken.common.entities.hostile.illager.Cursechanter;
import com.jaldatix.goetyawaken.common.entities.hostile.illager.Enchanter;
import com.jaldatix.goetyawaken.common.entities.hostile.illager.VindicatorChef;
import com.jaldatix.goetyawaken.common.entities.hostile.undead.necromancer.NamelessOne;
import com.jaldatix.goetyawaken.common.entities.hostile.undead.necromancer.ParchedNecromancer;
import com.jaldatix.goetyawaken.common.entities.neutral.AbstractNamelessOne;
import com.jaldatix.goetyawaken.common.entities.neutral.AbstractParchedNecromancer;
import com.jaldatix.goetyawaken.common.entities.util.AuraCircle;
import com.jaldatix.goetyawaken.common.entities.util.OminousPainting;
import com.jaldatix.goetyawaken.common.entities.util.EmergingUndead;
import com.jaldatix.goetyawaken.common.entities.util.FangSerpent;
import com.jaldatix.goetyawaken.common.entities.util.FangTrap;
import com.jaldatix.goetyawaken.common.entities.util.FangVortex;
import com.jaldatix.goetyawaken.common.entities.util.ProphetLightningTrap;
import com.jaldatix.goetyawaken.common.entities.util.ShadowFang;
import com.jaldatix.goetyawaken.common.entities.util.RitualCircle;
import com.jaldatix.goetyawaken.common.entities.util.SummonApostleServant;
import com.jaldatix.goetyawaken.common.entities.ally.Integration.ModProjectileTargetedEntity;
import com.jaldatix.goetyawaken.common.entities.projectiles.CorruptedSoulBolt;
import com.jaldatix.goetyawaken.common.entities.projectiles.CursechanterPage;
import com.jaldatix.goetyawaken.common.entities.projectiles.DeathRay;
import com.jaldatix.goetyawaken.common.entities.projectiles.FrostSnowball;
import com.jaldatix.goetyawaken.common.entities.projectiles.GiantGhastFireball;
import com.jaldatix.goetyawaken.common.entities.projectiles.GiantHellBlast;
import com.jaldatix.goetyawaken.common.entities.projectiles.OminousEyeEntity;
import com.jaldatix.goetyawaken.common.entities.projectiles.PrisonEyeEntity;
import com.jaldatix.goetyawaken.common.entities.projectiles.BlockClusterEntity;
import com.jaldatix.goetyawaken.common.entities.projectiles.RockClusterEntity;
import com.jaldatix.goetyawaken.common.entities.projectiles.TremorBlockEntity;
import com.jaldatix.goetyawaken.common.entities.projectiles.TyphoonEntity;

import com.jaldatix.goetyawaken.common.entities.hostile.undead.skeleton.Parched;
import com.jaldatix.goetyawaken.common.entities.ally.undead.skeleton.ParchedServant;
import com.jaldatix.goetyawaken.common.entities.hostile.undead.zombie.FrozenZombie;
import com.jaldatix.goetyawaken.common.entities.hostile.undead.zombie.JungleZombie;
import com.jaldatix.goetyawaken.common.entities.hostile.illager.WindCaller;
import com.jaldatix.goetyawaken.common.entities.ally.illager.CroneServant;
import com.jaldatix.goetyawaken.common.entities.ally.illager.TowerWitchServant;
import com.jaldatix.goetyawaken.common.entities.hostile.illager.TowerWitch;
import com.jaldatix.goetyawaken.common.entities.projectiles.DeathFire;
import com.jaldatix.goetyawaken.common.entities.projectiles.DesertPlaguesCloud;
import com.jaldatix.goetyawaken.common.entities.projectiles.VenomAcidPool;
import com.jaldatix.goetyawaken.common.entities.projectiles.WitchIceSpike;
import com.jaldatix.goetyawaken.common.entities.projectiles.WitchLargeBrew;
import com.jaldatix.goetyawaken.common.entities.projectiles.WitchPotionPool;
import com.jaldatix.goetyawaken.common.entities.util.WitchPotionField;
import com.jaldatix.goetyawaken.common.entities.hostile.illager.HostileRoyalguard;
import com.jaldatix.goetyawaken.common.entities.hostile.illager.SoulBoundRoyalguard;
import com.jaldatix.goetyawaken.common.entities.ally.illager.RoyalguardServant;
import com.jaldatix.goetyawaken.common.entities.ally.illager.SoulBoundRoyalguardServant;
import com.jaldatix.goetyawaken.common.entities.hostile.undead.zombie.ZombieDarkguard;
import com.jaldatix.goetyawaken.common.entities.ally.IceCreeperServant;
import com.jaldatix.goetyawaken.common.entities.hostile.IceCreeper;
import com.jaldatix.goetyawaken.common.entities.ally.SpiderCreeder;
import com.jaldatix.goetyawaken.common.entities.hostile.HostileSpiderCreeder;
import com.jaldatix.goetyawaken.common.entities.ally.StatueCreeper;
import com.jaldatix.goetyawaken.common.entities.hostile.HostileStatueCreeper;
import com.jaldatix.goetyawaken.common.entities.hostile.HostileSnapper;
import com.jaldatix.goetyawaken.common.entities.hostile.HostileTwilightGoat;
import com.jaldatix.goetyawaken.common.entities.hostile.HostileTropicalSlime;
import com.jaldatix.goetyawaken.common.entities.ally.AngryMooshroom;
import com.jaldatix.goetyawaken.common.entities.hostile.HostileAngryMooshroom;
import com.jaldatix.goetyawaken.common.entities.hostile.HostileTowerWraith;
import com.jaldatix.goetyawaken.common.entities.ally.undead.skeleton.VanguardChampion;
import com.jaldatix.goetyawaken.common.entities.hostile.undead.skeleton.HostileVanguardChampion;
import com.jaldatix.goetyawaken.common.entities.ally.undead.ScarletVex;
import com.jaldatix.goetyawaken.common.entities.hostile.illager.FangMaster;
import com.jaldatix.goetyawaken.common.entities.ally.illager.FangMasterServant;
import com.jaldatix.goetyawaken.common.entities.ally.illager.TormentorServant;
import com.jaldatix.goetyawaken.common.entities.ally.undead.BoundFangMaster;
import com.jaldatix.goetyawaken.common.entities.projectiles.FangTrapArrow;
import com.jaldatix.goetyawaken.common.entities.ally.undead.BoundPreacher;
import com.jaldatix.goetyawaken.common.entities.hostile.GiantGhast;
import com.jaldatix.goetyawaken.common.entities.hostile.HostileGiantGhast;
import com.jaldatix.goetyawaken.common.entities.ally.CreeperServant;
import com.jaldatix.goetyawaken.common.entities.ally.undead.BoundMinister;
import com.jaldatix.goetyawaken.common.entities.ally.undead.BoneLordServant;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * The mod's entity types, and the attributes of its living ones.
 */
@Mod.EventBusSubscriber(modid = GoetyAwaken.MOD_ID, bus = Mod.EventBusSubscriber.Bus.MOD)
public class ModEntityType {
    /**
     * Must stay above every register call. Static fields initialise from top to bottom and
     * register reads ENTITY_TYPES, so it would still be null for any entry declared above it.
     * Entries exist only after this register has run on the mod bus.
     */
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, GoetyAwaken.MOD_ID);

    // Spells and projectiles
    public static final RegistryObject<EntityType<DeathRay>> DEATH_RAY = register("death_ray",
            EntityType.Builder.<DeathRay>of(DeathRay::new, MobCategory.MISC).sized(0.5F, 0.5F).clientTrackingRange(10));
    /**
     * A 3-block cube, three times the 1.0 box of a vanilla large fireball. Range 4 means clients
     * within 4 × 16 = 64 blocks, and interval 10 sends its position twice a second.
     */
    public static final RegistryObject<EntityType<GiantGhastFireball>> GIANT_GHAST_FIREBALL = register("giant_ghast_fireball",
            EntityType.Builder.<GiantGhastFireball>of(GiantGhastFireball::new, MobCategory.MISC).sized(3.0F, 3.0F).clientTrackingRange(4).updateInterval(10));
    /**
     * Same box and sync as GIANT_GHAST_FIREBALL; fireImmune adds that fire and lava do not hurt
     * it.
     */
    public static final RegistryObject<EntityType<GiantHellBlast>> GIANT_HELL_BLAST = register("giant_hell_blast",
            EntityType.Builder.<GiantHellBlast>of(GiantHellBlast::new, MobCategory.MISC).sized(3.0F, 3.0F).fireImmune().clientTrackingRange(4).updateInterval(10));
    /**
     * Registered under the id "chip", a name not taken from the class. Saved entities and commands
     * use that id, so changing the string leaves existing ones unknown. Interval 1 sends its
     * position every tick, 20 times a second.
     */
    public static final RegistryObject<EntityType<ModProjectileTargetedEntity>> MOD_PROJECTILE_TARGETED = register("chip",
            EntityType.Builder.<ModProjectileTargetedEntity>of(ModProjectileTargetedEntity::new, MobCategory.MISC).sized(0.5F, 0.5F).clientTrackingRange(4).updateInterval(1));
    /**
     * A 0.25 cube, the size of a vanilla snowball, tracked within 64 blocks, with its position
     * sent every 4 ticks, five times a second.
     */
    public static final RegistryObject<EntityType<OminousEyeEntity>> OMINOUS_EYE = register("ominous_eye",
            EntityType.Builder.<OminousEyeEntity>of(OminousEyeEntity::new, MobCategory.MISC).sized(0.25F, 0.25F).clientTrackingRange(4).updateInterval(4));
    /**
     * Identical builder settings to OMINOUS_EYE, so only the class tells the two apart.
     */
    public static final RegistryObject<EntityType<PrisonEyeEntity>> PRISON_EYE = register("prison_eye",
            EntityType.Builder.<PrisonEyeEntity>of(PrisonEyeEntity::new, MobCategory.MISC).sized(0.25F, 0.25F).clientTrackingRange(4).updateInterval(4));
    /**
     * 2 wide and 4 tall, the tallest entry in the spells and projectiles group. It is tracked
     * within 160 blocks and updated every tick.
     */
    public static final RegistryObject<EntityType<TyphoonEntity>> TYPHOON = register("typhoon",
            EntityType.Builder.<TyphoonEntity>of(TyphoonEntity::new, MobCategory.MISC).sized(2.0F, 4.0F).fireImmune().clientTrackingRange(10).updateInterval(1));
    /**
     * No updateInterval is set, so the builder's default of 3 ticks applies; range 10 is 160
     * blocks.
     */
    public static final RegistryObject<EntityType<OminousPainting>> OMINOUS_PAINTING = register("ominous_painting",
            EntityType.Builder.<OminousPainting>of(OminousPainting::new, MobCategory.MISC).sized(0.5F, 0.5F).clientTrackingRange(10));
    /**
     * 0.98 per side, the vanilla falling-block box, just under a full block. It syncs every tick
     * within 160 blocks.
     */
    public static final RegistryObject<EntityType<TremorBlockEntity>> TREMOR_BLOCK = register("tremor_block",
            EntityType.Builder.<TremorBlockEntity>of(TremorBlockEntity::new, MobCategory.MISC).sized(0.98F, 0.98F).clientTrackingRange(10).updateInterval(1));
    /**
     * 0.3125 is the box of a vanilla wither skull or small fireball; 64-block range, with updates
     * every 10 ticks.
     */
    public static final RegistryObject<EntityType<CorruptedSoulBolt>> CORRUPTED_SOUL_BOLT = register("corrupted_soul_bolt",
            EntityType.Builder.<CorruptedSoulBolt>of(CorruptedSoulBolt::new, MobCategory.MISC).sized(0.3125F, 0.3125F).clientTrackingRange(4).updateInterval(10));
    /**
     * When a client creates this entity from Forge's spawn message, RockClusterFactory.make builds
     * that copy in place of RockClusterEntity::new.
     */
    public static final RegistryObject<EntityType<RockClusterEntity>> ROCK_CLUSTER = register("rock_cluster",
            EntityType.Builder.<RockClusterEntity>of(RockClusterEntity::new, MobCategory.MISC).sized(1.0F, 1.0F).clientTrackingRange(10).updateInterval(1)
                    .setCustomClientFactory(com.jaldatix.goetyawaken.client.entity.RockClusterFactory::make));
    /**
     * The id is "boulder_cluster" but the class is BlockClusterEntity. Its client copy comes from
     * BoulderClusterFactory.make, and its other numbers match ROCK_CLUSTER.
     */
    public static final RegistryObject<EntityType<BlockClusterEntity>> BOULDER_CLUSTER = register("boulder_cluster",
            EntityType.Builder.<BlockClusterEntity>of(BlockClusterEntity::new, MobCategory.MISC).sized(1.0F, 1.0F).clientTrackingRange(10).updateInterval(1)
                    .setCustomClientFactory(com.jaldatix.goetyawaken.client.entity.BoulderClusterFactory::make));
    /**
     * A snowball-sized 0.25 box with fireball-style sync: 64 blocks, every 10 ticks.
     */
    public static final RegistryObject<EntityType<FrostSnowball>> FROST_SNOWBALL = register("frost_snowball",
            EntityType.Builder.<FrostSnowball>of(FrostSnowball::new, MobCategory.MISC).sized(0.25F, 0.25F).clientTrackingRange(4).updateInterval(10));
    /**
     * Same 0.3125 box, 64-block range and 10-tick interval as CORRUPTED_SOUL_BOLT.
     */
    public static final RegistryObject<EntityType<CursechanterPage>> CURSECHANTER_PAGE = register("cursechanter_page",
            EntityType.Builder.<CursechanterPage>of(CursechanterPage::new, MobCategory.MISC).sized(0.3125F, 0.3125F).clientTrackingRange(4).updateInterval(10));

    /**
     * A 0.5 cube, synced every 10 ticks within 64 blocks.
     */
    public static final RegistryObject<EntityType<WitchLargeBrew>> WITCH_LARGE_BREW = register("witch_large_brew",
            EntityType.Builder.<WitchLargeBrew>of(WitchLargeBrew::new, MobCategory.MISC).sized(0.5F, 0.5F).clientTrackingRange(4).updateInterval(10));
    /**
     * Width covers both horizontal axes, so the box spans 2 by 2 blocks of ground but stands only
     * 0.5 high. It uses the default 3-tick updates.
     */
    public static final RegistryObject<EntityType<WitchPotionPool>> WITCH_POTION_POOL = register("witch_potion_pool",
            EntityType.Builder.<WitchPotionPool>of(WitchPotionPool::new, MobCategory.MISC).sized(2.0F, 0.5F).clientTrackingRange(10));
    /**
     * Same flat 2 by 0.5 box and 160-block range as WITCH_POTION_POOL.
     */
    public static final RegistryObject<EntityType<VenomAcidPool>> VENOM_ACID_POOL = register("venom_acid_pool",
            EntityType.Builder.<VenomAcidPool>of(VenomAcidPool::new, MobCategory.MISC).sized(2.0F, 0.5F).clientTrackingRange(10));
    /**
     * 20 ticks is the longest interval in this class, one update a second. DEATH_ARROW, FLYING_AXE
     * and FANG_TRAP_ARROW share it.
     */
    public static final RegistryObject<EntityType<WitchIceSpike>> WITCH_ICE_SPIKE = register("witch_ice_spike",
            EntityType.Builder.<WitchIceSpike>of(WitchIceSpike::new, MobCategory.MISC).sized(0.5F, 0.5F).clientTrackingRange(4).updateInterval(20));

    /**
     * The 0.5 box, range 4 and interval 20 are the numbers vanilla uses for arrows.
     */
    public static final RegistryObject<EntityType<com.jaldatix.goetyawaken.common.entities.projectiles.DeathArrow>> DEATH_ARROW = register("death_arrow",
            EntityType.Builder.<com.jaldatix.goetyawaken.common.entities.projectiles.DeathArrow>of(com.jaldatix.goetyawaken.common.entities.projectiles.DeathArrow::new, MobCategory.MISC).sized(0.5F, 0.5F).clientTrackingRange(4).updateInterval(20));
    /**
     * 0.75 wide and 2 tall, fireImmune, tracked within 160 blocks with the default 3-tick updates.
     */
    public static final RegistryObject<EntityType<DeathFire>> DEATH_FIRE = register("death_fire",
            EntityType.Builder.<DeathFire>of(DeathFire::new, MobCategory.MISC).sized(0.75F, 2.0F).fireImmune().clientTrackingRange(10));
    /**
     * A wide, low box covering 3 by 3 blocks of ground and 1 block high.
     */
    public static final RegistryObject<EntityType<DesertPlaguesCloud>> DESERT_PLAGUES_CLOUD = register("desert_plagues_cloud",
            EntityType.Builder.<DesertPlaguesCloud>of(DesertPlaguesCloud::new, MobCategory.MISC).sized(3.0F, 1.0F).clientTrackingRange(10));

    /**
     * A disc 1 wide and only 0.1 high, tracked within 160 blocks.
     */
    public static final RegistryObject<EntityType<RitualCircle>> RITUAL_CIRCLE = register("ritual_circle",
            EntityType.Builder.<RitualCircle>of(RitualCircle::new, MobCategory.MISC).sized(1.0F, 0.1F).clientTrackingRange(10));
    /**
     * Same flat 1 by 0.1 box and range as RITUAL_CIRCLE.
     */
    public static final RegistryObject<EntityType<AuraCircle>> AURA_CIRCLE = register("aura_circle",
            EntityType.Builder.<AuraCircle>of(AuraCircle::new, MobCategory.MISC).sized(1.0F, 0.1F).clientTrackingRange(10));
    /**
     * 1 wide and 0.25 high, a one-block footprint next to the 2-by-2 of WITCH_POTION_POOL.
     */
    public static final RegistryObject<EntityType<WitchPotionField>> WITCH_POTION_FIELD = register("witch_potion_field",
            EntityType.Builder.<WitchPotionField>of(WitchPotionField::new, MobCategory.MISC).sized(1.0F, 0.25F).clientTrackingRange(10));
    /**
     * A zombie-sized 0.6 by 1.95 box, yet MISC like the spell entities around it.
     */
    public static final RegistryObject<EntityType<EmergingUndead>> EMERGING_UNDEAD = register("emerging_undead",
            EntityType.Builder.<EmergingUndead>of(EmergingUndead::new, MobCategory.MISC).sized(0.6F, 1.95F).clientTrackingRange(10));
    /**
     * Covers 3 by 3 blocks of ground and stands 0.5 high.
     */
    public static final RegistryObject<EntityType<ProphetLightningTrap>> PROPHET_LIGHTNING_TRAP = register("prophet_lightning_trap",
            EntityType.Builder.<ProphetLightningTrap>of(ProphetLightningTrap::new, MobCategory.MISC).sized(3.0F, 0.5F).clientTrackingRange(10));
    /**
     * 1 wide and 0.25 high, so a single-block footprint.
     */
    public static final RegistryObject<EntityType<FangTrap>> FANG_TRAP = register("fang_trap",
            EntityType.Builder.<FangTrap>of(FangTrap::new, MobCategory.MISC).sized(1.0F, 0.25F).clientTrackingRange(10));
    /**
     * 0.5 by 0.8 is the box of vanilla evoker fangs.
     */
    public static final RegistryObject<EntityType<ShadowFang>> SHADOW_FANG = register("shadow_fang",
            EntityType.Builder.<ShadowFang>of(ShadowFang::new, MobCategory.MISC).sized(0.5F, 0.8F).clientTrackingRange(10));
    /**
     * A 0.5 cube with the default 3-tick updates.
     */
    public static final RegistryObject<EntityType<FangVortex>> FANG_VORTEX = register("fang_vortex",
            EntityType.Builder.<FangVortex>of(FangVortex::new, MobCategory.MISC).sized(0.5F, 0.5F).clientTrackingRange(10));
    /**
     * Same builder settings as FANG_VORTEX.
     */
    public static final RegistryObject<EntityType<FangSerpent>> FANG_SERPENT = register("fang_serpent",
            EntityType.Builder.<FangSerpent>of(FangSerpent::new, MobCategory.MISC).sized(0.5F, 0.5F).clientTrackingRange(10));
    /**
     * A 1-block cube, fireImmune, tracked within 160 blocks.
     */
    public static final RegistryObject<EntityType<SummonApostleServant>> SUMMON_APOSTLE_SERVANT = register("summon_apostle_servant",
            EntityType.Builder.<SummonApostleServant>of(SummonApostleServant::new, MobCategory.MISC).sized(1.0F, 1.0F).fireImmune().clientTrackingRange(10));

    /**
     * A 0.5 cube with a 160-block range and the default 3-tick updates.
     */
    public static final RegistryObject<EntityType<SeismicWaveEntity>> SEISMIC_WAVE = register("seismic_wave",
            EntityType.Builder.<SeismicWaveEntity>of(SeismicWaveEntity::new, MobCategory.MISC).sized(0.5F, 0.5F).clientTrackingRange(10));

    /**
     * A 0.25 cube with a 64-block range and 10-tick updates, the same numbers as ENDERMITE_EGG.
     */
    public static final RegistryObject<EntityType<SilverfishEggEntity>> SILVERFISH_EGG = register("silverfish_egg",
            EntityType.Builder.<SilverfishEggEntity>of(SilverfishEggEntity::new, MobCategory.MISC).sized(0.25F, 0.25F).clientTrackingRange(4).updateInterval(10));
    /**
     * Same numbers as SILVERFISH_EGG.
     */
    public static final RegistryObject<EntityType<EndermiteEggEntity>> ENDERMITE_EGG = register("endermite_egg",
            EntityType.Builder.<EndermiteEggEntity>of(EndermiteEggEntity::new, MobCategory.MISC).sized(0.25F, 0.25F).clientTrackingRange(4).updateInterval(10));
    /**
     * A 0.5 cube with a 4-chunk range and 10-tick updates.
     */
    public static final RegistryObject<EntityType<NewScatterBomb>> NEW_SCATTER_BOMB = register("new_scatter_bomb",
            EntityType.Builder.<NewScatterBomb>of(NewScatterBomb::new, MobCategory.MISC).sized(0.5F, 0.5F).clientTrackingRange(4).updateInterval(10));
    /**
     * Same builder settings as NEW_SCATTER_BOMB.
     */
    public static final RegistryObject<EntityType<com.jaldatix.goetyawaken.common.entities.projectiles.MushroomScatterBomb>> MUSHROOM_SCATTER_BOMB = register("mushroom_scatter_bomb",
            EntityType.Builder.<com.jaldatix.goetyawaken.common.entities.projectiles.MushroomScatterBomb>of(com.jaldatix.goetyawaken.common.entities.projectiles.MushroomScatterBomb::new, MobCategory.MISC).sized(0.5F, 0.5F).clientTrackingRange(4).updateInterval(10));
    /**
     * One position update a second (20 ticks) within 64 blocks.
     */
    public static final RegistryObject<EntityType<FlyingAxeEntity>> FLYING_AXE = register("flying_axe",
            EntityType.Builder.<FlyingAxeEntity>of(FlyingAxeEntity::new, MobCategory.MISC).sized(0.5F, 0.5F).clientTrackingRange(4).updateInterval(20));
    /**
     * Same 0.25 box and 4-tick updates as OMINOUS_EYE and PRISON_EYE.
     */
    public static final RegistryObject<EntityType<MirageEyeEntity>> MIRAGE_EYE = register("mirage_eye",
            EntityType.Builder.<MirageEyeEntity>of(MirageEyeEntity::new, MobCategory.MISC).sized(0.25F, 0.25F).clientTrackingRange(4).updateInterval(4));
    /**
     * A 1-block cube tracked within 160 blocks.
     */
    public static final RegistryObject<EntityType<PureLightEntity>> PURE_LIGHT = register("pure_light",
            EntityType.Builder.<PureLightEntity>of(PureLightEntity::new, MobCategory.MISC).sized(1.0F, 1.0F).clientTrackingRange(10));
    /**
     * 1 wide and 0.5 high with a 64-block range; no interval is set, so it updates every 3 ticks.
     */
    public static final RegistryObject<EntityType<FrostScytheSlash>> FROST_SCYTHE_SLASH = register("frost_scythe_slash",
            EntityType.Builder.<FrostScytheSlash>of(FrostScytheSlash::new, MobCategory.MISC).sized(1.0F, 0.5F).clientTrackingRange(4));
    /**
     * The 0.3125 box, range 4 and interval 10 are the settings of a vanilla wither skull.
     */
    public static final RegistryObject<EntityType<ModWitherSkullNoBlockBreak>> WITHER_SKULL_NO_BLOCK_BREAK = register("wither_skull_no_block_break",
            EntityType.Builder.<ModWitherSkullNoBlockBreak>of(ModWitherSkullNoBlockBreak::new, MobCategory.MISC).sized(0.3125F, 0.3125F).clientTrackingRange(4).updateInterval(10));
    /**
     * A 1-block cube with range 4 and interval 10, the settings of a vanilla large fireball.
     */
    public static final RegistryObject<EntityType<TrackingFireball>> TRACKING_FIREBALL = register("tracking_fireball",
            EntityType.Builder.<TrackingFireball>of(TrackingFireball::new, MobCategory.MISC).sized(1.0F, 1.0F).clientTrackingRange(4).updateInterval(10));
    /**
     * Filed under spells but living, since registerAttributes gives it BlastingWraith's
     * attributes. It is MISC, fireImmune and tracked within 128 blocks.
     */
    public static final RegistryObject<EntityType<BlastingWraith>> BLASTING_WRAITH = register("blasting_wraith",
            EntityType.Builder.<BlastingWraith>of(BlastingWraith::new, MobCategory.MISC).sized(0.6F, 1.95F).fireImmune().clientTrackingRange(8));

    // Hostile mobs
    public static final RegistryObject<EntityType<HostileWildfire>> HOSTILE_WILDFIRE = register("hostile_wildfire",
            EntityType.Builder.<HostileWildfire>of(HostileWildfire::new, MobCategory.MONSTER).sized(0.6F, 1.8F).fireImmune().clientTrackingRange(8));
    /**
     * MONSTER puts it in the category that natural spawning tallies against the monster cap; MISC
     * entities are left out of those counts. 0.6 by 1.95 is the vanilla zombie box.
     */
    public static final RegistryObject<EntityType<VindicatorChef>> VINDICATOR_CHEF = register("vindicator_chef",
            EntityType.Builder.<VindicatorChef>of(VindicatorChef::new, MobCategory.MONSTER).sized(0.6F, 1.95F).clientTrackingRange(8));
    /**
     * 0.6 by 1.99 is the vanilla skeleton box. This one is fireImmune, unlike PARCHED_NECROMANCER
     * below.
     */
    public static final RegistryObject<EntityType<NamelessOne>> NAMELESS_ONE = register("nameless_one",
            EntityType.Builder.<NamelessOne>of(NamelessOne::new, MobCategory.MONSTER).sized(0.6F, 1.99F).fireImmune().clientTrackingRange(8));
    /**
     * Same box as NAMELESS_ONE. Both take their attributes from abstract classes,
     * AbstractParchedNecromancer and AbstractNamelessOne.
     */
    public static final RegistryObject<EntityType<ParchedNecromancer>> PARCHED_NECROMANCER = register("parched_necromancer",
            EntityType.Builder.<ParchedNecromancer>of(ParchedNecromancer::new, MobCategory.MONSTER).sized(0.6F, 1.99F).clientTrackingRange(8));
    /**
     * Its attributes come from Goety's DrownedNecromancer class, not from
     * HostileDrownedNecromancer.
     */
    public static final RegistryObject<EntityType<HostileDrownedNecromancer>> HOSTILE_DROWNED_NECROMANCER = register("hostile_drowned_necromancer",
            EntityType.Builder.<HostileDrownedNecromancer>of(HostileDrownedNecromancer::new, MobCategory.MONSTER).sized(0.6F, 1.99F).clientTrackingRange(8));
    /**
     * Same 0.6 by 1.95 box as ENCHANTER_SERVANT and BOUND_ENCHANTER.
     */
    public static final RegistryObject<EntityType<Enchanter>> ENCHANTER = register("enchanter",
            EntityType.Builder.<Enchanter>of(Enchanter::new, MobCategory.MONSTER).sized(0.6F, 1.95F).clientTrackingRange(8));
    /**
     * Same box as CURSECHANTER_SERVANT and BOUND_CURSECHANTER.
     */
    public static final RegistryObject<EntityType<Cursechanter>> CURSECHANTER = register("cursechanter",
            EntityType.Builder.<Cursechanter>of(Cursechanter::new, MobCategory.MONSTER).sized(0.6F, 1.95F).clientTrackingRange(8));
    /**
     * A 1-block cube, fireImmune; its attributes come from Goety's MiniGhast.
     */
    public static final RegistryObject<EntityType<MiniGhastHostile>> MINI_GHAST_HOSTILE = register("mini_ghast_hostile",
            EntityType.Builder.<MiniGhastHostile>of(MiniGhastHostile::new, MobCategory.MONSTER).sized(1.0F, 1.0F).fireImmune().clientTrackingRange(8));

    /**
     * 0.7 by 2.5, the same box as TOWER_WITCH_SERVANT, and each registers its own attributes.
     */
    public static final RegistryObject<EntityType<TowerWitch>> TOWER_WITCH = register("tower_witch",
            EntityType.Builder.<TowerWitch>of(TowerWitch::new, MobCategory.MONSTER).sized(0.7F, 2.5F).clientTrackingRange(8));

    // Servants
    public static final RegistryObject<EntityType<EndermanServant>> ENDERMAN_SERVANT = register("enderman_servant",
            EntityType.Builder.<EndermanServant>of(EndermanServant::new, MobCategory.MISC).sized(0.6F, 2.9F).clientTrackingRange(8));
    /**
     * 1.4 by 2.7 is the vanilla iron golem box; it is tracked within 160 blocks.
     */
    public static final RegistryObject<EntityType<PaleGolemServant>> PALE_GOLEM_SERVANT = register("pale_golem_servant",
            EntityType.Builder.<PaleGolemServant>of(PaleGolemServant::new, MobCategory.MISC).sized(1.4F, 2.7F).clientTrackingRange(10));
    /**
     * 1.5 wide and 6.5 tall, the same box as OBSIDIAN_MONOLITH_SERVANT.
     */
    public static final RegistryObject<EntityType<SeismicMonolith>> SEISMIC_MONOLITH = register("seismic_monolith",
            EntityType.Builder.<SeismicMonolith>of(SeismicMonolith::new, MobCategory.MISC).sized(1.5F, 6.5F).clientTrackingRange(10));
    /**
     * 0.9 by 2.9 is the vanilla warden box. Range 16 means 256 blocks, the widest in this class.
     */
    public static final RegistryObject<EntityType<com.jaldatix.goetyawaken.common.entities.ally.WardenServant>> WARDEN_SERVANT = register("warden_servant",
            EntityType.Builder.<com.jaldatix.goetyawaken.common.entities.ally.WardenServant>of(com.jaldatix.goetyawaken.common.entities.ally.WardenServant::new, MobCategory.MISC).sized(0.9F, 2.9F).clientTrackingRange(16).fireImmune());
    /**
     * 0.4 by 0.3 is the vanilla endermite and silverfish box.
     */
    public static final RegistryObject<EntityType<EndermiteServant>> ENDERMITE_SERVANT = register("endermite_servant",
            EntityType.Builder.<EndermiteServant>of(EndermiteServant::new, MobCategory.MISC).sized(0.4F, 0.3F).clientTrackingRange(8));
    /**
     * Same box as ENDERMITE_SERVANT.
     */
    public static final RegistryObject<EntityType<SilverfishServant>> SILVERFISH_SERVANT = register("silverfish_servant",
            EntityType.Builder.<SilverfishServant>of(SilverfishServant::new, MobCategory.MISC).sized(0.4F, 0.3F).clientTrackingRange(8));
    /**
     * The field name says servant but the class is ZombieNeoIllager, whose setCustomAttributes
     * also supplies its attributes.
     */
    public static final RegistryObject<EntityType<ZombieNeoIllager>> ZOMBIE_NEO_ILLAGER_SERVANT = register("zombie_neo_illager_servant",
            EntityType.Builder.<ZombieNeoIllager>of(ZombieNeoIllager::new, MobCategory.MISC).sized(0.6F, 1.95F).clientTrackingRange(8));
    /**
     * A zombie-sized box, tracked within 128 blocks like most mobs here.
     */
    public static final RegistryObject<EntityType<ZombieRoyalGuardServant>> ZOMBIE_ROYAL_GUARD_SERVANT = register("zombie_royal_guard_servant",
            EntityType.Builder.<ZombieRoyalGuardServant>of(ZombieRoyalGuardServant::new, MobCategory.MISC).sized(0.6F, 1.95F).clientTrackingRange(8));
    /**
     * Same zombie box as the servant above.
     */
    public static final RegistryObject<EntityType<PoisonousPotatoZombieServant>> POISONOUS_POTATO_ZOMBIE_SERVANT = register("poisonous_potato_zombie_servant",
            EntityType.Builder.<PoisonousPotatoZombieServant>of(PoisonousPotatoZombieServant::new, MobCategory.MISC).sized(0.6F, 1.95F).clientTrackingRange(8));
    /**
     * The skeleton box of 0.6 by 1.99, against 1.95 for the zombie servant above.
     */
    public static final RegistryObject<EntityType<PoisonousPotatoSkeletonServant>> POISONOUS_POTATO_SKELETON_SERVANT = register("poisonous_potato_skeleton_servant",
            EntityType.Builder.<PoisonousPotatoSkeletonServant>of(PoisonousPotatoSkeletonServant::new, MobCategory.MISC).sized(0.6F, 1.99F).clientTrackingRange(8));
    /**
     * Same skeleton box as POISONOUS_POTATO_SKELETON_SERVANT.
     */
    public static final RegistryObject<EntityType<SkeletonTowerGuardServant>> SKELETON_TOWER_GUARD_SERVANT = register("skeleton_tower_guard_servant",
            EntityType.Builder.<SkeletonTowerGuardServant>of(SkeletonTowerGuardServant::new, MobCategory.MISC).sized(0.6F, 1.99F).clientTrackingRange(8));
    /**
     * 0.8 wide and only 0.5 high.
     */
    public static final RegistryObject<EntityType<ToxifinServant>> TOXIFIN_SERVANT = register("toxifin_servant",
            EntityType.Builder.<ToxifinServant>of(ToxifinServant::new, MobCategory.MISC).sized(0.8F, 0.5F).clientTrackingRange(8));
    /**
     * 1.6 wide and 1.0 high.
     */
    public static final RegistryObject<EntityType<PlaguewhaleSlabServant>> PLAGUEWHALE_SLAB_SERVANT = register("plaguewhale_slab_servant",
            EntityType.Builder.<PlaguewhaleSlabServant>of(PlaguewhaleSlabServant::new, MobCategory.MISC).sized(1.6F, 1.0F).clientTrackingRange(8));
    /**
     * 2.04 matches the vanilla slime base size; it is tracked within 160 blocks.
     */
    public static final RegistryObject<EntityType<CorruptedSlime>> CORRUPTED_SLIME = register("corrupted_slime",
            EntityType.Builder.<CorruptedSlime>of(CorruptedSlime::new, MobCategory.MISC).sized(2.04F, 2.04F).clientTrackingRange(10));
    /**
     * Same box as the hostile ENCHANTER.
     */
    public static final RegistryObject<EntityType<EnchanterServant>> ENCHANTER_SERVANT = register("enchanter_servant",
            EntityType.Builder.<EnchanterServant>of(EnchanterServant::new, MobCategory.MISC).sized(0.6F, 1.95F).clientTrackingRange(8));
    /**
     * Same box as ENCHANTER_SERVANT; its attributes come from BoundEnchanter.
     */
    public static final RegistryObject<EntityType<BoundEnchanter>> BOUND_ENCHANTER = register("bound_enchanter",
            EntityType.Builder.<BoundEnchanter>of(BoundEnchanter::new, MobCategory.MISC).sized(0.6F, 1.95F).clientTrackingRange(8));
    /**
     * Same box as the hostile CURSECHANTER.
     */
    public static final RegistryObject<EntityType<CursechanterServant>> CURSECHANTER_SERVANT = register("cursechanter_servant",
            EntityType.Builder.<CursechanterServant>of(CursechanterServant::new, MobCategory.MISC).sized(0.6F, 1.95F).clientTrackingRange(8));
    /**
     * Same box as CURSECHANTER_SERVANT; its attributes come from BoundCursechanter.
     */
    public static final RegistryObject<EntityType<BoundCursechanter>> BOUND_CURSECHANTER = register("bound_cursechanter",
            EntityType.Builder.<BoundCursechanter>of(BoundCursechanter::new, MobCategory.MISC).sized(0.6F, 1.95F).clientTrackingRange(8));
    /**
     * A 0.6 by 1.95 box tracked within 128 blocks.
     */
    public static final RegistryObject<EntityType<IllusionerServant>> ILLUSIONER_SERVANT = register("illusioner_servant",
            EntityType.Builder.<IllusionerServant>of(IllusionerServant::new, MobCategory.MISC).sized(0.6F, 1.95F).clientTrackingRange(8));
    /**
     * The only fireImmune entry in this servant group.
     */
    public static final RegistryObject<EntityType<ApostleServant>> APOSTLE_SERVANT = register("apostle_servant",
            EntityType.Builder.<ApostleServant>of(ApostleServant::new, MobCategory.MISC).sized(0.6F, 1.95F).fireImmune().clientTrackingRange(8));
    /**
     * Same box as MOUNTAINEER.
     */
    public static final RegistryObject<EntityType<ZombieMountaineerServant>> ZOMBIE_MOUNTAINEER_SERVANT = register("zombie_mountaineer_servant",
            EntityType.Builder.<ZombieMountaineerServant>of(ZombieMountaineerServant::new, MobCategory.MISC).sized(0.6F, 1.95F).clientTrackingRange(8));
    /**
     * The MONSTER counterpart, whose box matches ZOMBIE_MOUNTAINEER_SERVANT.
     */
    public static final RegistryObject<EntityType<Mountaineer>> MOUNTAINEER = register("mountaineer",
            EntityType.Builder.<Mountaineer>of(Mountaineer::new, MobCategory.MONSTER).sized(0.6F, 1.95F).clientTrackingRange(8));
    /**
     * The skeleton box; its attributes come from Parched.m_32166_ rather than a
     * setCustomAttributes method.
     */
    public static final RegistryObject<EntityType<Parched>> PARCHED = register("parched",
            EntityType.Builder.<Parched>of(Parched::new, MobCategory.MONSTER).sized(0.6F, 1.99F).clientTrackingRange(8));
    /**
     * Same box as PARCHED but MISC, with attributes from ParchedServant.
     */
    public static final RegistryObject<EntityType<ParchedServant>> PARCHED_SERVANT = register("parched_servant",
            EntityType.Builder.<ParchedServant>of(ParchedServant::new, MobCategory.MISC).sized(0.6F, 1.99F).clientTrackingRange(8));

    /**
     * A zombie-sized MONSTER.
     */
    public static final RegistryObject<EntityType<FrozenZombie>> FROZEN_ZOMBIE = register("frozen_zombie",
            EntityType.Builder.<FrozenZombie>of(FrozenZombie::new, MobCategory.MONSTER).sized(0.6F, 1.95F).clientTrackingRange(8));
    /**
     * Same box and range as FROZEN_ZOMBIE.
     */
    public static final RegistryObject<EntityType<JungleZombie>> JUNGLE_ZOMBIE = register("jungle_zombie",
            EntityType.Builder.<JungleZombie>of(JungleZombie::new, MobCategory.MONSTER).sized(0.6F, 1.95F).clientTrackingRange(8));
    /**
     * A 0.6 by 1.95 MONSTER tracked within 128 blocks.
     */
    public static final RegistryObject<EntityType<WindCaller>> WIND_CALLER = register("wind_caller",
            EntityType.Builder.<WindCaller>of(WindCaller::new, MobCategory.MONSTER).sized(0.6F, 1.95F).clientTrackingRange(8));

    /**
     * A zombie-sized MISC type with attributes from JITBZombieServant.
     */
    public static final RegistryObject<EntityType<JITBZombieServant>> JITB_ZOMBIE_SERVANT = register("jitb_zombie_servant",
            EntityType.Builder.<JITBZombieServant>of(JITBZombieServant::new, MobCategory.MISC).sized(0.6F, 1.95F).clientTrackingRange(8));
    /**
     * A 0.6 by 1.95 box with attributes from CroneServant.
     */
    public static final RegistryObject<EntityType<CroneServant>> CRONE_SERVANT = register("crone_servant",
            EntityType.Builder.<CroneServant>of(CroneServant::new, MobCategory.MISC).sized(0.6F, 1.95F).clientTrackingRange(8));
    /**
     * Same 0.7 by 2.5 box as TOWER_WITCH.
     */
    public static final RegistryObject<EntityType<TowerWitchServant>> TOWER_WITCH_SERVANT = register("tower_witch_servant",
            EntityType.Builder.<TowerWitchServant>of(TowerWitchServant::new, MobCategory.MISC).sized(0.7F, 2.5F).clientTrackingRange(8));

    /**
     * A 0.6 by 1.95 box with attributes from AnglerServant.
     */
    public static final RegistryObject<EntityType<AnglerServant>> ANGLER_SERVANT = register("angler_servant",
            EntityType.Builder.<AnglerServant>of(AnglerServant::new, MobCategory.MISC).sized(0.6F, 1.95F).clientTrackingRange(8));
    /**
     * A 0.25 box within 64 blocks, with its position sent every 5 ticks, four times a second; it
     * is the only 5-tick interval here.
     */
    public static final RegistryObject<EntityType<AnglerFishingHook>> ANGLER_FISHING_HOOK = register("angler_fishing_hook",
            EntityType.Builder.<AnglerFishingHook>of(AnglerFishingHook::new, MobCategory.MISC).sized(0.25F, 0.25F).clientTrackingRange(4).updateInterval(5));
    /**
     * A MONSTER with the same box as ROYALGUARD_SERVANT.
     */
    public static final RegistryObject<EntityType<HostileRoyalguard>> HOSTILE_ROYALGUARD = register("hostile_royalguard",
            EntityType.Builder.<HostileRoyalguard>of(HostileRoyalguard::new, MobCategory.MONSTER).sized(0.6F, 1.95F).clientTrackingRange(8));
    /**
     * A MONSTER whose attributes come from HostileTowerGuard.
     */
    public static final RegistryObject<EntityType<com.jaldatix.goetyawaken.common.entities.hostile.illager.HostileTowerGuard>> HOSTILE_TOWER_GUARD = register("hostile_tower_guard",
            EntityType.Builder.<com.jaldatix.goetyawaken.common.entities.hostile.illager.HostileTowerGuard>of(com.jaldatix.goetyawaken.common.entities.hostile.illager.HostileTowerGuard::new, MobCategory.MONSTER).sized(0.6F, 1.95F).clientTrackingRange(8));
    /**
     * Same box as SOUL_BOUND_ROYALGUARD_SERVANT.
     */
    public static final RegistryObject<EntityType<SoulBoundRoyalguard>> SOUL_BOUND_ROYALGUARD = register("soul_bound_royalguard",
            EntityType.Builder.<SoulBoundRoyalguard>of(SoulBoundRoyalguard::new, MobCategory.MONSTER).sized(0.6F, 1.95F).clientTrackingRange(8));
    /**
     * The MISC counterpart of HOSTILE_ROYALGUARD.
     */
    public static final RegistryObject<EntityType<RoyalguardServant>> ROYALGUARD_SERVANT = register("royalguard_servant",
            EntityType.Builder.<RoyalguardServant>of(RoyalguardServant::new, MobCategory.MISC).sized(0.6F, 1.95F).clientTrackingRange(8));
    /**
     * The MISC counterpart of SOUL_BOUND_ROYALGUARD.
     */
    public static final RegistryObject<EntityType<SoulBoundRoyalguardServant>> SOUL_BOUND_ROYALGUARD_SERVANT = register("soul_bound_royalguard_servant",
            EntityType.Builder.<SoulBoundRoyalguardServant>of(SoulBoundRoyalguardServant::new, MobCategory.MISC).sized(0.6F, 1.95F).clientTrackingRange(8));
    /**
     * The MISC counterpart of HOSTILE_RAMPART_CAPTAIN, with the same box.
     */
    public static final RegistryObject<EntityType<com.jaldatix.goetyawaken.common.entities.ally.illager.RampartCaptain>> RAMPART_CAPTAIN = register("rampart_captain",
            EntityType.Builder.<com.jaldatix.goetyawaken.common.entities.ally.illager.RampartCaptain>of(com.jaldatix.goetyawaken.common.entities.ally.illager.RampartCaptain::new, MobCategory.MISC).sized(0.6F, 1.95F).clientTrackingRange(8));
    /**
     * The class path repeats the name HostileRampartCaptain twice, and registerAttributes refers
     * to it the same way.
     */
    public static final RegistryObject<EntityType<com.jaldatix.goetyawaken.common.entities.hostile.illager.HostileRampartCaptain.HostileRampartCaptain>> HOSTILE_RAMPART_CAPTAIN = register("hostile_rampart_captain",
            EntityType.Builder.<com.jaldatix.goetyawaken.common.entities.hostile.illager.HostileRampartCaptain.HostileRampartCaptain>of(com.jaldatix.goetyawaken.common.entities.hostile.illager.HostileRampartCaptain.HostileRampartCaptain::new, MobCategory.MONSTER).sized(0.6F, 1.95F).clientTrackingRange(8));
    /**
     * A zombie-sized MONSTER with attributes from ZombieDarkguard.
     */
    public static final RegistryObject<EntityType<ZombieDarkguard>> ZOMBIE_DARKGUARD = register("zombie_darkguard",
            EntityType.Builder.<ZombieDarkguard>of(ZombieDarkguard::new, MobCategory.MONSTER).sized(0.6F, 1.95F).clientTrackingRange(8));
    /**
     * 0.6 by 1.7 is the vanilla creeper box.
     */
    public static final RegistryObject<EntityType<IceCreeperServant>> ICE_CREEPER_SERVANT = register("ice_creeper_servant",
            EntityType.Builder.<IceCreeperServant>of(IceCreeperServant::new, MobCategory.MISC).sized(0.6F, 1.7F).clientTrackingRange(8));
    /**
     * Same box as ICE_CREEPER_SERVANT, and registerAttributes gives it that servant's attributes
     * too.
     */
    public static final RegistryObject<EntityType<IceCreeper>> ICE_CREEPER = register("ice_creeper",
            EntityType.Builder.<IceCreeper>of(IceCreeper::new, MobCategory.MONSTER).sized(0.6F, 1.7F).clientTrackingRange(8));
    /**
     * 0.9 wide and 1.2 high.
     */
    public static final RegistryObject<EntityType<SpiderCreeder>> SPIDER_CREEDER = register("spider_creeder",
            EntityType.Builder.<SpiderCreeder>of(SpiderCreeder::new, MobCategory.MISC).sized(0.9F, 1.2F).clientTrackingRange(8));
    /**
     * Same box as SPIDER_CREEDER, whose attributes it also takes.
     */
    public static final RegistryObject<EntityType<HostileSpiderCreeder>> HOSTILE_SPIDER_CREEDER = register("hostile_spider_creeder",
            EntityType.Builder.<HostileSpiderCreeder>of(HostileSpiderCreeder::new, MobCategory.MONSTER).sized(0.9F, 1.2F).clientTrackingRange(8));
    /**
     * The creeper box of 0.6 by 1.7.
     */
    public static final RegistryObject<EntityType<StatueCreeper>> STATUE_CREEPER = register("statue_creeper",
            EntityType.Builder.<StatueCreeper>of(StatueCreeper::new, MobCategory.MISC).sized(0.6F, 1.7F).clientTrackingRange(8));
    /**
     * Same box as STATUE_CREEPER, whose attributes it also takes.
     */
    public static final RegistryObject<EntityType<HostileStatueCreeper>> HOSTILE_STATUE_CREEPER = register("hostile_statue_creeper",
            EntityType.Builder.<HostileStatueCreeper>of(HostileStatueCreeper::new, MobCategory.MONSTER).sized(0.6F, 1.7F).clientTrackingRange(8));
    /**
     * A 0.6 cube; its attributes come from Goety's Snapper.
     */
    public static final RegistryObject<EntityType<HostileSnapper>> HOSTILE_SNAPPER = register("hostile_snapper",
            EntityType.Builder.<HostileSnapper>of(HostileSnapper::new, MobCategory.MONSTER).sized(0.6F, 0.6F).clientTrackingRange(8));
    /**
     * Same 0.6 cube as HOSTILE_SNAPPER; its attributes come from Goety's Gnasher.
     */
    public static final RegistryObject<EntityType<com.jaldatix.goetyawaken.common.entities.hostile.HostileGnasher>> HOSTILE_GNASHER = register("hostile_gnasher",
            EntityType.Builder.<com.jaldatix.goetyawaken.common.entities.hostile.HostileGnasher>of(com.jaldatix.goetyawaken.common.entities.hostile.HostileGnasher::new, MobCategory.MONSTER).sized(0.6F, 0.6F).clientTrackingRange(8));
    /**
     * 0.9 by 1.3 is the vanilla goat box; its attributes come from Goety's TwilightGoat.
     */
    public static final RegistryObject<EntityType<HostileTwilightGoat>> HOSTILE_TWILIGHT_GOAT = register("hostile_twilight_goat",
            EntityType.Builder.<HostileTwilightGoat>of(HostileTwilightGoat::new, MobCategory.MONSTER).sized(0.9F, 1.3F).clientTrackingRange(8));
    /**
     * A 0.52 cube; its attributes come from Goety's SlimeServant.
     */
    public static final RegistryObject<EntityType<HostileTropicalSlime>> HOSTILE_TROPICAL_SLIME = register("hostile_tropical_slime",
            EntityType.Builder.<HostileTropicalSlime>of(HostileTropicalSlime::new, MobCategory.MONSTER).sized(0.52F, 0.52F).clientTrackingRange(8));

    /**
     * fireImmune and tracked within 160 blocks, more than the 128 used for most mobs here.
     */
    public static final RegistryObject<EntityType<com.jaldatix.goetyawaken.common.entities.hostile.illager.prophet.Prophet>> PROPHET = register("prophet",
            EntityType.Builder.<com.jaldatix.goetyawaken.common.entities.hostile.illager.prophet.Prophet>of(com.jaldatix.goetyawaken.common.entities.hostile.illager.prophet.Prophet::new, MobCategory.MONSTER).sized(0.6F, 1.95F).fireImmune().clientTrackingRange(10));
    /**
     * Same box, fire immunity and range as PROPHET.
     */
    public static final RegistryObject<EntityType<com.jaldatix.goetyawaken.common.entities.ally.illager.ProphetServant>> PROPHET_SERVANT = register("prophet_servant",
            EntityType.Builder.<com.jaldatix.goetyawaken.common.entities.ally.illager.ProphetServant>of(com.jaldatix.goetyawaken.common.entities.ally.illager.ProphetServant::new, MobCategory.MISC).sized(0.6F, 1.95F).fireImmune().clientTrackingRange(10));
    /**
     * 2.4 tall, taller than the 1.95 of the illager types around it.
     */
    public static final RegistryObject<EntityType<com.jaldatix.goetyawaken.common.entities.ally.illager.HeresiarchServant>> HERESIARCH_SERVANT = register("heresiarch_servant",
            EntityType.Builder.<com.jaldatix.goetyawaken.common.entities.ally.illager.HeresiarchServant>of(com.jaldatix.goetyawaken.common.entities.ally.illager.HeresiarchServant::new, MobCategory.MISC).sized(0.6F, 2.4F).fireImmune().clientTrackingRange(10));
    /**
     * Same 1.5 by 6.5 box as SEISMIC_MONOLITH, and fireImmune.
     */
    public static final RegistryObject<EntityType<com.jaldatix.goetyawaken.common.entities.ally.ObsidianMonolithServant>> OBSIDIAN_MONOLITH_SERVANT = register("obsidian_monolith_servant",
            EntityType.Builder.<com.jaldatix.goetyawaken.common.entities.ally.ObsidianMonolithServant>of(com.jaldatix.goetyawaken.common.entities.ally.ObsidianMonolithServant::new, MobCategory.MISC).sized(1.5F, 6.5F).fireImmune().clientTrackingRange(10));
    /**
     * A 1-block cube, MISC and fireImmune.
     */
    public static final RegistryObject<EntityType<com.jaldatix.goetyawaken.common.entities.hostile.illager.prophet.RiftEye>> RIFT_EYE = register("rift_eye",
            EntityType.Builder.<com.jaldatix.goetyawaken.common.entities.hostile.illager.prophet.RiftEye>of(com.jaldatix.goetyawaken.common.entities.hostile.illager.prophet.RiftEye::new, MobCategory.MISC).sized(1.0F, 1.0F).fireImmune().clientTrackingRange(10));
    /**
     * Same 1-block fireImmune settings as SUMMON_PROPHET_SERVANT below.
     */
    public static final RegistryObject<EntityType<com.jaldatix.goetyawaken.common.entities.util.SummonProphet>> SUMMON_PROPHET = register("summon_prophet",
            EntityType.Builder.<com.jaldatix.goetyawaken.common.entities.util.SummonProphet>of(com.jaldatix.goetyawaken.common.entities.util.SummonProphet::new, MobCategory.MISC).sized(1.0F, 1.0F).fireImmune().clientTrackingRange(10));
    /**
     * Same builder settings as SUMMON_PROPHET.
     */
    public static final RegistryObject<EntityType<com.jaldatix.goetyawaken.common.entities.util.SummonProphetServant>> SUMMON_PROPHET_SERVANT = register("summon_prophet_servant",
            EntityType.Builder.<com.jaldatix.goetyawaken.common.entities.util.SummonProphetServant>of(com.jaldatix.goetyawaken.common.entities.util.SummonProphetServant::new, MobCategory.MISC).sized(1.0F, 1.0F).fireImmune().clientTrackingRange(10));
    /**
     * A 0.5 cube, fireImmune, tracked within 160 blocks.
     */
    public static final RegistryObject<EntityType<com.jaldatix.goetyawaken.common.entities.projectiles.SulfurBeam>> SULFUR_BEAM = register("sulfur_beam",
            EntityType.Builder.<com.jaldatix.goetyawaken.common.entities.projectiles.SulfurBeam>of(com.jaldatix.goetyawaken.common.entities.projectiles.SulfurBeam::new, MobCategory.MISC).sized(0.5F, 0.5F).fireImmune().clientTrackingRange(10));
    /**
     * 1 wide and 0.5 high, fireImmune.
     */
    public static final RegistryObject<EntityType<com.jaldatix.goetyawaken.common.entities.util.FireRainEntity>> FIRE_RAIN = register("fire_rain",
            EntityType.Builder.<com.jaldatix.goetyawaken.common.entities.util.FireRainEntity>of(com.jaldatix.goetyawaken.common.entities.util.FireRainEntity::new, MobCategory.MISC).sized(1.0F, 0.5F).fireImmune().clientTrackingRange(10));
    /**
     * An arrow-sized box, but range 10 and the default 3-tick interval instead of the vanilla
     * arrow's 4 and 20.
     */
    public static final RegistryObject<EntityType<com.jaldatix.goetyawaken.common.entities.projectiles.FireRainArrow>> FIRE_RAIN_ARROW = register("fire_rain_arrow",
            EntityType.Builder.<com.jaldatix.goetyawaken.common.entities.projectiles.FireRainArrow>of(com.jaldatix.goetyawaken.common.entities.projectiles.FireRainArrow::new, MobCategory.MISC).sized(0.5F, 0.5F).clientTrackingRange(10));
    /**
     * 0.9 by 1.4 is the vanilla mooshroom box.
     */
    public static final RegistryObject<EntityType<AngryMooshroom>> ANGRY_MOOSHROOM = register("angry_mooshroom",
            EntityType.Builder.<AngryMooshroom>of(AngryMooshroom::new, MobCategory.MISC).sized(0.9F, 1.4F).clientTrackingRange(8));
    /**
     * Same box as ANGRY_MOOSHROOM, whose attributes it also takes.
     */
    public static final RegistryObject<EntityType<HostileAngryMooshroom>> HOSTILE_ANGRY_MOOSHROOM = register("hostile_angry_mooshroom",
            EntityType.Builder.<HostileAngryMooshroom>of(HostileAngryMooshroom::new, MobCategory.MONSTER).sized(0.9F, 1.4F).clientTrackingRange(8));
    /**
     * 2.5 wide and 3.8 tall, tracked within 160 blocks.
     */
    public static final RegistryObject<EntityType<com.jaldatix.goetyawaken.common.entities.ally.golem.MushroomMonstrosity>> MUSHROOM_MONSTROSITY = register("mushroom_monstrosity",
            EntityType.Builder.<com.jaldatix.goetyawaken.common.entities.ally.golem.MushroomMonstrosity>of(com.jaldatix.goetyawaken.common.entities.ally.golem.MushroomMonstrosity::new, MobCategory.MISC).sized(2.5F, 3.8F).clientTrackingRange(10));
    /**
     * Same box as MUSHROOM_MONSTROSITY, but with attributes from MushroomMonstrosityHostile.
     */
    public static final RegistryObject<EntityType<com.jaldatix.goetyawaken.common.entities.hostile.MushroomMonstrosityHostile>> MUSHROOM_MONSTROSITY_HOSTILE = register("mushroom_monstrosity_hostile",
            EntityType.Builder.<com.jaldatix.goetyawaken.common.entities.hostile.MushroomMonstrosityHostile>of(com.jaldatix.goetyawaken.common.entities.hostile.MushroomMonstrosityHostile::new, MobCategory.MONSTER).sized(2.5F, 3.8F).clientTrackingRange(10));
    /**
     * 0.8 by 2.4; its attributes come from AbstractTowerWraith.
     */
    public static final RegistryObject<EntityType<HostileTowerWraith>> HOSTILE_TOWER_WRAITH = register("hostile_tower_wraith",
            EntityType.Builder.<HostileTowerWraith>of(HostileTowerWraith::new, MobCategory.MONSTER).sized(0.8F, 2.4F).clientTrackingRange(8));
    /**
     * 0.7 by 2.2.
     */
    public static final RegistryObject<EntityType<VanguardChampion>> VANGUARD_CHAMPION = register("vanguard_champion",
            EntityType.Builder.<VanguardChampion>of(VanguardChampion::new, MobCategory.MISC).sized(0.7F, 2.2F).clientTrackingRange(8));
    /**
     * Same box as VANGUARD_CHAMPION, whose attributes it also takes.
     */
    public static final RegistryObject<EntityType<HostileVanguardChampion>> HOSTILE_VANGUARD_CHAMPION = register("hostile_vanguard_champion",
            EntityType.Builder.<HostileVanguardChampion>of(HostileVanguardChampion::new, MobCategory.MONSTER).sized(0.7F, 2.2F).clientTrackingRange(8));
    /**
     * The skeleton box, as a MONSTER.
     */
    public static final RegistryObject<EntityType<com.jaldatix.goetyawaken.common.entities.hostile.undead.skeleton.SkeletonVanguard>> SKELETON_VANGUARD = register("skeleton_vanguard",
            EntityType.Builder.<com.jaldatix.goetyawaken.common.entities.hostile.undead.skeleton.SkeletonVanguard>of(com.jaldatix.goetyawaken.common.entities.hostile.undead.skeleton.SkeletonVanguard::new, MobCategory.MONSTER).sized(0.6F, 1.99F).clientTrackingRange(8));

    /**
     * A 0.6 by 1.95 box with attributes from VizierServant.
     */
    public static final RegistryObject<EntityType<VizierServant>> VIZIER_SERVANT = register("vizier_servant",
            EntityType.Builder.<VizierServant>of(VizierServant::new, MobCategory.MISC).sized(0.6F, 1.95F).clientTrackingRange(8));
    /**
     * Same box as VIZIER_SERVANT, with attributes from VizierCloneServant.
     */
    public static final RegistryObject<EntityType<VizierCloneServant>> VIZIER_CLONE_SERVANT = register("vizier_clone_servant",
            EntityType.Builder.<VizierCloneServant>of(VizierCloneServant::new, MobCategory.MISC).sized(0.6F, 1.95F).clientTrackingRange(8));
    /**
     * 0.4 by 0.8 is the vanilla vex box; it is fireImmune.
     */
    public static final RegistryObject<EntityType<ScarletVex>> SCARLET_VEX = register("scarlet_vex",
            EntityType.Builder.<ScarletVex>of(ScarletVex::new, MobCategory.MISC).sized(0.4F, 0.8F).fireImmune().clientTrackingRange(8));

    // Fang master family and the tormentor
    public static final RegistryObject<EntityType<FangMaster>> FANG_MASTER = register("fang_master",
            EntityType.Builder.<FangMaster>of(FangMaster::new, MobCategory.MONSTER).sized(0.6F, 1.95F).clientTrackingRange(8));
    /**
     * Same box as FANG_MASTER, with attributes from FangMasterServant.
     */
    public static final RegistryObject<EntityType<FangMasterServant>> FANG_MASTER_SERVANT = register("fang_master_servant",
            EntityType.Builder.<FangMasterServant>of(FangMasterServant::new, MobCategory.MISC).sized(0.6F, 1.95F).clientTrackingRange(8));
    /**
     * Same box as FANG_MASTER, with attributes from BoundFangMaster.
     */
    public static final RegistryObject<EntityType<BoundFangMaster>> BOUND_FANG_MASTER = register("bound_fang_master",
            EntityType.Builder.<BoundFangMaster>of(BoundFangMaster::new, MobCategory.MISC).sized(0.6F, 1.95F).clientTrackingRange(8));
    /**
     * The only fireImmune type in the fang master group.
     */
    public static final RegistryObject<EntityType<TormentorServant>> TORMENTOR_SERVANT = register("tormentor_servant",
            EntityType.Builder.<TormentorServant>of(TormentorServant::new, MobCategory.MISC).sized(0.6F, 1.95F).fireImmune().clientTrackingRange(8));
    /**
     * Arrow numbers: a 0.5 box, range 4 and interval 20.
     */
    public static final RegistryObject<EntityType<FangTrapArrow>> FANG_TRAP_ARROW = register("fang_trap_arrow",
            EntityType.Builder.<FangTrapArrow>of(FangTrapArrow::new, MobCategory.MISC).sized(0.5F, 0.5F).clientTrackingRange(4).updateInterval(20));
    /**
     * A 0.6 by 1.95 box with attributes from BoundEnvioker.
     */
    public static final RegistryObject<EntityType<com.jaldatix.goetyawaken.common.entities.ally.undead.BoundEnvioker>> BOUND_ENVIOKER = register("bound_envioker",
            EntityType.Builder.<com.jaldatix.goetyawaken.common.entities.ally.undead.BoundEnvioker>of(com.jaldatix.goetyawaken.common.entities.ally.undead.BoundEnvioker::new, MobCategory.MISC).sized(0.6F, 1.95F).clientTrackingRange(8));
    /**
     * Same box as BOUND_ENVIOKER.
     */
    public static final RegistryObject<EntityType<BoundPreacher>> BOUND_PREACHER = register("bound_preacher",
            EntityType.Builder.<BoundPreacher>of(BoundPreacher::new, MobCategory.MISC).sized(0.6F, 1.95F).clientTrackingRange(8));
    /**
     * 4 by 4 is the vanilla ghast box, the largest MONSTER here; its attributes come from
     * GiantGhast.
     */
    public static final RegistryObject<EntityType<HostileGiantGhast>> HOSTILE_GIANT_GHAST = register("hostile_giant_ghast",
            EntityType.Builder.<HostileGiantGhast>of(HostileGiantGhast::new, MobCategory.MONSTER).sized(4.0F, 4.0F).fireImmune().clientTrackingRange(8));
    /**
     * The creeper box of 0.6 by 1.7.
     */
    public static final RegistryObject<EntityType<CreeperServant>> CREEPER_SERVANT = register("creeper_servant",
            EntityType.Builder.<CreeperServant>of(CreeperServant::new, MobCategory.MISC).sized(0.6F, 1.7F).clientTrackingRange(8));
    /**
     * A 0.6 by 1.95 box with attributes from BoundMinister.
     */
    public static final RegistryObject<EntityType<BoundMinister>> BOUND_MINISTER = register("bound_minister",
            EntityType.Builder.<BoundMinister>of(BoundMinister::new, MobCategory.MISC).sized(0.6F, 1.95F).clientTrackingRange(8));

    // More servants, and the wraith necromancer that the wraith necromancer generator block summons
    public static final RegistryObject<EntityType<com.jaldatix.goetyawaken.common.entities.ally.CaerbannogRabbitServant>> CAERBANNOG_RABBIT_SERVANT = register("caerbannog_rabbit_servant",
            EntityType.Builder.<com.jaldatix.goetyawaken.common.entities.ally.CaerbannogRabbitServant>of(com.jaldatix.goetyawaken.common.entities.ally.CaerbannogRabbitServant::new, MobCategory.MISC).sized(0.4F, 0.5F).clientTrackingRange(8));
    /**
     * 3.6 by 12 is the vanilla giant box, the tallest in this class.
     */
    public static final RegistryObject<EntityType<com.jaldatix.goetyawaken.common.entities.ally.GiantServant>> GIANT_SERVANT = register("giant_servant",
            EntityType.Builder.<com.jaldatix.goetyawaken.common.entities.ally.GiantServant>of(com.jaldatix.goetyawaken.common.entities.ally.GiantServant::new, MobCategory.MISC).sized(3.6F, 12.0F).clientTrackingRange(8));
    /**
     * The creeper box of 0.6 by 1.7.
     */
    public static final RegistryObject<EntityType<com.jaldatix.goetyawaken.common.entities.ally.PoisonousPotatoCreeperServant>> POISONOUS_POTATO_CREEPER_SERVANT = register("poisonous_potato_creeper_servant",
            EntityType.Builder.<com.jaldatix.goetyawaken.common.entities.ally.PoisonousPotatoCreeperServant>of(com.jaldatix.goetyawaken.common.entities.ally.PoisonousPotatoCreeperServant::new, MobCategory.MISC).sized(0.6F, 1.7F).clientTrackingRange(8));
    /**
     * A 1-block cube, the vanilla shulker size, and fireImmune.
     */
    public static final RegistryObject<EntityType<com.jaldatix.goetyawaken.common.entities.ally.ShulkerServant>> SHULKER_SERVANT = register("shulker_servant",
            EntityType.Builder.<com.jaldatix.goetyawaken.common.entities.ally.ShulkerServant>of(com.jaldatix.goetyawaken.common.entities.ally.ShulkerServant::new, MobCategory.MISC).sized(1.0F, 1.0F).fireImmune().clientTrackingRange(8));
    /**
     * 1.2 wide and 4.8 tall.
     */
    public static final RegistryObject<EntityType<com.jaldatix.goetyawaken.common.entities.ally.ender.EndersentServant>> ENDERSENT_SERVANT = register("endersent_servant",
            EntityType.Builder.<com.jaldatix.goetyawaken.common.entities.ally.ender.EndersentServant>of(com.jaldatix.goetyawaken.common.entities.ally.ender.EndersentServant::new, MobCategory.MISC).sized(1.2F, 4.8F).clientTrackingRange(8));
    /**
     * Same box as ARCH_ILLUSIONER, which also takes this servant's attributes.
     */
    public static final RegistryObject<EntityType<com.jaldatix.goetyawaken.common.entities.ally.illager.ArchIllusionerServant>> ARCH_ILLUSIONER_SERVANT = register("arch_illusioner_servant",
            EntityType.Builder.<com.jaldatix.goetyawaken.common.entities.ally.illager.ArchIllusionerServant>of(com.jaldatix.goetyawaken.common.entities.ally.illager.ArchIllusionerServant::new, MobCategory.MISC).sized(0.6F, 1.95F).clientTrackingRange(8));
    /**
     * Same box as BOUND_ENVIOKER.
     */
    public static final RegistryObject<EntityType<com.jaldatix.goetyawaken.common.entities.ally.illager.EnviokerServant>> ENVIOKER_SERVANT = register("envioker_servant",
            EntityType.Builder.<com.jaldatix.goetyawaken.common.entities.ally.illager.EnviokerServant>of(com.jaldatix.goetyawaken.common.entities.ally.illager.EnviokerServant::new, MobCategory.MISC).sized(0.6F, 1.95F).clientTrackingRange(8));
    /**
     * Same box as BOUND_PREACHER.
     */
    public static final RegistryObject<EntityType<com.jaldatix.goetyawaken.common.entities.ally.illager.PreacherServant>> PREACHER_SERVANT = register("preacher_servant",
            EntityType.Builder.<com.jaldatix.goetyawaken.common.entities.ally.illager.PreacherServant>of(com.jaldatix.goetyawaken.common.entities.ally.illager.PreacherServant::new, MobCategory.MISC).sized(0.6F, 1.95F).clientTrackingRange(8));
    /**
     * A 0.9 cube, fireImmune.
     */
    public static final RegistryObject<EntityType<com.jaldatix.goetyawaken.common.entities.ally.undead.SkullLordServant>> SKULL_LORD_SERVANT = register("skull_lord_servant",
            EntityType.Builder.<com.jaldatix.goetyawaken.common.entities.ally.undead.SkullLordServant>of(com.jaldatix.goetyawaken.common.entities.ally.undead.SkullLordServant::new, MobCategory.MISC).sized(0.9F, 0.9F).fireImmune().clientTrackingRange(8));
    /**
     * A 0.6 by 1.95 box with attributes from BoundSorcerer.
     */
    public static final RegistryObject<EntityType<com.jaldatix.goetyawaken.common.entities.ally.undead.BoundSorcerer>> BOUND_SORCERER = register("bound_sorcerer",
            EntityType.Builder.<com.jaldatix.goetyawaken.common.entities.ally.undead.BoundSorcerer>of(com.jaldatix.goetyawaken.common.entities.ally.undead.BoundSorcerer::new, MobCategory.MISC).sized(0.6F, 1.95F).clientTrackingRange(8));
    /**
     * Same box as NAMELESS_ONE and also fireImmune; its attributes come from AbstractNamelessOne.
     */
    public static final RegistryObject<EntityType<com.jaldatix.goetyawaken.common.entities.ally.undead.necromancer.NamelessOneServant>> NAMELESS_ONE_SERVANT = register("nameless_one_servant",
            EntityType.Builder.<com.jaldatix.goetyawaken.common.entities.ally.undead.necromancer.NamelessOneServant>of(com.jaldatix.goetyawaken.common.entities.ally.undead.necromancer.NamelessOneServant::new, MobCategory.MISC).sized(0.6F, 1.99F).fireImmune().clientTrackingRange(8));
    /**
     * Same box as PARCHED_NECROMANCER; its attributes come from AbstractParchedNecromancer.
     */
    public static final RegistryObject<EntityType<com.jaldatix.goetyawaken.common.entities.ally.undead.necromancer.ParchedNecromancerServant>> PARCHED_NECROMANCER_SERVANT = register("parched_necromancer_servant",
            EntityType.Builder.<com.jaldatix.goetyawaken.common.entities.ally.undead.necromancer.ParchedNecromancerServant>of(com.jaldatix.goetyawaken.common.entities.ally.undead.necromancer.ParchedNecromancerServant::new, MobCategory.MISC).sized(0.6F, 1.99F).clientTrackingRange(8));
    /**
     * Same box as WRAITH_NECROMANCER, which also takes this servant's attributes.
     */
    public static final RegistryObject<EntityType<com.jaldatix.goetyawaken.common.entities.ally.undead.necromancer.WraithNecromancerServant>> WRAITH_NECROMANCER_SERVANT = register("wraith_necromancer_servant",
            EntityType.Builder.<com.jaldatix.goetyawaken.common.entities.ally.undead.necromancer.WraithNecromancerServant>of(com.jaldatix.goetyawaken.common.entities.ally.undead.necromancer.WraithNecromancerServant::new, MobCategory.MISC).sized(0.6F, 1.99F).clientTrackingRange(8));
    /**
     * WraithNecromancerGeneratorBlockEntity.createBoss reads this type with get() for every boss
     * it builds.
     */
    public static final RegistryObject<EntityType<com.jaldatix.goetyawaken.common.entities.hostile.undead.necromancer.WraithNecromancer>> WRAITH_NECROMANCER = register("wraith_necromancer",
            EntityType.Builder.<com.jaldatix.goetyawaken.common.entities.hostile.undead.necromancer.WraithNecromancer>of(com.jaldatix.goetyawaken.common.entities.hostile.undead.necromancer.WraithNecromancer::new, MobCategory.MONSTER).sized(0.6F, 1.99F).clientTrackingRange(8));
    /**
     * A MONSTER whose attributes come from ArchIllusionerServant.
     */
    public static final RegistryObject<EntityType<com.jaldatix.goetyawaken.common.entities.hostile.illager.ArchIllusioner>> ARCH_ILLUSIONER = register("arch_illusioner",
            EntityType.Builder.<com.jaldatix.goetyawaken.common.entities.hostile.illager.ArchIllusioner>of(com.jaldatix.goetyawaken.common.entities.hostile.illager.ArchIllusioner::new, MobCategory.MONSTER).sized(0.6F, 1.95F).clientTrackingRange(8));
    /**
     * A MONSTER with attributes from RubySorcerer.
     */
    public static final RegistryObject<EntityType<com.jaldatix.goetyawaken.common.entities.hostile.illager.RubySorcerer>> RUBY_SORCERER = register("ruby_sorcerer",
            EntityType.Builder.<com.jaldatix.goetyawaken.common.entities.hostile.illager.RubySorcerer>of(com.jaldatix.goetyawaken.common.entities.hostile.illager.RubySorcerer::new, MobCategory.MONSTER).sized(0.6F, 1.95F).clientTrackingRange(8));
    /**
     * The skeleton box of 0.6 by 1.99, with attributes from BoneLordServant.
     */
    public static final RegistryObject<EntityType<BoneLordServant>> BONE_LORD_SERVANT = register("bone_lord_servant",
            EntityType.Builder.<BoneLordServant>of(BoneLordServant::new, MobCategory.MISC).sized(0.6F, 1.99F).clientTrackingRange(8));

    /**
     * The builder is captured and built inside the supplier, so build runs only when the registry
     * asks for the type, not at class init. The same name is the register key and the string
     * passed to build. Using a name twice makes DeferredRegister.register throw
     * IllegalArgumentException.
     */
    private static <T extends Entity> RegistryObject<EntityType<T>> register(String name, EntityType.Builder<T> builder) {
        return ENTITY_TYPES.register(name, () -> builder.build(GoetyAwaken.location(name).toString()));
    }

    /**
     * Runs on the mod bus, set by the class annotation. put takes only types of LivingEntity
     * subclasses, so every type listed must be living. The event fires after the entity registry
     * is filled, which is why the get() calls find their types.
     */
    @SubscribeEvent
    public static void registerAttributes(EntityAttributeCreationEvent event) {
        // Each put finishes a class's attribute builder with m_22265_ and maps the result to one
        // type. A method used for several types changes all of them at once.
        event.put(CAERBANNOG_RABBIT_SERVANT.get(), com.jaldatix.goetyawaken.common.entities.ally.CaerbannogRabbitServant.setCustomAttributes().m_22265_());
        event.put(GIANT_SERVANT.get(), com.jaldatix.goetyawaken.common.entities.ally.GiantServant.setCustomAttributes().m_22265_());
        event.put(POISONOUS_POTATO_CREEPER_SERVANT.get(), com.jaldatix.goetyawaken.common.entities.ally.PoisonousPotatoCreeperServant.setCustomAttributes().m_22265_());
        event.put(SHULKER_SERVANT.get(), com.jaldatix.goetyawaken.common.entities.ally.ShulkerServant.setCustomAttributes().m_22265_());
        event.put(ENDERSENT_SERVANT.get(), com.jaldatix.goetyawaken.common.entities.ally.ender.EndersentServant.setCustomAttributes().m_22265_());
        event.put(ARCH_ILLUSIONER_SERVANT.get(), com.jaldatix.goetyawaken.common.entities.ally.illager.ArchIllusionerServant.setCustomAttributes().m_22265_());
        event.put(ENVIOKER_SERVANT.get(), com.jaldatix.goetyawaken.common.entities.ally.illager.EnviokerServant.setCustomAttributes().m_22265_());
        event.put(PREACHER_SERVANT.get(), com.jaldatix.goetyawaken.common.entities.ally.illager.PreacherServant.setCustomAttributes().m_22265_());
        event.put(SKULL_LORD_SERVANT.get(), com.jaldatix.goetyawaken.common.entities.ally.undead.SkullLordServant.setCustomAttributes().m_22265_());
        event.put(BOUND_SORCERER.get(), com.jaldatix.goetyawaken.common.entities.ally.undead.BoundSorcerer.setCustomAttributes().m_22265_());
        // Uses AbstractNamelessOne's attributes, the same method NAMELESS_ONE uses below.
        event.put(NAMELESS_ONE_SERVANT.get(), com.jaldatix.goetyawaken.common.entities.neutral.AbstractNamelessOne.setCustomAttributes().m_22265_());
        // Shares AbstractParchedNecromancer's attributes with PARCHED_NECROMANCER.
        event.put(PARCHED_NECROMANCER_SERVANT.get(), com.jaldatix.goetyawaken.common.entities.neutral.AbstractParchedNecromancer.setCustomAttributes().m_22265_());
        event.put(WRAITH_NECROMANCER_SERVANT.get(), com.jaldatix.goetyawaken.common.entities.ally.undead.necromancer.WraithNecromancerServant.setCustomAttributes().m_22265_());
        // The hostile type takes WraithNecromancerServant's attributes.
        event.put(WRAITH_NECROMANCER.get(), com.jaldatix.goetyawaken.common.entities.ally.undead.necromancer.WraithNecromancerServant.setCustomAttributes().m_22265_());
        // The hostile type takes ArchIllusionerServant's attributes.
        event.put(ARCH_ILLUSIONER.get(), com.jaldatix.goetyawaken.common.entities.ally.illager.ArchIllusionerServant.setCustomAttributes().m_22265_());
        // Uses RubySorcerer's own attribute method.
        event.put(RUBY_SORCERER.get(), com.jaldatix.goetyawaken.common.entities.hostile.illager.RubySorcerer.setCustomAttributes().m_22265_());
        event.put(FANG_MASTER.get(), FangMaster.setCustomAttributes().m_22265_());
        event.put(FANG_MASTER_SERVANT.get(), FangMasterServant.setCustomAttributes().m_22265_());
        event.put(BOUND_FANG_MASTER.get(), BoundFangMaster.setCustomAttributes().m_22265_());
        event.put(TORMENTOR_SERVANT.get(), TormentorServant.setCustomAttributes().m_22265_());
        event.put(PROPHET.get(), com.jaldatix.goetyawaken.common.entities.hostile.illager.prophet.Prophet.setCustomAttributes().m_22265_());
        event.put(PROPHET_SERVANT.get(), com.jaldatix.goetyawaken.common.entities.ally.illager.ProphetServant.setCustomAttributes().m_22265_());
        event.put(HERESIARCH_SERVANT.get(), com.jaldatix.goetyawaken.common.entities.ally.illager.HeresiarchServant.setCustomAttributes().m_22265_());
        // ObsidianMonolithServant has its own method, separate from SeismicMonolith's.
        event.put(OBSIDIAN_MONOLITH_SERVANT.get(), com.jaldatix.goetyawaken.common.entities.ally.ObsidianMonolithServant.setCustomAttributes().m_22265_());
        event.put(ANGLER_SERVANT.get(), AnglerServant.setCustomAttributes().m_22265_());
        event.put(VIZIER_SERVANT.get(), VizierServant.setCustomAttributes().m_22265_());
        event.put(VIZIER_CLONE_SERVANT.get(), VizierCloneServant.setCustomAttributes().m_22265_());
        event.put(TOWER_WITCH.get(), TowerWitch.setCustomAttributes().m_22265_());
        event.put(TOWER_WITCH_SERVANT.get(), TowerWitchServant.setCustomAttributes().m_22265_());
        event.put(CRONE_SERVANT.get(), CroneServant.setCustomAttributes().m_22265_());
        event.put(JITB_ZOMBIE_SERVANT.get(), JITBZombieServant.setCustomAttributes().m_22265_());
        event.put(SEISMIC_MONOLITH.get(), SeismicMonolith.setCustomAttributes().m_22265_());
        // This put is what makes BLASTING_WRAITH a living type despite its place among the
        // projectiles.
        event.put(BLASTING_WRAITH.get(), BlastingWraith.setCustomAttributes().m_22265_());
        event.put(ENDERMAN_SERVANT.get(), EndermanServant.setCustomAttributes().m_22265_());
        event.put(PALE_GOLEM_SERVANT.get(), PaleGolemServant.setCustomAttributes().m_22265_());
        event.put(ENDERMITE_SERVANT.get(), EndermiteServant.setCustomAttributes().m_22265_());
        // Uses WardenServant's own attribute method.
        event.put(WARDEN_SERVANT.get(), com.jaldatix.goetyawaken.common.entities.ally.WardenServant.setCustomAttributes().m_22265_());
        event.put(SILVERFISH_SERVANT.get(), SilverfishServant.setCustomAttributes().m_22265_());
        // The type is named a servant, but the method is ZombieNeoIllager's.
        event.put(ZOMBIE_NEO_ILLAGER_SERVANT.get(), ZombieNeoIllager.setCustomAttributes().m_22265_());
        event.put(ZOMBIE_ROYAL_GUARD_SERVANT.get(), ZombieRoyalGuardServant.setCustomAttributes().m_22265_());
        event.put(POISONOUS_POTATO_ZOMBIE_SERVANT.get(), PoisonousPotatoZombieServant.setCustomAttributes().m_22265_());
        event.put(POISONOUS_POTATO_SKELETON_SERVANT.get(), PoisonousPotatoSkeletonServant.setCustomAttributes().m_22265_());
        event.put(SKELETON_TOWER_GUARD_SERVANT.get(), SkeletonTowerGuardServant.setCustomAttributes().m_22265_());
        event.put(TOXIFIN_SERVANT.get(), ToxifinServant.setCustomAttributes().m_22265_());
        event.put(PLAGUEWHALE_SLAB_SERVANT.get(), PlaguewhaleSlabServant.setCustomAttributes().m_22265_());
        event.put(CORRUPTED_SLIME.get(), CorruptedSlime.setCustomAttributes().m_22265_());
        event.put(ENCHANTER_SERVANT.get(), EnchanterServant.setCustomAttributes().m_22265_());
        event.put(BOUND_ENCHANTER.get(), BoundEnchanter.setCustomAttributes().m_22265_());
        event.put(CURSECHANTER_SERVANT.get(), CursechanterServant.setCustomAttributes().m_22265_());
        event.put(BOUND_CURSECHANTER.get(), BoundCursechanter.setCustomAttributes().m_22265_());
        event.put(ILLUSIONER_SERVANT.get(), IllusionerServant.setCustomAttributes().m_22265_());
        event.put(APOSTLE_SERVANT.get(), ApostleServant.setCustomAttributes().m_22265_());
        event.put(ZOMBIE_MOUNTAINEER_SERVANT.get(), ZombieMountaineerServant.setCustomAttributes().m_22265_());
        event.put(MOUNTAINEER.get(), Mountaineer.setCustomAttributes().m_22265_());
        // WildfireGeneratorBlockEntity builds HostileWildfire with this type, which gets the
        // attributes of Goety's Wildfire.
        event.put(HOSTILE_WILDFIRE.get(), Wildfire.setCustomAttributes().m_22265_());
        event.put(VINDICATOR_CHEF.get(), VindicatorChef.setCustomAttributes().m_22265_());
        // Same method as NAMELESS_ONE_SERVANT above.
        event.put(NAMELESS_ONE.get(), AbstractNamelessOne.setCustomAttributes().m_22265_());
        // Same method as PARCHED_NECROMANCER_SERVANT above.
        event.put(PARCHED_NECROMANCER.get(), AbstractParchedNecromancer.setCustomAttributes().m_22265_());
        // Takes the attributes of Goety's DrownedNecromancer.
        event.put(HOSTILE_DROWNED_NECROMANCER.get(), DrownedNecromancer.setCustomAttributes().m_22265_());
        event.put(ENCHANTER.get(), Enchanter.setCustomAttributes().m_22265_());
        event.put(CURSECHANTER.get(), Cursechanter.setCustomAttributes().m_22265_());
        // Takes the attributes of Goety's MiniGhast.
        event.put(MINI_GHAST_HOSTILE.get(), MiniGhast.setCustomAttributes().m_22265_());
        // The only entry that calls m_32166_ instead of a setCustomAttributes method.
        event.put(PARCHED.get(), Parched.m_32166_().m_22265_());
        event.put(PARCHED_SERVANT.get(), ParchedServant.setCustomAttributes().m_22265_());
        event.put(FROZEN_ZOMBIE.get(), FrozenZombie.setCustomAttributes().m_22265_());
        event.put(JUNGLE_ZOMBIE.get(), JungleZombie.setCustomAttributes().m_22265_());
        event.put(WIND_CALLER.get(), WindCaller.setCustomAttributes().m_22265_());
        event.put(HOSTILE_ROYALGUARD.get(), HostileRoyalguard.setCustomAttributes().m_22265_());
        // Uses HostileTowerGuard's own method.
        event.put(HOSTILE_TOWER_GUARD.get(), com.jaldatix.goetyawaken.common.entities.hostile.illager.HostileTowerGuard.setCustomAttributes().m_22265_());
        event.put(SOUL_BOUND_ROYALGUARD.get(), SoulBoundRoyalguard.setCustomAttributes().m_22265_());
        event.put(ROYALGUARD_SERVANT.get(), RoyalguardServant.setCustomAttributes().m_22265_());
        event.put(SOUL_BOUND_ROYALGUARD_SERVANT.get(), SoulBoundRoyalguardServant.setCustomAttributes().m_22265_());
        event.put(RAMPART_CAPTAIN.get(), com.jaldatix.goetyawaken.common.entities.ally.illager.RampartCaptain.setCustomAttributes().m_22265_());
        // The doubled class path matches the one in the registration.
        event.put(HOSTILE_RAMPART_CAPTAIN.get(), com.jaldatix.goetyawaken.common.entities.hostile.illager.HostileRampartCaptain.HostileRampartCaptain.setCustomAttributes().m_22265_());
        event.put(ZOMBIE_DARKGUARD.get(), ZombieDarkguard.setCustomAttributes().m_22265_());
        event.put(ICE_CREEPER_SERVANT.get(), IceCreeperServant.setCustomAttributes().m_22265_());
        // ICE_CREEPER and ICE_CREEPER_SERVANT both map to IceCreeperServant's method.
        event.put(ICE_CREEPER.get(), IceCreeperServant.setCustomAttributes().m_22265_());
        event.put(SPIDER_CREEDER.get(), SpiderCreeder.setCustomAttributes().m_22265_());
        // Shares SpiderCreeder's method with SPIDER_CREEDER.
        event.put(HOSTILE_SPIDER_CREEDER.get(), SpiderCreeder.setCustomAttributes().m_22265_());
        event.put(STATUE_CREEPER.get(), StatueCreeper.setCustomAttributes().m_22265_());
        // Shares StatueCreeper's method with STATUE_CREEPER.
        event.put(HOSTILE_STATUE_CREEPER.get(), StatueCreeper.setCustomAttributes().m_22265_());
        // The next four hostile types take their attributes from Goety's ally classes.
        event.put(HOSTILE_SNAPPER.get(), com.Polarice3.Goety.common.entities.ally.Snapper.setCustomAttributes().m_22265_());
        event.put(HOSTILE_GNASHER.get(), com.Polarice3.Goety.common.entities.ally.Gnasher.setCustomAttributes().m_22265_());
        event.put(HOSTILE_TWILIGHT_GOAT.get(), com.Polarice3.Goety.common.entities.ally.TwilightGoat.setCustomAttributes().m_22265_());
        // HOSTILE_TROPICAL_SLIME takes Goety's SlimeServant attributes.
        event.put(HOSTILE_TROPICAL_SLIME.get(), com.Polarice3.Goety.common.entities.ally.SlimeServant.setCustomAttributes().m_22265_());
        event.put(ANGRY_MOOSHROOM.get(), AngryMooshroom.setCustomAttributes().m_22265_());
        // Shares AngryMooshroom's method with ANGRY_MOOSHROOM.
        event.put(HOSTILE_ANGRY_MOOSHROOM.get(), AngryMooshroom.setCustomAttributes().m_22265_());
        event.put(MUSHROOM_MONSTROSITY.get(), com.jaldatix.goetyawaken.common.entities.ally.golem.MushroomMonstrosity.setCustomAttributes().m_22265_());
        // MushroomMonstrosityHostile has its own method, separate from MushroomMonstrosity's.
        event.put(MUSHROOM_MONSTROSITY_HOSTILE.get(), com.jaldatix.goetyawaken.common.entities.hostile.MushroomMonstrosityHostile.setCustomAttributes().m_22265_());
        // Takes the attributes of AbstractTowerWraith.
        event.put(HOSTILE_TOWER_WRAITH.get(), com.jaldatix.goetyawaken.common.entities.ally.undead.tower_wraith.AbstractTowerWraith.setCustomAttributes().m_22265_());
        event.put(VANGUARD_CHAMPION.get(), VanguardChampion.setCustomAttributes().m_22265_());
        // Shares VanguardChampion's method with VANGUARD_CHAMPION.
        event.put(HOSTILE_VANGUARD_CHAMPION.get(), VanguardChampion.setCustomAttributes().m_22265_());
        // Uses SkeletonVanguard's own method.
        event.put(SKELETON_VANGUARD.get(), com.jaldatix.goetyawaken.common.entities.hostile.undead.skeleton.SkeletonVanguard.setCustomAttributes().m_22265_());
        event.put(SCARLET_VEX.get(), ScarletVex.setCustomAttributes().m_22265_());
        event.put(BOUND_PREACHER.get(), BoundPreacher.setCustomAttributes().m_22265_());
        event.put(BOUND_ENVIOKER.get(), com.jaldatix.goetyawaken.common.entities.ally.undead.BoundEnvioker.setCustomAttributes().m_22265_());
        // Takes the attributes of GiantGhast rather than HostileGiantGhast.
        event.put(HOSTILE_GIANT_GHAST.get(), GiantGhast.setCustomAttributes().m_22265_());
        event.put(CREEPER_SERVANT.get(), CreeperServant.setCustomAttributes().m_22265_());
        event.put(BOUND_MINISTER.get(), BoundMinister.setCustomAttributes().m_22265_());
        // BONE_LORD_SERVANT is the last type registered above and the last mapped here.
        event.put(BONE_LORD_SERVANT.get(), BoneLordServant.setCustomAttributes().m_22265_());
    }
}
