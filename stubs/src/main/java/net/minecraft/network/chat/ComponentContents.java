// Stand-in for Minecraft's ComponentContents (host engine, not available here).
package net.minecraft.network.chat;

/** What a component says: a literal text or a translation key. */
public interface ComponentContents {
}
