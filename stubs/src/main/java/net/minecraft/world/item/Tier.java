// Stand-in for Minecraft's Tier (host engine, not available here).
package net.minecraft.world.item;

/** A tool material. */
public interface Tier {
    /** getAttackDamageBonus */
    float m_6631_();

    /** getUses: the durability of a tool made of it. */
    int m_6609_();
}
