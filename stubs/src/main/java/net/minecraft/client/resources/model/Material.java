// Stand-in for Minecraft's Material (host renderer's texture-atlas sprite reference, not available here).
package net.minecraft.client.resources.model;

import java.util.function.Function;

import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

/** A texture in an atlas: the atlas and the texture's place in it. */
public class Material {
    private final ResourceLocation atlasLocation;
    private final ResourceLocation texture;

    public Material(ResourceLocation atlasLocation, ResourceLocation texture) {
        this.atlasLocation = atlasLocation;
        this.texture = texture;
    }

    /** atlasLocation */
    public ResourceLocation m_119193_() {
        return this.atlasLocation;
    }

    /** texture */
    public ResourceLocation m_119203_() {
        return this.texture;
    }

    /** buffer: the consumer of the atlas's render type */
    public VertexConsumer m_119194_(MultiBufferSource buffer, Function<ResourceLocation, RenderType> renderType) {
        return buffer.m_6299_(renderType.apply(this.atlasLocation));
    }
}
