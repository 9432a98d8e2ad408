// Stand-in for Minecraft's ListModel (host renderer, not available here).
package net.minecraft.client.model;

import java.util.function.Function;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

/** A model drawn as a flat list of parts. */
public abstract class ListModel<E extends Entity> extends EntityModel<E> {
    public ListModel() {
        this(RenderType::m_110458_);
    }

    public ListModel(Function<ResourceLocation, RenderType> renderType) {
        super(renderType);
    }

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer consumer, int light, int overlay, float r, float g, float b, float a) {
        this.m_6195_().forEach(part -> part.m_104306_(poseStack, consumer, light, overlay, r, g, b, a));
    }

    public abstract Iterable<ModelPart> m_6195_();
}
