// Stand-in for Minecraft's PaintingRenderer (host renderer, not available here).
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.decoration.Painting;

/** Draws a painting as one face of its width and height, turned to the way it hangs. */
public class PaintingRenderer extends EntityRenderer<Painting> {
    public PaintingRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public void m_7392_(Painting entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        poseStack.m_85836_();
        poseStack.m_252781_(Axis.f_252436_.m_252977_(180.0F - entityYaw));
        PoseStack.Pose pose = poseStack.m_85850_();
        VertexConsumer consumer = buffer.m_6299_(RenderType.m_110458_(this.m_5478_(entity)));
        float w = entity.m_7076_() / 32.0F;
        float h = entity.m_7068_() / 32.0F;
        // Only a front face is built, with UVs spanning the whole texture and one light value; the
        // host also draws back and edges, uses the variant's sprite and lights each block cell.
        float[][] corners = {{-w, -h, 1.0F, 1.0F}, {w, -h, 0.0F, 1.0F}, {w, h, 0.0F, 0.0F}, {-w, h, 1.0F, 0.0F}};
        for (float[] c : corners) {
            consumer.m_252986_(pose.m_252922_(), c[0], c[1], -0.03125F).m_6122_(255, 255, 255, 255).m_7421_(c[2], c[3])
                .m_86008_(OverlayTexture.f_118083_).m_85969_(packedLight).m_252939_(pose.m_252943_(), 0.0F, 0.0F, -1.0F).m_5752_();
        }
        poseStack.m_85849_();
        super.m_7392_(entity, entityYaw, partialTick, poseStack, buffer, packedLight);
    }

    @Override
    public ResourceLocation m_5478_(Painting entity) {
        return new ResourceLocation("textures/atlas/paintings.png");
    }
}
