/*
 * Renders a floating eye entity: an oriented model, an optional beam from its eye, and fading
 * trails behind its halos. The pose is first shifted from the standard interpolated position to
 * the entity's own render position, and every part then aims along the entity's render facing. The
 * beam shows only in certain stages, and its width is scaled from the client's tick count within
 * the current stage. Each frame, the halos' world positions are captured into a shared trail
 * store, and the stored trails are then drawn back in world space. Capture runs before drawing, so
 * a frame's trails include its newest point.
 */
package com.jaldatix.goetyawaken.client.renderer;

import com.jaldatix.goetyawaken.GoetyAwaken;
import com.jaldatix.goetyawaken.client.ClientEventHandler;
import com.jaldatix.goetyawaken.client.events.RiftEyeHaloTrails;
import com.jaldatix.goetyawaken.client.model.RiftEyeModel;
import com.jaldatix.goetyawaken.common.entities.hostile.illager.prophet.RiftEye;
import com.jaldatix.goetyawaken.utils.SulfurBeamRender;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

public class RiftEyeRenderer extends EntityRenderer<RiftEye> {
    private static final ResourceLocation TEXTURE =
            GoetyAwaken.location("textures/entity/mob/illager/prophet/prophet_stage2.png");

    private final RiftEyeModel<RiftEye> model;

    public RiftEyeRenderer(EntityRendererProvider.Context context) {
        super(context);
        // The model is built from the baked layer registered as ClientEventHandler.RIFT_EYE_LAYER.
        this.model = new RiftEyeModel<>(context.m_174023_(ClientEventHandler.RIFT_EYE_LAYER));
    }

    @Override
    public void m_7392_(RiftEye eye, float entityYaw, float partialTicks, PoseStack poseStack,
                       MultiBufferSource buffer, int packedLight) {
        Vec3 facing = eye.getRenderFacing(partialTicks);
        // This is the standard interpolated position, which the caller has already translated the
        // pose to. Subtracting it from renderPos below moves the pose to where the entity wants to
        // be drawn.
        Vec3 vanillaInterp = new Vec3(Mth.m_14139_(partialTicks, eye.f_19854_, eye.m_20185_()),
                Mth.m_14139_(partialTicks, eye.f_19855_, eye.m_20186_()),
                Mth.m_14139_(partialTicks, eye.f_19856_, eye.m_20189_()));
        Vec3 renderPos = eye.getRenderPos(partialTicks);

        // The outer push; it is popped together with the model's push further down.
        poseStack.m_85836_();
        poseStack.m_85837_(renderPos.f_82479_ - vanillaInterp.f_82479_,
                renderPos.f_82480_ - vanillaInterp.f_82480_,
                renderPos.f_82481_ - vanillaInterp.f_82481_);

        if (isBeamVisible(eye)) {
            Vec3 start = eye.getEyeBeamOrigin(partialTicks);
            poseStack.m_85836_();
            // The pose is already at renderPos, so only the offset from renderPos to the beam
            // origin is applied.
            poseStack.m_85837_(start.f_82479_ - renderPos.f_82479_, start.f_82480_ - renderPos.f_82480_,
                    start.f_82481_ - renderPos.f_82481_);
            // The length is traced from the origin along the facing for up to 64 blocks in the
            // entity's level, so the beam stops where the trace ends.
            SulfurBeamRender.renderBeam(poseStack, buffer, facing,
                    (float) SulfurBeamRender.traceLength(eye.m_9236_(), start, facing, 64.0D),
                    beamWidthScale(eye, eye.getClientStageTick()), eye.m_9236_(), null,
                    this.f_114476_.m_253208_());
            poseStack.m_85849_();
        }

        poseStack.m_85836_();
        // Yaw from atan2(x, z) and pitch from the negated arcsine of y turn the model toward the
        // facing vector. Facing (1, 0, 0) gives yaw 90 and pitch 0, and facing straight up gives
        // pitch -90. Y is clamped to [-1, 1] so asin never gets a value just outside its range and
        // returns NaN.
        float yaw = (float) Math.toDegrees(Math.atan2(facing.f_82479_, facing.f_82481_));
        float pitch = (float) Math.toDegrees(-Math.asin(Mth.m_14008_(facing.f_82480_, -1.0D, 1.0D)));
        poseStack.m_252781_(Axis.f_252436_.m_252977_(yaw));
        poseStack.m_252781_(Axis.f_252529_.m_252977_(pitch));
        // The extra half turn and the (-1, -1, 1) flip map the model's Y-down coordinates into the
        // world. The model is then enlarged 1.4 times and lowered by 0.375.
        poseStack.m_252781_(Axis.f_252436_.m_252977_(180.0F));
        poseStack.m_85841_(-1.0F, -1.0F, 1.0F);
        poseStack.m_85841_(1.4F, 1.4F, 1.4F);
        poseStack.m_252880_(0.0F, -0.375F, 0.0F);

        // Animation time is the tick count plus the partial tick; the other motion arguments are
        // passed as zeros.
        model.m_6973_(eye, 0.0F, 0.0F, eye.f_19797_ + partialTicks, 0.0F, 0.0F);
        VertexConsumer vertexConsumer = buffer.m_6299_(RenderType.m_110458_(TEXTURE));
        model.m_7695_(poseStack, vertexConsumer, packedLight, OverlayTexture.f_118083_,
                1.0F, 1.0F, 1.0F, 1.0F);

        // Trails are captured only at stage 1 or below, and only for non-decorative eyes. A hidden
        // halo has its trail cleared, so no stale segment links to its next appearance.
        if (eye.getStage() <= 1 && !eye.isDecorative()) {
            Vec3 cameraPos = Minecraft.m_91087_().f_91063_.m_109153_().m_90583_();
            for (int i = 0; i < 4; i++) {
                if (!model.isHaloVisible(i)) {
                    RiftEyeHaloTrails.clear(eye, i);
                    continue;
                }
                PoseStack haloPose = new PoseStack();
                // A fresh stack seeded with the current model matrix lets translateToHalo move to
                // halo i without disturbing poseStack.
                haloPose.m_85850_().m_252922_().set(poseStack.m_85850_().m_252922_());
                model.translateToHalo(i, haloPose);
                // This translation is relative to the camera but still in view orientation.
                // Multiplying by the inverse view rotation turns it into world axes, and adding
                // the camera position makes it an absolute world point.
                Vector3f localOffset = haloPose.m_85850_().m_252922_().getTranslation(new Vector3f());
                RenderSystem.getInverseViewRotationMatrix().transform(localOffset);
                RiftEyeHaloTrails.capture(eye, i, new Vec3(
                        localOffset.x + cameraPos.f_82479_,
                        localOffset.y + cameraPos.f_82480_,
                        localOffset.z + cameraPos.f_82481_));
            }
        }

        // Pops the model pose, then the render-position shift.
        poseStack.m_85849_();
        poseStack.m_85849_();

        if (RiftEyeHaloTrails.hasTrails(eye)) {
            // The halo trails are kept in world space, so the stack goes back to the world's origin.
            poseStack.m_85836_();
            poseStack.m_85837_(-vanillaInterp.f_82479_, -vanillaInterp.f_82480_, -vanillaInterp.f_82481_);
            for (int i = 0; i < RiftEyeHaloTrails.HALO_COUNT; i++) {
                // Each trail is drawn white at alpha 0.6, with the eye's tick count as its time.
                CorruptedSoulBoltRenderer.renderTrail(RiftEyeHaloTrails.get(eye, i), eye.f_19797_, poseStack, buffer, 1.0F, 1.0F, 1.0F, 0.6F, packedLight);
            }
            poseStack.m_85849_();
        }

        super.m_7392_(eye, entityYaw, partialTicks, poseStack, buffer, packedLight);
    }

