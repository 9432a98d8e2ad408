// Stand-in for Minecraft's Tiers (host engine, not available here).
package net.minecraft.world.item;

/** The vanilla tool materials with their attack damage bonus. */
public enum Tiers implements Tier {
    WOOD(0.0F), STONE(1.0F), IRON(2.0F), DIAMOND(3.0F), GOLD(0.0F), NETHERITE(4.0F);

    private final float damage;

    Tiers(float damage) {
        this.damage = damage;
    }

    @Override
    public float m_6631_() {
        return this.damage;
    }
}
