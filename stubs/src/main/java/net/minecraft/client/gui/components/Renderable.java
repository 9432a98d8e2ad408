// Stand-in for Minecraft's Renderable (host engine's client, not available here).
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;

/** Something a screen draws each frame. */
public interface Renderable {
    /** render */
    void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick);
}
