/*
 * Draws a flat circle decal entity using one of two textures. The circle is stretched horizontally
 * by its scale and an opening animation, tinted by its color and faded by its alpha. When set to
 * follow its owner, the pose is shifted so the circle is drawn at the owner's interpolated
 * position rather than its own. The model is drawn twice with the same pose and tint, as a base
 * pass and an emissive glow pass, both at full brightness.
 */
package com.jaldatix.goetyawaken.client.renderer;

import com.jaldatix.goetyawaken.client.model.RitualCircleModel;
import com.jaldatix.goetyawaken.common.entities.util.RitualCircle;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;

public class RitualCircleRenderer<T extends RitualCircle> extends EntityRenderer<T> {
    /**
     * Indexed by the circle's style, which textureFor clamps into range.
     */
    private static final ResourceLocation[] TEXTURES = new ResourceLocation[] {
            new ResourceLocation("goetyawaken", "textures/entity/misc/ritual_circle.png"),
            new ResourceLocation("goetyawaken", "textures/entity/misc/prophet_aura_circle.png")
    };

    private final RitualCircleModel<T> model;

    public RitualCircleRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.model = new RitualCircleModel<>(context.m_174023_(RitualCircleModel.LAYER_LOCATION));
        // The inherited shadow radius is zeroed, so the circle casts no shadow.
        this.f_114477_ = 0.0F;
    }

    @Override
    public void m_7392_(T circle, float entityYaw, float partialTicks, PoseStack poseStack,
                       MultiBufferSource buffer, int packedLight) {
        float alpha = Mth.m_14036_(circle.getAlpha(), 0.0F, 1.0F);
        // Circles at or below 1 percent alpha are skipped entirely.
        if (alpha <= 0.01F) {
            return;
        }

        LivingEntity owner = circle.getOwner();
        if (owner != null && circle.isFollowOwner()) {
            double ownerX = Mth.m_14139_(partialTicks, owner.f_19854_, owner.m_20185_());
            double ownerY = Mth.m_14139_(partialTicks, owner.f_19855_, owner.m_20186_());
            double ownerZ = Mth.m_14139_(partialTicks, owner.f_19856_, owner.m_20189_());
            double circleX = Mth.m_14139_(partialTicks, circle.f_19854_, circle.m_20185_());
            double circleY = Mth.m_14139_(partialTicks, circle.f_19855_, circle.m_20186_());
            double circleZ = Mth.m_14139_(partialTicks, circle.f_19856_, circle.m_20189_());
            // Moves the pose by the owner's interpolated position minus the circle's, both lerped
            // with the same partial tick.
            poseStack.m_85837_(ownerX - circleX, ownerY - circleY, ownerZ - circleZ);
        }

        poseStack.m_85836_();
        // Flips into the model's Y-down space and shifts by 1.55 in that space; the pop at the end
        // undoes both.
        poseStack.m_85841_(-1.0F, -1.0F, 1.0F);
        poseStack.m_252880_(0.0F, -1.55F, 0.0F);

        // Scale applies to X and Z only, so the circle widens without thickening. The 0.01 floor
        // keeps a zero or negative scale from collapsing or mirroring it. For example, scale 2
        // halfway through the opening gives 2 × 0.575 = 1.15.
        float scale = Math.max(0.01F, circle.getScale()) * expandScale(circle, partialTicks);
        poseStack.m_85841_(scale, 1.0F, scale);

        float[] tint = DecalTint.of(circle.getColor());

        ResourceLocation texture = textureFor(circle);
        model.m_6973_(circle, 0.0F, 0.0F, circle.f_19797_ + partialTicks, 0.0F, 0.0F);
        VertexConsumer vertexConsumer = buffer.m_6299_(RenderType.m_234338_(texture));
        // The base pass uses full-bright light, so world lighting does not darken the decal.
        model.m_7695_(poseStack, vertexConsumer, 15728880, OverlayTexture.f_118083_,
                tint[0], tint[1], tint[2], alpha);

        VertexConsumer glowConsumer = buffer.m_6299_(ModRenderTypes.entityEmissiveAlphaGlow(texture));
        // The glow pass alpha is 1.2 times the base, capped at 1: 0.5 gives 0.6, and 0.9 gives
        // 1.0.
        model.m_7695_(poseStack, glowConsumer, 15728880, OverlayTexture.f_118083_,
                tint[0], tint[1], tint[2], Math.min(1.0F, alpha * 1.2F));
        poseStack.m_85849_();
    }

    private static float expandScale(RitualCircle circle, float partialTicks) {
        int expandTicks = circle.getExpandTicks();
        // A non-positive duration means no opening animation, and it also avoids dividing by zero.
        if (expandTicks <= 0) {
            return 1.0F;
        }
        float progress = Mth.m_14036_((circle.f_19797_ + partialTicks) / expandTicks, 0.0F, 1.0F);
        // Smoothstep of progress, mapped onto 0.15 to 1. With expandTicks 20 at age 5, progress is
        // 0.25, smooth is 0.15625, and the result is about 0.28.
        float smooth = progress * progress * (3.0F - 2.0F * progress);
        return 0.15F + 0.85F * smooth;
    }

    private static ResourceLocation textureFor(RitualCircle circle) {
        // Out-of-range styles take the nearest end: 5 picks the second texture and -2 the first.
        int style = Mth.m_14045_(circle.getStyle(), 0, TEXTURES.length - 1);
        return TEXTURES[style];
    }

    @Override
    public ResourceLocation m_5478_(T circle) {
        // Reports the same style texture the circle is drawn with.
        return textureFor(circle);
    }
}
