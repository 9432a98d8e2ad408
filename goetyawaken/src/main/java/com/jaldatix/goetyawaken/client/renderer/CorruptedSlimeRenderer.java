/*
 * Renders the corrupted slime with the standard slime model and outer shell layer, using a purple
 * texture. The model is scaled each frame from the entity's size and squish values.
 */
package com.jaldatix.goetyawaken.client.renderer;

import com.jaldatix.goetyawaken.common.entities.ally.CorruptedSlime;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.SlimeModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.layers.SlimeOuterLayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

public class CorruptedSlimeRenderer extends MobRenderer<CorruptedSlime, SlimeModel<CorruptedSlime>> {

    private static final ResourceLocation TEXTURE = new ResourceLocation("goetyawaken", "textures/entity/mob/wild/slime/slimepurple.png");

    public CorruptedSlimeRenderer(EntityRendererProvider.Context context) {
        super(context, new SlimeModel<>(context.m_174023_(ModelLayers.f_171241_)), 0.25F);
        // Adds the outer shell layer, which draws a second slime model around the inner body.
        m_115326_(new SlimeOuterLayer<>(this, context.m_174027_()));
    }

    @Override
    public ResourceLocation m_5478_(CorruptedSlime entity) {
        return TEXTURE;
    }

    @Override
    protected void m_7546_(CorruptedSlime entity, PoseStack poseStack, float partialTicks) {
        float scale = 0.999F;
        poseStack.m_85841_(scale, scale, scale);
        // A tiny lift just above the ground combines with the 0.999 scale.
        poseStack.m_85837_(0.0, 0.0010000000474974513, 0.0);
        float size = entity.getSize();
        // Squish is blended between ticks and damped by size. For size 2 and squish 0.4,
        // squishFactor = 0.4 / 2 = 0.2 and heightScale = 1 / 1.2 ≈ 0.833. The width becomes 0.833
        // × 2 ≈ 1.67 and the height becomes 1.2 × 2 = 2.4, so a positive squish makes the slime
        // tall and narrow.
        float squishFactor = Mth.m_14179_(partialTicks, entity.oSquish, entity.squish) / (size * 0.5F + 1.0F);
        float heightScale = 1.0F / (squishFactor + 1.0F);
        poseStack.m_85841_(heightScale * size, 1.0F / heightScale * size, heightScale * size);
    }
}
