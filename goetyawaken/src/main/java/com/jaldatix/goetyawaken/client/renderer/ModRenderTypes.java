/*
 * Defines blend, depth, cull and write states once as static shards, and combines them into entity
 * render types through create, which differs only by name, texture and transparency; the
 * transparency shard also chooses the depth test. A separate particle render type sets up the GL
 * state itself and restores it around each batch of quads.
 */
package com.jaldatix.goetyawaken.client.renderer;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;

import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.RenderStateShard;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.resources.ResourceLocation;

/**
 * The mod's own render types: full-bright glows drawn additively, and a translucent type drawn
 * over everything for afterimages and trails.
 */
public final class ModRenderTypes {
    /**
     * One shader shared by every entity type built here.
     */
    private static final RenderStateShard.ShaderStateShard EMISSIVE_SHADER = new RenderStateShard.ShaderStateShard(GameRenderer::m_234223_);
    /**
     * Blend factors ONE and ONE: the result is source plus destination, so black adds nothing and
     * alpha has no effect.
     */
    private static final RenderStateShard.TransparencyStateShard ADDITIVE = new RenderStateShard.TransparencyStateShard("goetyawaken_additive", () -> {
        RenderSystem.enableBlend();
        RenderSystem.blendFunc(com.mojang.blaze3d.platform.GlStateManager.SourceFactor.ONE, com.mojang.blaze3d.platform.GlStateManager.DestFactor.ONE);
    }, () -> {
        // Each teardown turns blending off and restores the default function, so the next render
        // type starts from the usual state.
        RenderSystem.disableBlend();
        RenderSystem.defaultBlendFunc();
    });
    /**
     * SRC_ALPHA and ONE: the source is scaled by its alpha, then added; red 1.0 at alpha 0.5 adds
     * 0.5.
     */
    private static final RenderStateShard.TransparencyStateShard ALPHA_ADDITIVE = new RenderStateShard.TransparencyStateShard("goetyawaken_alpha_additive", () -> {
        RenderSystem.enableBlend();
        RenderSystem.blendFunc(com.mojang.blaze3d.platform.GlStateManager.SourceFactor.SRC_ALPHA, com.mojang.blaze3d.platform.GlStateManager.DestFactor.ONE);
    }, () -> {
        RenderSystem.disableBlend();
        RenderSystem.defaultBlendFunc();
    });
    private static final RenderStateShard.TransparencyStateShard TRANSLUCENT = new RenderStateShard.TransparencyStateShard("goetyawaken_translucent", () -> {
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
    }, () -> {
        RenderSystem.disableBlend();
        RenderSystem.defaultBlendFunc();
    });
    private static final RenderStateShard.CullStateShard NO_CULL = new RenderStateShard.CullStateShard(false);
    /**
     * 515 and 519 are the OpenGL LEQUAL and ALWAYS depth functions; ALWAYS lets every fragment
     * through, whatever was drawn before.
     */
    private static final RenderStateShard.DepthTestStateShard LEQUAL_DEPTH_TEST = new RenderStateShard.DepthTestStateShard("goetyawaken_lequal", 515);
    private static final RenderStateShard.DepthTestStateShard NO_DEPTH_TEST = new RenderStateShard.DepthTestStateShard("goetyawaken_always", 519);
    /**
     * Writes colour but not depth. Every type built here uses it, so none of these surfaces hides
     * what is drawn after it.
     */
    private static final RenderStateShard.WriteMaskStateShard COLOR_WRITE = new RenderStateShard.WriteMaskStateShard(true, false);

    /** Particles drawn with additive blending, so overlapping ones brighten each other. */
    public static final ParticleRenderType PARTICLE_ADDITIVE = new ParticleRenderType() {
        @Override
        public void m_6505_(BufferBuilder builder, TextureManager textureManager) {
            // Depth writes are off while the particles draw, so they do not cut into one another;
            // end turns them back on.
            RenderSystem.depthMask(false);
            RenderSystem.setShaderTexture(0, TextureAtlas.f_118260_);
            RenderSystem.enableBlend();
            RenderSystem.blendFunc(com.mojang.blaze3d.platform.GlStateManager.SourceFactor.SRC_ALPHA, com.mojang.blaze3d.platform.GlStateManager.DestFactor.ONE);
            builder.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85813_);
        }

        @Override
        public void m_6294_(Tesselator tesselator) {
            // The batch is drawn first, while the blend set in begin is still active, and only
            // then is the state restored.
            tesselator.m_85914_();
            RenderSystem.depthMask(true);
            RenderSystem.disableBlend();
            RenderSystem.defaultBlendFunc();
        }

        @Override
        public String toString() {
            return "goetyawaken:particle_additive";
        }
    };

    private ModRenderTypes() {
    }

    /** A glow that adds its colour, ignoring alpha, and does not hide what is behind it. */
    public static RenderType entityEmissiveGlow(ResourceLocation texture) {
        return create("goetyawaken_entity_emissive_glow", texture, ADDITIVE);
    }

    /** A glow that adds its colour scaled by alpha, so it can be faded out. */
    public static RenderType entityEmissiveAlphaGlow(ResourceLocation texture) {
        return create("goetyawaken_entity_emissive_alpha_glow", texture, ALPHA_ADDITIVE);
    }

    /** Translucent, and neither writes nor tests depth, so it shows through walls and models. */
    public static RenderType entityTranslucentNoDepth(ResourceLocation texture) {
        return create("goetyawaken_entity_translucent_no_depth", texture, TRANSLUCENT);
    }

    private static RenderType create(String name, ResourceLocation texture, RenderStateShard.TransparencyStateShard transparency) {
        // QUADS with a 256-byte buffer; the flags leave crumbling off and sort quads on upload, so
        // translucent ones draw back to front.
        return RenderType.m_173215_(name, DefaultVertexFormat.f_85811_, VertexFormat.Mode.QUADS, 256, false, true,
            RenderType.CompositeState.m_110628_()
                .m_173292_(EMISSIVE_SHADER)
                .m_173290_(new RenderStateShard.TextureStateShard(texture, false, false))
                .m_110685_(transparency)
                .m_110661_(NO_CULL)
                .m_110663_(transparency == TRANSLUCENT ? NO_DEPTH_TEST : LEQUAL_DEPTH_TEST)
                .m_110687_(COLOR_WRITE)
                .m_110691_(false));
    }
}
