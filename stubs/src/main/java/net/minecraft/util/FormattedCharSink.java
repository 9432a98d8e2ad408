// Stand-in for Minecraft's FormattedCharSink (host engine, not available here).
package net.minecraft.util;

import net.minecraft.network.chat.Style;

/** Receives text one code point at a time; returning false stops the walk. */
@FunctionalInterface
public interface FormattedCharSink {
    boolean m_6411_(int position, Style style, int codePoint);
}
