// Stand-in for Minecraft's ProjectileWeaponItem (host engine, not available here).
package net.minecraft.world.item;

/** A weapon that fires ammunition: the bow and the crossbow. */
public abstract class ProjectileWeaponItem extends Item {
    public ProjectileWeaponItem(Item.Properties properties) {
        super(properties);
    }
}
