// Stand-in for Minecraft's TextureAtlasSprite (host engine's renderer, not available here).
package net.minecraft.client.renderer.texture;

import net.minecraft.resources.ResourceLocation;

/** One sprite of a texture atlas: its name and its corners in the atlas. */
public class TextureAtlasSprite {
    private final ResourceLocation name;
    private final float u0;
    private final float u1;
    private final float v0;
    private final float v1;

    public TextureAtlasSprite(ResourceLocation name, float u0, float u1, float v0, float v1) {
        this.name = name;
        this.u0 = u0;
        this.u1 = u1;
        this.v0 = v0;
        this.v1 = v1;
    }

    /** contents().name() */
    public ResourceLocation getName() {
        return name;
    }

    public float m_118409_() {
        return u0;
    }

    public float m_118410_() {
        return u1;
    }

    public float m_118411_() {
        return v0;
    }

    public float m_118412_() {
        return v1;
    }
}
