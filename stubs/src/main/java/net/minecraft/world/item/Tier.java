// Stand-in for Minecraft's Tier (host engine, not available here).
package net.minecraft.world.item;

/** A tool material. */
public interface Tier {
    /** getAttackDamageBonus */
    float m_6631_();
}
