// Stand-in for Minecraft's Tiers (host engine, not available here).
package net.minecraft.world.item;

/** The vanilla tool materials with their attack damage bonus and durability. */
public enum Tiers implements Tier {
    WOOD(0.0F, 59), STONE(1.0F, 131), IRON(2.0F, 250), DIAMOND(3.0F, 1561), GOLD(0.0F, 32), NETHERITE(4.0F, 2031);

    private final float damage;
    private final int uses;

    Tiers(float damage, int uses) {
        this.damage = damage;
        this.uses = uses;
    }

    @Override
    public int m_6609_() {
        return this.uses;
    }

    @Override
    public float m_6631_() {
        return this.damage;
    }
}
