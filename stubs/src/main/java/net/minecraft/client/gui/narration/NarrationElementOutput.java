// Stand-in for Minecraft's NarrationElementOutput (host engine's client, not available here).
package net.minecraft.client.gui.narration;

/** Collects what the narrator reads for a widget (no narrator here). */
public interface NarrationElementOutput {
}
