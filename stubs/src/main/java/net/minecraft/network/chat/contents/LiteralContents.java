// Stand-in for Minecraft's LiteralContents (host engine, not available here).
package net.minecraft.network.chat.contents;

import net.minecraft.network.chat.ComponentContents;

/** A literal text. */
public record LiteralContents(String text) implements ComponentContents {
}
