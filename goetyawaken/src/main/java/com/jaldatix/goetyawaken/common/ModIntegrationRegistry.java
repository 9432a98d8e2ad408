/*
 * Declares the entity types for servants made from other mods' mobs and queues them all on one
 * deferred register. Each type is built only when the entity-type registry fires, not when this
 * class loads. Every entry goes through register, which wraps its builder in a supplier and uses
 * the entry's name for both the registry path and the built type's id. All entries share the
 * MONSTER category and a client tracking range of 8, and differ only in constructor and hitbox
 * size. The RegistryObject fields hold a value only after ENTITY_TYPES has been attached to an
 * event bus and the registry event has run.
 */
package com.jaldatix.goetyawaken.common;

import com.jaldatix.goetyawaken.GoetyAwaken;
import com.jaldatix.goetyawaken.common.entities.ally.Integration.ArcherServant;
import com.jaldatix.goetyawaken.common.entities.ally.Integration.BellringerServant;
import com.jaldatix.goetyawaken.common.entities.ally.Integration.BulwarkServant;
import com.jaldatix.goetyawaken.common.entities.ally.Integration.CommandoServant;
import com.jaldatix.goetyawaken.common.entities.ally.Integration.DameFortunaServant;
import com.jaldatix.goetyawaken.common.entities.ally.Integration.FusilierServant;
import com.jaldatix.goetyawaken.common.entities.ally.Integration.HunterServant;
import com.jaldatix.goetyawaken.common.entities.ally.Integration.ImitatorServant;
import com.jaldatix.goetyawaken.common.entities.ally.Integration.LegionerServant;
import com.jaldatix.goetyawaken.common.entities.ally.Integration.MaidFairyServant;
import com.jaldatix.goetyawaken.common.entities.ally.Integration.MasqueraderServant;
import com.jaldatix.goetyawaken.common.entities.ally.Integration.MasqueraderServantClone;
import com.jaldatix.goetyawaken.common.entities.ally.Integration.RosalyneServant;
import com.jaldatix.goetyawaken.common.entities.ally.Integration.RoseSpiritServant;
import com.jaldatix.goetyawaken.common.entities.ally.Integration.SculkCentipedeServant;
import com.jaldatix.goetyawaken.common.entities.ally.Integration.SculkLeechServant;
import com.jaldatix.goetyawaken.common.entities.ally.Integration.ShatteredServant;
import com.jaldatix.goetyawaken.common.entities.ally.Integration.ShriekWormServant;
import com.jaldatix.goetyawaken.common.entities.ally.Integration.SkirmisherServant;
import com.jaldatix.goetyawaken.common.entities.ally.Integration.SludgeServant;
import com.jaldatix.goetyawaken.common.entities.ally.Integration.StalkerServant;
import com.jaldatix.goetyawaken.common.entities.ally.Integration.SwampjawServant;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * The entity types of the servants made from other mods' mobs. Their attributes are given by
 * {@link com.jaldatix.goetyawaken.common.events.IntegrationEntityRegistration}, each only while its
 * mod is loaded.
 */
