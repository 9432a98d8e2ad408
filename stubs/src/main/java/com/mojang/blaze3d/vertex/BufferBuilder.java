// Stand-in for Blaze3D's BufferBuilder (host renderer, not available here).
package com.mojang.blaze3d.vertex;

/** Collects one batch of vertices for the GPU (the stand-in keeps only how the batch is drawn). */
public class BufferBuilder {
    private VertexFormat.Mode mode;
    private VertexFormat format;

    /** begin */
    public void m_166779_(VertexFormat.Mode mode, VertexFormat format) {
        this.mode = mode;
        this.format = format;
    }
}
