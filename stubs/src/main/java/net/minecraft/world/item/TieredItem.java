// Stand-in for Minecraft's TieredItem (host engine, not available here).
package net.minecraft.world.item;

/** An item made of a tool material: without a durability of its own it lasts as long as its material. */
public class TieredItem extends Item {
    private final Tier tier;

    public TieredItem(Tier tier, Item.Properties properties) {
        super(properties.maxDamage == 0 ? properties.m_41503_(tier.m_6609_()) : properties);
        this.tier = tier;
    }

    /** getTier */
    public Tier m_43314_() {
        return this.tier;
    }
}
