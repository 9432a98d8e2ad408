// Stand-in for Minecraft's RenderStateShard (host renderer, not available here).
package net.minecraft.client.renderer;

import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;

/** A named piece of render state; its set-up and clear-up hooks run around a draw. */
public abstract class RenderStateShard {
    protected final String f_110133_;
    private final Runnable setupState;
    private final Runnable clearState;

    public RenderStateShard(String name, Runnable setupState, Runnable clearState) {
        this.f_110133_ = name;
        this.setupState = setupState;
        this.clearState = clearState;
    }

    public void m_110185_() {
        this.setupState.run();
    }

    public void m_110188_() {
        this.clearState.run();
    }

    @Override
    public String toString() {
        return this.f_110133_;
    }

    public static class TransparencyStateShard extends RenderStateShard {
        public TransparencyStateShard(String name, Runnable setupState, Runnable clearState) {
            super(name, setupState, clearState);
        }
    }

    public static class ShaderStateShard extends RenderStateShard {
        private final Supplier<ShaderInstance> shader;

        public ShaderStateShard(Supplier<ShaderInstance> shader) {
            // Set-up and clear-up do nothing here; the game's shard makes the supplied shader the
            // active one on set-up.
            super("shader", () -> { }, () -> { });
            this.shader = shader;
        }

        public Supplier<ShaderInstance> getShader() {
            return this.shader;
        }
    }

    public static class TextureStateShard extends RenderStateShard {
        private final ResourceLocation texture;

        public TextureStateShard(ResourceLocation texture, boolean blur, boolean mipmap) {
            // blur and mipmap are ignored and nothing is bound, unlike the game, which binds the
            // texture with those filter settings.
            super("texture", () -> { }, () -> { });
            this.texture = texture;
        }

        public ResourceLocation getTexture() {
            return this.texture;
        }
    }

    public static class BooleanStateShard extends RenderStateShard {
        private final boolean enabled;

        public BooleanStateShard(String name, Runnable setupState, Runnable clearState, boolean enabled) {
            super(name, setupState, clearState);
            this.enabled = enabled;
        }

        public boolean isEnabled() {
            return this.enabled;
        }
    }

    public static class CullStateShard extends BooleanStateShard {
        public CullStateShard(boolean cull) {
            super("cull", () -> { }, () -> { }, cull);
        }
    }

    public static class TexturingStateShard extends RenderStateShard {
        public TexturingStateShard(String name, Runnable setupState, Runnable clearState) {
            super(name, setupState, clearState);
        }
    }

    public static class DepthTestStateShard extends RenderStateShard {
        public DepthTestStateShard(String name, int depthFunction) {
            // name and depthFunction are ignored, so no depth test is set.
            super("depth_test", () -> { }, () -> { });
        }
    }

    public static class WriteMaskStateShard extends RenderStateShard {
        public WriteMaskStateShard(boolean writeColor, boolean writeDepth) {
            super("write_mask_state", () -> { }, () -> { });
        }
    }
}
