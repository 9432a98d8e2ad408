// Stand-in for Minecraft's CrossbowItem (host engine, not available here).
package net.minecraft.world.item;

/** The crossbow: charged, then fires its loaded arrows or rockets. */
public class CrossbowItem extends ProjectileWeaponItem implements Vanishable {
    public CrossbowItem(Item.Properties properties) {
        super(properties);
    }
}
