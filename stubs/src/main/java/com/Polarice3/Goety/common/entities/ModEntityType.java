// Stand-in for Goety's ModEntityType (parent mod, not available here).
package com.Polarice3.Goety.common.entities;

import com.Polarice3.Goety.common.entities.ally.illager.raider.AllyVex;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/** The parent mod's entity types. */
public class ModEntityType {
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "goety");

    public static final RegistryObject<EntityType<AllyVex>> VEX_SERVANT = ENTITY_TYPES.register("vex_servant",
            () -> EntityType.Builder.<AllyVex>of(AllyVex::new, MobCategory.MONSTER).sized(0.4F, 0.8F).fireImmune().build("goety:vex_servant"));
    public static final RegistryObject<EntityType<com.Polarice3.Goety.common.entities.projectiles.PoisonBolt>> POISON_BOLT = ENTITY_TYPES.register("poison_bolt",
            () -> EntityType.Builder.<com.Polarice3.Goety.common.entities.projectiles.PoisonBolt>of(com.Polarice3.Goety.common.entities.projectiles.PoisonBolt::new, MobCategory.MISC).sized(0.3125F, 0.3125F).build("goety:poison_bolt"));
    public static final RegistryObject<EntityType<com.Polarice3.Goety.common.entities.projectiles.PoisonQuill>> POISON_QUILL = ENTITY_TYPES.register("poison_quill",
            () -> EntityType.Builder.<com.Polarice3.Goety.common.entities.projectiles.PoisonQuill>of(com.Polarice3.Goety.common.entities.projectiles.PoisonQuill::new, MobCategory.MISC).sized(0.5F, 0.5F).build("goety:poison_quill"));
    public static final RegistryObject<EntityType<com.Polarice3.Goety.common.entities.projectiles.RainArrow>> RAIN_ARROW = ENTITY_TYPES.register("rain_arrow",
            () -> EntityType.Builder.<com.Polarice3.Goety.common.entities.projectiles.RainArrow>of(com.Polarice3.Goety.common.entities.projectiles.RainArrow::new, MobCategory.MISC).sized(0.5F, 0.5F).build("goety:rain_arrow"));
    public static final RegistryObject<EntityType<com.Polarice3.Goety.common.entities.ally.undead.zombie.DrownedServant>> DROWNED_SERVANT = ENTITY_TYPES.register("drowned_servant",
            () -> EntityType.Builder.<com.Polarice3.Goety.common.entities.ally.undead.zombie.DrownedServant>of(com.Polarice3.Goety.common.entities.ally.undead.zombie.DrownedServant::new, MobCategory.MONSTER).sized(0.6F, 1.95F).build("goety:drowned_servant"));
    public static final RegistryObject<EntityType<com.Polarice3.Goety.common.entities.ally.undead.skeleton.SunkenSkeletonServant>> SUNKEN_SKELETON_SERVANT = ENTITY_TYPES.register("sunken_skeleton_servant",
            () -> EntityType.Builder.<com.Polarice3.Goety.common.entities.ally.undead.skeleton.SunkenSkeletonServant>of(com.Polarice3.Goety.common.entities.ally.undead.skeleton.SunkenSkeletonServant::new, MobCategory.MONSTER).sized(0.6F, 1.99F).build("goety:sunken_skeleton_servant"));
    public static final RegistryObject<EntityType<com.Polarice3.Goety.common.entities.projectiles.SoulBolt>> SOUL_BOLT = ENTITY_TYPES.register("soul_bolt",
            () -> EntityType.Builder.<com.Polarice3.Goety.common.entities.projectiles.SoulBolt>of(com.Polarice3.Goety.common.entities.projectiles.SoulBolt::new, MobCategory.MISC).sized(0.3125F, 0.3125F).build("goety:soul_bolt"));
    public static final RegistryObject<EntityType<com.Polarice3.Goety.common.entities.projectiles.WitherBolt>> WITHER_BOLT = ENTITY_TYPES.register("wither_bolt",
            () -> EntityType.Builder.<com.Polarice3.Goety.common.entities.projectiles.WitherBolt>of(com.Polarice3.Goety.common.entities.projectiles.WitherBolt::new, MobCategory.MISC).sized(0.3125F, 0.3125F).build("goety:wither_bolt"));
    public static final RegistryObject<EntityType<com.Polarice3.Goety.common.entities.projectiles.NecroBolt>> NECRO_BOLT = ENTITY_TYPES.register("necro_bolt",
            () -> EntityType.Builder.<com.Polarice3.Goety.common.entities.projectiles.NecroBolt>of(com.Polarice3.Goety.common.entities.projectiles.NecroBolt::new, MobCategory.MISC).sized(0.3125F, 0.3125F).build("goety:necro_bolt"));
    public static final RegistryObject<EntityType<com.Polarice3.Goety.common.entities.projectiles.SwordProjectile>> SWORD = ENTITY_TYPES.register("sword",
            () -> EntityType.Builder.<com.Polarice3.Goety.common.entities.projectiles.SwordProjectile>of(com.Polarice3.Goety.common.entities.projectiles.SwordProjectile::new, MobCategory.MISC).sized(0.5F, 0.5F).build("goety:sword"));
    public static final RegistryObject<EntityType<com.Polarice3.Goety.common.entities.projectiles.SpellLightningBolt>> SPELL_LIGHTNING_BOLT = ENTITY_TYPES.register("spell_lightning_bolt",
            () -> EntityType.Builder.<com.Polarice3.Goety.common.entities.projectiles.SpellLightningBolt>of(com.Polarice3.Goety.common.entities.projectiles.SpellLightningBolt::new, MobCategory.MISC).sized(0.0F, 0.0F).build("goety:spell_lightning_bolt"));
    public static final RegistryObject<EntityType<com.Polarice3.Goety.common.entities.projectiles.Fangs>> FANGS = ENTITY_TYPES.register("fangs",
            () -> EntityType.Builder.<com.Polarice3.Goety.common.entities.projectiles.Fangs>of(com.Polarice3.Goety.common.entities.projectiles.Fangs::new, MobCategory.MISC).sized(0.5F, 0.8F).build("goety:fangs"));
    public static final RegistryObject<EntityType<com.Polarice3.Goety.common.entities.projectiles.Spike>> SPIKE = ENTITY_TYPES.register("spike",
            () -> EntityType.Builder.<com.Polarice3.Goety.common.entities.projectiles.Spike>of(com.Polarice3.Goety.common.entities.projectiles.Spike::new, MobCategory.MISC).sized(0.5F, 1.0F).build("goety:spike"));
    public static final RegistryObject<EntityType<com.Polarice3.Goety.common.entities.projectiles.MasterFangs>> MASTER_FANGS = ENTITY_TYPES.register("master_fangs",
            () -> EntityType.Builder.<com.Polarice3.Goety.common.entities.projectiles.MasterFangs>of(com.Polarice3.Goety.common.entities.projectiles.MasterFangs::new, MobCategory.MISC).sized(0.75F, 1.2F).build("goety:master_fangs"));
    public static final RegistryObject<EntityType<com.Polarice3.Goety.common.entities.neutral.ZPiglinServant>> ZPIGLIN_SERVANT = ENTITY_TYPES.register("zpiglin_servant",
            () -> EntityType.Builder.<com.Polarice3.Goety.common.entities.neutral.ZPiglinServant>of(com.Polarice3.Goety.common.entities.neutral.ZPiglinServant::new, MobCategory.MONSTER).sized(0.6F, 1.95F).fireImmune().build("goety:zpiglin_servant"));
    public static final RegistryObject<EntityType<com.Polarice3.Goety.common.entities.neutral.ZPiglinBruteServant>> ZPIGLIN_BRUTE_SERVANT = ENTITY_TYPES.register("zpiglin_brute_servant",
            () -> EntityType.Builder.<com.Polarice3.Goety.common.entities.neutral.ZPiglinBruteServant>of(com.Polarice3.Goety.common.entities.neutral.ZPiglinBruteServant::new, MobCategory.MONSTER).sized(0.6F, 1.95F).fireImmune().build("goety:zpiglin_brute_servant"));
    public static final RegistryObject<EntityType<com.Polarice3.Goety.common.entities.hostile.Wight>> WIGHT = ENTITY_TYPES.register("wight",
            () -> EntityType.Builder.<com.Polarice3.Goety.common.entities.hostile.Wight>of(com.Polarice3.Goety.common.entities.hostile.Wight::new, MobCategory.MONSTER).sized(0.6F, 1.99F).build("goety:wight"));
    public static final RegistryObject<EntityType<com.Polarice3.Goety.common.entities.hostile.WitherNecromancer>> WITHER_NECROMANCER = ENTITY_TYPES.register("wither_necromancer",
            () -> EntityType.Builder.<com.Polarice3.Goety.common.entities.hostile.WitherNecromancer>of(com.Polarice3.Goety.common.entities.hostile.WitherNecromancer::new, MobCategory.MONSTER).sized(0.6F, 1.99F).fireImmune().build("goety:wither_necromancer"));
    public static final RegistryObject<EntityType<com.Polarice3.Goety.common.entities.projectiles.DeathArrow>> DEATH_ARROW = ENTITY_TYPES.register("death_arrow",
            () -> EntityType.Builder.<com.Polarice3.Goety.common.entities.projectiles.DeathArrow>of(com.Polarice3.Goety.common.entities.projectiles.DeathArrow::new, MobCategory.MISC).sized(0.5F, 0.5F).build("goety:death_arrow"));
    public static final RegistryObject<EntityType<com.Polarice3.Goety.common.entities.util.FirePillar>> FIRE_PILLAR = ENTITY_TYPES.register("fire_pillar",
            () -> EntityType.Builder.<com.Polarice3.Goety.common.entities.util.FirePillar>of(com.Polarice3.Goety.common.entities.util.FirePillar::new, MobCategory.MISC).sized(0.6F, 3.0F).fireImmune().build("goety:fire_pillar"));
    public static final RegistryObject<EntityType<com.Polarice3.Goety.common.entities.projectiles.Hellfire>> HELLFIRE = ENTITY_TYPES.register("hellfire",
            () -> EntityType.Builder.<com.Polarice3.Goety.common.entities.projectiles.Hellfire>of(com.Polarice3.Goety.common.entities.projectiles.Hellfire::new, MobCategory.MISC).sized(1.0F, 0.5F).fireImmune().build("goety:hellfire"));
    public static final RegistryObject<EntityType<com.Polarice3.Goety.common.entities.util.BrewGas>> BREW_GAS = ENTITY_TYPES.register("brew_gas",
            () -> EntityType.Builder.<com.Polarice3.Goety.common.entities.util.BrewGas>of(com.Polarice3.Goety.common.entities.util.BrewGas::new, MobCategory.MISC).sized(1.0F, 1.0F).build("goety:brew_gas"));
    public static final RegistryObject<EntityType<com.Polarice3.Goety.common.entities.ally.undead.zombie.ZombieServant>> ZOMBIE_SERVANT = ENTITY_TYPES.register("zombie_servant",
            () -> EntityType.Builder.<com.Polarice3.Goety.common.entities.ally.undead.zombie.ZombieServant>of(com.Polarice3.Goety.common.entities.ally.undead.zombie.ZombieServant::new, MobCategory.MONSTER).sized(0.6F, 1.95F).build("goety:zombie_servant"));
    public static final RegistryObject<EntityType<com.Polarice3.Goety.common.entities.projectiles.MagicBolt>> MAGIC_BOLT = ENTITY_TYPES.register("magic_bolt",
            () -> EntityType.Builder.<com.Polarice3.Goety.common.entities.projectiles.MagicBolt>of(com.Polarice3.Goety.common.entities.projectiles.MagicBolt::new, MobCategory.MISC).sized(0.3125F, 0.3125F).build("goety:magic_bolt"));
    public static final RegistryObject<EntityType<com.Polarice3.Goety.common.entities.projectiles.HauntedSkullProjectile>> HAUNTED_SKULL = ENTITY_TYPES.register("haunted_skull",
            () -> EntityType.Builder.<com.Polarice3.Goety.common.entities.projectiles.HauntedSkullProjectile>of(com.Polarice3.Goety.common.entities.projectiles.HauntedSkullProjectile::new, MobCategory.MISC).sized(0.3125F, 0.3125F).build("goety:haunted_skull"));
    public static final RegistryObject<EntityType<com.Polarice3.Goety.common.entities.projectiles.IllBomb>> ILL_BOMB = ENTITY_TYPES.register("ill_bomb",
            () -> EntityType.Builder.<com.Polarice3.Goety.common.entities.projectiles.IllBomb>of(com.Polarice3.Goety.common.entities.projectiles.IllBomb::new, MobCategory.MISC).sized(0.25F, 0.25F).build("goety:ill_bomb"));
    public static final RegistryObject<EntityType<com.Polarice3.Goety.common.entities.projectiles.ViciousTooth>> VICIOUS_TOOTH = ENTITY_TYPES.register("vicious_tooth",
            () -> EntityType.Builder.<com.Polarice3.Goety.common.entities.projectiles.ViciousTooth>of(com.Polarice3.Goety.common.entities.projectiles.ViciousTooth::new, MobCategory.MISC).sized(0.5F, 0.8F).build("goety:vicious_tooth"));
    public static final RegistryObject<EntityType<com.Polarice3.Goety.common.entities.ally.undead.zombie.BlackguardServant>> BLACKGUARD_SERVANT = ENTITY_TYPES.register("blackguard_servant",
            () -> EntityType.Builder.<com.Polarice3.Goety.common.entities.ally.undead.zombie.BlackguardServant>of(com.Polarice3.Goety.common.entities.ally.undead.zombie.BlackguardServant::new, MobCategory.MONSTER).sized(0.6F, 1.95F).build("goety:blackguard_servant"));
    public static final RegistryObject<EntityType<com.Polarice3.Goety.common.entities.ally.undead.zombie.ZombieRoyalGuardServant>> BLACKGUARD_VARIANT_SERVANT = ENTITY_TYPES.register("blackguard_variant_servant",
            () -> EntityType.Builder.<com.Polarice3.Goety.common.entities.ally.undead.zombie.ZombieRoyalGuardServant>of(com.Polarice3.Goety.common.entities.ally.undead.zombie.ZombieRoyalGuardServant::new, MobCategory.MONSTER).sized(0.6F, 1.95F).build("goety:blackguard_variant_servant"));
    public static final RegistryObject<EntityType<com.Polarice3.Goety.common.entities.ally.undead.zombie.ZombieVillagerServant>> ZOMBIE_VILLAGER_SERVANT = ENTITY_TYPES.register("zombie_villager_servant",
            () -> EntityType.Builder.<com.Polarice3.Goety.common.entities.ally.undead.zombie.ZombieVillagerServant>of(com.Polarice3.Goety.common.entities.ally.undead.zombie.ZombieVillagerServant::new, MobCategory.MONSTER).sized(0.6F, 1.95F).build("goety:zombie_villager_servant"));
    public static final RegistryObject<EntityType<com.Polarice3.Goety.common.entities.ally.undead.skeleton.SkeletonServant>> SKELETON_SERVANT = ENTITY_TYPES.register("skeleton_servant",
            () -> EntityType.Builder.<com.Polarice3.Goety.common.entities.ally.undead.skeleton.SkeletonServant>of(com.Polarice3.Goety.common.entities.ally.undead.skeleton.SkeletonServant::new, MobCategory.MONSTER).sized(0.6F, 1.99F).build("goety:skeleton_servant"));
    public static final RegistryObject<EntityType<com.Polarice3.Goety.common.entities.ally.undead.skeleton.WitherSkeletonServant>> WITHER_SKELETON_SERVANT = ENTITY_TYPES.register("wither_skeleton_servant",
            () -> EntityType.Builder.<com.Polarice3.Goety.common.entities.ally.undead.skeleton.WitherSkeletonServant>of(com.Polarice3.Goety.common.entities.ally.undead.skeleton.WitherSkeletonServant::new, MobCategory.MONSTER).sized(0.7F, 2.4F).build("goety:wither_skeleton_servant"));
    public static final RegistryObject<EntityType<com.Polarice3.Goety.common.entities.hostile.servants.Inferno>> INFERNO = ENTITY_TYPES.register("inferno",
            () -> EntityType.Builder.<com.Polarice3.Goety.common.entities.hostile.servants.Inferno>of(com.Polarice3.Goety.common.entities.hostile.servants.Inferno::new, MobCategory.MONSTER).sized(0.6F, 1.8F).build("goety:inferno"));
    public static final RegistryObject<EntityType<com.Polarice3.Goety.common.entities.ally.undead.zombie.ZombieVindicatorServant>> ZOMBIE_VINDICATOR_SERVANT = ENTITY_TYPES.register("zombie_vindicator_servant",
            () -> EntityType.Builder.<com.Polarice3.Goety.common.entities.ally.undead.zombie.ZombieVindicatorServant>of(com.Polarice3.Goety.common.entities.ally.undead.zombie.ZombieVindicatorServant::new, MobCategory.MONSTER).sized(0.6F, 1.95F).build("goety:zombie_vindicator_servant"));
    public static final RegistryObject<EntityType<com.Polarice3.Goety.common.entities.ally.illager.PillagerServant>> PILLAGER_SERVANT = ENTITY_TYPES.register("pillager_servant",
            () -> EntityType.Builder.<com.Polarice3.Goety.common.entities.ally.illager.PillagerServant>of(com.Polarice3.Goety.common.entities.ally.illager.PillagerServant::new, MobCategory.MONSTER).sized(0.6F, 1.95F).build("goety:pillager_servant"));
    public static final RegistryObject<EntityType<com.Polarice3.Goety.common.entities.ally.illager.MountaineerServant>> MOUNTAINEER_SERVANT = ENTITY_TYPES.register("mountaineer_servant",
            () -> EntityType.Builder.<com.Polarice3.Goety.common.entities.ally.illager.MountaineerServant>of(com.Polarice3.Goety.common.entities.ally.illager.MountaineerServant::new, MobCategory.MONSTER).sized(0.6F, 1.95F).build("goety:mountaineer_servant"));
    public static final RegistryObject<EntityType<com.Polarice3.Goety.common.entities.neutral.SkeletonPillager>> SKELETON_PILLAGER = ENTITY_TYPES.register("skeleton_pillager",
            () -> EntityType.Builder.<com.Polarice3.Goety.common.entities.neutral.SkeletonPillager>of(com.Polarice3.Goety.common.entities.neutral.SkeletonPillager::new, MobCategory.MONSTER).sized(0.6F, 1.99F).build("goety:skeleton_pillager"));
    public static final RegistryObject<EntityType<com.Polarice3.Goety.common.entities.ally.illager.VindicatorServant>> VINDICATOR_SERVANT = ENTITY_TYPES.register("vindicator_servant",
            () -> EntityType.Builder.<com.Polarice3.Goety.common.entities.ally.illager.VindicatorServant>of(com.Polarice3.Goety.common.entities.ally.illager.VindicatorServant::new, MobCategory.MONSTER).sized(0.6F, 1.95F).build("goety:vindicator_servant"));
    public static final RegistryObject<EntityType<com.Polarice3.Goety.common.entities.ally.illager.CrusherServant>> CRUSHER_SERVANT = ENTITY_TYPES.register("crusher_servant",
            () -> EntityType.Builder.<com.Polarice3.Goety.common.entities.ally.illager.CrusherServant>of(com.Polarice3.Goety.common.entities.ally.illager.CrusherServant::new, MobCategory.MONSTER).sized(0.9F, 2.5F).build("goety:crusher_servant"));
    public static final RegistryObject<EntityType<com.Polarice3.Goety.common.entities.hostile.illagers.Crusher>> CRUSHER = ENTITY_TYPES.register("crusher",
            () -> EntityType.Builder.<com.Polarice3.Goety.common.entities.hostile.illagers.Crusher>of(com.Polarice3.Goety.common.entities.hostile.illagers.Crusher::new, MobCategory.MONSTER).sized(0.9F, 2.5F).build("goety:crusher"));
    public static final RegistryObject<EntityType<com.Polarice3.Goety.common.entities.hostile.illagers.Envioker>> ENVIOKER = ENTITY_TYPES.register("envioker",
            () -> EntityType.Builder.<com.Polarice3.Goety.common.entities.hostile.illagers.Envioker>of(com.Polarice3.Goety.common.entities.hostile.illagers.Envioker::new, MobCategory.MONSTER).sized(0.6F, 1.95F).build("goety:envioker"));
    public static final RegistryObject<EntityType<com.Polarice3.Goety.common.entities.ally.illager.cultist.HereticServant>> HERETIC_SERVANT = ENTITY_TYPES.register("heretic_servant",
            () -> EntityType.Builder.<com.Polarice3.Goety.common.entities.ally.illager.cultist.HereticServant>of(com.Polarice3.Goety.common.entities.ally.illager.cultist.HereticServant::new, MobCategory.MONSTER).sized(0.6F, 1.95F).build("goety:heretic_servant"));
    public static final RegistryObject<EntityType<com.Polarice3.Goety.common.entities.ally.illager.cultist.MaverickServant>> MAVERICK_SERVANT = ENTITY_TYPES.register("maverick_servant",
            () -> EntityType.Builder.<com.Polarice3.Goety.common.entities.ally.illager.cultist.MaverickServant>of(com.Polarice3.Goety.common.entities.ally.illager.cultist.MaverickServant::new, MobCategory.MONSTER).sized(0.6F, 1.95F).build("goety:maverick_servant"));
    public static final RegistryObject<EntityType<com.Polarice3.Goety.common.entities.ally.illager.cultist.WarlockServant>> WARLOCK_SERVANT = ENTITY_TYPES.register("warlock_servant",
            () -> EntityType.Builder.<com.Polarice3.Goety.common.entities.ally.illager.cultist.WarlockServant>of(com.Polarice3.Goety.common.entities.ally.illager.cultist.WarlockServant::new, MobCategory.MONSTER).sized(0.6F, 1.95F).build("goety:warlock_servant"));
    public static final RegistryObject<EntityType<com.Polarice3.Goety.common.entities.ally.illager.cultist.WitchServant>> WITCH_SERVANT = ENTITY_TYPES.register("witch_servant",
            () -> EntityType.Builder.<com.Polarice3.Goety.common.entities.ally.illager.cultist.WitchServant>of(com.Polarice3.Goety.common.entities.ally.illager.cultist.WitchServant::new, MobCategory.MONSTER).sized(0.6F, 1.95F).build("goety:witch_servant"));
    public static final RegistryObject<EntityType<com.Polarice3.Goety.common.entities.ally.illager.cultist.ReprobateServant>> REPROBATE_SERVANT = ENTITY_TYPES.register("reprobate_servant",
            () -> EntityType.Builder.<com.Polarice3.Goety.common.entities.ally.illager.cultist.ReprobateServant>of(com.Polarice3.Goety.common.entities.ally.illager.cultist.ReprobateServant::new, MobCategory.MONSTER).sized(0.6F, 1.95F).build("goety:reprobate_servant"));
    public static final RegistryObject<EntityType<com.Polarice3.Goety.common.entities.neutral.GulfTentacle>> GULF_TENTACLE = ENTITY_TYPES.register("gulf_tentacle",
            () -> EntityType.Builder.<com.Polarice3.Goety.common.entities.neutral.GulfTentacle>of(com.Polarice3.Goety.common.entities.neutral.GulfTentacle::new, MobCategory.MISC).sized(0.5F, 0.5F).build("goety:gulf_tentacle"));
    public static final RegistryObject<EntityType<com.Polarice3.Goety.common.entities.projectiles.MagicFire>> MAGIC_FIRE = ENTITY_TYPES.register("magic_fire",
            () -> EntityType.Builder.<com.Polarice3.Goety.common.entities.projectiles.MagicFire>of(com.Polarice3.Goety.common.entities.projectiles.MagicFire::new, MobCategory.MISC).sized(1.0F, 0.5F).build("goety:magic_fire"));
    public static final RegistryObject<EntityType<com.Polarice3.Goety.common.entities.projectiles.IceBouquet>> ICE_BOUQUET = ENTITY_TYPES.register("ice_bouquet",
            () -> EntityType.Builder.<com.Polarice3.Goety.common.entities.projectiles.IceBouquet>of(com.Polarice3.Goety.common.entities.projectiles.IceBouquet::new, MobCategory.MISC).sized(1.0F, 1.0F).build("goety:ice_bouquet"));
    public static final RegistryObject<EntityType<com.Polarice3.Goety.common.entities.projectiles.AcidPool>> ACID_POOL = ENTITY_TYPES.register("acid_pool",
            () -> EntityType.Builder.<com.Polarice3.Goety.common.entities.projectiles.AcidPool>of(com.Polarice3.Goety.common.entities.projectiles.AcidPool::new, MobCategory.MISC).sized(1.0F, 0.25F).build("goety:acid_pool"));
    public static final RegistryObject<EntityType<com.Polarice3.Goety.common.entities.ally.TramplerServant>> TRAMPLER_SERVANT = ENTITY_TYPES.register("trampler_servant",
            () -> EntityType.Builder.<com.Polarice3.Goety.common.entities.ally.TramplerServant>of(com.Polarice3.Goety.common.entities.ally.TramplerServant::new, MobCategory.MONSTER).sized(1.95F, 2.2F).build("goety:trampler_servant"));
    public static final RegistryObject<EntityType<com.Polarice3.Goety.common.entities.neutral.BurningHoglin>> BURNING_HOGLIN = ENTITY_TYPES.register("burning_hoglin",
            () -> EntityType.Builder.<com.Polarice3.Goety.common.entities.neutral.BurningHoglin>of(com.Polarice3.Goety.common.entities.neutral.BurningHoglin::new, MobCategory.MONSTER).sized(1.3964844F, 1.4F).fireImmune().build("goety:burning_hoglin"));
    public static final RegistryObject<EntityType<com.Polarice3.Goety.common.entities.projectiles.FlyingItem>> FLYING_ITEM = ENTITY_TYPES.register("flying_item",
            () -> EntityType.Builder.<com.Polarice3.Goety.common.entities.projectiles.FlyingItem>of(com.Polarice3.Goety.common.entities.projectiles.FlyingItem::new, MobCategory.MISC).sized(0.25F, 0.25F).build("goety:flying_item"));
    /**
     * The brew entity in this stub is vanilla's ThrownPotion, which applies only the potion
     * effects on its item, so no brew effect acts when one of these lands.
     */
    public static final RegistryObject<EntityType<net.minecraft.world.entity.projectile.ThrownPotion>> BREW = ENTITY_TYPES.register("brew",
            () -> EntityType.Builder.<net.minecraft.world.entity.projectile.ThrownPotion>of(net.minecraft.world.entity.projectile.ThrownPotion::new, MobCategory.MISC).sized(0.25F, 0.25F).build("goety:brew"));
    public static final RegistryObject<EntityType<com.Polarice3.Goety.common.entities.util.BrewEffectCloud>> BREW_EFFECT_CLOUD = ENTITY_TYPES.register("brew_effect_cloud",
            () -> EntityType.Builder.<com.Polarice3.Goety.common.entities.util.BrewEffectCloud>of(com.Polarice3.Goety.common.entities.util.BrewEffectCloud::new, MobCategory.MISC).sized(6.0F, 0.5F).build("goety:brew_effect_cloud"));
}
