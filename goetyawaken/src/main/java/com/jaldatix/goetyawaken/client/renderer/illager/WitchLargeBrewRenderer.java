/*
 * Draws a thrown brew as a glass bottle that turns to face its motion and tumbles over time, then
 * draws its trail. The bottle pass stacks four steps on one pose: lift, aim along velocity, spin
 * by age, and scale by the entity's render scale. Glass and liquid are drawn in that order, both
 * chosen by the brew's kind, with the liquid tinted by the entity colour. The pose is then popped
 * and a second pose draws the trail in world space, using the same colour split into channels.
 */
package com.jaldatix.goetyawaken.client.renderer.illager;

import com.Polarice3.Goety.utils.ColorUtil;
import com.jaldatix.goetyawaken.client.model.illager.WitchLargeBrewModel;
import com.jaldatix.goetyawaken.client.renderer.CorruptedSoulBoltRenderer;
import com.jaldatix.goetyawaken.common.entities.projectiles.WitchLargeBrew;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

/** Renders a large witch potion bottle — wide glass bottle with liquid. */
public class WitchLargeBrewRenderer extends EntityRenderer<WitchLargeBrew> {

    /**
     * Built once from the baked layer in the constructor and shared by every brew this renderer
     * draws.
     */
    private final WitchLargeBrewModel model;

    public WitchLargeBrewRenderer(EntityRendererProvider.Context ctx) {
        super(ctx);
        this.model = new WitchLargeBrewModel(ctx.m_174023_(WitchLargeBrewModel.LAYER_LOCATION));
        // Shadow radius of 0.15 blocks.
        this.f_114477_ = 0.15f;
    }

    @Override
    public void m_7392_(WitchLargeBrew entity, float entityYaw, float partialTicks,
                        PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        byte kind = entity.getKind();
        poseStack.m_85836_();
        poseStack.m_85837_(0.0, 0.22, 0.0);

        // Face velocity direction
        Vec3 vel = entity.m_20184_();
        // Near-still brews skip aiming, since normalising a zero vector has no direction; the
        // squared-length test of 1e-6 means speeds under 0.001 blocks per tick keep no aim.
        if (vel.m_82556_() > 1.0E-6) {
            Vec3 dir = vel.m_82541_();
            // Pitch is the angle from the downward axis; the clamp keeps rounding past 1 from
            // making acos return NaN. Falling straight down gives dir y of -1, so acos(1) is 0
            // degrees, and level flight gives 90.
            float pitch = (float) Math.toDegrees(Math.acos(Mth.m_14008_(-dir.f_82480_, -1.0, 1.0)));
            // Heading from the negated x and z; a brew moving along +z gives atan2(-0, -1), which
            // is 180 degrees.
            float yaw = (float) Math.toDegrees(Math.atan2(-dir.f_82479_, -dir.f_82481_));
            poseStack.m_252781_(Axis.f_252436_.m_252977_(yaw));
            poseStack.m_252781_(Axis.f_252529_.m_252977_(pitch));
        }

        // Age plus the partial tick keeps the spin smooth between ticks.
        float t = entity.f_19797_ + partialTicks;
        // Three unequal spin rates in degrees per tick; after 20 ticks the turns are 80, 44 and 28
        // degrees.
        poseStack.m_252781_(Axis.f_252403_.m_252977_(t * 4.0f));
        poseStack.m_252781_(Axis.f_252529_.m_252977_(t * 2.2f));
        poseStack.m_252781_(Axis.f_252436_.m_252977_(t * 1.4f));

        float s = entity.getRenderScale();
        poseStack.m_85841_(s, s, s);

        VertexConsumer glass = buffer.m_6299_(RenderType.m_110473_(WitchBrewVisuals.glass(kind)));
        model.renderGlass(poseStack, glass, packedLight, OverlayTexture.f_118083_, 1f, 1f, 1f, 1f);

        // Liquid
        WitchBrewVisuals.renderLiquid(model, poseStack, buffer, kind, entity.getColor());

        // Popping here keeps the aim, spin and scale off the trail.
        poseStack.m_85849_();
        // The trail is kept in world space, in the brew's colour.
        poseStack.m_85836_();
        // Moves back by the interpolated entity position, cancelling the renderer's offset to the
        // entity, so trail points held in world coordinates land where they belong.
        poseStack.m_85837_(-Mth.m_14139_(partialTicks, entity.f_19790_, entity.m_20185_()), -Mth.m_14139_(partialTicks, entity.f_19791_, entity.m_20186_()), -Mth.m_14139_(partialTicks, entity.f_19792_, entity.m_20189_()));
        ColorUtil color = new ColorUtil(entity.getColor());
        // Trail drawn at 0.6 alpha.
        CorruptedSoulBoltRenderer.renderTrail(entity.getPublicTrailPoints(), entity.f_19797_, poseStack, buffer, color.red, color.green, color.blue, 0.6F, packedLight);
        poseStack.m_85849_();
        super.m_7392_(entity, entityYaw, partialTicks, poseStack, buffer, packedLight);
    }

    @Override
    public ResourceLocation m_5478_(WitchLargeBrew entity) {
        // Same texture as the glass pass for this kind.
        return WitchBrewVisuals.glass(entity.getKind());
    }
}
