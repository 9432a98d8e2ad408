/*
 * Registers every item of the mod with Forge through one DeferredRegister, each entry as a
 * supplier that runs only when the item registry fires, so the RegistryObject fields are just
 * handles until then. Most foci are a shared MagicFocus wrapped round a fresh spell object, while
 * special items use their own classes or anonymous subclasses that override a single hook: the
 * arrow an ammunition item creates, or the renderer a block item uses. A static block, run after
 * all field initialisers, then adds a plain BlockItem for each block ModBlocks has registered,
 * skipping the blocks whose items are declared here by hand.
 */
package com.jaldatix.goetyawaken.common.items;

import com.Polarice3.Goety.common.items.magic.MagicFocus;
import com.jaldatix.goetyawaken.GoetyAwaken;
import com.jaldatix.goetyawaken.common.blocks.ModBlocks;
import com.jaldatix.goetyawaken.common.items.curios.AssassinGloveItem;
import com.jaldatix.goetyawaken.common.items.curios.DauntlessGlovesItem;
import com.jaldatix.goetyawaken.common.items.curios.DetonationRingItem;
import com.jaldatix.goetyawaken.common.items.curios.FangArtItem;
import com.jaldatix.goetyawaken.common.items.curios.GatlingCharmItem;
import com.jaldatix.goetyawaken.common.items.curios.JellyRibbonItem;
import com.jaldatix.goetyawaken.common.items.curios.RenownCharmItem;
import com.jaldatix.goetyawaken.init.ModSounds;
import com.jaldatix.goetyawaken.common.items.magic.ShulkerMissileFocus;
import com.jaldatix.goetyawaken.common.items.magic.TransfigurationFocus;
import com.jaldatix.goetyawaken.common.items.magic.GrimoireItem;
import com.jaldatix.goetyawaken.common.items.magic.PotatoStaff;
import com.jaldatix.goetyawaken.common.items.block.OminousPaintingItem;
import com.jaldatix.goetyawaken.common.items.armor.IllagerArmorSetItem;
import com.jaldatix.goetyawaken.common.magic.spells.ChipFocusSpell;
import com.jaldatix.goetyawaken.common.magic.spells.abyss.NewGulfTentacleSpell;
import com.jaldatix.goetyawaken.common.magic.spells.geo.RockLaunchSpell;
import com.jaldatix.goetyawaken.common.magic.spells.geo.SeismicFocusSpell;
import com.jaldatix.goetyawaken.common.magic.spells.necromancy.DeathRaySpell;
import com.jaldatix.goetyawaken.common.magic.spells.necromancy.GhostHavocSpell;
import com.jaldatix.goetyawaken.common.magic.spells.nether.GreatMeteorFocusSpell;
import com.jaldatix.goetyawaken.common.magic.spells.void_spells.StareSpell;
import com.jaldatix.goetyawaken.common.magic.spells.wind.OblivionGaleSpell;

import com.jaldatix.goetyawaken.common.entities.projectiles.FangTrapArrow;
import com.jaldatix.goetyawaken.common.items.magic.SerpentineFangFocus;
import com.jaldatix.goetyawaken.common.magic.spells.TormentSpell;
import com.jaldatix.goetyawaken.common.magic.spells.ill.BitingVortexFocusSpell;
import com.jaldatix.goetyawaken.common.magic.spells.ill.FangTrapFocusSpell;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.ArrowItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.item.BlockItem;
import net.minecraft.core.Direction;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.StandingAndWallBlockItem;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tiers;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * The mod's items.
 */
