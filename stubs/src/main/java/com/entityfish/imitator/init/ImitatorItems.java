// Stand-in for Imitator's ImitatorItems (other mod, not available here).
package com.entityfish.imitator.init;

import com.entityfish.imitator.Imitator;

import net.minecraft.world.item.Item;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ImitatorItems {
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, Imitator.MOD_ID);
    public static final RegistryObject<Item> IMITATION_CORE = ITEMS.register("imitation_core", () -> new Item(new Item.Properties()));
}
