// Stand-in for Minecraft's PotionItem (host engine, not available here).
package net.minecraft.world.item;

/** A bottle of potion; its potion is kept in the stack's tag. */
public class PotionItem extends Item {
    public PotionItem(Item.Properties properties) {
        super(properties);
    }
}
