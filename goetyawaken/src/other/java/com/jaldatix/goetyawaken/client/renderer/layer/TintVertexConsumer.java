/*
 * Wraps another vertex consumer and multiplies every colour it receives by a fixed RGBA tint,
 * passing all other calls through unchanged. Both four-int colour calls, m_6122_ and m_7404_, are
 * tinted.
 */
package com.jaldatix.goetyawaken.client.renderer.layer;

import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.util.Mth;

import org.jetbrains.annotations.NotNull;

public class TintVertexConsumer implements VertexConsumer {
    private final VertexConsumer delegate;
    private final int tintRed;
    private final int tintGreen;
    private final int tintBlue;
    private final int tintAlpha;

    public TintVertexConsumer(VertexConsumer delegate, float red, float green, float blue, float alpha) {
        this.delegate = delegate;
        // Converts each 0–1 float to 0–255 and clamps it, so 0.5 becomes round(127.5) = 128 and
        // values above 1 become 255; the tint can darken but never brighten.
        this.tintRed = Mth.m_14045_(Math.round(red * 255.0f), 0, 255);
        this.tintGreen = Mth.m_14045_(Math.round(green * 255.0f), 0, 255);
        this.tintBlue = Mth.m_14045_(Math.round(blue * 255.0f), 0, 255);
        this.tintAlpha = Mth.m_14045_(Math.round(alpha * 255.0f), 0, 255);
    }

    @Override
    public @NotNull VertexConsumer m_5483_(double x, double y, double z) {
        this.delegate.m_5483_(x, y, z);
        return this;
    }

    @Override
    public @NotNull VertexConsumer m_6122_(int red, int green, int blue, int alpha) {
        // Integer multiply, then divide by 255: red 200 with tint 128 gives 25600 / 255 = 100
        // after truncation, and a tint of 255 leaves the channel unchanged.
        this.delegate.m_6122_(red * this.tintRed / 255, green * this.tintGreen / 255,
            blue * this.tintBlue / 255, alpha * this.tintAlpha / 255);
        return this;
    }

    @Override
    public @NotNull VertexConsumer m_7421_(float u, float v) {
        this.delegate.m_7421_(u, v);
        return this;
    }

    @Override
    public @NotNull VertexConsumer m_7122_(int u, int v) {
        this.delegate.m_7122_(u, v);
        return this;
    }

    @Override
    public @NotNull VertexConsumer m_7120_(int u, int v) {
        this.delegate.m_7120_(u, v);
        return this;
    }

    @Override
    public @NotNull VertexConsumer m_5601_(float x, float y, float z) {
        this.delegate.m_5601_(x, y, z);
        return this;
    }

    @Override
    public void m_5752_() {
        this.delegate.m_5752_();
    }

    @Override
    public void m_7404_(int red, int green, int blue, int alpha) {
        // Tinted the same way as m_6122_, so colours sent through this call are also scaled.
        this.delegate.m_7404_(red * this.tintRed / 255, green * this.tintGreen / 255,
            blue * this.tintBlue / 255, alpha * this.tintAlpha / 255);
    }

    @Override
    public void m_141991_() {
        this.delegate.m_141991_();
    }
}
