/*
 * Draws a second pass of the parent renderer's model with a glow texture over it. Each call draws
 * the full model regardless of entity state, so any renderer that adds this layer glows on every
 * frame.
 */
package com.jaldatix.goetyawaken.client.renderer.illager;

import com.jaldatix.goetyawaken.GoetyAwaken;
import com.jaldatix.goetyawaken.client.model.illager.EnchanterServantModel;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

import org.jetbrains.annotations.NotNull;

public class EnchanterServantGlowLayer<T extends LivingEntity, M extends EnchanterServantModel<T>> extends RenderLayer<T, M> {
    private static final ResourceLocation GLOW_TEXTURE = GoetyAwaken.location("textures/entity/illager/enchanter_servant_glow.png");

    public EnchanterServantGlowLayer(RenderLayerParent<T, M> pRenderer) {
        super(pRenderer);
    }

    @Override
    public void m_6494_(@NotNull PoseStack pPoseStack, @NotNull MultiBufferSource pBuffer, int pPackedLight, @NotNull T pLivingEntity, float pLimbSwing, float pLimbSwingAmount, float pPartialTicks, float pAgeInTicks, float pNetHeadYaw, float pHeadPitch) {
        // Gets a buffer for a render type built from GLOW_TEXTURE, not from the entity's own
        // texture.
        VertexConsumer vertexconsumer = pBuffer.m_6299_(RenderType.m_110488_(GLOW_TEXTURE));
        // Uses a fixed packed-light value instead of pPackedLight, so the glow ignores the
        // entity's light level; colour multipliers of 1.0 and full alpha leave the texture's
        // colours unchanged.
        this.m_117386_().m_7695_(pPoseStack, vertexconsumer, 15728640, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);
    }

    @NotNull
    @Override
    protected ResourceLocation m_117347_(@NotNull T pEntity) {
        // Reported as this layer's texture; the render method above binds GLOW_TEXTURE directly
        // rather than going through this.
        return GLOW_TEXTURE;
    }
}
