// Stand-in for Hunter's Return's BoomerangItem (other mod, not available here).
package baguchan.hunters_return.item;

import net.minecraft.world.item.Item;

/** A weapon that is thrown. */
public class BoomerangItem extends Item {
    public BoomerangItem(Item.Properties properties) {
        super(properties);
    }
}
