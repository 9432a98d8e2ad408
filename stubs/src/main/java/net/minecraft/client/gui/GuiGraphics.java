// Stand-in for Minecraft's GuiGraphics (host engine's client, not available here).
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

/** Draws the 2D interface; the stand-in draws nothing, but text calls return the x after the text. */
public class GuiGraphics {
    private final Minecraft minecraft;

    public GuiGraphics(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    /** drawString: the x after the text. */
    public int m_280430_(Font font, Component text, int x, int y, int color) {
        return this.m_280614_(font, text, x, y, color, true);
    }

    /** drawCenteredString: centred on x. */
    public void m_280653_(Font font, Component text, int x, int y, int color) {
        this.m_280430_(font, text, x - font.m_92852_(text) / 2, y, color);
    }

    /** drawString */
    public int m_280614_(Font font, Component text, int x, int y, int color, boolean dropShadow) {
        return x + font.m_92852_(text) + (dropShadow ? 1 : 0);
    }

    /** drawString */
    public int m_280056_(Font font, String text, int x, int y, int color, boolean dropShadow) {
        return x + font.width(text) + (dropShadow ? 1 : 0);
    }

    /** blit: a region of a texture of the given size, stretched to width x height. */
    public void m_280411_(ResourceLocation texture, int x, int y, int width, int height, float u, float v, int uWidth, int vHeight, int textureWidth, int textureHeight) {
    }

    /** blit */
    public void m_280163_(ResourceLocation texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
    }

    /** blit */
    public void m_280398_(ResourceLocation texture, int x, int y, int blitOffset, float u, float v, int width, int height, int textureWidth, int textureHeight) {
    }

    /** fill */
    public void m_280509_(int minX, int minY, int maxX, int maxY, int color) {
    }

    /** renderItem */
    public void m_280480_(ItemStack stack, int x, int y) {
    }

    /** guiWidth */
    public int m_280182_() {
        return minecraft.m_91268_().m_85445_();
    }

    /** guiHeight */
    public int m_280206_() {
        return minecraft.m_91268_().m_85446_();
    }
}
