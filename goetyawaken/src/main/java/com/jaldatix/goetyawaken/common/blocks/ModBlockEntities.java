/*
 * Registers the mod's block entity types through one Forge deferred register, each pairing a block
 * entity constructor with the block or blocks allowed to host it. Every supplier runs only when
 * Forge fires the block entity type registry event, which comes after blocks are registered, so
 * the ModBlocks.X.get() calls inside them resolve then and not at class load. None of this takes
 * effect until the register is attached to the mod event bus, and each RegistryObject here stays
 * empty until that event has run. All entries but the poisonous mushroom build their type inline;
 * that one hands over a type its block entity class already holds.
 */
package com.jaldatix.goetyawaken.common.blocks;

import com.jaldatix.goetyawaken.GoetyAwaken;
import com.jaldatix.goetyawaken.common.blocks.entity.CreeperStatueBlockEntity;
import com.jaldatix.goetyawaken.common.blocks.entity.DrownedNecromancerGeneratorBlockEntity;
import com.jaldatix.goetyawaken.common.blocks.entity.GargoyleStatueBlockEntity;
import com.jaldatix.goetyawaken.common.blocks.entity.GorgeousUrnBlockEntity;
import com.jaldatix.goetyawaken.common.blocks.entity.MushroomMonstrosityHeadBlockEntity;
import com.jaldatix.goetyawaken.common.blocks.entity.NamelessChestBlockEntity;
import com.jaldatix.goetyawaken.common.blocks.entity.RavagerHuntTriggerBlockEntity;
import com.jaldatix.goetyawaken.common.blocks.entity.SpikeTrapBlockEntity;
import com.jaldatix.goetyawaken.common.blocks.entity.ThreatBannerBlockEntity;
import com.jaldatix.goetyawaken.common.blocks.entity.TowerKeeperStatueBlockEntity;
import com.jaldatix.goetyawaken.common.blocks.entity.VillagerStatueBlockEntity;
import com.jaldatix.goetyawaken.common.blocks.entity.WildfireGeneratorBlockEntity;
import com.jaldatix.goetyawaken.common.blocks.entity.WildfireStatueBlockEntity;

