// Stand-in for Minecraft's RenderBuffers (host renderer, not available here).
package net.minecraft.client.renderer;

/** The client's vertex buffers. */
public class RenderBuffers {
    private final MultiBufferSource.BufferSource bufferSource = new MultiBufferSource.BufferSource();

    /** bufferSource */
    public MultiBufferSource.BufferSource m_110104_() {
        return bufferSource;
    }
}
