/*
 * Draws the sulfur beam from an origin along a direction. Both come from the owning prophet when
 * there is one, and otherwise from the beam entity itself. The pose is moved from the entity's
 * interpolated position to that origin. SulfurBeamRender then traces the beam's length through the
 * world and draws it facing the camera. Culling is switched off, so the beam still draws when the
 * entity itself is off screen.
 */
package com.jaldatix.goetyawaken.client.renderer;

import com.jaldatix.goetyawaken.common.entities.ai.prophet.IProphet;
import com.jaldatix.goetyawaken.common.entities.projectiles.SulfurBeam;
import com.jaldatix.goetyawaken.utils.SulfurBeamRender;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

public class SulfurBeamRenderer extends EntityRenderer<SulfurBeam> {
    public SulfurBeamRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    public void m_7392_(SulfurBeam beam, float yaw, float partialTicks, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        Vec3 origin;
        Vec3 dir;
        IProphet owner = beam.getOwnerProphet();
        if (owner != null) {
            // With an owner, the beam starts at the prophet's eye beam position. Yaw is
            // interpolated with wrap-around and pitch linearly. bodyYawRad holds degrees, which
            // viewVector converts.
            origin = owner.prophetEyeBeamPos(partialTicks);
            float bodyYawRad = Mth.m_14189_(partialTicks, owner.prophetMob().f_19859_, owner.prophetMob().m_146908_());
            dir = viewVector(Mth.m_14179_(partialTicks, owner.prophetMob().f_19860_, owner.prophetMob().m_146909_()), bodyYawRad);
        } else {
            origin = beam.getBeamOrigin(partialTicks);
            float bodyYawRad = Mth.m_14189_(partialTicks, beam.f_19859_, beam.m_146908_());
            dir = viewVector(Mth.m_14179_(partialTicks, beam.f_19860_, beam.m_146909_()), bodyYawRad);
        }

        double interpX = Mth.m_14139_(partialTicks, beam.f_19854_, beam.m_20185_());
        double interpY = Mth.m_14139_(partialTicks, beam.f_19855_, beam.m_20186_());
        double interpZ = Mth.m_14139_(partialTicks, beam.f_19856_, beam.m_20189_());
        poseStack.m_85836_();
        // The pose stack starts at the entity's interpolated position, so subtracting that
        // position moves drawing to the beam origin.
        poseStack.m_85837_(origin.f_82479_ - interpX, origin.f_82480_ - interpY, origin.f_82481_ - interpZ);
        // The length is traced again on every frame from the current origin and direction.
        SulfurBeamRender.renderBeam(poseStack, buffer, dir, (float)SulfurBeamRender.traceLength(beam.m_9236_(), origin, dir), beam.getWidthScale(), beam.m_9236_(), null, this.f_114476_.m_253208_());
        poseStack.m_85849_();
        super.m_7392_(beam, yaw, partialTicks, poseStack, buffer, packedLight);
    }

    private static Vec3 viewVector(float xRot, float bodyYaw) {
        // Pitch 0 and yaw 0 give (0, 0, 1). Yaw 90 gives (-1, 0, 0). A positive pitch points
        // downward because y is minus sin(pitch).
        float pitchRad = xRot * ((float)Math.PI / 180);
        float yawRad = -bodyYaw * ((float)Math.PI / 180);
        float yawCos = Mth.m_14089_(yawRad);
        float yawSin = Mth.m_14031_(yawRad);
        float pitchCos = Mth.m_14089_(pitchRad);
        float pitchSin = Mth.m_14031_(pitchRad);
        return new Vec3(yawSin * pitchCos, -pitchSin, yawCos * pitchCos);
    }

    public boolean m_5523_(SulfurBeam beam, Frustum cameraFrustum, double camX, double camY, double camZ) {
        // Always true, so the beam is never culled by the view frustum.
        return true;
    }

    public ResourceLocation m_5478_(SulfurBeam entity) {
        // The texture reported for the entity is the beam's main texture from SulfurBeamRender.
        return SulfurBeamRender.TEXTURE_MAIN;
    }
}
