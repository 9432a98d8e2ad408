// Stand-in for Minecraft's Component (host engine, not available here).
package net.minecraft.network.chat;

import java.util.List;

/** A piece of chat text; no language files are loaded, so a translatable text reads as its key. */
public interface Component {
    /** getString: the plain text of this and its siblings. */
    String getString();

    List<Component> getSiblings();

    /** copy */
    MutableComponent m_6881_();

    /** translatable */
    static MutableComponent m_237115_(String key) {
        return new MutableComponent(key, true, new Object[0]);
    }

    /** translatable(key, args) */
    static MutableComponent m_237110_(String key, Object... args) {
        return new MutableComponent(key, true, args);
    }

    /** literal */
    static MutableComponent m_237113_(String text) {
        return new MutableComponent(text, false, new Object[0]);
    }

    /** empty */
    static MutableComponent m_237119_() {
        return m_237113_("");
    }
}
