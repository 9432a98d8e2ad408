/*
 * Draws the frost scythe slash as a single textured square that always faces the camera and is lit
 * at full brightness. The texture comes from the slash entity, so one renderer serves slashes with
 * different images. The render method builds the square corner by corner through the private
 * vertex helper.
 */
package com.jaldatix.goetyawaken.client.renderer;

import com.jaldatix.goetyawaken.common.entities.projectiles.FrostScytheSlash;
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

import org.joml.Matrix3f;
import org.joml.Matrix4f;

public class FrostScytheSlashRenderer extends EntityRenderer<FrostScytheSlash> {
    public FrostScytheSlashRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    protected int m_6086_(FrostScytheSlash entity, BlockPos pos) {
        // Block light 15 is the maximum, so the slash never looks darker in caves or at night.
        return 15;
    }

    @Override
    public void m_7392_(FrostScytheSlash entity, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        poseStack.m_85836_();
        poseStack.m_85841_(1.0F, 1.0F, 1.0F);
        // The camera orientation turns the square to face the viewer, and the extra 180-degree
        // turn about Y shows its front side rather than its back.
        poseStack.m_252781_(f_114476_.m_253208_());
        poseStack.m_252781_(Axis.f_252436_.m_252977_(180.0F));
        final PoseStack.Pose pose = poseStack.m_85850_();
        final Matrix4f matrix4f = pose.m_252922_();
        final Matrix3f matrix3f = pose.m_252943_();
        final VertexConsumer vertexconsumer = buffer.m_6299_(RenderType.m_110458_(entity.getResourceLocation()));
        // The four corners go around the square in order, with x and y from 0 to 1. The v
        // coordinate is flipped against y because texture v grows downward, so corner (0,0) takes
        // v 1, the bottom of the image.
        vertex(vertexconsumer, matrix4f, matrix3f, packedLight, 0, 0, 0, 1);
        vertex(vertexconsumer, matrix4f, matrix3f, packedLight, 1, 0, 1, 1);
        vertex(vertexconsumer, matrix4f, matrix3f, packedLight, 1, 1, 1, 0);
        vertex(vertexconsumer, matrix4f, matrix3f, packedLight, 0, 1, 0, 0);
        poseStack.m_85849_();
        super.m_7392_(entity, entityYaw, partialTicks, poseStack, buffer, packedLight);
    }

    /**
     * Writes one corner in the order the vertex format expects: position, opaque white colour,
     * texture coordinate, no overlay, light and an upward normal, then ends the vertex.
     */
    private static void vertex(VertexConsumer consumer, Matrix4f pose, Matrix3f normal, int light, float x, int y, int u, int v) {
        // Shifting by -0.5 and -0.25 spans the square from -0.5 to 0.5 across and from -0.25 to
        // 0.75 up, so it is centred sideways and sits mostly above the entity's position.
        consumer.m_252986_(pose, x - 0.5F, y - 0.25F, 0.0F)
                .m_6122_(255, 255, 255, 255)
                .m_7421_(u, v)
                .m_86008_(OverlayTexture.f_118083_)
                .m_85969_(light)
                .m_252939_(normal, 0.0F, 1.0F, 0.0F)
                .m_5752_();
    }

    @Override
    public ResourceLocation m_5478_(FrostScytheSlash frostScytheSlash) {
        // Asking the entity for its texture keeps this method and the render type above on the
        // same image.
        return frostScytheSlash.getResourceLocation();
    }
}
