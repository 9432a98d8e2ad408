/*
 * Wraps another vertex consumer and fades each vertex's colour toward zero as its height nears a
 * cutoff, forwarding every other call unchanged. The position calls record the vertex's y and the
 * following colour call reads it, so position must be sent before colour for each vertex.
 */
package com.jaldatix.goetyawaken.client.renderer.layer;

import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.util.Mth;

import org.jetbrains.annotations.NotNull;
import org.joml.Matrix4f;
import org.joml.Vector4f;

public class CutoffVertexConsumer implements VertexConsumer {
    private static final float SOFTNESS = 0.3f;

    private final VertexConsumer delegate;
    private final float cutoffY;
    private final Vector4f scratch = new Vector4f();
    /**
     * Height of the latest position; starts at 0 and carries over if a colour arrives before any
     * position.
     */
    private float vertexY;

    public CutoffVertexConsumer(VertexConsumer delegate, float cutoffY) {
        this.delegate = delegate;
        this.cutoffY = cutoffY;
    }

    @Override
    public @NotNull VertexConsumer m_5483_(double x, double y, double z) {
        this.vertexY = (float) y;
        this.delegate.m_5483_(x, y, z);
        return this;
    }

    @Override
    public @NotNull VertexConsumer m_6122_(int red, int green, int blue, int alpha) {
        // Fades over the SOFTNESS band below cutoffY: with cutoffY 1.0 and y 0.85, (1.0 - 0.85) /
        // 0.3 = 0.5, so red 200 becomes 100; y at or above 1.0 gives 0, and y at or below 0.7
        // keeps full colour.
        float multiplier = Mth.m_14036_((this.cutoffY - this.vertexY) / SOFTNESS, 0.0F, 1.0F);
        this.delegate.m_6122_(Math.round((float) red * multiplier), Math.round((float) green * multiplier),
            Math.round((float) blue * multiplier), Math.round((float) alpha * multiplier));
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
        // Unlike m_6122_, these values pass through without the height fade.
        this.delegate.m_7404_(red, green, blue, alpha);
    }

    @Override
    public void m_141991_() {
        this.delegate.m_141991_();
    }

    public VertexConsumer m_252986_(@NotNull Matrix4f mMat, float x, float y, float z) {
        // Reuses scratch to find the matrix-transformed y, so here the cutoff applies in
        // transformed space, unlike the raw y in m_5483_; the delegate still receives the
        // untransformed coordinates and the matrix.
        this.scratch.set(x, y, z, 1.0f);
        mMat.transform(this.scratch);
        this.vertexY = this.scratch.y();
        this.delegate.m_252986_(mMat, x, y, z);
        return this;
    }
}
