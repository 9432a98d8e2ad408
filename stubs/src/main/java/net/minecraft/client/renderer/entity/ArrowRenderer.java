// Stand-in for Minecraft's ArrowRenderer (host renderer, not available here).
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.entity.projectile.AbstractArrow;

/** Draws an arrow along its flight: its shaft as two crossed faces, turned to its heading. */
public abstract class ArrowRenderer<T extends AbstractArrow> extends EntityRenderer<T> {
    public ArrowRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public void m_7392_(T entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        poseStack.m_85836_();
        // The current yaw and pitch are used with no blending by partialTick, unlike Minecraft,
        // which interpolates them from the previous tick.
        poseStack.m_252781_(Axis.f_252436_.m_252977_(entity.m_146908_() - 90.0F));
        poseStack.m_252781_(Axis.f_252403_.m_252977_(entity.m_146909_()));
        VertexConsumer consumer = buffer.m_6299_(RenderType.m_110458_(this.m_5478_(entity)));
        // Only two crossed faces are drawn, without Minecraft's back fin faces, its 0.05625 scale
        // or its shake tilt.
        for (int face = 0; face < 2; face++) {
            poseStack.m_252781_(Axis.f_252529_.m_252977_(90.0F * face));
            PoseStack.Pose pose = poseStack.m_85850_();
            float[][] corners = {{-0.5F, -0.0625F, 0.0F, 0.0F}, {0.5F, -0.0625F, 0.5F, 0.0F}, {0.5F, 0.0625F, 0.5F, 0.15625F}, {-0.5F, 0.0625F, 0.0F, 0.15625F}};
            for (float[] c : corners) {
                consumer.m_252986_(pose.m_252922_(), c[0], c[1], 0.0F).m_6122_(255, 255, 255, 255).m_7421_(c[2], c[3])
                    .m_86008_(OverlayTexture.f_118083_).m_85969_(packedLight).m_252939_(pose.m_252943_(), 0.0F, 1.0F, 0.0F).m_5752_();
            }
        }
        poseStack.m_85849_();
        super.m_7392_(entity, entityYaw, partialTick, poseStack, buffer, packedLight);
    }
}
