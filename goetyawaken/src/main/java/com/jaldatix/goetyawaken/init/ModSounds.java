/*
 * Registers the mod's sound events in Forge's sound registry under the mod id. Each field is made
 * through the private register helper, which uses one string for both the registry entry and the
 * event's location and creates the event only when the register fires. The names form sets that
 * share a prefix, such as the parched, plaguewhale and tower witch ones, plus twelve music_disc_
 * entries.
 */
package com.jaldatix.goetyawaken.init;

import com.jaldatix.goetyawaken.GoetyAwaken;

import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/** Every sound the mod plays; the ids are listed in assets/goetyawaken/sounds.json. */
public class ModSounds {
    /**
     * Declared above every field that calls register. Static fields initialise top to bottom, so
     * moving this below them would make register call a still-null SOUNDS and fail class loading.
     */
    public static final DeferredRegister<SoundEvent> SOUNDS = DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, GoetyAwaken.MOD_ID);

    /**
     * The field name is only a Java handle. The string is the sound id, so the sounds.json keys
     * and any /playsound command depend on the string, not on the field.
     */
    public static final RegistryObject<SoundEvent> APOSTLE_CAST_SPELL = register("apostle_cast_spell");
    public static final RegistryObject<SoundEvent> BLACKGUARD_STEP = register("blackguard_step");
    public static final RegistryObject<SoundEvent> BREW_POOL_ACID = register("brew_pool_acid");
    public static final RegistryObject<SoundEvent> BREW_POOL_FIRE = register("brew_pool_fire");
    public static final RegistryObject<SoundEvent> BREW_POOL_FROST = register("brew_pool_frost");
    /**
     * A generic cast id with no prefix, separate from APOSTLE_CAST_SPELL and from the cursechanter
     * and enchanter casts.
     */
    public static final RegistryObject<SoundEvent> CAST_SPELL = register("cast_spell");
    /**
     * The five cursechanter ids match the five enchanter ids suffix for suffix. Each is still its
     * own event, so sounds.json can give the two sets different files.
     */
    public static final RegistryObject<SoundEvent> CURSECHANTER_BEAM_SPAWN = register("cursechanter_beam_spawn");
    /**
     * Sits among the cursechanter entries, but the order of fields has no effect on any id.
     */
    public static final RegistryObject<SoundEvent> DEATH_BURST_LARGE = register("death_burst_large");
    public static final RegistryObject<SoundEvent> CURSECHANTER_BOOK_FLOAT = register("cursechanter_book_float");
    public static final RegistryObject<SoundEvent> CURSECHANTER_CAST = register("cursechanter_cast");
    public static final RegistryObject<SoundEvent> CURSECHANTER_CLOSE_BOOK = register("cursechanter_close_book");
    public static final RegistryObject<SoundEvent> CURSECHANTER_THROW_BOOK = register("cursechanter_throw_book");
    public static final RegistryObject<SoundEvent> ENCHANTER_BEAM_SPAWN = register("enchanter_beam_spawn");
    public static final RegistryObject<SoundEvent> ENCHANTER_BOOK_FLOAT = register("enchanter_book_float");
    public static final RegistryObject<SoundEvent> ENCHANTER_CAST = register("enchanter_cast");
    public static final RegistryObject<SoundEvent> ENCHANTER_CLOSE_BOOK = register("enchanter_close_book");
    public static final RegistryObject<SoundEvent> ENCHANTER_THROW_BOOK = register("enchanter_throw_book");
    public static final RegistryObject<SoundEvent> GIANT_GHAST_FIREBALL_SHOOT = register("giant_ghast_fireball_shoot");
    public static final RegistryObject<SoundEvent> JITB_ZOMBIE_THEME = register("jitb_zombie_theme");
    /**
     * Parched uses idle where sorcerer uses ambient, so each set's sounds.json keys must match its
     * own strings exactly.
     */
    public static final RegistryObject<SoundEvent> PARCHED_DEATH = register("parched_death");
    public static final RegistryObject<SoundEvent> PARCHED_HURT = register("parched_hurt");
    public static final RegistryObject<SoundEvent> PARCHED_IDLE = register("parched_idle");
    public static final RegistryObject<SoundEvent> PARCHED_STEP = register("parched_step");
    /**
     * Ambient, death and hurt each come twice for plaguewhale, once plain and once with _land, as
     * separate ids. Only flop has no land twin.
     */
    public static final RegistryObject<SoundEvent> PLAGUEWHALE_AMBIENT = register("plaguewhale_ambient");
    public static final RegistryObject<SoundEvent> PLAGUEWHALE_AMBIENT_LAND = register("plaguewhale_ambient_land");
    public static final RegistryObject<SoundEvent> PLAGUEWHALE_DEATH = register("plaguewhale_death");
    public static final RegistryObject<SoundEvent> PLAGUEWHALE_DEATH_LAND = register("plaguewhale_death_land");
    public static final RegistryObject<SoundEvent> PLAGUEWHALE_FLOP = register("plaguewhale_flop");
    public static final RegistryObject<SoundEvent> PLAGUEWHALE_HURT = register("plaguewhale_hurt");
    public static final RegistryObject<SoundEvent> PLAGUEWHALE_HURT_LAND = register("plaguewhale_hurt_land");
    public static final RegistryObject<SoundEvent> PLATE = register("plate");
    public static final RegistryObject<SoundEvent> PLATE_DROP = register("plate_drop");
    /**
     * Of the five potato zombie ids, infect is the only suffix that no other set here uses.
     */
    public static final RegistryObject<SoundEvent> POISONOUS_POTATO_ZOMBIE_AMBIENT = register("poisonous_potato_zombie_ambient");
    public static final RegistryObject<SoundEvent> POISONOUS_POTATO_ZOMBIE_DEATH = register("poisonous_potato_zombie_death");
    public static final RegistryObject<SoundEvent> POISONOUS_POTATO_ZOMBIE_HURT = register("poisonous_potato_zombie_hurt");
    public static final RegistryObject<SoundEvent> POISONOUS_POTATO_ZOMBIE_INFECT = register("poisonous_potato_zombie_infect");
    public static final RegistryObject<SoundEvent> POISONOUS_POTATO_ZOMBIE_STEP = register("poisonous_potato_zombie_step");
    public static final RegistryObject<SoundEvent> PREPARE_SPELL = register("prepare_spell");
    public static final RegistryObject<SoundEvent> PROPHET_DEATH = register("prophet_death");
    public static final RegistryObject<SoundEvent> PROPHET_HURT = register("prophet_hurt");
    public static final RegistryObject<SoundEvent> PROPHET_IDLE = register("prophet_idle");
    /**
     * Rampart captain has just two ids, mumble and shout, and none for death or hurt.
     */
    public static final RegistryObject<SoundEvent> RAMPART_CAPTAIN_MUMBLE = register("rampart_captain_mumble");
    public static final RegistryObject<SoundEvent> RAMPART_CAPTAIN_SHOUT = register("rampart_captain_shout");
    public static final RegistryObject<SoundEvent> RIFT_EYE_BEAM = register("rift_eye_beam");
    /**
     * Royal guard and tower guard both have a shield_break id, but they are two separate events.
     */
    public static final RegistryObject<SoundEvent> ROYAL_GUARD_ATTACK = register("royal_guard_attack");
    public static final RegistryObject<SoundEvent> ROYAL_GUARD_DEATH = register("royal_guard_death");
    public static final RegistryObject<SoundEvent> ROYAL_GUARD_HURT = register("royal_guard_hurt");
    public static final RegistryObject<SoundEvent> ROYAL_GUARD_IDLE = register("royal_guard_idle");
    public static final RegistryObject<SoundEvent> ROYAL_GUARD_SHIELD_BREAK = register("royal_guard_shield_break");
    public static final RegistryObject<SoundEvent> ROYAL_GUARD_SMASH = register("royal_guard_smash");
    public static final RegistryObject<SoundEvent> SORCERER_AMBIENT = register("sorcerer_ambient");
    public static final RegistryObject<SoundEvent> SORCERER_DEATH = register("sorcerer_death");
    public static final RegistryObject<SoundEvent> SORCERER_HURT = register("sorcerer_hurt");
    /**
     * Seven tower guard ids, with two charge endings, collide and normal, as distinct events.
     */
    public static final RegistryObject<SoundEvent> TOWER_GUARD_ATTACK = register("tower_guard_attack");
    public static final RegistryObject<SoundEvent> TOWER_GUARD_ATTACK_PREPARE = register("tower_guard_attack_prepare");
    public static final RegistryObject<SoundEvent> TOWER_GUARD_CHARGE_END_COLLIDE = register("tower_guard_charge_end_collide");
    public static final RegistryObject<SoundEvent> TOWER_GUARD_CHARGE_END_NORMAL = register("tower_guard_charge_end_normal");
    public static final RegistryObject<SoundEvent> TOWER_GUARD_DEFLECT = register("tower_guard_deflect");
    public static final RegistryObject<SoundEvent> TOWER_GUARD_SHIELD_BREAK = register("tower_guard_shield_break");
    public static final RegistryObject<SoundEvent> TOWER_GUARD_STEP = register("tower_guard_step");
    /**
     * Nine tower witch ids, the largest set sharing one prefix apart from the music discs.
     */
    public static final RegistryObject<SoundEvent> TOWER_WITCH_ATTACK = register("tower_witch_attack");
    public static final RegistryObject<SoundEvent> TOWER_WITCH_CELEBRATE = register("tower_witch_celebrate");
    public static final RegistryObject<SoundEvent> TOWER_WITCH_DEATH = register("tower_witch_death");
    public static final RegistryObject<SoundEvent> TOWER_WITCH_DRINK = register("tower_witch_drink");
    public static final RegistryObject<SoundEvent> TOWER_WITCH_HURT = register("tower_witch_hurt");
    public static final RegistryObject<SoundEvent> TOWER_WITCH_IDLE = register("tower_witch_idle");
    public static final RegistryObject<SoundEvent> TOWER_WITCH_RAGE = register("tower_witch_rage");
    public static final RegistryObject<SoundEvent> TOWER_WITCH_SUMMON = register("tower_witch_summon");
    public static final RegistryObject<SoundEvent> TOWER_WITCH_THROW = register("tower_witch_throw");
    /**
     * Toxifin repeats plaguewhale's seven-id pattern exactly: plain and _land ambient, death and
     * hurt, plus flop.
     */
    public static final RegistryObject<SoundEvent> TOXIFIN_AMBIENT = register("toxifin_ambient");
    public static final RegistryObject<SoundEvent> TOXIFIN_AMBIENT_LAND = register("toxifin_ambient_land");
    public static final RegistryObject<SoundEvent> TOXIFIN_DEATH = register("toxifin_death");
    public static final RegistryObject<SoundEvent> TOXIFIN_DEATH_LAND = register("toxifin_death_land");
    public static final RegistryObject<SoundEvent> TOXIFIN_FLOP = register("toxifin_flop");
    public static final RegistryObject<SoundEvent> TOXIFIN_HURT = register("toxifin_hurt");
    public static final RegistryObject<SoundEvent> TOXIFIN_HURT_LAND = register("toxifin_hurt_land");
    /**
     * Twelve music disc ids, registered like any other sound; nothing here sets a disc's length or
     * ties it to an item.
     */
    public static final RegistryObject<SoundEvent> MUSIC_DISC_ANCIENT = register("music_disc_ancient");
    public static final RegistryObject<SoundEvent> MUSIC_DISC_ARENA_1 = register("music_disc_arena_1");
    public static final RegistryObject<SoundEvent> MUSIC_DISC_ARENA_2 = register("music_disc_arena_2");
    public static final RegistryObject<SoundEvent> MUSIC_DISC_BAKASMUSIC = register("music_disc_bakasmusic");
    public static final RegistryObject<SoundEvent> MUSIC_DISC_FLURRY = register("music_disc_flurry");
    public static final RegistryObject<SoundEvent> MUSIC_DISC_METALUNA = register("music_disc_metaluna");
    public static final RegistryObject<SoundEvent> MUSIC_DISC_MOOSHROOM = register("music_disc_mooshroom");
    public static final RegistryObject<SoundEvent> MUSIC_DISC_NAMELESS = register("music_disc_nameless");
    public static final RegistryObject<SoundEvent> MUSIC_DISC_OVES_EVOCANS = register("music_disc_oves_evocans");
    public static final RegistryObject<SoundEvent> MUSIC_DISC_RUINS_NECR = register("music_disc_ruins_necr");
    public static final RegistryObject<SoundEvent> MUSIC_DISC_SWASHES = register("music_disc_swashes");
    public static final RegistryObject<SoundEvent> MUSIC_DISC_WRAITH_NECR = register("music_disc_wraith_necr");

    /**
     * Called during static initialisation, in field order. The supplier captures name, so the
     * SoundEvent is made only when the register fires, and its location comes from
     * GoetyAwaken.location with the same name used as the registry entry.
     */
    private static RegistryObject<SoundEvent> register(String name) {
        // A variable-range event has no fixed hearing distance. How far it carries follows the
        // volume it is played at, so a louder call reaches further.
        return SOUNDS.register(name, () -> SoundEvent.createVariableRangeEvent(GoetyAwaken.location(name)));
    }
}
