// Stand-in for Immersive Engineering's ChemthrowerItem (tech mod, not available here).
package blusunrize.immersiveengineering.common.items;

import net.minecraft.world.item.Item;

/** The chemthrower weapon. */
public class ChemthrowerItem extends Item {
    public ChemthrowerItem(Item.Properties properties) {
        super(properties);
    }
}
