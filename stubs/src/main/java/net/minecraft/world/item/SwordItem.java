// Stand-in for Minecraft's SwordItem (host engine, not available here).
package net.minecraft.world.item;

/** A sword of a tier: its attack damage is the tier's bonus plus its own. */
public class SwordItem extends Item {
    private final Tier tier;
    private final float attackDamage;
    private final float attackSpeed;

    public SwordItem(Tier tier, int attackDamageModifier, float attackSpeedModifier, Item.Properties properties) {
        super(properties);
        this.tier = tier;
        this.attackDamage = (float) attackDamageModifier + tier.m_6631_();
        this.attackSpeed = attackSpeedModifier;
    }

    /** getTier */
    public Tier m_43314_() {
        return this.tier;
    }

    /** getDamage */
    public float m_43299_() {
        return this.attackDamage;
    }
}