    /**
     * Decorative eyes never show the beam. In focus mode it shows in stages 1 and 2; otherwise it
     * shows only in stage 1.
     */
    private static boolean isBeamVisible(RiftEye eye) {
        if (eye.isDecorative()) {
            return false;
        }
        int stage = eye.getStage();
        if (eye.isFocusMode()) {
            return stage == 1 || stage == 2;
        }
        return stage == 1;
    }

    /**
     * The stage parameter receives the tick count within the current stage, while getStage gives
     * the stage itself. In focus mode at stage 2, the width narrows from 1 to 0 over 20 ticks (10
     * ticks gives 0.5). Otherwise it widens from 0.1 to 1 over the first 5 ticks (2 ticks gives
     * 0.46). Outside focus mode it also narrows to 0 over ticks 105 to 115 (110 gives 0.5).
     */
    private static float beamWidthScale(RiftEye eye, int stage) {
        if (eye.isFocusMode()) {
            if (eye.getStage() == 2) {
                return Mth.m_14036_(1.0F - stage / 20.0F, 0.0F, 1.0F);
            }
            if (stage < 5) {
                return 0.1F + 0.9F * stage / 5.0F;
            }
            return 1.0F;
        }
        if (stage < 5) {
            return 0.1F + 0.9F * stage / 5.0F;
        }
        if (stage > 105) {
            return Mth.m_14036_(1.0F - (stage - 105) / 10.0F, 0.0F, 1.0F);
        }
        return 1.0F;
    }

    @Override
    public boolean m_5523_(RiftEye eye, Frustum frustum, double x, double y, double z) {
        // Never culled, so the beam and trails that reach beyond the entity still draw.
        return true;
    }

    @Override
    public ResourceLocation m_5478_(RiftEye eye) {
        return TEXTURE;
    }
}
