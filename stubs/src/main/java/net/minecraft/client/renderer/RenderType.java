// Stand-in for Minecraft's RenderType (host renderer, not available here).
package net.minecraft.client.renderer;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.VertexFormat;

import net.minecraft.resources.ResourceLocation;

/** A named render state (format, mode, texture); one instance per name and texture. */
public abstract class RenderType extends RenderStateShard {
    private static final Map<String, RenderType> TYPES = new LinkedHashMap<>();
    private static final RenderType SOLID = chunkLayer("solid");
    private static final RenderType CUTOUT_MIPPED = chunkLayer("cutout_mipped");
    private static final RenderType CUTOUT = chunkLayer("cutout");
    private static final RenderType TRANSLUCENT = chunkLayer("translucent");
    private static final RenderType TRIPWIRE = chunkLayer("tripwire");
    private static final RenderType LINE_STRIP = new RenderType("line_strip", DefaultVertexFormat.f_85811_, VertexFormat.Mode.LINE_STRIP, 256, false, false, () -> { }, () -> { }) { };

    private static RenderType chunkLayer(String name) {
        // Every chunk layer gets the same flags and empty setup and clear actions. Here
        // translucent is not sorted on upload and no layer changes render state, unlike Minecraft,
        // whose layers each set their own.
        return new RenderType(name, DefaultVertexFormat.f_85811_, VertexFormat.Mode.QUADS, 2097152, true, false, () -> { }, () -> { }) { };
    }

    /** lineStrip */
    public static RenderType m_173247_() {
        return LINE_STRIP;
    }

    /** solid */
    public static RenderType m_110451_() {
        return SOLID;
    }

    /** cutoutMipped */
    public static RenderType m_110457_() {
        return CUTOUT_MIPPED;
    }

    /** cutout */
    public static RenderType m_110463_() {
        return CUTOUT;
    }

    /** translucent */
    public static RenderType m_110466_() {
        return TRANSLUCENT;
    }

    /** chunkBufferLayers: the layers terrain is drawn in, in drawing order. */
    public static java.util.List<RenderType> m_110506_() {
        return java.util.List.of(SOLID, CUTOUT_MIPPED, CUTOUT, TRANSLUCENT, TRIPWIRE);
    }
    private final VertexFormat format;
    private final VertexFormat.Mode mode;
    private final ResourceLocation texture;

    public RenderType(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize, boolean affectsCrumbling, boolean sortOnUpload, Runnable setupState, Runnable clearState) {
        super(name, setupState, clearState);
        this.format = format;
        this.mode = mode;
        this.texture = null;
    }

    private RenderType(String name, VertexFormat format, VertexFormat.Mode mode, ResourceLocation texture) {
        // Types built through this constructor set and clear nothing, whereas Minecraft's
        // composite types apply each of their shards when drawn.
        super(name, () -> { }, () -> { });
        this.format = format;
        this.mode = mode;
        this.texture = texture;
    }

    public static RenderType.CompositeRenderType m_173215_(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize, boolean affectsCrumbling, boolean sortOnUpload, RenderType.CompositeState state) {
        // Buffer size and the crumbling and sort flags are dropped here, unlike Minecraft, which
        // keeps them on the type.
        return new CompositeRenderType(name, format, mode, state);
    }

    private static RenderType entity(String name, ResourceLocation texture) {
        return TYPES.computeIfAbsent(name + ":" + texture, k -> new CompositeRenderType(name, DefaultVertexFormat.f_85811_, VertexFormat.Mode.QUADS, texture));
    }

    /** dragonExplosionAlpha */
    public static RenderType m_173235_(ResourceLocation texture) {
        return entity("entity_alpha", texture);
    }

    /** entityDecal */
    public static RenderType m_110479_(ResourceLocation texture) {
        return entity("entity_decal", texture);
    }

    public static RenderType m_110458_(ResourceLocation texture) {
        return entity("entity_cutout_no_cull", texture);
    }

