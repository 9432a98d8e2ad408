/*
 * Draws the endermite egg as a flat textured square that faces the camera, sized by the entity's
 * radius level and lit at full block light.
 */
package com.jaldatix.goetyawaken.client.renderer;

import com.jaldatix.goetyawaken.common.entities.projectiles.EndermiteEggEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

@OnlyIn(Dist.CLIENT)
public class EndermiteEggRenderer extends EntityRenderer<EndermiteEggEntity> {

    private static final ResourceLocation TEXTURE_LOCATION =
            new ResourceLocation("goetyawaken", "textures/entity/mob/ender/endermite/endermite_egg.png");

    /**
     * The render type is built once from the texture and shared by every egg drawn.
     */
    private static final RenderType RENDER_TYPE = RenderType.m_110458_(TEXTURE_LOCATION);

    public EndermiteEggRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    protected int m_6086_(EndermiteEggEntity entity, BlockPos pos) {
        // Block light is always 15, so the egg stays fully bright in dark places.
        return 15;
    }

    @Override
    public void m_7392_(EndermiteEggEntity entity, float entityYaw, float partialTick,
                       PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        poseStack.m_85836_();

        // 根据等级调整大小
        float scale = 0.5f + 0.1f * entity.getRadiusLevel();
        poseStack.m_85841_(scale, scale, scale);

        // Billboard - 面向摄像头
        poseStack.m_252781_(this.f_114476_.m_253208_());
        poseStack.m_252781_(Axis.f_252436_.m_252977_(180.0f));

        PoseStack.Pose pose = poseStack.m_85850_();
        Matrix4f matrix4f = pose.m_252922_();
        Matrix3f matrix3f = pose.m_252943_();
        VertexConsumer vertexconsumer = buffer.m_6299_(RENDER_TYPE);

        // Before scaling, the corners span x from -0.5 to 0.5 and y from -0.25 to 0.75. v runs
        // opposite to y, so the texture's top edge lies at the quad's top.
        vertex(vertexconsumer, matrix4f, matrix3f, packedLight, 0.0f, 0, 0, 1);
        vertex(vertexconsumer, matrix4f, matrix3f, packedLight, 1.0f, 0, 1, 1);
        vertex(vertexconsumer, matrix4f, matrix3f, packedLight, 1.0f, 1, 1, 0);
        vertex(vertexconsumer, matrix4f, matrix3f, packedLight, 0.0f, 1, 0, 0);

        // The pose is popped before the inherited render call, so anything that call draws uses
        // the unscaled, unrotated pose.
        poseStack.m_85849_();
        super.m_7392_(entity, entityYaw, partialTick, poseStack, buffer, packedLight);
    }

    /**
     * Emits one corner in opaque white with no overlay, the given light and an upward normal,
     * shifted so the quad is centred horizontally.
     */
    private static void vertex(VertexConsumer vertexConsumer, Matrix4f matrix4f, Matrix3f matrix3f,
                               int packedLight, float x, int y, int u, int v) {
        vertexConsumer.m_252986_(matrix4f, x - 0.5f, y - 0.25f, 0.0f)
                .m_6122_(255, 255, 255, 255)
                .m_7421_(u, v)
                .m_86008_(OverlayTexture.f_118083_)
                .m_85969_(packedLight)
                .m_252939_(matrix3f, 0.0f, 1.0f, 0.0f)
                .m_5752_();
    }

    @Override
    public ResourceLocation m_5478_(EndermiteEggEntity entity) {
        return TEXTURE_LOCATION;
    }
}
