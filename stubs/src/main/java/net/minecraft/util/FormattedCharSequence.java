// Stand-in for Minecraft's FormattedCharSequence (host engine, not available here).
package net.minecraft.util;

import net.minecraft.network.chat.Style;

/** Styled text that can be walked code point by code point. */
@FunctionalInterface
public interface FormattedCharSequence {
    /** accept: true when the sink took every code point. */
    boolean m_13731_(FormattedCharSink sink);

    /** forward: the text in one style. */
    static FormattedCharSequence m_13714_(String text, Style style) {
        return sink -> {
            for (int i = 0; i < text.length(); ) {
                int codePoint = text.codePointAt(i);
                if (!sink.m_6411_(i, style, codePoint)) {
                    return false;
                }
                i += Character.charCount(codePoint);
            }
            return true;
        };
    }

    /** composite: one sequence after the other. */
    static FormattedCharSequence m_13696_(FormattedCharSequence first, FormattedCharSequence second) {
        return sink -> first.m_13731_(sink) && second.m_13731_(sink);
    }
}