    public static RenderType m_110473_(ResourceLocation texture) {
        return entity("entity_translucent", texture);
    }

    /** outline */
    public static RenderType m_110491_(ResourceLocation texture) {
        return entity("outline", texture);
    }

    public static RenderType m_110488_(ResourceLocation texture) {
        return entity("eyes", texture);
    }

    public static RenderType m_110446_(ResourceLocation texture) {
        return entity("entity_cutout", texture);
    }

    public static RenderType m_110436_(ResourceLocation texture, float u, float v) {
        // u and v are ignored, so each call for a texture returns the same cached type whatever
        // the offset. Minecraft's energySwirl builds its type with a texture offset taken from
        // them.
        return entity("energy_swirl", texture);
    }

    public static RenderType m_110452_(ResourceLocation texture) {
        return entity("entity_cutout_no_cull_z_offset", texture);
    }

    public static RenderType m_110464_(ResourceLocation texture) {
        return entity("entity_translucent_cull", texture);
    }

    public static RenderType m_234338_(ResourceLocation texture) {
        return entity("entity_translucent_emissive", texture);
    }

    public static RenderType m_234335_(ResourceLocation texture, boolean outline) {
        // The outline flag is ignored, so this returns the same cached type as m_234338_ for the
        // texture. Minecraft builds the state with that flag.
        return entity("entity_translucent_emissive", texture);
    }

    public ResourceLocation getTexture() {
        return this.texture;
    }

    public VertexFormat m_110508_() {
        return this.format;
    }

    public VertexFormat.Mode m_173186_() {
        return this.mode;
    }

    public static final class CompositeRenderType extends RenderType {
        private final CompositeState state;

        CompositeRenderType(String name, VertexFormat format, VertexFormat.Mode mode, CompositeState state) {
            super(name, format, mode, state.texture == null ? null : state.texture.getTexture());
            this.state = state;
        }

        CompositeRenderType(String name, VertexFormat format, VertexFormat.Mode mode, ResourceLocation texture) {
            super(name, format, mode, texture);
            this.state = null;
        }
    }

    public static final class CompositeState {
        final RenderStateShard.TextureStateShard texture;
        final boolean outline;

        CompositeState(RenderStateShard.TextureStateShard texture, boolean outline) {
            this.texture = texture;
            this.outline = outline;
        }

        public static CompositeStateBuilder m_110628_() {
            return new CompositeStateBuilder();
        }

        public static class CompositeStateBuilder {
            private final Map<String, RenderStateShard> shards = new LinkedHashMap<>();
            private RenderStateShard.TextureStateShard texture;

            public CompositeStateBuilder m_173290_(RenderStateShard.TextureStateShard texture) {
                this.texture = texture;
                this.shards.put("texture", texture);
                return this;
            }

            public CompositeStateBuilder m_173292_(RenderStateShard.ShaderStateShard shader) {
                this.shards.put("shader", shader);
                return this;
            }

            public CompositeStateBuilder m_110685_(RenderStateShard.TransparencyStateShard transparency) {
                this.shards.put("transparency", transparency);
                return this;
            }

            public CompositeStateBuilder m_110661_(RenderStateShard.CullStateShard cull) {
                this.shards.put("cull", cull);
                return this;
            }

            public CompositeStateBuilder m_110683_(RenderStateShard.TexturingStateShard texturing) {
                this.shards.put("texturing", texturing);
                return this;
            }

            public CompositeStateBuilder m_110663_(RenderStateShard.DepthTestStateShard depthTest) {
                this.shards.put("depth_test", depthTest);
                return this;
            }

            public CompositeStateBuilder m_110687_(RenderStateShard.WriteMaskStateShard writeMask) {
                this.shards.put("write_mask", writeMask);
                return this;
            }

            public CompositeState m_110691_(boolean outline) {
                // Only the texture reaches the state; shader, transparency, cull, texturing, depth
                // test and write mask stay in the builder's map, whereas Minecraft's composite
                // state keeps every shard.
                return new CompositeState(this.texture, outline);
            }
        }
    }
}
