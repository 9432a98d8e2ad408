// Stand-in for Minecraft's BowItem (host engine, not available here).
package net.minecraft.world.item;

import net.minecraft.world.entity.projectile.AbstractArrow;

/** A bow. */
public class BowItem extends ProjectileWeaponItem {
    public BowItem(Item.Properties properties) {
        super(properties);
    }

    /** Forge: lets a bow change the arrow it shoots; a plain bow keeps it. */
    public AbstractArrow customArrow(AbstractArrow arrow) {
        return arrow;
    }
}
