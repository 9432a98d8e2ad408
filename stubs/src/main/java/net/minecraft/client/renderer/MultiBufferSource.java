// Stand-in for Minecraft's MultiBufferSource (host renderer, not available here).
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;

public interface MultiBufferSource {
    VertexConsumer m_6299_(RenderType renderType);

    /** The buffers drawn at once when a batch ends; the stand-in's keep no vertices. */
    class BufferSource implements MultiBufferSource {
        private final VertexConsumer sink = new VertexConsumer() {
            public VertexConsumer m_5483_(double x, double y, double z) { return this; }
            public VertexConsumer m_6122_(int r, int g, int b, int a) { return this; }
            public VertexConsumer m_7421_(float u, float v) { return this; }
            public VertexConsumer m_7122_(int u, int v) { return this; }
            public VertexConsumer m_7120_(int u, int v) { return this; }
            public VertexConsumer m_5601_(float x, float y, float z) { return this; }
            public void m_5752_() { }
            public void m_7404_(int r, int g, int b, int a) { }
            public void m_141991_() { }
        };

        @Override
        public VertexConsumer m_6299_(RenderType renderType) {
            // Every render type gets this one shared sink that drops all vertices, where the game
            // hands out a builder per type.
            return sink;
        }

        /** endBatch */
        public void m_109911_() {
        }

        /** endBatch(renderType) */
        public void m_109912_(RenderType renderType) {
        }
    }
}
