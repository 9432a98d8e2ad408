// Stand-in for Immersive Engineering's BulletHandler (tech mod, not available here).
package blusunrize.immersiveengineering.api.tool;

import blusunrize.immersiveengineering.common.register.IEItems;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.RegistryObject;

/** The bullet types of the revolver. */
public class BulletHandler {
    /** A stack of the bullet item of the type, or an empty stack for an unknown type. */
    public static ItemStack getBulletStack(ResourceLocation type) {
        RegistryObject<?> bullet = IEItems.Weapons.BULLETS.get(type);
        return bullet == null ? ItemStack.f_41583_ : new ItemStack((net.minecraft.world.item.Item) bullet.get());
    }
}
