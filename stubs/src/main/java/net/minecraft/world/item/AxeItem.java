// Stand-in for Minecraft's AxeItem (host engine, not available here).
package net.minecraft.world.item;

/** The axe: a tool and a weapon. */
public class AxeItem extends TieredItem {
    public AxeItem(Tier tier, float attackDamage, float attackSpeed, Item.Properties properties) {
        super(tier, properties);
    }
}
