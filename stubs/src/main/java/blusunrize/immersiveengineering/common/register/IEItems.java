// Stand-in for Immersive Engineering's IEItems (tech mod, not available here).
package blusunrize.immersiveengineering.common.register;

import blusunrize.immersiveengineering.ImmersiveEngineering;
import blusunrize.immersiveengineering.common.items.BulletItem;
import blusunrize.immersiveengineering.common.items.ChemthrowerItem;
import blusunrize.immersiveengineering.common.items.RailgunItem;
import blusunrize.immersiveengineering.common.items.RevolverItem;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class IEItems {
    public static final DeferredRegister<Item> REGISTER = DeferredRegister.create(ForgeRegistries.ITEMS, ImmersiveEngineering.MODID);

    static {
        // The holders below are loaded with this class, so their items reach the register before it fires.
        Weapons.CHEMTHROWER.getId();
        Misc.SHIELD.getId();
    }

    public static class Weapons {
        public static final RegistryObject<ChemthrowerItem> CHEMTHROWER = REGISTER.register("chemthrower", () -> new ChemthrowerItem(new Item.Properties().m_41487_(1)));
        public static final RegistryObject<RevolverItem> REVOLVER = REGISTER.register("revolver", () -> new RevolverItem(new Item.Properties().m_41487_(1)));
        public static final RegistryObject<RailgunItem> RAILGUN = REGISTER.register("railgun", () -> new RailgunItem(new Item.Properties().m_41487_(1)));
        /** The bullet items, by bullet type id. */
        public static final Map<ResourceLocation, RegistryObject<BulletItem>> BULLETS = new LinkedHashMap<>();

        static {
            // Only three bullet types are registered in this stub, while Immersive Engineering has
            // more, such as buckshot and silver, so in this stub BulletHandler.getBulletStack
            // gives an empty stack for those.
            for (ResourceLocation id : new ResourceLocation[]{BulletItem.CASULL, BulletItem.DRAGONS_BREATH, BulletItem.FIREWORK}) {
                BULLETS.put(id, REGISTER.register("bullet_" + id.m_135815_(), () -> new BulletItem(new Item.Properties(), id)));
            }
        }
    }

    public static class Misc {
        public static final RegistryObject<Item> SHIELD = REGISTER.register("shield", () -> new net.minecraft.world.item.ShieldItem(new Item.Properties().m_41487_(1)));
        public static final RegistryObject<Item> POWERPACK = REGISTER.register("powerpack", () -> new Item(new Item.Properties().m_41487_(1)));
    }
}
