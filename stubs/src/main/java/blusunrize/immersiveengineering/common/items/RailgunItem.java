// Stand-in for Immersive Engineering's RailgunItem (tech mod, not available here).
package blusunrize.immersiveengineering.common.items;

import net.minecraft.world.item.Item;

/** The railgun weapon. */
public class RailgunItem extends Item {
    public RailgunItem(Item.Properties properties) {
        super(properties);
    }
}
