/*
 * Adds a second pass over the skeleton tower guard model that draws a glow texture over the body.
 * The layer reuses the parent renderer's model instead of holding its own, so it draws with
 * whatever pose the parent has already applied for this frame, and the glow moves with the body.
 */
package com.jaldatix.goetyawaken.client.renderer.undead.skeleton;

import com.jaldatix.goetyawaken.GoetyAwaken;
import com.jaldatix.goetyawaken.client.model.SkeletonTowerGuardModel;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

public class SkeletonTowerGuardGlowLayer<T extends LivingEntity> extends RenderLayer<T, SkeletonTowerGuardModel<T>> {

    private static final ResourceLocation GLOW_TEXTURE = GoetyAwaken.location("textures/entity/mob/undead/skeleton/skeleton_tower_guard_glow.png");

    public SkeletonTowerGuardGlowLayer(RenderLayerParent<T, SkeletonTowerGuardModel<T>> renderer) {
        super(renderer);
    }

    @Override
    public void m_6494_(PoseStack poseStack, MultiBufferSource buffer, int packedLight, T entity,
                       float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, 
                       float netHeadYaw, float headPitch) {
        // The glow gets its own buffer from a render type built from GLOW_TEXTURE, separate from
        // the body's buffer.
        VertexConsumer vertexConsumer = buffer.m_6299_(RenderType.m_110488_(GLOW_TEXTURE));
        // The constant light value replaces packedLight, so the glow's brightness does not follow
        // the light at the entity's position. Colour and alpha stay at 1.
        this.m_117386_().m_7695_(poseStack, vertexConsumer, 15728640, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);
    }

    @Override
    protected ResourceLocation m_117347_(T entity) {
        return GLOW_TEXTURE;
    }
}
