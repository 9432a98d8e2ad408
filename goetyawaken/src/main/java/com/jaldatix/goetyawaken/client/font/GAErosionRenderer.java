package com.jaldatix.goetyawaken.client.font;

import com.jaldatix.goetyawaken.client.typography.GATextMetadata;

import net.minecraft.client.gui.Font;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.network.chat.TextColor;
import net.minecraft.util.FormattedCharSequence;

import org.joml.Matrix4f;

/**
 * Draws text that carries the erosion effect one character at a time: each eroded character sinks
 * a little and fades as its phase runs, the phases staggered along the line so the text seems to
 * crumble. Characters without the effect are drawn as they are.
 */
public final class GAErosionRenderer {
    public static final GAErosionRenderer INSTANCE = new GAErosionRenderer();
    /** Set while this renderer draws, so the font's own hook lets its per-character calls through. */
    public static final ThreadLocal<Boolean> IS_RENDERING = ThreadLocal.withInitial(() -> false);

    private static final String EROSION = "goetyawaken:erosion";
    /** Milliseconds one erosion cycle lasts. */
    private static final long CYCLE_MS = 2400L;
    /** Rows an eroded character sinks by at the end of its cycle. */
    private static final float MAX_SINK = 2.0F;

    private GAErosionRenderer() {
    }

    /** As Font.drawInBatch: returns the x after the last character (plus one with a shadow). */
    public float drawInBatchF(Font font, FormattedCharSequence text, float x, float y, int color, boolean shadow,
            Matrix4f matrix, MultiBufferSource buffers, Font.DisplayMode displayMode, int backgroundColor, int packedLight) {
        IS_RENDERING.set(true);
        try {
            long now = System.currentTimeMillis();
            // Colours without an alpha byte are opaque, as the font treats them.
            int baseAlpha = (color & 0xFC000000) == 0 ? 0xFF : color >>> 24;
            float[] cursor = {x};
            text.m_13731_((index, style, codePoint) -> {
                String glyph = new String(Character.toChars(codePoint));
                TextColor styleColor = style.m_131135_();
                int rgb = styleColor != null ? styleColor.m_131265_() : color & 0xFFFFFF;
                float sink = 0.0F;
                int alpha = baseAlpha;
                if (isEroded(styleColor)) {
                    float phase = phase(now, index);
                    sink = phase * MAX_SINK;
                    // Fades to 40% of its alpha at the end of the cycle.
                    alpha = Math.round(baseAlpha * (1.0F - 0.6F * phase));
                }
                FormattedCharSequence styled = FormattedCharSequence.m_13714_(glyph, style);
                font.drawInBatch(styled, cursor[0], y + sink, alpha << 24 | rgb, shadow, matrix, buffers, displayMode, backgroundColor, packedLight);
                cursor[0] += font.width(styled);
                return true;
            });
            return cursor[0] + (shadow ? 1.0F : 0.0F);
        } finally {
            IS_RENDERING.set(false);
        }
    }

    private static boolean isEroded(TextColor color) {
        return color != null && GATextMetadata.hasMetadata(color) && EROSION.equals(GATextMetadata.get(color).effectId());
    }

    /** 0..1 through the character's cycle; each next character runs 1/8 of a cycle behind. */
    static float phase(long millis, int index) {
        long shifted = millis + index * (CYCLE_MS / 8);
        return (float) (shifted % CYCLE_MS) / CYCLE_MS;
    }
}
