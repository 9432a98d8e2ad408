/*
 * Registers the mod's four menu types in Forge's menu registry under the mod id, each one built
 * lazily when the register fires. IForgeMenuType.create turns a constructor reference into the
 * factory the client calls with the window id, the player inventory and the extra-data buffer.
 */
package com.jaldatix.goetyawaken.init;

import com.jaldatix.goetyawaken.GoetyAwaken;
import com.jaldatix.goetyawaken.common.container.AnglerPanelMenu;
import com.jaldatix.goetyawaken.common.container.VizierFocusBagMenu;

import net.minecraft.world.inventory.MenuType;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/** The mod's menu types; each client copy is made from the entity or block id the server writes. */
public class ModContainerTypes {
    /**
     * Must be attached to the mod event bus, and get() on the entries below fails until it has
     * fired.
     */
    public static final DeferredRegister<MenuType<?>> CONTAINERS = DeferredRegister.create(ForgeRegistries.MENU_TYPES, GoetyAwaken.MOD_ID);

    /**
     * Each constructor named here must take the window id, the inventory and the buffer, because
     * that is the shape IForgeMenuType.create expects.
     */
    public static final RegistryObject<MenuType<AnglerPanelMenu>> ANGLER_PANEL = CONTAINERS.register("angler_panel",
            () -> IForgeMenuType.create(AnglerPanelMenu::new));
    public static final RegistryObject<MenuType<VizierFocusBagMenu>> VIZIER_FOCUS_BAG = CONTAINERS.register("vizier_focus_bag",
            () -> IForgeMenuType.create(VizierFocusBagMenu::new));
    /**
     * The menu class is named in full rather than imported; the string, not the field, is the id
     * that gets registered.
     */
    public static final RegistryObject<MenuType<com.jaldatix.goetyawaken.common.storage.container.SoulBlastFurnaceMenu>> SOUL_BLAST_FURNACE = CONTAINERS.register("soul_blast_furnace",
            () -> IForgeMenuType.create(com.jaldatix.goetyawaken.common.storage.container.SoulBlastFurnaceMenu::new));
    public static final RegistryObject<MenuType<com.jaldatix.goetyawaken.common.storage.container.EnderAccessLecternContainer>> ENDER_ACCESS_LECTERN = CONTAINERS.register("ender_access_lectern",
            () -> IForgeMenuType.create(com.jaldatix.goetyawaken.common.storage.container.EnderAccessLecternContainer::new));
}