public class ModItems {
    /**
     * Entries are namespaced by GoetyAwaken.MOD_ID, so "claymore" becomes the item id with that
     * namespace as prefix. Calling get() on any field below before the item registry event has run
     * throws, so only read them from game code that runs later.
     */
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, GoetyAwaken.MOD_ID);

    // Foci: each carries its spell for a wand to cast
    public static final RegistryObject<Item> DEATH_RAY_FOCUS = ITEMS.register("death_ray_focus", () -> new MagicFocus(new DeathRaySpell()));
    /**
     * Each supplier builds a new spell object, so every focus item owns its own spell instance
     * rather than sharing one.
     */
    public static final RegistryObject<Item> CHIP_FOCUS = ITEMS.register("chip_focus", () -> new MagicFocus(new ChipFocusSpell()));
    public static final RegistryObject<Item> ROCK_LAUNCH_FOCUS = ITEMS.register("rock_launch_focus", () -> new MagicFocus(new RockLaunchSpell()));
    public static final RegistryObject<Item> GHOST_HAVOC_FOCUS = ITEMS.register("ghost_havoc_focus", () -> new MagicFocus(new GhostHavocSpell()));
    public static final RegistryObject<Item> GULF_TENTACLE_FOCUS = ITEMS.register("gulf_tentacle_focus", () -> new MagicFocus(new NewGulfTentacleSpell()));
    public static final RegistryObject<Item> STARE_FOCUS = ITEMS.register("stare_focus", () -> new MagicFocus(new StareSpell()));
    public static final RegistryObject<Item> SCATTER_BOMB_FOCUS = ITEMS.register("scatter_bomb_focus", () -> new MagicFocus(new com.jaldatix.goetyawaken.common.magic.spells.geo.ScatterBombSpell()));
    public static final RegistryObject<Item> SEISMIC_FOCUS = ITEMS.register("seismic_focus", () -> new MagicFocus(new SeismicFocusSpell()));
    /**
     * Constructor references work as suppliers only because these classes have a no-argument
     * constructor that sets up their own properties.
     */
    public static final RegistryObject<Item> POTATO_STAFF = ITEMS.register("potato_staff", PotatoStaff::new);
    public static final RegistryObject<Item> DARK_ICE_AXE = ITEMS.register("dark_ice_axe", DarkIceAxeItem::new);
    public static final RegistryObject<Item> SHULKER_MISSILE_FOCUS = ITEMS.register("shulker_missile_focus", ShulkerMissileFocus::new);
    public static final RegistryObject<Item> TRANSFIGURATION_FOCUS = ITEMS.register("transfiguration_focus", TransfigurationFocus::new);
    public static final RegistryObject<Item> ACCESS_FOCUS = ITEMS.register("access_focus", com.jaldatix.goetyawaken.common.items.magic.AccessFocus::new);
    public static final RegistryObject<Item> FIRESTREAM_ARROW_RAIN_FOCUS = ITEMS.register("firestream_arrow_rain_focus", com.jaldatix.goetyawaken.common.items.magic.FirestreamArrowRainFocus::new);
    public static final RegistryObject<Item> GREAT_METEOR_FOCUS = ITEMS.register("great_meteor_focus", () -> new MagicFocus(new GreatMeteorFocusSpell()));
    public static final RegistryObject<Item> OBLIVION_GALE_FOCUS = ITEMS.register("oblivion_gale_focus", () -> new MagicFocus(new OblivionGaleSpell()));
    public static final RegistryObject<Item> SERPENTINE_FANG_FOCUS = ITEMS.register("serpentine_fang_focus", SerpentineFangFocus::new);
    public static final RegistryObject<Item> FANG_TRAP_FOCUS = ITEMS.register("fang_trap_focus", () -> new MagicFocus(new FangTrapFocusSpell()));
    public static final RegistryObject<Item> BITING_VORTEX_FOCUS = ITEMS.register("biting_vortex_focus", () -> new MagicFocus(new BitingVortexFocusSpell()));
    public static final RegistryObject<Item> TORMENT_FOCUS = ITEMS.register("torment_focus", () -> new MagicFocus(new TormentSpell()));

    /**
     * Takes default properties, so it stacks to 64 unless GrimoireItem changes that itself.
     */
    public static final RegistryObject<Item> GRIMOIRE = ITEMS.register("grimoire", () -> new GrimoireItem(new Item.Properties()));
    public static final RegistryObject<Item> STORAGE_DISK = ITEMS.register("storage_disk", StorageDiskItem::new);

    // Weapons
    public static final RegistryObject<Item> CLAYMORE = ITEMS.register("claymore", ClaymoreItem::new);
    public static final RegistryObject<Item> TRUTH_SEEKER = ITEMS.register("truth_seeker", TruthseekerItem::new);
    public static final RegistryObject<Item> SUN_GRACE = ITEMS.register("sun_grace", SunGraceItem::new);
    /**
     * A plain material with no behaviour of its own; other code has to look it up by this field to
     * give it any use.
     */
    public static final RegistryObject<Item> PROFOUND_ECHOING_SHARD = ITEMS.register("profound_echoing_shard", () -> new Item(new Item.Properties()));

    public static final RegistryObject<Item> OMINOUS_PAINTING = ITEMS.register("ominous_painting", OminousPaintingItem::new);

    // Ammunition: a bow or crossbow loaded with it shoots a fang trap arrow
    public static final RegistryObject<Item> FANG_TRAP_ARROW = ITEMS.register("fang_trap_arrow", () -> new ArrowItem(new Item.Properties()) {
        // Anonymous subclass of ArrowItem, so checks for ArrowItem still match it and bows and
        // crossbows accept it as ammunition.
        @Override
        public AbstractArrow m_6394_(Level level, ItemStack stack, LivingEntity shooter) {
            // Ignores the stack and always returns a fresh FangTrapArrow built from the shooter,
            // so any NBT on the ammunition stack does not reach the arrow.
            return new FangTrapArrow(level, shooter);
        }
    });

    // Mob drops
    public static final RegistryObject<Item> TABOO_FRAGMENT = ITEMS.register("taboo_fragment", () -> new Item(new Item.Properties()));
    /**
     * Unlike the plain materials around it, this entry has its own item class.
     */
    public static final RegistryObject<Item> RIFT_EYE_FOCUS = ITEMS.register("rift_eye_focus", com.jaldatix.goetyawaken.common.items.magic.RiftEyeFocus::new);
    public static final RegistryObject<Item> FANG_ESSENCE = ITEMS.register("fang_essence", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> UNHOLY_SHARD = ITEMS.register("unholy_shard", () -> new Item(new Item.Properties()));

    // Music discs, each playing its own record sound
    public static final RegistryObject<Item> MUSIC_DISC_ANCIENT = ITEMS.register("music_disc_ancient", () -> MusicDiscAncient.create(ModSounds.MUSIC_DISC_ANCIENT));
    /**
     * Each disc class has its own static factory and gets the matching sound entry from ModSounds,
     * one sound per disc.
     */
    public static final RegistryObject<Item> MUSIC_DISC_ARENA_1 = ITEMS.register("music_disc_arena_1", () -> MusicDiscArena1.create(ModSounds.MUSIC_DISC_ARENA_1));
    public static final RegistryObject<Item> MUSIC_DISC_ARENA_2 = ITEMS.register("music_disc_arena_2", () -> MusicDiscArena2.create(ModSounds.MUSIC_DISC_ARENA_2));
    public static final RegistryObject<Item> MUSIC_DISC_BAKASMUSIC = ITEMS.register("music_disc_bakasmusic", () -> BakasmusicDisc.create(ModSounds.MUSIC_DISC_BAKASMUSIC));
    public static final RegistryObject<Item> MUSIC_DISC_FLURRY = ITEMS.register("music_disc_flurry", () -> MusicDiscFlurry.create(ModSounds.MUSIC_DISC_FLURRY));
    public static final RegistryObject<Item> MUSIC_DISC_METALUNA = ITEMS.register("music_disc_metaluna", () -> MusicDiscMetaluna.create(ModSounds.MUSIC_DISC_METALUNA));
    public static final RegistryObject<Item> MUSIC_DISC_MOOSHROOM = ITEMS.register("music_disc_mooshroom", () -> MusicDiscMooshroom.create(ModSounds.MUSIC_DISC_MOOSHROOM));
    public static final RegistryObject<Item> MUSIC_DISC_NAMELESS = ITEMS.register("music_disc_nameless", () -> MusicDiscNameless.create(ModSounds.MUSIC_DISC_NAMELESS));
    public static final RegistryObject<Item> MUSIC_DISC_OVES_EVOCANS = ITEMS.register("music_disc_oves_evocans", () -> MusicDiscOvesEvocans.create(ModSounds.MUSIC_DISC_OVES_EVOCANS));
    public static final RegistryObject<Item> MUSIC_DISC_RUINS_NECR = ITEMS.register("music_disc_ruins_necr", () -> MusicDiscRuinsNecr.create(ModSounds.MUSIC_DISC_RUINS_NECR));
    public static final RegistryObject<Item> MUSIC_DISC_SWASHES = ITEMS.register("music_disc_swashes", () -> MusicDiscSwashes.create(ModSounds.MUSIC_DISC_SWASHES));
    public static final RegistryObject<Item> MUSIC_DISC_WRAITH_NECR = ITEMS.register("music_disc_wraith_necr", () -> MusicDiscWraithNecr.create(ModSounds.MUSIC_DISC_WRAITH_NECR));

    // Curios
    public static final RegistryObject<Item> ASSASSIN_GLOVE = ITEMS.register("assassin_glove", AssassinGloveItem::new);
    public static final RegistryObject<Item> DAUNTLESS_GLOVES = ITEMS.register("dauntless_gloves", DauntlessGlovesItem::new);
    public static final RegistryObject<Item> DETONATION_RING = ITEMS.register("detonation_ring", DetonationRingItem::new);
    public static final RegistryObject<Item> FANG_ART = ITEMS.register("fang_art", FangArtItem::new);
    public static final RegistryObject<Item> GATLING_CHARM = ITEMS.register("gatling_charm", GatlingCharmItem::new);
    public static final RegistryObject<Item> JELLY_RIBBON = ITEMS.register("jelly_ribbon", JellyRibbonItem::new);
    public static final RegistryObject<Item> CATACOMBS_RELIQUARY = ITEMS.register("catacombs_reliquary", CatacombsReliquaryItem::new);
    /**
     * A bare SingleStackItem with no behaviour here, so its effect can only come from code that
     * checks for this item as a worn curio.
     */
    public static final RegistryObject<Item> SWELLING_PENDANT = ITEMS.register("swelling_pendant", () -> new com.Polarice3.Goety.common.items.curios.SingleStackItem());
    public static final RegistryObject<Item> THE_SLICER = ITEMS.register("the_slicer", SlicerCrossbowItem::new);
    public static final RegistryObject<Item> HARP_CROSSBOW = ITEMS.register("harp_crossbow", HarpCrossbowItem::new);
    /**
     * With the diamond tier's +3 bonus and a player's base of 1, the 7 gives 1 + 3 + 7 = 11 attack
     * damage, and -3.1 from the base speed of 4 gives 0.9 attacks per second.
     */
    public static final RegistryObject<Item> DOUBLE_AXE = ITEMS.register("double_axe", () -> new SwordItem(Tiers.DIAMOND, 7, -3.1F, new Item.Properties()));
    /**
     * One armor-set class covers all four sets; the Type value passed in is all that tells them
     * apart.
     */
    public static final RegistryObject<Item> PILLAGER_ARMOR_SET = ITEMS.register("pillager_armor_set", () -> new IllagerArmorSetItem(IllagerArmorSetItem.Type.PILLAGER));
    public static final RegistryObject<Item> VINDICATOR_ARMOR_SET = ITEMS.register("vindicator_armor_set", () -> new IllagerArmorSetItem(IllagerArmorSetItem.Type.VINDICATOR));
    public static final RegistryObject<Item> CRUSHER_ARMOR_SET = ITEMS.register("crusher_armor_set", () -> new IllagerArmorSetItem(IllagerArmorSetItem.Type.CRUSHER));
    public static final RegistryObject<Item> MOUNTAINEER_ARMOR_SET = ITEMS.register("mountaineer_armor_set", () -> new IllagerArmorSetItem(IllagerArmorSetItem.Type.MOUNTAINEER));
    public static final RegistryObject<Item> RENOWN_CHARM = ITEMS.register("renown_charm", RenownCharmItem::new);

    /**
     * ModBlocks.TOWER_KEEPER_STATUE.get() sits inside the supplier because Forge registers blocks
     * before items, so the block exists only once this supplier runs.
     */
    public static final RegistryObject<Item> TOWER_KEEPER_STATUE = ITEMS.register("tower_keeper_statue", () -> new TowerKeeperStatueBlockItem(ModBlocks.TOWER_KEEPER_STATUE.get(), new Item.Properties()));

    // The threat banner, standing or hung on a wall; used on a mountaineer servant it promotes it
    public static final RegistryObject<Item> THREAT_BANNER = ITEMS.register("threat_banner", ThreatBanner::new);

    /**
     * Uses its own item class rather than a plain BlockItem; the loop below skips both the
     * standing and wall head blocks.
     */
    public static final RegistryObject<Item> MOOSHROOM_MONSTROSITY_HEAD = ITEMS.register("mooshroom_monstrosity_head", () -> new MushroomMonstrosityHeadItem(new Item.Properties()));
    public static final RegistryObject<Item> SUPERAGGREGATED_MYCELIAL_CIRCUIT = ITEMS.register("superaggregated_mycelial_circuit", () -> new Item(new Item.Properties()));

    // The nameless chest's item draws the chest model through its own item renderer
    public static final RegistryObject<Item> NAMELESS_CHEST = ITEMS.register("nameless_chest", () -> new BlockItem(ModBlocks.NAMELESS_CHEST.get(), new Item.Properties()) {
        // initializeClient is Forge's hook for attaching client-only item behaviour, and it is
        // called on the client only.
        @Override
        public void initializeClient(java.util.function.Consumer<net.minecraftforge.client.extensions.common.IClientItemExtensions> consumer) {
            // The renderer classes are named in full inside this client-only hook rather than
            // imported.
            consumer.accept(new net.minecraftforge.client.extensions.common.IClientItemExtensions() {
                @Override
                public net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer getCustomRenderer() {
                    // A new NamelessChestISTER is built on each call to getCustomRenderer, so the
                    // instance is not kept by this item.
                    return new com.jaldatix.goetyawaken.client.renderer.block.NamelessChestISTER();
                }
            });
        }
    });

    // A block item for each other block of the mod, under the block's name
    static {
        // Reading ModBlocks.BLOCKS starts ModBlocks' static initialisation first, so its field
        // registrations are in getEntries() by now; blocks registered to that register later are
        // not included.
        for (RegistryObject<Block> block : ModBlocks.BLOCKS.getEntries()) {
            // These six blocks get no item from this loop: four have items declared above, and the
            // two wall variants get none here at all.
            if (block == ModBlocks.TOWER_KEEPER_STATUE || block == ModBlocks.THREAT_BANNER || block == ModBlocks.WALL_THREAT_BANNER
                    || block == ModBlocks.MOOSHROOM_MONSTROSITY_HEAD || block == ModBlocks.WALL_MOOSHROOM_MONSTROSITY_HEAD || block == ModBlocks.NAMELESS_CHEST) {
                continue;
            }
            // getId() is known before the block object exists, so the name is taken now;
            // block.get() waits inside the lambda, which captures this iteration's own loop
            // variable.
            ITEMS.register(block.getId().m_135815_(), () -> new BlockItem(block.get(), new Item.Properties()));
        }
    }
}
