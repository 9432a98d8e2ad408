/*
 * Sends Font.drawInBatch calls for text carrying the erosion effect to GAErosionRenderer, and
 * returns that renderer's value in place of the normal draw. Detection walks the character
 * sequence and checks each style's color for GATextMetadata whose effectId is goetyawaken:erosion.
 * A single matching character is enough to divert the whole string. While
 * GAErosionRenderer.IS_RENDERING is set, the hook does nothing, so text the renderer draws itself
 * is not captured again.
 */
package com.jaldatix.goetyawaken.mixin;

import com.jaldatix.goetyawaken.client.font.GAErosionRenderer;
import com.jaldatix.goetyawaken.client.typography.GATextMetadata;

import net.minecraft.client.gui.Font;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.network.chat.TextColor;
import net.minecraft.util.FormattedCharSequence;

import org.joml.Matrix4f;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Mixin into Font to intercept text rendering.
 * <p>
 * Only text containing erosion color metadata is handed to GAErosionRenderer;
 * everything else is drawn normally.
 */
@Mixin(Font.class)
public abstract class FontMixin {

    @Shadow
    public boolean f_242994_;

    @Unique
    private boolean goetyawaken$hasErosionEffect(FormattedCharSequence text) {
        // A one-element array, because the lambda can only capture effectively final locals but
        // still has to report a hit.
        final boolean[] found = {false};
        text.m_13731_((pos, style, cp) -> {
            TextColor color = style.m_131135_();
            if (color != null && GATextMetadata.hasMetadata(color)) {
                // Colors without metadata are skipped first, so get is only called on colors that
                // hasMetadata accepts.
                if ("goetyawaken:erosion".equals(GATextMetadata.get(color).effectId())) {
                    found[0] = true;
                    // Once a match is found nothing more is needed, so the callback returns false
                    // instead of true.
                    return false;
                }
            }
            return true;
        });
        return found[0];
    }

    @Inject(
            method = "drawInBatch(Lnet/minecraft/util/FormattedCharSequence;FFIZ" +
                    "Lorg/joml/Matrix4f;" +
                    "Lnet/minecraft/client/renderer/MultiBufferSource;" +
                    "Lnet/minecraft/client/gui/Font$DisplayMode;" +
                    "II)I",
            at = @At("HEAD"),
            cancellable = true
    )
    private void onDrawInBatchHead(
            FormattedCharSequence text, float x, float y, int color,
            boolean shadow, Matrix4f matrix,
            MultiBufferSource buffers, Font.DisplayMode displayMode,
            int backgroundColor, int packedLight,
            CallbackInfoReturnable<Integer> ci
    ) {
        // Avoid re-entering while the erosion renderer itself draws text
        if (GAErosionRenderer.IS_RENDERING.get())
            return;
        if (goetyawaken$hasErosionEffect(text)) {
            // The renderer's result is narrowed to int because drawInBatch returns an Integer
            // here.
            int result = (int) GAErosionRenderer.INSTANCE.drawInBatchF(
                    (Font) (Object) this, text, x, y, color, shadow,
                    matrix, buffers, displayMode, backgroundColor, packedLight
            );
            ci.setReturnValue(result);
            ci.cancel();
        }
    }
}
