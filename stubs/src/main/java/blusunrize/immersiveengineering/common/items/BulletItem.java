// Stand-in for Immersive Engineering's BulletItem (tech mod, not available here).
package blusunrize.immersiveengineering.common.items;

import blusunrize.immersiveengineering.ImmersiveEngineering;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

/** A revolver cartridge of one bullet type. */
public class BulletItem extends Item {
    public static final ResourceLocation CASULL = ImmersiveEngineering.rl("casull");
    public static final ResourceLocation DRAGONS_BREATH = ImmersiveEngineering.rl("dragons_breath");
    public static final ResourceLocation FIREWORK = ImmersiveEngineering.rl("firework");
    private final ResourceLocation type;

    public BulletItem(Item.Properties properties, ResourceLocation type) {
        super(properties);
        this.type = type;
    }

    public ResourceLocation getType() {
        return type;
    }
}
