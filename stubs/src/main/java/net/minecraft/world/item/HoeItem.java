// Stand-in for Minecraft's HoeItem (host engine, not available here).
package net.minecraft.world.item;

/** A hoe. */
public class HoeItem extends Item {
    public HoeItem(Item.Properties properties) {
        super(properties);
    }
}