public class ModIntegrationRegistry {
    /**
     * Has to stay above every entry below. Static fields are initialised in source order and each
     * register call reads this field, so moving it lower would leave it null when the first entry
     * is added.
     */
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, GoetyAwaken.MOD_ID);

    /**
     * The hitbox is 0.6 wide by 1.5 tall. Tracking range is counted in chunks, so clients get this
     * entity's updates up to 8 × 16 = 128 blocks away; the same holds for every entry here.
     */
    public static final RegistryObject<EntityType<MaidFairyServant>> MAID_FAIRY_SERVANT = register("maid_fairy_servant",
            EntityType.Builder.<MaidFairyServant>of(MaidFairyServant::new, MobCategory.MONSTER).sized(0.6F, 1.5F).clientTrackingRange(8));
    public static final RegistryObject<EntityType<MasqueraderServant>> MASQUERADER_SERVANT = register("masquerader_servant",
            EntityType.Builder.<MasqueraderServant>of(MasqueraderServant::new, MobCategory.MONSTER).sized(0.6F, 1.95F).clientTrackingRange(8));
    /**
     * The clone is its own type, but it has the same 0.6 × 1.95 box as the masquerader servant
     * above, so both take up the same space.
     */
    public static final RegistryObject<EntityType<MasqueraderServantClone>> MASQUERADER_SERVANT_CLONE = register("masquerader_servant_clone",
            EntityType.Builder.<MasqueraderServantClone>of(MasqueraderServantClone::new, MobCategory.MONSTER).sized(0.6F, 1.95F).clientTrackingRange(8));
    /**
     * Wider (1.5) than tall (1.0), a low and long box unlike the upright 0.6-wide servants.
     */
    public static final RegistryObject<EntityType<SwampjawServant>> SWAMPJAW_SERVANT = register("swampjaw_servant",
            EntityType.Builder.<SwampjawServant>of(SwampjawServant::new, MobCategory.MONSTER).sized(1.5F, 1.0F).clientTrackingRange(8));
    public static final RegistryObject<EntityType<BellringerServant>> BELLRINGER_SERVANT = register("bellringer_servant",
            EntityType.Builder.<BellringerServant>of(BellringerServant::new, MobCategory.MONSTER).sized(0.75F, 1.5F).clientTrackingRange(8));
    /**
     * At 2.2 tall it needs a three-block gap to pass, unlike the 1.95 servants that fit through
     * two.
     */
    public static final RegistryObject<EntityType<RosalyneServant>> ROSALYNE_SERVANT = register("rosalyne_servant",
            EntityType.Builder.<RosalyneServant>of(RosalyneServant::new, MobCategory.MONSTER).sized(0.6F, 2.2F).clientTrackingRange(8));
    public static final RegistryObject<EntityType<RoseSpiritServant>> ROSE_SPIRIT_SERVANT = register("rose_spirit_servant",
            EntityType.Builder.<RoseSpiritServant>of(RoseSpiritServant::new, MobCategory.MONSTER).sized(0.8F, 1.8F).clientTrackingRange(8));
    public static final RegistryObject<EntityType<DameFortunaServant>> DAME_FORTUNA_SERVANT = register("dame_fortuna_servant",
            EntityType.Builder.<DameFortunaServant>of(DameFortunaServant::new, MobCategory.MONSTER).sized(0.6F, 2.0F).clientTrackingRange(8));
    public static final RegistryObject<EntityType<ArcherServant>> ARCHER_SERVANT = register("archer_servant",
            EntityType.Builder.<ArcherServant>of(ArcherServant::new, MobCategory.MONSTER).sized(0.6F, 1.95F).clientTrackingRange(8));
    public static final RegistryObject<EntityType<SkirmisherServant>> SKIRMISHER_SERVANT = register("skirmisher_servant",
            EntityType.Builder.<SkirmisherServant>of(SkirmisherServant::new, MobCategory.MONSTER).sized(0.6F, 1.95F).clientTrackingRange(8));
    public static final RegistryObject<EntityType<LegionerServant>> LEGIONER_SERVANT = register("legioner_servant",
            EntityType.Builder.<LegionerServant>of(LegionerServant::new, MobCategory.MONSTER).sized(0.6F, 1.95F).clientTrackingRange(8));
    /**
     * A flat box, 1.0 wide by 0.6 tall, so it fits under a single block of clearance.
     */
    public static final RegistryObject<EntityType<SculkCentipedeServant>> SCULK_CENTIPEDE_SERVANT = register("sculk_centipede_servant",
            EntityType.Builder.<SculkCentipedeServant>of(SculkCentipedeServant::new, MobCategory.MONSTER).sized(1.0F, 0.6F).clientTrackingRange(8));
    /**
     * At 0.3 tall this is the lowest box here, and its 0.6 width matches the humanoid servants.
     */
    public static final RegistryObject<EntityType<SculkLeechServant>> SCULK_LEECH_SERVANT = register("sculk_leech_servant",
            EntityType.Builder.<SculkLeechServant>of(SculkLeechServant::new, MobCategory.MONSTER).sized(0.6F, 0.3F).clientTrackingRange(8));
    public static final RegistryObject<EntityType<ShatteredServant>> SHATTERED_SERVANT = register("shattered_servant",
            EntityType.Builder.<ShatteredServant>of(ShatteredServant::new, MobCategory.MONSTER).sized(0.6F, 1.95F).clientTrackingRange(8));
    /**
     * Together with the stalker below, the tallest box here at 3.0, so it needs three full blocks
     * of headroom.
     */
    public static final RegistryObject<EntityType<ShriekWormServant>> SHRIEK_WORM_SERVANT = register("shriek_worm_servant",
            EntityType.Builder.<ShriekWormServant>of(ShriekWormServant::new, MobCategory.MONSTER).sized(1.0F, 3.0F).clientTrackingRange(8));
    /**
     * A cube 0.52 on each side, small enough to pass through one-block gaps in any direction.
     */
    public static final RegistryObject<EntityType<SludgeServant>> SLUDGE_SERVANT = register("sludge_servant",
            EntityType.Builder.<SludgeServant>of(SludgeServant::new, MobCategory.MONSTER).sized(0.52F, 0.52F).clientTrackingRange(8));
    /**
     * Narrower than the shriek worm (0.8 against 1.0) but just as tall at 3.0.
     */
    public static final RegistryObject<EntityType<StalkerServant>> STALKER_SERVANT = register("stalker_servant",
            EntityType.Builder.<StalkerServant>of(StalkerServant::new, MobCategory.MONSTER).sized(0.8F, 3.0F).clientTrackingRange(8));
    public static final RegistryObject<EntityType<ImitatorServant>> IMITATOR_SERVANT = register("imitator_servant",
            EntityType.Builder.<ImitatorServant>of(ImitatorServant::new, MobCategory.MONSTER).sized(0.6F, 1.95F).clientTrackingRange(8));
    public static final RegistryObject<EntityType<BulwarkServant>> BULWARK_SERVANT = register("bulwark_servant",
            EntityType.Builder.<BulwarkServant>of(BulwarkServant::new, MobCategory.MONSTER).sized(0.6F, 1.95F).clientTrackingRange(8));
    public static final RegistryObject<EntityType<CommandoServant>> COMMANDO_SERVANT = register("commando_servant",
            EntityType.Builder.<CommandoServant>of(CommandoServant::new, MobCategory.MONSTER).sized(0.6F, 1.95F).clientTrackingRange(8));
    public static final RegistryObject<EntityType<FusilierServant>> FUSILIER_SERVANT = register("fusilier_servant",
            EntityType.Builder.<FusilierServant>of(FusilierServant::new, MobCategory.MONSTER).sized(0.6F, 1.95F).clientTrackingRange(8));
    /**
     * The last entry. A new servant type is added as another field of this form below
     * ENTITY_TYPES, and its name string becomes its registry path.
     */
    public static final RegistryObject<EntityType<HunterServant>> HUNTER_SERVANT = register("hunter_servant",
            EntityType.Builder.<HunterServant>of(HunterServant::new, MobCategory.MONSTER).sized(0.6F, 1.95F).clientTrackingRange(8));

    /**
     * Keeps the builder unbuilt until the deferred register asks for the type, so building happens
     * during registration and not at class load.
     */
    private static <T extends Entity> RegistryObject<EntityType<T>> register(String name, EntityType.Builder<T> builder) {
        // The builder is captured by the lambda and built when the supplier runs. The id string
        // given to build comes from GoetyAwaken.location(name), the same name used for the
        // registry entry.
        return ENTITY_TYPES.register(name, () -> builder.build(GoetyAwaken.location(name).toString()));
    }
}
