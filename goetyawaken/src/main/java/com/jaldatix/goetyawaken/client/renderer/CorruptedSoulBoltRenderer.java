/*
 * Draws the corrupted soul bolt as a half-transparent model that turns with the projectile. When
 * the entity reports a trail, it also draws a coloured ribbon. The private trail method takes two
 * sampled trail points, at indices 0 and 8, and passes them to a public static method. That method
 * emits one textured quad per pair of consecutive points in whatever space the pose stack is in.
 * The trail points are world positions, so the caller first cancels out the entity's interpolated
 * position.
 */
package com.jaldatix.goetyawaken.client.renderer;

import com.Polarice3.Goety.Goety;
import com.Polarice3.Goety.client.render.ModModelLayer;
import com.Polarice3.Goety.client.render.model.SoulBoltModel;
import com.Polarice3.Goety.utils.ColorUtil;
import com.jaldatix.goetyawaken.client.renderer.trail.TrailPosition;
import com.jaldatix.goetyawaken.common.entities.projectiles.CorruptedSoulBolt;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.List;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

public class CorruptedSoulBoltRenderer extends EntityRenderer<CorruptedSoulBolt> {
    /**
     * The ribbon texture comes from the Goety library's namespace, not from this mod.
     */
    private static final ResourceLocation TRAIL = Goety.location("textures/entity/projectiles/trail.png");
    private final SoulBoltModel<CorruptedSoulBolt> model;

