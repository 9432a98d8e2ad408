/*
 * Draws a potion field as a flat model laid on the ground, stretched across x and z by the field's
 * radius. Subtype 0 uses the fire texture and every other subtype uses frost. The same geometry is
 * drawn twice at full brightness: first as a normal pass at full alpha, then through an emissive
 * glow type at reduced alpha.
 */
package com.jaldatix.goetyawaken.client.renderer.illager;

import com.jaldatix.goetyawaken.client.model.illager.WitchPotionFieldModel;
import com.jaldatix.goetyawaken.client.renderer.ModRenderTypes;
import com.jaldatix.goetyawaken.common.entities.util.WitchPotionField;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

public class WitchPotionFieldRenderer extends EntityRenderer<WitchPotionField> {

    private static final ResourceLocation FIRE = new ResourceLocation("goetyawaken", "textures/entity/projectiles/witch_brew/field_fire.png");
    private static final ResourceLocation FROST = new ResourceLocation("goetyawaken", "textures/entity/projectiles/witch_brew/field_frost.png");
    /**
     * Alpha of the second, glowing pass.
     */
    private static final float GLOW_ALPHA = 0.45F;

    private final WitchPotionFieldModel model = new WitchPotionFieldModel();

    public WitchPotionFieldRenderer(EntityRendererProvider.Context ctx) {
        super(ctx);
        // No shadow.
        this.f_114477_ = 0f;
    }

    @Override
    public void m_7392_(WitchPotionField entity, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        ResourceLocation tex = m_5478_(entity);
        poseStack.m_85836_();
        // The y flip puts the model upright, and the following shift happens in the flipped frame,
        // so -1.55 moves the geometry 1.55 blocks up in world terms.
        poseStack.m_85841_(-1.0F, -1.0F, 1.0F);
        poseStack.m_252880_(0.0F, -1.55F, 0.0F);
        // Radius over four, with a floor so the field never collapses: radius 2 gives 0.5, and
        // radius 0 gives 0.05.
        float scale = Math.max(0.05F, entity.radius() / 4.0F);
        poseStack.m_85841_(scale, 1.0F, scale);
        VertexConsumer vc = buffer.m_6299_(RenderType.m_234338_(tex));
        // 0xF000F0 packs full block light and full sky light, so the field looks lit whatever the
        // real light is.
        model.render(poseStack, vc, 0xF000F0, OverlayTexture.f_118083_, 1F, 1F, 1F, 1F);
        // Emissive glow pass over the same geometry.
        VertexConsumer glow = buffer.m_6299_(ModRenderTypes.entityEmissiveAlphaGlow(tex));
        model.render(poseStack, glow, 0xF000F0, OverlayTexture.f_118083_, 1F, 1F, 1F, GLOW_ALPHA);
        poseStack.m_85849_();
        super.m_7392_(entity, entityYaw, partialTicks, poseStack, buffer, packedLight);
    }

    @Override
    public ResourceLocation m_5478_(WitchPotionField entity) {
        // Any subtype other than 0, including negative ones, gives frost.
        return entity.getSubType() == 0 ? FIRE : FROST;
    }
}
