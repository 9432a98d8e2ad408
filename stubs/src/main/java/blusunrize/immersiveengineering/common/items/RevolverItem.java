// Stand-in for Immersive Engineering's RevolverItem (tech mod, not available here).
package blusunrize.immersiveengineering.common.items;

import net.minecraft.world.item.Item;

/** The revolver weapon. */
public class RevolverItem extends Item {
    public RevolverItem(Item.Properties properties) {
        super(properties);
    }
}
