/*
 * Draws an acid pool as a tinted ring decal that grows with the pool's radius. The pool colour is
 * turned into red, green and blue factors, which tint both passes. The ring is drawn once solid
 * and once through an emissive glow type whose alpha pulses with the pool's age, both at full
 * brightness.
 */
package com.jaldatix.goetyawaken.client.renderer.illager;

import com.jaldatix.goetyawaken.client.model.illager.WitchPotionFieldModel;
import com.jaldatix.goetyawaken.client.renderer.DecalTint;
import com.jaldatix.goetyawaken.client.renderer.ModRenderTypes;
import com.Polarice3.Goety.common.entities.projectiles.AcidPool;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

public class WitchPotionPoolRenderer extends EntityRenderer<AcidPool> {

    private static final ResourceLocation RING = new ResourceLocation("goetyawaken", "textures/entity/projectiles/witch_brew/pool_ring.png");
    private static final float GLOW_ALPHA = 0.55F;

    private final WitchPotionFieldModel model = new WitchPotionFieldModel();

    public WitchPotionPoolRenderer(EntityRendererProvider.Context ctx) {
        super(ctx);
        this.f_114477_ = 0f;
    }

    @Override
    public void m_7392_(AcidPool entity, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        // Read as red, green and blue at indices 0 to 2.
        float[] c = DecalTint.of(entity.getColor());
        // Gentle shimmer between 0.88 and 1.0.
        float shimmer = 0.94F + 0.06F * Mth.m_14031_((entity.f_19797_ + partialTicks) * 0.25F);

        poseStack.m_85836_();
        poseStack.m_85841_(-1.0F, -1.0F, 1.0F);
        // In the flipped frame this lifts the ring 1.56 blocks, 0.01 higher than the field
        // renderer's 1.55.
        poseStack.m_252880_(0.0F, -1.56F, 0.0F);
        // Floor of 0.02; a radius of 1 gives 0.25.
        float scale = Math.max(0.02F, entity.radius() / 4.0F);
        poseStack.m_85841_(scale, 1.0F, scale);
        VertexConsumer vc = buffer.m_6299_(RenderType.m_234338_(RING));
        model.render(poseStack, vc, 0xF000F0, OverlayTexture.f_118083_, c[0], c[1], c[2], 1F);
        VertexConsumer glow = buffer.m_6299_(ModRenderTypes.entityEmissiveAlphaGlow(RING));
        // With the shimmer, the glow alpha swings between about 0.48 and 0.55.
        model.render(poseStack, glow, 0xF000F0, OverlayTexture.f_118083_, c[0], c[1], c[2], GLOW_ALPHA * shimmer);
        poseStack.m_85849_();
        super.m_7392_(entity, entityYaw, partialTicks, poseStack, buffer, packedLight);
    }

    @Override
    public ResourceLocation m_5478_(AcidPool entity) {
        return RING;
    }
}
