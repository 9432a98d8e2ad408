// Stand-in for Minecraft's BoatItem (host engine, not available here).
package net.minecraft.world.item;

import net.minecraft.world.entity.vehicle.Boat;

/** The item of a boat (or chest boat) of one wood type. */
public class BoatItem extends Item {
    private final boolean hasChest;
    private final Boat.Type type;

    public BoatItem(boolean hasChest, Boat.Type type, Item.Properties properties) {
        super(properties);
        this.hasChest = hasChest;
        this.type = type;
    }
}
