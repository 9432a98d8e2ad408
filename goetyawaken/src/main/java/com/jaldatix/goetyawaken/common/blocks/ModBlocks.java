/*
 * Registers every block of the mod through one Forge deferred register, creating each block inside
 * a supplier so construction waits for the block registry event. Inline entries build their
 * settings at the call or take them from the statue(), banner() and lamp() helpers, shared by the
 * statue, banner and taboo lamp entries. The entries given as constructor references need
 * no-argument constructors and so pick their own settings. ModBlockEntities reads several of these
 * fields inside its own suppliers, which only works after this register has run. The two never
 * overloads are static predicates that answer false.
 */
package com.jaldatix.goetyawaken.common.blocks;

import com.jaldatix.goetyawaken.GoetyAwaken;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RedstoneLampBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/** The mod's blocks; each one but the wall variants gets a block item in ModItems. */
public class ModBlocks {
    /**
     * Each string id becomes a path under GoetyAwaken.MOD_ID; many ids are reused verbatim for the
     * matching block entity types in ModBlockEntities, which is allowed because the two registries
     * are separate.
     */
    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, GoetyAwaken.MOD_ID);

    /**
     * The taboo bookshelf gets no block entity type in ModBlockEntities, while the echoing ender
     * shelf and ender access lectern registered next to it each do.
     */
    public static final RegistryObject<Block> TABOO_BOOKSHELF = BLOCKS.register("taboo_bookshelf", () -> new TabooBookshelfBlock(BlockBehaviour.Properties.m_284310_().m_60978_(1.5F)));
    public static final RegistryObject<Block> ECHOING_ENDER_SHELF = BLOCKS.register("echoing_ender_shelf", () -> new EchoingEnderShelfBlock(BlockBehaviour.Properties.m_284310_().m_60978_(1.5F)));
    public static final RegistryObject<Block> ENDER_ACCESS_LECTERN = BLOCKS.register("ender_access_lectern", () -> new EnderAccessLecternBlock(BlockBehaviour.Properties.m_284310_().m_60978_(2.5F)));
    /**
     * A constructor reference works here only because the constructor takes no arguments, which is
     * the shape of the Supplier the register expects; such blocks choose their own settings inside
     * their class.
     */
    public static final RegistryObject<Block> ANCIENT_RUNE_ALTAR = BLOCKS.register("ancient_rune_altar", AncientRuneAltarBlock::new);
    public static final RegistryObject<Block> ANCIENT_SERVANT_ALTAR = BLOCKS.register("ancient_servant_altar", AncientServantAltarBlock::new);
    public static final RegistryObject<Block> REDSTONE_CLUSTER = BLOCKS.register("redstone_cluster", () -> new RedstoneClusterBlock(15));
    public static final RegistryObject<Block> REDSTONE_CLUSTER_MIDDLE = BLOCKS.register("redstone_cluster_middle", () -> new RedstoneClusterMiddleBlock(10));
    public static final RegistryObject<Block> REDSTONE_CLUSTER_SMALL = BLOCKS.register("redstone_cluster_small", () -> new RedstoneClusterSmallBlock(5));
    /**
     * All three taboo lamps take their settings from lamp(), so a change there alters every lamp
     * at once.
     */
    public static final RegistryObject<Block> TABOO_LAMP = BLOCKS.register("taboo_lamp", () -> new TabooLampBlock(lamp()));
    public static final RegistryObject<Block> TABOO_LAMP_CHISELED = BLOCKS.register("taboo_lamp_chiseled", () -> new TabooLampChiseledBlock(lamp()));
    public static final RegistryObject<Block> TABOO_LAMP_ENGRAVED = BLOCKS.register("taboo_lamp_engraved", () -> new TabooLampEngravedBlock(lamp()));
    public static final RegistryObject<Block> COIN_PILE = BLOCKS.register("coin_pile", () -> new CoinPileBlock(BlockBehaviour.Properties.m_284310_().m_60978_(0.5F).m_60955_()));
    public static final RegistryObject<Block> LARGE_CARPET = BLOCKS.register("large_carpet", () -> new LargeCarpetBlock(BlockBehaviour.Properties.m_284310_().m_60978_(0.1F).m_60955_()));
    public static final RegistryObject<Block> PROPHET_GENERATOR = BLOCKS.register("prophet_generator", ProphetGeneratorBlock::new);
    public static final RegistryObject<Block> WILDFIRE_GENERATOR = BLOCKS.register("wildfire_generator", WildfireGeneratorBlock::new);
    public static final RegistryObject<Block> SPIKE_TRAP = BLOCKS.register("spike_trap", () -> new SpikeTrapBlock(BlockBehaviour.Properties.m_284310_().m_60913_(3.0F, 6.0F).m_60955_()));
    public static final RegistryObject<Block> DROWNED_NECROMANCER_GENERATOR = BLOCKS.register("drowned_necromancer_generator", DrownedNecromancerGeneratorBlock::new);
    /**
     * The light lambda gives 14 while the state's TabooTorchBlock.LIT value is true and 0
     * otherwise; because it reads LIT from every state, TabooTorchBlock must declare that property
     * in its state definition or the read fails.
     */
    public static final RegistryObject<Block> TABOO_TORCH = BLOCKS.register("taboo_torch", () -> new TabooTorchBlock(BlockBehaviour.Properties.m_284310_().m_60910_().m_60913_(0.0F, 0.0F).m_60953_(state -> state.m_61143_(TabooTorchBlock.LIT) ? 14 : 0)));
    public static final RegistryObject<Block> TOWER_FLOWER_POT = BLOCKS.register("tower_flower_pot", TowerFlowerPotBlock::new);
    /**
     * Five statues share statue(): gargoyle, tower keeper, villager, wildfire and creeper, and
     * each of them also gets its own block entity type.
     */
    public static final RegistryObject<Block> GARGOYLE_STATUE = BLOCKS.register("gargoyle_statue", () -> new GargoyleStatueBlock(statue()));
    public static final RegistryObject<Block> TOWER_KEEPER_STATUE = BLOCKS.register("tower_keeper_statue", () -> new TowerKeeperStatueBlock(statue()));
    public static final RegistryObject<Block> VILLAGER_STATUE = BLOCKS.register("villager_statue", () -> new VillagerStatueBlock(statue()));
    public static final RegistryObject<Block> WILDFIRE_STATUE = BLOCKS.register("wildfire_statue", () -> new WildfireStatueBlock(statue()));
    public static final RegistryObject<Block> RAVAGER_HUNT_TRIGGER = BLOCKS.register("ravager_hunt_trigger", RavagerHuntTriggerBlock::new);
    public static final RegistryObject<Block> WIGHT_BAIT = BLOCKS.register("wight_bait", WightBaitBlock::new);
    public static final RegistryObject<Block> CREEPER_STATUE = BLOCKS.register("creeper_statue", () -> new CreeperStatueBlock(statue()));
    public static final RegistryObject<Block> GORGEOUS_URN = BLOCKS.register("gorgeous_urn", () -> new GorgeousUrnBlock(BlockBehaviour.Properties.m_284310_().m_60978_(1.5F).m_60955_()));
    /**
     * The floor head and the wall head below are separate blocks with separate ids, but one block
     * entity type in ModBlockEntities; the floor head class extends the wall head class.
     */
    public static final RegistryObject<Block> MOOSHROOM_MONSTROSITY_HEAD = BLOCKS.register("mooshroom_monstrosity_head", MushroomMonstrosityHeadBlock::new);
    public static final RegistryObject<Block> WALL_MOOSHROOM_MONSTROSITY_HEAD = BLOCKS.register("wall_mooshroom_monstrosity_head", WallMushroomMonstrosityHeadBlock::new);
    public static final RegistryObject<Block> NAMELESS_CHEST = BLOCKS.register("nameless_chest", () -> new NamelessChestBlock(BlockBehaviour.Properties.m_284310_().m_60978_(2.5F)));
    public static final RegistryObject<Block> YELLOW_SAND = BLOCKS.register("yellow_sand", () -> new YellowSandBlock(BlockBehaviour.Properties.m_284310_().m_60978_(0.5F).m_60955_()));
    /**
     * The standing and wall threat banners both call banner() and share one block entity type, so
     * their settings and entity stay in step.
     */
    public static final RegistryObject<Block> THREAT_BANNER = BLOCKS.register("threat_banner", () -> new ThreatBannerBlock(banner()));
    public static final RegistryObject<Block> WALL_THREAT_BANNER = BLOCKS.register("wall_threat_banner", () -> new ThreatBannerWallBlock(banner()));
    public static final RegistryObject<Block> ALLY_PITHOS = BLOCKS.register("ally_pithos", () -> new AllyPithosBlock(BlockBehaviour.Properties.m_284310_().m_60913_(3.0F, 6.0F).m_60955_()));
    public static final RegistryObject<Block> ENDERSENT_GENERATOR = BLOCKS.register("endersent_generator", EndersentGeneratorBlock::new);
    public static final RegistryObject<Block> WRAITH_NECROMANCER_GENERATOR = BLOCKS.register("wraith_necromancer_generator", WraithNecromancerGeneratorBlock::new);
    public static final RegistryObject<Block> ELITE_HUNT_TRIGGER = BLOCKS.register("elite_hunt_trigger", EliteHuntTriggerBlock::new);
    public static final RegistryObject<Block> VAULT = BLOCKS.register("vault", VaultBlock::new);
    public static final RegistryObject<Block> DARK_MENDER = BLOCKS.register("dark_mender", DarkMenderBlock::new);
    public static final RegistryObject<Block> TRIAL_SPAWNER = BLOCKS.register("trial_spawner", () -> new TrialSpawnerBlock(BlockBehaviour.Properties.m_284310_().m_60913_(50.0F, 50.0F).m_60955_()));
    public static final RegistryObject<Block> SHADOW_SHRIEKER = BLOCKS.register("shadow_shrieker", () -> new ShadowShriekerBlock(BlockBehaviour.Properties.m_284310_().m_60978_(3.0F).m_60955_()));
    // Bone meal spreads copies instead of growing a huge mushroom, so it names no feature
    public static final RegistryObject<Block> POISONOUS_MUSHROOM = BLOCKS.register("poisonous_mushroom", () -> new PoisonousMushroomBlock(BlockBehaviour.Properties.m_284310_().m_60910_().m_60978_(0.0F), null));
    /**
     * Light is 13 while the state's SoulBlastFurnaceBlock.f_48684_ value is true and 0 otherwise;
     * the block class must declare that property for the lambda to read it.
     */
    public static final RegistryObject<Block> SOUL_BLAST_FURNACE = BLOCKS.register("soul_blast_furnace", () -> new SoulBlastFurnaceBlock(BlockBehaviour.Properties.m_284310_().m_60913_(3.5F, 3.5F).m_60953_(state -> state.m_61143_(SoulBlastFurnaceBlock.f_48684_) ? 13 : 0)));

    /** A statue's settings: stone, drawn by its block entity. */
    private static BlockBehaviour.Properties statue() {
        return BlockBehaviour.Properties.m_284310_().m_60913_(1.5F, 6.0F).m_60955_();
    }

    /** A banner's settings: wood, no collision, drawn by its block entity. */
    private static BlockBehaviour.Properties banner() {
        return BlockBehaviour.Properties.m_284310_().m_60910_().m_60978_(1.0F);
    }

    /** A redstone lamp's settings: full light while lit. */
    private static BlockBehaviour.Properties lamp() {
        // Light is 15 while RedstoneLampBlock.f_55654_ is true and 0 otherwise; each lamp class
        // using lamp() must carry that same property object in its states, or the lambda cannot
        // read it.
        return BlockBehaviour.Properties.m_284310_().m_60978_(0.3F).m_60953_(state -> state.m_61143_(RedstoneLampBlock.f_55654_) ? 15 : 0);
    }

    /** never: a predicate for Properties that refuses (spawning, suffocating, conducting...). */
    public static boolean never(BlockState state, BlockGetter level, BlockPos pos) {
        // Every argument is ignored, so the answer is false for any state at any position.
        return false;
    }

    /** never: refuses every entity type a spawn on the block. */
    public static Boolean never(BlockState state, BlockGetter level, BlockPos pos, EntityType<?> type) {
        // Returns a boxed Boolean and ignores every argument, the entity type included, so every
        // mob gets the same refusal; the extra EntityType parameter is what separates this
        // overload from the one above when a method reference is resolved.
        return false;
    }
}
