// Stand-in for Forge's NamedGuiOverlay (host loader, not available here).
package net.minecraftforge.client.gui.overlay;

import net.minecraft.resources.ResourceLocation;

/** An overlay with the id it was registered under. */
public record NamedGuiOverlay(ResourceLocation id, IGuiOverlay overlay) {
}
