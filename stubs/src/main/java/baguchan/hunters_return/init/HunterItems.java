// Stand-in for Hunter's Return's HunterItems (other mod, not available here).
package baguchan.hunters_return.init;

import baguchan.hunters_return.HuntersReturn;
import baguchan.hunters_return.item.BoomerangItem;

import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.Item;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class HunterItems {
    public static final DeferredRegister<Item> ITEM_REGISTRY = DeferredRegister.create(ForgeRegistries.ITEMS, HuntersReturn.MODID);
    public static final RegistryObject<Item> BOOMERANG = ITEM_REGISTRY.register("boomerang", () -> new BoomerangItem(new Item.Properties().m_41503_(384)));
    public static final RegistryObject<Item> MINI_CROSSBOW = ITEM_REGISTRY.register("mini_crossbow", () -> new CrossbowItem(new Item.Properties().m_41487_(1)));
}
