// Stand-in for Minecraft's ParticleRenderType (host engine's client, not available here).
package net.minecraft.client.particle;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.Tesselator;

import net.minecraft.client.renderer.texture.TextureManager;

/** How the engine batches a particle when drawing (the stand-in draws nothing). */
public interface ParticleRenderType {
    ParticleRenderType f_107429_ = named("TERRAIN_SHEET");
    ParticleRenderType f_107430_ = named("PARTICLE_SHEET_OPAQUE");
    ParticleRenderType f_107431_ = named("PARTICLE_SHEET_TRANSLUCENT");
    ParticleRenderType f_107432_ = named("PARTICLE_SHEET_LIT");
    ParticleRenderType f_107433_ = named("CUSTOM");
    ParticleRenderType f_107434_ = named("NO_RENDER");

    /** begin: sets the draw state and starts the batch on the builder. */
    void m_6505_(BufferBuilder builder, TextureManager textureManager);

    /** end: draws the batch. */
    void m_6294_(Tesselator tesselator);

    private static ParticleRenderType named(String name) {
        return new ParticleRenderType() {
            @Override
            public void m_6505_(BufferBuilder builder, TextureManager textureManager) {
            }

            @Override
            public void m_6294_(Tesselator tesselator) {
            }

            @Override
            public String toString() {
                return name;
            }
        };
    }
}
