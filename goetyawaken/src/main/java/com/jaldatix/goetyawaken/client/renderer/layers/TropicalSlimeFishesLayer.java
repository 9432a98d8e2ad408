/*
 * Draws the inner part of a tropical slime servant using a second model built from
 * TROPICAL_SLIME_INNER. The texture comes from the entity on each frame. The parent model's
 * properties are passed on before this model is posed and drawn.
 */
package com.jaldatix.goetyawaken.client.renderer.layers;

import com.Polarice3.Goety.client.render.ModModelLayer;
import com.Polarice3.Goety.client.render.model.TropicalSlimeModel;
import com.Polarice3.Goety.common.entities.ally.TropicalSlimeServant;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

public class TropicalSlimeFishesLayer<T extends TropicalSlimeServant> extends RenderLayer<T, TropicalSlimeModel<T>> {
    /**
     * This model is separate from the parent's model, so render has to sync and animate it itself
     * before drawing.
     */
    private final TropicalSlimeModel<T> model;

    public TropicalSlimeFishesLayer(RenderLayerParent<T, TropicalSlimeModel<T>> renderer, EntityModelSet modelSet) {
        super(renderer);
        this.model = new TropicalSlimeModel<>(modelSet.m_171103_(ModModelLayer.TROPICAL_SLIME_INNER));
    }

    @Override
    public void m_6494_(PoseStack poseStack, MultiBufferSource buffer, int light, T slime, float limbSwing, float limbSwingAmount, float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {
        ResourceLocation texture = slime.getResourceLocation();
        // If getResourceLocation returns null, the whole layer is skipped for that frame.
        if (texture != null) {
            VertexConsumer vertex = buffer.m_6299_(RenderType.m_110458_(texture));
            // Order matters: the parent's m_102624_ runs first, then m_6839_ and m_6973_ with the
            // same frame arguments, and only then does m_7695_ draw. Skipping a step would draw a
            // pose from another frame or from the parent.
            this.m_117386_().m_102624_(this.model);
            this.model.m_6839_(slime, limbSwing, limbSwingAmount, partialTick);
            this.model.m_6973_(slime, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
            this.model.m_7695_(poseStack, vertex, light, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);
        }
    }
}
