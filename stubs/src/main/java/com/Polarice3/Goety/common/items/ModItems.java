// Stand-in for the parent mod's ModItems (parent mod, not available here).
package com.Polarice3.Goety.common.items;

import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.Item;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/** The parent mod's items the mod names, and the head and body pieces of its sets that a player wears. */
public class ModItems {
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "goety");

    public static final RegistryObject<Item> TOTEM_OF_SOULS = ITEMS.register("totem_of_souls", com.Polarice3.Goety.common.items.magic.TotemOfSouls::new);
    public static final RegistryObject<Item> SOUL_TRANSFER = ITEMS.register("soul_transfer", () -> new Item(new Item.Properties().m_41487_(1)));
    public static final RegistryObject<Item> RING_OF_FORCE = ITEMS.register("ring_of_force", () -> new com.Polarice3.Goety.common.items.curios.SingleStackItem());
    public static final RegistryObject<Item> SPLASH_BREW = ITEMS.register("splash_brew", () -> new com.Polarice3.Goety.common.items.brew.BrewItem(new Item.Properties()));
    public static final RegistryObject<Item> LINGERING_BREW = ITEMS.register("lingering_brew", () -> new com.Polarice3.Goety.common.items.brew.BrewItem(new Item.Properties()));
    public static final RegistryObject<Item> GAS_BREW = ITEMS.register("gas_brew", () -> new com.Polarice3.Goety.common.items.brew.BrewItem(new Item.Properties()));
    public static final RegistryObject<Item> MAGIC_EMERALD = ITEMS.register("magic_emerald", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> TREASURE_POUCH = ITEMS.register("treasure_pouch", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> PALE_STEEL_INGOT = ITEMS.register("pale_steel_ingot", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> TAGLOCK_KIT = ITEMS.register("taglock_kit", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> WAYSTONE = ITEMS.register("waystone", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> MALEFIC_HELM = ITEMS.register("malefic_helm", () -> new Item(new Item.Properties().m_41487_(1)));
    public static final RegistryObject<Item> DARK_WAND = ITEMS.register("dark_wand", com.Polarice3.Goety.common.items.magic.DarkWand::new);
    public static final RegistryObject<Item> WILD_STAFF = ITEMS.register("wild_staff", () -> new com.Polarice3.Goety.common.items.magic.DarkStaff(4.0D, com.Polarice3.Goety.api.magic.SpellType.WILD));
    public static final RegistryObject<Item> NAMELESS_STAFF = ITEMS.register("nameless_staff", () -> new com.Polarice3.Goety.common.items.magic.DarkWand(com.Polarice3.Goety.api.magic.SpellType.NECROMANCY));
    public static final RegistryObject<Item> NETHER_STAFF = ITEMS.register("nether_staff", () -> new com.Polarice3.Goety.common.items.magic.DarkWand(com.Polarice3.Goety.api.magic.SpellType.NETHER));
    public static final RegistryObject<Item> OMINOUS_STAFF = ITEMS.register("ominous_staff", () -> new com.Polarice3.Goety.common.items.magic.DarkWand(com.Polarice3.Goety.api.magic.SpellType.ILL));
    public static final RegistryObject<Item> WIND_STAFF = ITEMS.register("wind_staff", () -> new com.Polarice3.Goety.common.items.magic.DarkWand(com.Polarice3.Goety.api.magic.SpellType.WIND));
    public static final RegistryObject<Item> GRAND_ROBE = ITEMS.register("grand_robe", () -> new com.Polarice3.Goety.common.items.curios.SingleStackItem());
    public static final RegistryObject<Item> GRAND_TURBAN = ITEMS.register("grand_turban", () -> new com.Polarice3.Goety.common.items.curios.SingleStackItem());
    public static final RegistryObject<Item> IRON_ICE_AXE = ITEMS.register("iron_ice_axe", () -> new com.Polarice3.Goety.common.items.equipment.IceAxeItem(net.minecraft.world.item.Tiers.IRON));
    public static final RegistryObject<Item> REINFORCED_ICE_AXE = ITEMS.register("reinforced_ice_axe", () -> new com.Polarice3.Goety.common.items.equipment.IceAxeItem(net.minecraft.world.item.Tiers.NETHERITE));
    public static final RegistryObject<Item> DIAMOND_ICE_AXE = ITEMS.register("diamond_ice_axe", () -> new com.Polarice3.Goety.common.items.equipment.IceAxeItem(net.minecraft.world.item.Tiers.DIAMOND));
    public static final RegistryObject<Item> OMINOUS_ORB = ITEMS.register("ominous_orb", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> DARK_FABRIC = ITEMS.register("dark_fabric", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> FROZEN_BLADE = ITEMS.register("frozen_blade", () -> new Item(new Item.Properties().m_41503_(750)));
    public static final RegistryObject<Item> CURSED_PALADIN_HELMET = ITEMS.register("cursed_paladin_helmet", () -> new Item(new Item.Properties().m_41503_(363)));
    public static final RegistryObject<Item> CURSED_PALADIN_CHESTPLATE = ITEMS.register("cursed_paladin_chestplate", () -> new Item(new Item.Properties().m_41503_(528)));
    public static final RegistryObject<Item> CURSED_PALADIN_LEGGINGS = ITEMS.register("cursed_paladin_leggings", () -> new Item(new Item.Properties().m_41503_(495)));
    public static final RegistryObject<Item> CURSED_PALADIN_BOOTS = ITEMS.register("cursed_paladin_boots", () -> new Item(new Item.Properties().m_41503_(429)));
    public static final RegistryObject<Item> NAMELESS_CROWN = ITEMS.register("nameless_crown", () -> wearable(ArmorItem.Type.HELMET));
    public static final RegistryObject<Item> NAMELESS_ROBE = ITEMS.register("nameless_robe", () -> wearable(ArmorItem.Type.CHESTPLATE));
    public static final RegistryObject<Item> NECRO_CROWN = ITEMS.register("necro_crown", () -> wearable(ArmorItem.Type.HELMET));
    public static final RegistryObject<Item> NECRO_ROBE = ITEMS.register("necro_robe", () -> wearable(ArmorItem.Type.CHESTPLATE));
    public static final RegistryObject<Item> UNHOLY_HAT = ITEMS.register("unholy_hat", () -> wearable(ArmorItem.Type.HELMET));
    public static final RegistryObject<Item> UNHOLY_ROBE = ITEMS.register("unholy_robe", () -> wearable(ArmorItem.Type.CHESTPLATE));
    public static final RegistryObject<Item> GEO_HAT = ITEMS.register("geo_hat", () -> wearable(ArmorItem.Type.HELMET));
    public static final RegistryObject<Item> GEO_ROBE = ITEMS.register("geo_robe", () -> wearable(ArmorItem.Type.CHESTPLATE));
    public static final RegistryObject<Item> NETHER_HAT = ITEMS.register("nether_hat", () -> wearable(ArmorItem.Type.HELMET));
    public static final RegistryObject<Item> NETHER_ROBE = ITEMS.register("nether_robe", () -> wearable(ArmorItem.Type.CHESTPLATE));
    public static final RegistryObject<Item> WILD_ROBE = ITEMS.register("wild_robe", () -> wearable(ArmorItem.Type.CHESTPLATE));
    public static final RegistryObject<Item> WITCH_HAT = ITEMS.register("witch_hat", () -> wearable(ArmorItem.Type.HELMET));
    public static final RegistryObject<Item> WITCH_ROBE = ITEMS.register("witch_robe", () -> wearable(ArmorItem.Type.CHESTPLATE));

    /** A piece of a set, worn on the head or the body (CuriosFinder reads the set from its id). */
    private static Item wearable(ArmorItem.Type type) {
        return new ArmorItem(type, new Item.Properties().m_41487_(1));
    }
}
