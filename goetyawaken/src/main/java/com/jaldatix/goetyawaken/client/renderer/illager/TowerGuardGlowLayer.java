/*
 * Redraws the parent tower guard model with the glow texture through the eyes render type. It uses
 * the pose the parent model already holds, so no animation is run here.
 */
package com.jaldatix.goetyawaken.client.renderer.illager;

import com.jaldatix.goetyawaken.GoetyAwaken;
import com.jaldatix.goetyawaken.client.model.TowerGuardModel;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

/**
 * Draws the tower guard model a second time, full-bright, with its glow texture over the base
 * skin, in the pose the parent model already holds.
 */
public class TowerGuardGlowLayer<T extends LivingEntity> extends RenderLayer<T, TowerGuardModel<T>> {
    private static final ResourceLocation GLOW_TEXTURE = GoetyAwaken.location("textures/entity/mob/illager/tower_guard/tower_guard_glow.png");

    public TowerGuardGlowLayer(RenderLayerParent<T, TowerGuardModel<T>> renderer) {
        super(renderer);
    }

    @Override
    public void m_6494_(PoseStack poseStack, MultiBufferSource buffer, int packedLight, T entity, float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch) {
        VertexConsumer vertexConsumer = buffer.m_6299_(RenderType.m_110488_(GLOW_TEXTURE));
        // Packed light 15728640 and no overlay, with white, opaque colour, so the texture is not
        // tinted.
        this.m_117386_().m_7695_(poseStack, vertexConsumer, 15728640, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);
    }

    @Override
    protected ResourceLocation m_117347_(T entity) {
        // Reports the glow texture; the render method does not call this, because it takes the
        // texture straight from the render type.
        return GLOW_TEXTURE;
    }
}
