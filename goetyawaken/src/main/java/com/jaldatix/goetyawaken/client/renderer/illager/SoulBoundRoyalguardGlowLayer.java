/*
 * Draws a second full-colour pass of the royal guard model over the base render, using one fixed
 * glow texture. It reuses the parent renderer's model, so the limbs already posed for this frame
 * line up with the glow. The same texture is returned for every entity.
 */
package com.jaldatix.goetyawaken.client.renderer.illager;

import com.jaldatix.goetyawaken.GoetyAwaken;
import com.jaldatix.goetyawaken.client.model.SoulBoundRoyalguardModel;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

public class SoulBoundRoyalguardGlowLayer<T extends LivingEntity> extends RenderLayer<T, SoulBoundRoyalguardModel<T>> {
    private static final ResourceLocation GLOW_TEXTURE = GoetyAwaken.location("textures/entity/mob/illager/soul_bound_royalguard/soul_bound_royalguard_glow.png");

    public SoulBoundRoyalguardGlowLayer(RenderLayerParent<T, SoulBoundRoyalguardModel<T>> pRenderer) {
        super(pRenderer);
    }

    @Override
    public void m_6494_(PoseStack pMatrixStack, MultiBufferSource pBuffer, int pPackedLight, T pEntity, float pLimbSwing, float pLimbSwingAmount, float pPartialTick, float pAgeInTicks, float pNetHeadYaw, float pHeadPitch) {
        // The buffer is asked for a render type built from the glow texture alone, not from the
        // entity's own texture.
        VertexConsumer vertexconsumer = pBuffer.m_6299_(RenderType.m_110488_(GLOW_TEXTURE));
        // A fixed packed light value replaces pPackedLight, and all four colour factors are 1.0,
        // so the glow's brightness and tint don't follow the surrounding light.
        this.m_117386_().m_7695_(pMatrixStack, vertexconsumer, 0xF00000, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);
    }

    @Override
    protected ResourceLocation m_117347_(T pEntity) {
        return GLOW_TEXTURE;
    }
}