import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/** The mod's block entity types, each bound to the blocks that hold it. */
public class ModBlockEntities {
    /**
     * Keyed by GoetyAwaken.MOD_ID, so each name string below becomes the path of an id in the
     * mod's namespace. Saved block entities refer to that id, so renaming a string leaves existing
     * saved ones without a matching type.
     */
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES = DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, GoetyAwaken.MOD_ID);

    /**
     * build(null) passes no data fixer type, the usual choice for mod block entities. The fully
     * qualified class names here and further down are used in place of imports and change nothing
     * at runtime.
     */
    public static final RegistryObject<BlockEntityType<com.jaldatix.goetyawaken.common.blocks.entity.ProphetGeneratorBlockEntity>> PROPHET_GENERATOR_BLOCK_ENTITY = BLOCK_ENTITIES.register("prophet_generator",
            () -> BlockEntityType.Builder.of(com.jaldatix.goetyawaken.common.blocks.entity.ProphetGeneratorBlockEntity::new, ModBlocks.PROPHET_GENERATOR.get()).build(null));
    /**
     * Builder.of lists the only blocks this type is valid in; if a new block is made to carry a
     * wildfire generator entity, it has to be added to this list too.
     */
    public static final RegistryObject<BlockEntityType<WildfireGeneratorBlockEntity>> WILDFIRE_GENERATOR_BLOCK_ENTITY = BLOCK_ENTITIES.register("wildfire_generator",
            () -> BlockEntityType.Builder.of(WildfireGeneratorBlockEntity::new, ModBlocks.WILDFIRE_GENERATOR.get()).build(null));
    public static final RegistryObject<BlockEntityType<SpikeTrapBlockEntity>> SPIKE_TRAP_BLOCK = BLOCK_ENTITIES.register("spike_trap",
            () -> BlockEntityType.Builder.of(SpikeTrapBlockEntity::new, ModBlocks.SPIKE_TRAP.get()).build(null));
    public static final RegistryObject<BlockEntityType<DrownedNecromancerGeneratorBlockEntity>> DROWNED_NECROMANCER_GENERATOR_BLOCK_ENTITY = BLOCK_ENTITIES.register("drowned_necromancer_generator",
            () -> BlockEntityType.Builder.of(DrownedNecromancerGeneratorBlockEntity::new, ModBlocks.DROWNED_NECROMANCER_GENERATOR.get()).build(null));
    public static final RegistryObject<BlockEntityType<GargoyleStatueBlockEntity>> GARGOYLE_STATUE = BLOCK_ENTITIES.register("gargoyle_statue",
            () -> BlockEntityType.Builder.of(GargoyleStatueBlockEntity::new, ModBlocks.GARGOYLE_STATUE.get()).build(null));
    /**
     * EchoingEnderShelfBlockEntity, EnderAccessLecternBlockEntity, WightBaitBlockEntity and
     * ShadowShriekerBlockEntity have no import and no package prefix. Java therefore resolves them
     * in this package, com.jaldatix.goetyawaken.common.blocks, not in the entity subpackage the
     * other block entity classes come from.
     */
    public static final RegistryObject<BlockEntityType<EchoingEnderShelfBlockEntity>> ECHOING_ENDER_SHELF = BLOCK_ENTITIES.register("echoing_ender_shelf",
            () -> BlockEntityType.Builder.of(EchoingEnderShelfBlockEntity::new, ModBlocks.ECHOING_ENDER_SHELF.get()).build(null));
    public static final RegistryObject<BlockEntityType<EnderAccessLecternBlockEntity>> ENDER_ACCESS_LECTERN = BLOCK_ENTITIES.register("ender_access_lectern",
            () -> BlockEntityType.Builder.of(EnderAccessLecternBlockEntity::new, ModBlocks.ENDER_ACCESS_LECTERN.get()).build(null));
    public static final RegistryObject<BlockEntityType<com.jaldatix.goetyawaken.common.blocks.entity.AncientRuneAltarBlockEntity>> ANCIENT_RUNE_ALTAR = BLOCK_ENTITIES.register("ancient_rune_altar",
            () -> BlockEntityType.Builder.of(com.jaldatix.goetyawaken.common.blocks.entity.AncientRuneAltarBlockEntity::new, ModBlocks.ANCIENT_RUNE_ALTAR.get()).build(null));
    public static final RegistryObject<BlockEntityType<com.jaldatix.goetyawaken.common.blocks.entity.AncientServantAltarBlockEntity>> ANCIENT_SERVANT_ALTAR = BLOCK_ENTITIES.register("ancient_servant_altar",
            () -> BlockEntityType.Builder.of(com.jaldatix.goetyawaken.common.blocks.entity.AncientServantAltarBlockEntity::new, ModBlocks.ANCIENT_SERVANT_ALTAR.get()).build(null));
    public static final RegistryObject<BlockEntityType<TowerKeeperStatueBlockEntity>> TOWER_KEEPER_STATUE = BLOCK_ENTITIES.register("tower_keeper_statue",
            () -> BlockEntityType.Builder.of(TowerKeeperStatueBlockEntity::new, ModBlocks.TOWER_KEEPER_STATUE.get()).build(null));
    public static final RegistryObject<BlockEntityType<VillagerStatueBlockEntity>> VILLAGER_STATUE = BLOCK_ENTITIES.register("villager_statue",
            () -> BlockEntityType.Builder.of(VillagerStatueBlockEntity::new, ModBlocks.VILLAGER_STATUE.get()).build(null));
    public static final RegistryObject<BlockEntityType<WildfireStatueBlockEntity>> WILDFIRE_STATUE = BLOCK_ENTITIES.register("wildfire_statue",
            () -> BlockEntityType.Builder.of(WildfireStatueBlockEntity::new, ModBlocks.WILDFIRE_STATUE.get()).build(null));
    public static final RegistryObject<BlockEntityType<RavagerHuntTriggerBlockEntity>> RAVAGER_HUNT_TRIGGER_BLOCK_ENTITY = BLOCK_ENTITIES.register("ravager_hunt_trigger",
            () -> BlockEntityType.Builder.of(RavagerHuntTriggerBlockEntity::new, ModBlocks.RAVAGER_HUNT_TRIGGER.get()).build(null));
    public static final RegistryObject<BlockEntityType<CreeperStatueBlockEntity>> CREEPER_STATUE = BLOCK_ENTITIES.register("creeper_statue",
            () -> BlockEntityType.Builder.of(CreeperStatueBlockEntity::new, ModBlocks.CREEPER_STATUE.get()).build(null));
    public static final RegistryObject<BlockEntityType<GorgeousUrnBlockEntity>> GORGEOUS_URN = BLOCK_ENTITIES.register("gorgeous_urn",
            () -> BlockEntityType.Builder.of(GorgeousUrnBlockEntity::new, ModBlocks.GORGEOUS_URN.get()).build(null));
    /**
     * Two blocks are listed: the floor head and the wall head share this one type, so a head
     * entity is valid in either block. The id and field say mooshroom while the class says
     * Mushroom; the id is what saves store.
     */
    public static final RegistryObject<BlockEntityType<MushroomMonstrosityHeadBlockEntity>> MOOSHROOM_MONSTROSITY_HEAD = BLOCK_ENTITIES.register("mooshroom_monstrosity_head",
            () -> BlockEntityType.Builder.of(MushroomMonstrosityHeadBlockEntity::new, ModBlocks.MOOSHROOM_MONSTROSITY_HEAD.get(), ModBlocks.WALL_MOOSHROOM_MONSTROSITY_HEAD.get()).build(null));
    public static final RegistryObject<BlockEntityType<NamelessChestBlockEntity>> NAMELESS_CHEST = BLOCK_ENTITIES.register("nameless_chest",
            () -> BlockEntityType.Builder.of(NamelessChestBlockEntity::new, ModBlocks.NAMELESS_CHEST.get()).build(null));
    /**
     * As with the heads, the standing banner and the wall banner both host this single type, so
     * either block can carry a threat banner entity.
     */
    public static final RegistryObject<BlockEntityType<ThreatBannerBlockEntity>> THREAT_BANNER = BLOCK_ENTITIES.register("threat_banner",
            () -> BlockEntityType.Builder.of(ThreatBannerBlockEntity::new, ModBlocks.THREAT_BANNER.get(), ModBlocks.WALL_THREAT_BANNER.get()).build(null));
    public static final RegistryObject<BlockEntityType<WightBaitBlockEntity>> WIGHT_BAIT_BLOCK_ENTITY = BLOCK_ENTITIES.register("wight_bait",
            () -> BlockEntityType.Builder.of(WightBaitBlockEntity::new, ModBlocks.WIGHT_BAIT.get()).build(null));
    public static final RegistryObject<BlockEntityType<com.jaldatix.goetyawaken.common.blocks.entity.EliteHuntTriggerBlockEntity>> ELITE_HUNT_TRIGGER_BLOCK_ENTITY = BLOCK_ENTITIES.register("elite_hunt_trigger",
            () -> BlockEntityType.Builder.of(com.jaldatix.goetyawaken.common.blocks.entity.EliteHuntTriggerBlockEntity::new, ModBlocks.ELITE_HUNT_TRIGGER.get()).build(null));
    public static final RegistryObject<BlockEntityType<com.jaldatix.goetyawaken.common.blocks.entity.VaultBlockEntity>> VAULT = BLOCK_ENTITIES.register("vault",
            () -> BlockEntityType.Builder.of(com.jaldatix.goetyawaken.common.blocks.entity.VaultBlockEntity::new, ModBlocks.VAULT.get()).build(null));
    public static final RegistryObject<BlockEntityType<com.jaldatix.goetyawaken.common.blocks.entity.AllyPithosBlockEntity>> ALLY_PITHOS = BLOCK_ENTITIES.register("ally_pithos",
            () -> BlockEntityType.Builder.of(com.jaldatix.goetyawaken.common.blocks.entity.AllyPithosBlockEntity::new, ModBlocks.ALLY_PITHOS.get()).build(null));
    public static final RegistryObject<BlockEntityType<com.jaldatix.goetyawaken.common.blocks.entity.EndersentGeneratorBlockEntity>> ENDERSENT_GENERATOR_BLOCK_ENTITY = BLOCK_ENTITIES.register("endersent_generator",
            () -> BlockEntityType.Builder.of(com.jaldatix.goetyawaken.common.blocks.entity.EndersentGeneratorBlockEntity::new, ModBlocks.ENDERSENT_GENERATOR.get()).build(null));
    public static final RegistryObject<BlockEntityType<com.jaldatix.goetyawaken.common.blocks.entity.WraithNecromancerGeneratorBlockEntity>> WRAITH_NECROMANCER_GENERATOR_BLOCK_ENTITY = BLOCK_ENTITIES.register("wraith_necromancer_generator",
            () -> BlockEntityType.Builder.of(com.jaldatix.goetyawaken.common.blocks.entity.WraithNecromancerGeneratorBlockEntity::new, ModBlocks.WRAITH_NECROMANCER_GENERATOR.get()).build(null));
    public static final RegistryObject<BlockEntityType<com.jaldatix.goetyawaken.common.blocks.entity.DarkMenderBlockEntity>> DARK_MENDER = BLOCK_ENTITIES.register("dark_mender",
            () -> BlockEntityType.Builder.of(com.jaldatix.goetyawaken.common.blocks.entity.DarkMenderBlockEntity::new, ModBlocks.DARK_MENDER.get()).build(null));
    public static final RegistryObject<BlockEntityType<com.jaldatix.goetyawaken.common.blocks.entity.TrialSpawnerBlockEntity>> TRIAL_SPAWNER = BLOCK_ENTITIES.register("trial_spawner",
            () -> BlockEntityType.Builder.of(com.jaldatix.goetyawaken.common.blocks.entity.TrialSpawnerBlockEntity::new, ModBlocks.TRIAL_SPAWNER.get()).build(null));
    public static final RegistryObject<BlockEntityType<com.jaldatix.goetyawaken.common.blocks.entity.SoulBlastFurnaceBlockEntity>> SOUL_BLAST_FURNACE = BLOCK_ENTITIES.register("soul_blast_furnace",
            () -> BlockEntityType.Builder.of(com.jaldatix.goetyawaken.common.blocks.entity.SoulBlastFurnaceBlockEntity::new, ModBlocks.SOUL_BLAST_FURNACE.get()).build(null));
    /**
     * The type's generic argument is the ShadowShriekerBlockEntity of this package; its
     * constructor reads SHADOW_SHRIEKER.get(), so it can only run once this registration has
     * completed.
     */
    public static final RegistryObject<BlockEntityType<ShadowShriekerBlockEntity>> SHADOW_SHRIEKER = BLOCK_ENTITIES.register("shadow_shrieker",
            () -> BlockEntityType.Builder.of(ShadowShriekerBlockEntity::new, ModBlocks.SHADOW_SHRIEKER.get()).build(null));
    /**
     * Unlike the rest, this supplier builds nothing and returns PoisonousMushroomBlockEntity.TYPE,
     * so the registry receives whatever that static field holds when the event runs. Reading the
     * field triggers that class's static initialisation if it has not yet happened, and the field
     * cannot be a compile-time constant.
     */
    public static final RegistryObject<BlockEntityType<com.jaldatix.goetyawaken.common.blocks.entity.PoisonousMushroomBlockEntity>> POISONOUS_MUSHROOM = BLOCK_ENTITIES.register("poisonous_mushroom",
            () -> com.jaldatix.goetyawaken.common.blocks.entity.PoisonousMushroomBlockEntity.TYPE);
}
