// Stand-in for Minecraft's WeightedEntry (host engine, not available here).
package net.minecraft.util.random;

/** Something that can be picked with a weight. */
public interface WeightedEntry {
    /** getWeight */
    Weight m_142631_();
}
