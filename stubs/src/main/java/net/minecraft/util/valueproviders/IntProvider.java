// Stand-in for Minecraft's IntProvider (host engine, not available here).
package net.minecraft.util.valueproviders;

import net.minecraft.util.RandomSource;

/** A source of whole numbers drawn at random from a rule. */
public abstract class IntProvider {
    /** sample */
    public abstract int m_214085_(RandomSource random);
}
