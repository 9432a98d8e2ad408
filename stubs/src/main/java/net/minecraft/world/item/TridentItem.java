// Stand-in for Minecraft's TridentItem (host engine, not available here).
package net.minecraft.world.item;

/** The trident, thrown or swung. */
public class TridentItem extends Item implements Vanishable {
    public TridentItem(Item.Properties properties) {
        super(properties);
    }
}