    public CorruptedSoulBoltRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.model = new SoulBoltModel<>(context.m_174023_(ModModelLayer.SOUL_BOLT));
    }

    /**
     * A fixed block light of 15 is used, so the bolt looks equally bright wherever it is.
     */
    protected int m_6086_(CorruptedSoulBolt entity, BlockPos pos) {
        return 15;
    }

    public void m_7392_(CorruptedSoulBolt entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        poseStack.m_85836_();
        // The negative X and Y factors mirror the model on those axes, while all three factors
        // enlarge it by 1.25.
        poseStack.m_85841_(-1.25F, -1.25F, 1.25F);
        // Yaw and pitch are each blended between the previous and current tick with partialTick
        // before being passed to the model.
        float yaw = Mth.m_14189_(partialTick, entity.f_19859_, entity.m_146908_());
        float pitch = Mth.m_14179_(partialTick, entity.f_19860_, entity.m_146909_());
        VertexConsumer vertexconsumer = bufferSource.m_6299_(RenderType.m_110488_(this.m_5478_(entity)));
        this.model.setupAnim(0.0F, yaw, pitch);
        // A constant packed light value is used here instead of packedLight. The last argument,
        // 0.5, is the alpha, which makes the model half transparent.
        this.model.m_7695_(poseStack, vertexconsumer, 15728640, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 0.5F);
        poseStack.m_85849_();
        if (entity.hasTrail()) {
            // The interpolated position is subtracted from the pose so that trail points given in
            // world space land in the right place relative to the entity-origin pose.
            double x = Mth.m_14139_(partialTick, entity.f_19790_, entity.m_20185_());
            double y = Mth.m_14139_(partialTick, entity.f_19791_, entity.m_20186_());
            double z = Mth.m_14139_(partialTick, entity.f_19792_, entity.m_20189_());
            poseStack.m_85836_();
            poseStack.m_85837_(-x, -y, -z);
            // The trail colour comes from one fixed integer that ColorUtil splits into red, green
            // and blue channels.
            ColorUtil colorUtil = new ColorUtil(16711935);
            this.renderTrail(entity, partialTick, poseStack, bufferSource, colorUtil.red, colorUtil.green, colorUtil.blue, 0.6F, packedLight);
            poseStack.m_85849_();
        }

        super.m_7392_(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);
    }

    /**
     * Draws the trail as a single flat ribbon quad between trail points 0 and 8.
     */
    private void renderTrail(CorruptedSoulBolt body, float partialTick, PoseStack matrixStackIn, MultiBufferSource bufferIn, float pRed, float pGreen, float pBlue, float pAlpha, int pLight) {
        // Only two points are passed in, so exactly one quad spans the trail between sample 0 and
        // sample 8.
        renderTrail(List.of(new TrailPosition(body.getTrailPosition(0, partialTick)), new TrailPosition(body.getTrailPosition(8, partialTick))), body.f_19797_, matrixStackIn, bufferIn, pRed, pGreen, pBlue, pAlpha, pLight);
    }

    /**
     * Draws a trail as flat ribbon quads, one joining each point to the next, in the pose's space.
     */
    public static void renderTrail(List<TrailPosition> points, int tickCount, PoseStack matrixStackIn, MultiBufferSource bufferIn, float pRed, float pGreen, float pBlue, float pAlpha, int pLight) {
        // The ribbon is 0.5 tall, from -0.25 to +0.25 in Y. With the angle at 0, the rotation
        // leaves both offsets purely vertical.
        double halfHeight = 0.25;
        float angle = 0.0F;
        Vec3 upperOffset = (new Vec3(0.0, halfHeight, 0.0)).m_82535_((double)angle);
        Vec3 lowerOffset = (new Vec3(0.0, -halfHeight, 0.0)).m_82535_((double)angle);
        VertexConsumer vertexconsumer = bufferIn.m_6299_(RenderType.m_110473_(TRAIL));

        // The loop starts at 1, so a list with fewer than two points draws nothing, and n points
        // draw n - 1 quads.
        for(int j = 1; j < points.size(); ++j) {
            Vec3 start = points.get(j - 1).position();
            Vec3 end = points.get(j).position();
            PoseStack.Pose pose = matrixStackIn.m_85850_();
            Matrix4f matrix4f = pose.m_252922_();
            Matrix3f matrix3f = pose.m_252943_();
            // The texture slides by one eighth of its width each tick and repeats every 8 ticks,
            // with each quad covering half the texture width. At tick 13, uStart = 5/8 = 0.625 and
            // uEnd = 1.125.
            float uStart = (float)(tickCount % 8) / 8.0F;
            float uEnd = uStart + 0.5F;
            // The four vertices go start-lower, end-lower, end-upper, start-upper, giving each
            // quad one winding. Every vertex shares the same colour, overlay, light and upward
            // normal.
            vertexconsumer.m_252986_(matrix4f, (float)start.f_82479_ + (float)lowerOffset.f_82479_, (float)start.f_82480_ + (float)lowerOffset.f_82480_, (float)start.f_82481_ + (float)lowerOffset.f_82481_).m_85950_(pRed, pGreen, pBlue, pAlpha).m_7421_(uStart, 1.0F).m_86008_(OverlayTexture.f_118083_).m_85969_(pLight).m_252939_(matrix3f, 0.0F, 1.0F, 0.0F).m_5752_();
            vertexconsumer.m_252986_(matrix4f, (float)end.f_82479_ + (float)lowerOffset.f_82479_, (float)end.f_82480_ + (float)lowerOffset.f_82480_, (float)end.f_82481_ + (float)lowerOffset.f_82481_).m_85950_(pRed, pGreen, pBlue, pAlpha).m_7421_(uEnd, 1.0F).m_86008_(OverlayTexture.f_118083_).m_85969_(pLight).m_252939_(matrix3f, 0.0F, 1.0F, 0.0F).m_5752_();
            vertexconsumer.m_252986_(matrix4f, (float)end.f_82479_ + (float)upperOffset.f_82479_, (float)end.f_82480_ + (float)upperOffset.f_82480_, (float)end.f_82481_ + (float)upperOffset.f_82481_).m_85950_(pRed, pGreen, pBlue, pAlpha).m_7421_(uEnd, 0.0F).m_86008_(OverlayTexture.f_118083_).m_85969_(pLight).m_252939_(matrix3f, 0.0F, 1.0F, 0.0F).m_5752_();
            vertexconsumer.m_252986_(matrix4f, (float)start.f_82479_ + (float)upperOffset.f_82479_, (float)start.f_82480_ + (float)upperOffset.f_82480_, (float)start.f_82481_ + (float)upperOffset.f_82481_).m_85950_(pRed, pGreen, pBlue, pAlpha).m_7421_(uStart, 0.0F).m_86008_(OverlayTexture.f_118083_).m_85969_(pLight).m_252939_(matrix3f, 0.0F, 1.0F, 0.0F).m_5752_();
        }

    }

    public ResourceLocation m_5478_(CorruptedSoulBolt entity) {
        // The texture is whatever the entity reports. The trail method uses only its fixed TRAIL
        // texture.
        return entity.getResourceLocation();
    }
}
