/*
 * Draws the outer shell of a tropical slime using a second model built from TROPICAL_SLIME_OUTER
 * and one fixed texture. m_20145_ and Minecraft's m_91314_ check decide between drawing nothing,
 * an outline-only pass or a normal pass. The shell is synced from the parent model and posed each
 * frame before it is drawn.
 */
package com.jaldatix.goetyawaken.client.renderer.layers;

import com.Polarice3.Goety.client.render.ModModelLayer;
import com.Polarice3.Goety.client.render.model.TropicalSlimeModel;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

public class TropicalSlimeOuterLayer<T extends LivingEntity> extends RenderLayer<T, TropicalSlimeModel<T>> {
    /**
     * This model is separate from the parent's model, so render poses it itself each frame.
     */
    private final EntityModel<T> model;

    public TropicalSlimeOuterLayer(RenderLayerParent<T, TropicalSlimeModel<T>> parent, EntityModelSet model) {
        super(parent);
        this.model = new TropicalSlimeModel<>(model.m_171103_(ModModelLayer.TROPICAL_SLIME_OUTER));
    }

    @Override
    public void m_6494_(PoseStack poseStack, MultiBufferSource buffer, int packedLight, T entity, float limbSwing, float limbSwingAmount, float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {
        // Invisible slimes still show as an outline to players who can see them glowing
        boolean outlineOnly = Minecraft.m_91087_().m_91314_(entity) && entity.m_20145_();
        // Drawing happens when m_20145_ is false, or when it is true and outlineOnly also holds.
        // Otherwise nothing is drawn.
        if (!entity.m_20145_() || outlineOnly) {
            VertexConsumer vertexconsumer;
            // The outlineOnly case and the normal case use different render types built from the
            // same texture.
            if (outlineOnly) {
                vertexconsumer = buffer.m_6299_(RenderType.m_110491_(this.m_117347_(entity)));
            } else {
                vertexconsumer = buffer.m_6299_(RenderType.m_110473_(this.m_117347_(entity)));
            }

            // Same order as the inner layer: copy from the parent, then m_6839_, then m_6973_, and
            // draw last. Reordering would leave the shell out of step with the body.
            this.m_117386_().m_102624_(this.model);
            this.model.m_6839_(entity, limbSwing, limbSwingAmount, partialTick);
            this.model.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
            // The overlay comes from LivingEntityRenderer.m_115338_ with 0.0F instead of the
            // constant overlay used by the other layers, so it depends on the entity rather than
            // being fixed.
            this.model.m_7695_(poseStack, vertexconsumer, packedLight, LivingEntityRenderer.m_115338_(entity, 0.0F), 1.0F, 1.0F, 1.0F, 1.0F);
        }

    }

    @Override
    public ResourceLocation m_117347_(T entity) {
        // A new ResourceLocation is built on every call and the entity argument is ignored, so
        // every slime gets the same shell texture.
        return new ResourceLocation("goety", "textures/entity/servants/slime/tropical_slime.png");
    }
}
