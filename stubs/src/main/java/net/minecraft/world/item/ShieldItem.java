// Stand-in for Minecraft's ShieldItem (host engine, not available here).
package net.minecraft.world.item;

/** A shield: held up in use, it blocks. */
public class ShieldItem extends Item implements Vanishable {
    public ShieldItem(Item.Properties properties) {
        super(properties);
    }

    @Override
    public UseAnim m_6164_(ItemStack stack) {
        return UseAnim.BLOCK;
    }
}
