/*
 * Checks that GAErosionRenderer draws text one character at a time through the font it is given,
 * shifting and fading only characters whose colour carries the erosion tag attached by
 * GATextMetadata. RecordingFont captures every drawInBatch call with the character drawn, its y,
 * its colour and whether IS_RENDERING was set at that moment, and then still draws normally. The
 * sample text has two tagged characters and one with the same RGB but no tag, which separates the
 * tag from the colour value.
 */
package com.jaldatix.goetyawaken.client.font;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jaldatix.goetyawaken.client.typography.GATextMetadata;

import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix4f;
import org.junit.jupiter.api.Test;

import net.minecraft.client.gui.Font;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.network.chat.Style;
import net.minecraft.network.chat.TextColor;
import net.minecraft.util.FormattedCharSequence;

class GAErosionRendererTest {
    /** One glyph as the renderer asked the font to draw it. */
    private record Glyph(String text, float y, int color, boolean inRenderer) {
    }

    private static class RecordingFont extends Font {
        /**
         * One entry per drawInBatch call, in call order.
         */
        final List<Glyph> drawn = new ArrayList<>();

        @Override
        public int drawInBatch(FormattedCharSequence text, float x, float y, int color, boolean dropShadow, Matrix4f matrix,
                MultiBufferSource buffer, DisplayMode displayMode, int backgroundColor, int packedLight) {
            StringBuilder chars = new StringBuilder();
            // Collects every code point in the sequence passed to this call; the count of three
            // calls for three characters means each call carries one character.
            text.m_13731_((index, style, codePoint) -> {
                chars.appendCodePoint(codePoint);
                return true;
            });
            // IS_RENDERING is read during the call, which shows the flag is set around every glyph
            // draw.
            drawn.add(new Glyph(chars.toString(), y, color, GAErosionRenderer.IS_RENDERING.get()));
            return super.drawInBatch(text, x, y, color, dropShadow, matrix, buffer, displayMode, backgroundColor, packedLight);
        }
    }

    @Test
    void erodedCharactersSinkAndFadeWhileOthersDrawAsTheyAre() {
        TextColor eroded = GATextMetadata.attach(TextColor.m_131266_(0x55AA33), "goetyawaken:erosion");
        TextColor sameRgbUntagged = TextColor.m_131266_(0x55AA33);
        FormattedCharSequence text = FormattedCharSequence.m_13696_(
                FormattedCharSequence.m_13714_("ab", Style.f_131099_.m_131148_(eroded)),
                FormattedCharSequence.m_13714_("c", Style.f_131099_.m_131148_(sameRgbUntagged)));
        RecordingFont font = new RecordingFont();

        float end = GAErosionRenderer.INSTANCE.drawInBatchF(font, text, 10.0F, 20.0F, 0xFFFFFFFF, true,
                new Matrix4f(), new MultiBufferSource.BufferSource(), Font.DisplayMode.NORMAL, 0, 15728880);

        // The returned end x must be the start 10 plus the font's width of abc plus 1.
        assertEquals(10.0F + font.width("abc") + 1.0F, end);
        assertEquals(3, font.drawn.size());
        for (Glyph glyph : font.drawn.subList(0, 2)) {
            // Tagged glyphs may sink by up to 2 below the y of 20, and their alpha may drop but
            // not below 0x66, while their RGB stays 0x55AA33.
            assertTrue(glyph.y() >= 20.0F && glyph.y() <= 22.0F, glyph.toString());
            assertTrue((glyph.color() >>> 24) >= 0x66 && (glyph.color() & 0xFFFFFF) == 0x55AA33, glyph.toString());
        }
        Glyph plain = font.drawn.get(2);
        assertEquals(20.0F, plain.y());
        // The untagged glyph keeps y 20 and full alpha: 0xFF55AA33 is its RGB 0x55AA33 with alpha
        // 0xFF.
        assertEquals(0xFF55AA33, plain.color());
        assertTrue(font.drawn.stream().allMatch(Glyph::inRenderer));
        // Once drawInBatchF returns, the flag must be cleared again.
        assertFalse(GAErosionRenderer.IS_RENDERING.get());
    }
}
