// Stand-in for the parent mod's ModItems (parent mod, not available here).
package com.Polarice3.Goety.common.items;

import net.minecraft.world.item.Item;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/** The parent mod's items the mod names. */
public class ModItems {
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "goety");

    public static final RegistryObject<Item> RING_OF_FORCE = ITEMS.register("ring_of_force", () -> new com.Polarice3.Goety.common.items.curios.SingleStackItem());
    public static final RegistryObject<Item> TREASURE_POUCH = ITEMS.register("treasure_pouch", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> PALE_STEEL_INGOT = ITEMS.register("pale_steel_ingot", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> TAGLOCK_KIT = ITEMS.register("taglock_kit", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> WAYSTONE = ITEMS.register("waystone", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> NAMELESS_STAFF = ITEMS.register("nameless_staff", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> NAMELESS_CROWN = ITEMS.register("nameless_crown", () -> new Item(new Item.Properties()));
}
