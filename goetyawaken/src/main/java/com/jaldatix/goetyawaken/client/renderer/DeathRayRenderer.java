package com.jaldatix.goetyawaken.client.renderer;

import com.jaldatix.goetyawaken.common.entities.projectiles.DeathRay;
import com.jaldatix.goetyawaken.utils.SulfurBeamRender;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.phys.Vec3;

/** Draws the death ray from its start to its end, with the beam the sulfur beam is drawn with. */
public class DeathRayRenderer extends EntityRenderer<DeathRay> {
    public DeathRayRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public void m_7392_(DeathRay ray, float yaw, float partialTicks, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        Vec3 start = ray.getStart();
        Vec3 end = ray.getEnd();
        poseStack.m_85836_();
        poseStack.m_85837_(start.f_82479_ - ray.m_20185_(), start.f_82480_ - ray.m_20186_(), start.f_82481_ - ray.m_20189_());
        SulfurBeamRender.renderBeam(poseStack, buffer, end.m_82546_(start).m_82541_(), (float) start.m_82554_(end), 1.0F, ray.m_9236_(), null, this.f_114476_.m_253208_());
        poseStack.m_85849_();
        super.m_7392_(ray, yaw, partialTicks, poseStack, buffer, packedLight);
    }

    /** The ray reaches far past its own box, so it is never left out by the view test. */
    @Override
    public boolean m_5523_(DeathRay ray, Frustum frustum, double camX, double camY, double camZ) {
        return true;
    }

    @Override
    public ResourceLocation m_5478_(DeathRay ray) {
        return SulfurBeamRender.TEXTURE_MAIN;
    }
}
