// Stand-in for Minecraft's Font (host renderer, not available here).
package net.minecraft.client.gui;

public class Font {
    /** Advance of one character in the stand-in's fixed-width glyphs (no font files here). */
    private static final int GLYPH_ADVANCE = 6;
    /** lineHeight */
    public final int f_92710_ = 9;
    /** filterFishyGlyphs */
    public boolean f_242994_;

    public enum DisplayMode {
        NORMAL, SEE_THROUGH, POLYGON_OFFSET
    }

    /** width: pixels the text takes. */
    public int width(String text) {
        return text == null ? 0 : text.codePointCount(0, text.length()) * GLYPH_ADVANCE;
    }

    /** width: pixels the styled text takes. */
    public int width(net.minecraft.util.FormattedCharSequence text) {
        int[] codePoints = {0};
        text.m_13731_((index, style, codePoint) -> {
            codePoints[0]++;
            return true;
        });
        return codePoints[0] * GLYPH_ADVANCE;
    }

    /** width */
    public int m_92852_(net.minecraft.network.chat.Component text) {
        return width(text.getString());
    }

    /** plainSubstrByWidth: the longest start of the text that fits in maxWidth pixels. */
    public String m_92834_(String text, int maxWidth) {
        int end = 0;
        while (end < text.length()) {
            int next = text.offsetByCodePoints(end, 1);
            if (width(text.substring(0, next)) > maxWidth) {
                break;
            }
            end = next;
        }
        return text.substring(0, end);
    }

    /** drawInBatch: draws nothing; returns the x after the text, one more with a shadow. */
    public int drawInBatch(String text, float x, float y, int color, boolean dropShadow, org.joml.Matrix4f matrix,
            net.minecraft.client.renderer.MultiBufferSource buffer, DisplayMode displayMode, int backgroundColor, int packedLight) {
        return (int) (x + width(text)) + (dropShadow ? 1 : 0);
    }

    /** drawInBatch: draws nothing; returns the x after the styled text, one more with a shadow. */
    public int drawInBatch(net.minecraft.util.FormattedCharSequence text, float x, float y, int color, boolean dropShadow, org.joml.Matrix4f matrix,
            net.minecraft.client.renderer.MultiBufferSource buffer, DisplayMode displayMode, int backgroundColor, int packedLight) {
        return (int) (x + width(text)) + (dropShadow ? 1 : 0);
    }
}
