package com.jaldatix.goetyawaken.common.entities;

import com.Polarice3.Goety.common.entities.ally.MiniGhast;
import com.Polarice3.Goety.common.entities.neutral.DrownedNecromancer;
import com.Polarice3.Goety.common.entities.neutral.Wildfire;
import com.jaldatix.goetyawaken.GoetyAwaken;
import com.jaldatix.goetyawaken.common.entities.ally.CorruptedSlime;
import com.jaldatix.goetyawaken.common.entities.ally.EndermiteServant;
import com.jaldatix.goetyawaken.common.entities.ally.PlaguewhaleSlabServant;
import com.jaldatix.goetyawaken.common.entities.ally.PoisonousPotatoSkeletonServant;
import com.jaldatix.goetyawaken.common.entities.ally.SilverfishServant;
import com.jaldatix.goetyawaken.common.entities.ally.ToxifinServant;
import com.jaldatix.goetyawaken.common.entities.ally.illager.CursechanterServant;
import com.jaldatix.goetyawaken.common.entities.ally.illager.EnchanterServant;
import com.jaldatix.goetyawaken.common.entities.ally.illager.IllusionerServant;
import com.jaldatix.goetyawaken.common.entities.ally.undead.BoundCursechanter;
import com.jaldatix.goetyawaken.common.entities.ally.undead.BoundEnchanter;
import com.jaldatix.goetyawaken.common.entities.ally.undead.skeleton.SkeletonTowerGuardServant;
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
import com.jaldatix.goetyawaken.common.entities.util.EmergingUndead;
import com.jaldatix.goetyawaken.common.entities.util.FangSerpent;
import com.jaldatix.goetyawaken.common.entities.util.FangTrap;
import com.jaldatix.goetyawaken.common.entities.util.FangVortex;
import com.jaldatix.goetyawaken.common.entities.util.ProphetLightningTrap;
import com.jaldatix.goetyawaken.common.entities.util.ShadowFang;
import com.jaldatix.goetyawaken.common.entities.util.RitualCircle;
import com.jaldatix.goetyawaken.common.entities.ally.Integration.ModProjectileTargetedEntity;
import com.jaldatix.goetyawaken.common.entities.projectiles.CorruptedSoulBolt;
import com.jaldatix.goetyawaken.common.entities.projectiles.CursechanterPage;
import com.jaldatix.goetyawaken.common.entities.projectiles.DeathRay;
import com.jaldatix.goetyawaken.common.entities.projectiles.GiantGhastFireball;
import com.jaldatix.goetyawaken.common.entities.projectiles.GiantHellBlast;
import com.jaldatix.goetyawaken.common.entities.projectiles.OminousEyeEntity;
import com.jaldatix.goetyawaken.common.entities.projectiles.PrisonEyeEntity;
import com.jaldatix.goetyawaken.common.entities.projectiles.RockClusterEntity;
import com.jaldatix.goetyawaken.common.entities.projectiles.TremorBlockEntity;
import com.jaldatix.goetyawaken.common.entities.projectiles.TyphoonEntity;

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
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, GoetyAwaken.MOD_ID);

    // Spells and projectiles
    public static final RegistryObject<EntityType<DeathRay>> DEATH_RAY = register("death_ray",
            EntityType.Builder.<DeathRay>of(DeathRay::new, MobCategory.MISC).sized(0.5F, 0.5F).clientTrackingRange(10));
    public static final RegistryObject<EntityType<GiantGhastFireball>> GIANT_GHAST_FIREBALL = register("giant_ghast_fireball",
            EntityType.Builder.<GiantGhastFireball>of(GiantGhastFireball::new, MobCategory.MISC).sized(3.0F, 3.0F).clientTrackingRange(4).updateInterval(10));
    public static final RegistryObject<EntityType<GiantHellBlast>> GIANT_HELL_BLAST = register("giant_hell_blast",
            EntityType.Builder.<GiantHellBlast>of(GiantHellBlast::new, MobCategory.MISC).sized(3.0F, 3.0F).fireImmune().clientTrackingRange(4).updateInterval(10));
    public static final RegistryObject<EntityType<ModProjectileTargetedEntity>> MOD_PROJECTILE_TARGETED = register("chip",
            EntityType.Builder.<ModProjectileTargetedEntity>of(ModProjectileTargetedEntity::new, MobCategory.MISC).sized(0.5F, 0.5F).clientTrackingRange(4).updateInterval(1));
    public static final RegistryObject<EntityType<OminousEyeEntity>> OMINOUS_EYE = register("ominous_eye",
            EntityType.Builder.<OminousEyeEntity>of(OminousEyeEntity::new, MobCategory.MISC).sized(0.25F, 0.25F).clientTrackingRange(4).updateInterval(4));
    public static final RegistryObject<EntityType<PrisonEyeEntity>> PRISON_EYE = register("prison_eye",
            EntityType.Builder.<PrisonEyeEntity>of(PrisonEyeEntity::new, MobCategory.MISC).sized(0.25F, 0.25F).clientTrackingRange(4).updateInterval(4));
    public static final RegistryObject<EntityType<TyphoonEntity>> TYPHOON = register("typhoon",
            EntityType.Builder.<TyphoonEntity>of(TyphoonEntity::new, MobCategory.MISC).sized(2.0F, 4.0F).fireImmune().clientTrackingRange(10).updateInterval(1));
    public static final RegistryObject<EntityType<TremorBlockEntity>> TREMOR_BLOCK = register("tremor_block",
            EntityType.Builder.<TremorBlockEntity>of(TremorBlockEntity::new, MobCategory.MISC).sized(0.98F, 0.98F).clientTrackingRange(10).updateInterval(1));
    public static final RegistryObject<EntityType<CorruptedSoulBolt>> CORRUPTED_SOUL_BOLT = register("corrupted_soul_bolt",
            EntityType.Builder.<CorruptedSoulBolt>of(CorruptedSoulBolt::new, MobCategory.MISC).sized(0.3125F, 0.3125F).clientTrackingRange(4).updateInterval(10));
    public static final RegistryObject<EntityType<RockClusterEntity>> ROCK_CLUSTER = register("rock_cluster",
            EntityType.Builder.<RockClusterEntity>of(RockClusterEntity::new, MobCategory.MISC).sized(1.0F, 1.0F).clientTrackingRange(10).updateInterval(1));
    public static final RegistryObject<EntityType<CursechanterPage>> CURSECHANTER_PAGE = register("cursechanter_page",
            EntityType.Builder.<CursechanterPage>of(CursechanterPage::new, MobCategory.MISC).sized(0.3125F, 0.3125F).clientTrackingRange(4).updateInterval(10));

    public static final RegistryObject<EntityType<RitualCircle>> RITUAL_CIRCLE = register("ritual_circle",
            EntityType.Builder.<RitualCircle>of(RitualCircle::new, MobCategory.MISC).sized(1.0F, 0.1F).clientTrackingRange(10));
    public static final RegistryObject<EntityType<AuraCircle>> AURA_CIRCLE = register("aura_circle",
            EntityType.Builder.<AuraCircle>of(AuraCircle::new, MobCategory.MISC).sized(1.0F, 0.1F).clientTrackingRange(10));
    public static final RegistryObject<EntityType<EmergingUndead>> EMERGING_UNDEAD = register("emerging_undead",
            EntityType.Builder.<EmergingUndead>of(EmergingUndead::new, MobCategory.MISC).sized(0.6F, 1.95F).clientTrackingRange(10));
    public static final RegistryObject<EntityType<ProphetLightningTrap>> PROPHET_LIGHTNING_TRAP = register("prophet_lightning_trap",
            EntityType.Builder.<ProphetLightningTrap>of(ProphetLightningTrap::new, MobCategory.MISC).sized(3.0F, 0.5F).clientTrackingRange(10));
    public static final RegistryObject<EntityType<FangTrap>> FANG_TRAP = register("fang_trap",
            EntityType.Builder.<FangTrap>of(FangTrap::new, MobCategory.MISC).sized(1.0F, 0.25F).clientTrackingRange(10));
    public static final RegistryObject<EntityType<ShadowFang>> SHADOW_FANG = register("shadow_fang",
            EntityType.Builder.<ShadowFang>of(ShadowFang::new, MobCategory.MISC).sized(0.5F, 0.8F).clientTrackingRange(10));
    public static final RegistryObject<EntityType<FangVortex>> FANG_VORTEX = register("fang_vortex",
            EntityType.Builder.<FangVortex>of(FangVortex::new, MobCategory.MISC).sized(0.5F, 0.5F).clientTrackingRange(10));
    public static final RegistryObject<EntityType<FangSerpent>> FANG_SERPENT = register("fang_serpent",
            EntityType.Builder.<FangSerpent>of(FangSerpent::new, MobCategory.MISC).sized(0.5F, 0.5F).clientTrackingRange(10));

    // Hostile mobs
    public static final RegistryObject<EntityType<HostileWildfire>> HOSTILE_WILDFIRE = register("hostile_wildfire",
            EntityType.Builder.<HostileWildfire>of(HostileWildfire::new, MobCategory.MONSTER).sized(0.6F, 1.8F).fireImmune().clientTrackingRange(8));
    public static final RegistryObject<EntityType<VindicatorChef>> VINDICATOR_CHEF = register("vindicator_chef",
            EntityType.Builder.<VindicatorChef>of(VindicatorChef::new, MobCategory.MONSTER).sized(0.6F, 1.95F).clientTrackingRange(8));
    public static final RegistryObject<EntityType<NamelessOne>> NAMELESS_ONE = register("nameless_one",
            EntityType.Builder.<NamelessOne>of(NamelessOne::new, MobCategory.MONSTER).sized(0.6F, 1.99F).fireImmune().clientTrackingRange(8));
    public static final RegistryObject<EntityType<ParchedNecromancer>> PARCHED_NECROMANCER = register("parched_necromancer",
            EntityType.Builder.<ParchedNecromancer>of(ParchedNecromancer::new, MobCategory.MONSTER).sized(0.6F, 1.99F).clientTrackingRange(8));
    public static final RegistryObject<EntityType<HostileDrownedNecromancer>> HOSTILE_DROWNED_NECROMANCER = register("hostile_drowned_necromancer",
            EntityType.Builder.<HostileDrownedNecromancer>of(HostileDrownedNecromancer::new, MobCategory.MONSTER).sized(0.6F, 1.99F).clientTrackingRange(8));
    public static final RegistryObject<EntityType<Enchanter>> ENCHANTER = register("enchanter",
            EntityType.Builder.<Enchanter>of(Enchanter::new, MobCategory.MONSTER).sized(0.6F, 1.95F).clientTrackingRange(8));
    public static final RegistryObject<EntityType<Cursechanter>> CURSECHANTER = register("cursechanter",
            EntityType.Builder.<Cursechanter>of(Cursechanter::new, MobCategory.MONSTER).sized(0.6F, 1.95F).clientTrackingRange(8));
    public static final RegistryObject<EntityType<MiniGhastHostile>> MINI_GHAST_HOSTILE = register("mini_ghast_hostile",
            EntityType.Builder.<MiniGhastHostile>of(MiniGhastHostile::new, MobCategory.MONSTER).sized(1.0F, 1.0F).fireImmune().clientTrackingRange(8));

    // Servants
    public static final RegistryObject<EntityType<EndermiteServant>> ENDERMITE_SERVANT = register("endermite_servant",
            EntityType.Builder.<EndermiteServant>of(EndermiteServant::new, MobCategory.MISC).sized(0.4F, 0.3F).clientTrackingRange(8));
    public static final RegistryObject<EntityType<SilverfishServant>> SILVERFISH_SERVANT = register("silverfish_servant",
            EntityType.Builder.<SilverfishServant>of(SilverfishServant::new, MobCategory.MISC).sized(0.4F, 0.3F).clientTrackingRange(8));
    public static final RegistryObject<EntityType<ZombieNeoIllager>> ZOMBIE_NEO_ILLAGER_SERVANT = register("zombie_neo_illager_servant",
            EntityType.Builder.<ZombieNeoIllager>of(ZombieNeoIllager::new, MobCategory.MISC).sized(0.6F, 1.95F).clientTrackingRange(8));
    public static final RegistryObject<EntityType<ZombieRoyalGuardServant>> ZOMBIE_ROYAL_GUARD_SERVANT = register("zombie_royal_guard_servant",
            EntityType.Builder.<ZombieRoyalGuardServant>of(ZombieRoyalGuardServant::new, MobCategory.MISC).sized(0.6F, 1.95F).clientTrackingRange(8));
    public static final RegistryObject<EntityType<PoisonousPotatoZombieServant>> POISONOUS_POTATO_ZOMBIE_SERVANT = register("poisonous_potato_zombie_servant",
            EntityType.Builder.<PoisonousPotatoZombieServant>of(PoisonousPotatoZombieServant::new, MobCategory.MISC).sized(0.6F, 1.95F).clientTrackingRange(8));
    public static final RegistryObject<EntityType<PoisonousPotatoSkeletonServant>> POISONOUS_POTATO_SKELETON_SERVANT = register("poisonous_potato_skeleton_servant",
            EntityType.Builder.<PoisonousPotatoSkeletonServant>of(PoisonousPotatoSkeletonServant::new, MobCategory.MISC).sized(0.6F, 1.99F).clientTrackingRange(8));
    public static final RegistryObject<EntityType<SkeletonTowerGuardServant>> SKELETON_TOWER_GUARD_SERVANT = register("skeleton_tower_guard_servant",
            EntityType.Builder.<SkeletonTowerGuardServant>of(SkeletonTowerGuardServant::new, MobCategory.MISC).sized(0.6F, 1.99F).clientTrackingRange(8));
    public static final RegistryObject<EntityType<ToxifinServant>> TOXIFIN_SERVANT = register("toxifin_servant",
            EntityType.Builder.<ToxifinServant>of(ToxifinServant::new, MobCategory.MISC).sized(0.8F, 0.5F).clientTrackingRange(8));
    public static final RegistryObject<EntityType<PlaguewhaleSlabServant>> PLAGUEWHALE_SLAB_SERVANT = register("plaguewhale_slab_servant",
            EntityType.Builder.<PlaguewhaleSlabServant>of(PlaguewhaleSlabServant::new, MobCategory.MISC).sized(1.6F, 1.0F).clientTrackingRange(8));
    public static final RegistryObject<EntityType<CorruptedSlime>> CORRUPTED_SLIME = register("corrupted_slime",
            EntityType.Builder.<CorruptedSlime>of(CorruptedSlime::new, MobCategory.MISC).sized(2.04F, 2.04F).clientTrackingRange(10));
    public static final RegistryObject<EntityType<EnchanterServant>> ENCHANTER_SERVANT = register("enchanter_servant",
            EntityType.Builder.<EnchanterServant>of(EnchanterServant::new, MobCategory.MISC).sized(0.6F, 1.95F).clientTrackingRange(8));
    public static final RegistryObject<EntityType<BoundEnchanter>> BOUND_ENCHANTER = register("bound_enchanter",
            EntityType.Builder.<BoundEnchanter>of(BoundEnchanter::new, MobCategory.MISC).sized(0.6F, 1.95F).clientTrackingRange(8));
    public static final RegistryObject<EntityType<CursechanterServant>> CURSECHANTER_SERVANT = register("cursechanter_servant",
            EntityType.Builder.<CursechanterServant>of(CursechanterServant::new, MobCategory.MISC).sized(0.6F, 1.95F).clientTrackingRange(8));
    public static final RegistryObject<EntityType<BoundCursechanter>> BOUND_CURSECHANTER = register("bound_cursechanter",
            EntityType.Builder.<BoundCursechanter>of(BoundCursechanter::new, MobCategory.MISC).sized(0.6F, 1.95F).clientTrackingRange(8));
    public static final RegistryObject<EntityType<IllusionerServant>> ILLUSIONER_SERVANT = register("illusioner_servant",
            EntityType.Builder.<IllusionerServant>of(IllusionerServant::new, MobCategory.MISC).sized(0.6F, 1.95F).clientTrackingRange(8));

    private static <T extends Entity> RegistryObject<EntityType<T>> register(String name, EntityType.Builder<T> builder) {
        return ENTITY_TYPES.register(name, () -> builder.build(GoetyAwaken.location(name).toString()));
    }

    @SubscribeEvent
    public static void registerAttributes(EntityAttributeCreationEvent event) {
        event.put(ENDERMITE_SERVANT.get(), EndermiteServant.setCustomAttributes().m_22265_());
        event.put(SILVERFISH_SERVANT.get(), SilverfishServant.setCustomAttributes().m_22265_());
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
        event.put(HOSTILE_WILDFIRE.get(), Wildfire.setCustomAttributes().m_22265_());
        event.put(VINDICATOR_CHEF.get(), VindicatorChef.setCustomAttributes().m_22265_());
        event.put(NAMELESS_ONE.get(), AbstractNamelessOne.setCustomAttributes().m_22265_());
        event.put(PARCHED_NECROMANCER.get(), AbstractParchedNecromancer.setCustomAttributes().m_22265_());
        event.put(HOSTILE_DROWNED_NECROMANCER.get(), DrownedNecromancer.setCustomAttributes().m_22265_());
        event.put(ENCHANTER.get(), Enchanter.setCustomAttributes().m_22265_());
        event.put(CURSECHANTER.get(), Cursechanter.setCustomAttributes().m_22265_());
        event.put(MINI_GHAST_HOSTILE.get(), MiniGhast.setCustomAttributes().m_22265_());
    }
}
