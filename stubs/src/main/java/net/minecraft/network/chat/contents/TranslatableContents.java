// Stand-in for Minecraft's TranslatableContents (host engine, not available here).
package net.minecraft.network.chat.contents;

import net.minecraft.network.chat.ComponentContents;

/** A translation key with its arguments. */
public class TranslatableContents implements ComponentContents {
    private final String key;
    private final Object[] args;

    public TranslatableContents(String key, Object[] args) {
        this.key = key;
        this.args = args;
    }

    /** getKey */
    public String m_237508_() {
        return this.key;
    }

    /** getArgs */
    public Object[] m_237523_() {
        return this.args;
    }
}
