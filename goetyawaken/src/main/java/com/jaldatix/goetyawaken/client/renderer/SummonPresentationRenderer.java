/*
 * Draws three flat textured squares stacked at heights 0.001, 2 and 4 above the entity, all scaled
 * by one age-based factor and each turned by its own age-based angle. The draw override builds
 * each square's pose in its own saved-and-restored block and passes the matrices to drawRing,
 * which emits four corners through drawVertex. The visibility check widens the box around the
 * entity before testing it against the frustum.
 */
package com.jaldatix.goetyawaken.client.renderer;

import com.Polarice3.Goety.Goety;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

public class SummonPresentationRenderer<T extends Entity> extends EntityRenderer<T> {
    public static final ResourceLocation TEXTURE = Goety.location("textures/entity/cultist/summon_apostle.png");
    public static final ResourceLocation RING = Goety.location("textures/entity/cultist/summon_apostle_ring.png");

    public SummonPresentationRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public void m_7392_(T e, float pEntityYaw, float pPartialTicks, PoseStack pMatrixStack, MultiBufferSource pBuffer, int pPackedLight) {
        // Adding the partial tick lets growth and spin move between ticks: 20 ticks plus 0.5 gives
        // 20.5.
        float age = e.f_19797_ + pPartialTicks;
        // roll comes from age scaled by 0.1, bounded by 0 and 3, and is reused for all three quads.
        float roll = Mth.m_14036_(age * 0.1F, 0.0F, 3.0F);
        // At age 15 the scale is 1.5, so the 2-by-2 square spans 3 blocks; from age 30 on it stays
        // at 3, a 6-by-6 square.
        pMatrixStack.m_85836_();
        VertexConsumer pVertex = pBuffer.m_6299_(RenderType.m_110458_(TEXTURE));
        pMatrixStack.m_252880_(0.0F, 0.001F, 0.0F);
        pMatrixStack.m_85841_(roll, roll, roll);
        // The lower square uses TEXTURE and turns by 90 plus age, one degree per tick.
        pMatrixStack.m_252781_(Axis.f_252436_.m_252977_(90.0F + age));
        PoseStack.Pose lowerPose = pMatrixStack.m_85850_();
        drawRing(lowerPose.m_252922_(), lowerPose.m_252943_(), pVertex);
        pMatrixStack.m_85849_();
        pMatrixStack.m_85836_();
        VertexConsumer ringVertex = pBuffer.m_6299_(RenderType.m_110458_(RING));
        pMatrixStack.m_252880_(0.0F, 2.0F, 0.0F);
        pMatrixStack.m_85841_(roll, roll, roll);
        // The middle angle falls by half the age while the upper one rises by half, so they spin
        // opposite ways; at age 40 they are 70 and 110. The upper square reuses ringVertex.
        pMatrixStack.m_252781_(Axis.f_252436_.m_252977_(90.0F - (age / 2)));
        PoseStack.Pose middlePose = pMatrixStack.m_85850_();
        drawRing(middlePose.m_252922_(), middlePose.m_252943_(), ringVertex);
        pMatrixStack.m_85849_();
        pMatrixStack.m_85836_();
        pMatrixStack.m_252880_(0.0F, 4.0F, 0.0F);
        pMatrixStack.m_85841_(roll, roll, roll);
        pMatrixStack.m_252781_(Axis.f_252436_.m_252977_(90.0F + (age / 2)));
        PoseStack.Pose upperPose = pMatrixStack.m_85850_();
        drawRing(upperPose.m_252922_(), upperPose.m_252943_(), ringVertex);
        pMatrixStack.m_85849_();
    }

    /**
     * One quad with corners at plus or minus 1 on x and z in the y=0 plane, UVs covering the whole
     * texture, and the same normal (1, 1, 0) at every corner.
     */
    public void drawRing(Matrix4f matrix4f, Matrix3f normal, VertexConsumer builder) {
        drawVertex(matrix4f, normal, builder, -1.0F, 0.0F, -1.0F, 0.0F, 0.0F, 1.0F, 1.0F, 0.0F);
        drawVertex(matrix4f, normal, builder, -1.0F, 0.0F, 1.0F, 0.0F, 1.0F, 1.0F, 1.0F, 0.0F);
        drawVertex(matrix4f, normal, builder, 1.0F, 0.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 0.0F);
        drawVertex(matrix4f, normal, builder, 1.0F, 0.0F, -1.0F, 1.0F, 0.0F, 1.0F, 1.0F, 0.0F);
    }

    public void drawVertex(Matrix4f matrix4f, Matrix3f normal, VertexConsumer builder, float pX, float pY, float pZ, float pU, float pV, float pNormalX, float pNormalY, float pNormalZ) {
        // Every corner is opaque white and takes the fixed light value 15728880, not the caller's
        // pPackedLight.
        builder.m_252986_(matrix4f, pX, pY, pZ).m_6122_(255, 255, 255, 255).m_7421_(pU, pV).m_86008_(OverlayTexture.f_118083_).m_85969_(15728880).m_252939_(normal, pNormalX, pNormalY, pNormalZ).m_5752_();
    }

    @Override
    public boolean m_5523_(T entity, Frustum frustum, double x, double y, double z) {
        if (entity.f_19811_) {
            return true;
        }
        double range = 32.0;
        AABB boundingBox = entity.m_6921_().m_82400_(16.0);
        // If the widened box fails the m_82392_ check or has zero size, fall back to a cube
        // reaching 32 from the entity on each axis, 64 per side.
        if (boundingBox.m_82392_() || boundingBox.m_82309_() == 0.0) {
            boundingBox = new AABB(entity.m_20185_() - range, entity.m_20186_() - range, entity.m_20189_() - range,
                    entity.m_20185_() + range, entity.m_20186_() + range, entity.m_20189_() + range);
        }
        return frustum.m_113029_(boundingBox);
    }

    @Override
    public ResourceLocation m_5478_(T pEntity) {
        return SummonPresentationRenderer.TEXTURE;
    }
}
