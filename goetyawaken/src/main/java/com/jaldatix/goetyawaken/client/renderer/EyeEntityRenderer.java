/*
 * Draws a flat textured square for an entity, turned toward the camera, with a small shadow. The
 * constructor resolves the texture path in the mod's namespace, and each frame the render method
 * scales and orients the pose, emits four corners through vertex, then pops the pose before the
 * default entity rendering runs.
 */
package com.jaldatix.goetyawaken.client.renderer;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

import com.jaldatix.goetyawaken.GoetyAwaken;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

/**
 * Draws a thrown eye as its item texture on a square that always faces the camera, at full
 * brightness. Subclasses give the texture path inside this mod's namespace.
 */
public class EyeEntityRenderer<T extends Entity> extends EntityRenderer<T> {
    private final ResourceLocation texture;

    public EyeEntityRenderer(EntityRendererProvider.Context context, String texturePath) {
        super(context);
        this.texture = GoetyAwaken.location(texturePath);
        // Shadow radius of 0.15 blocks.
        this.f_114477_ = 0.15F;
    }

    @Override
    public void m_7392_(T entity, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        poseStack.m_85836_();
        // The quad spans -0.5 to 0.5, so after this halving it is half a block wide.
        poseStack.m_85841_(0.5F, 0.5F, 0.5F);
        poseStack.m_252781_(this.f_114476_.m_253208_());
        // An extra half turn about Y after the camera rotation, so the textured face points toward
        // the viewer.
        poseStack.m_252781_(Axis.f_252436_.m_252977_(180.0F));
        PoseStack.Pose pose = poseStack.m_85850_();
        Matrix4f matrix = pose.m_252922_();
        Matrix3f normal = pose.m_252943_();
        VertexConsumer consumer = buffer.m_6299_(RenderType.m_110458_(this.texture));
        // The corners go counter-clockwise from the bottom left. v is 1 at the bottom because
        // texture v grows downward, which keeps the image upright.
        vertex(consumer, matrix, normal, -0.5F, -0.5F, 0.0F, 1.0F);
        vertex(consumer, matrix, normal, 0.5F, -0.5F, 1.0F, 1.0F);
        vertex(consumer, matrix, normal, 0.5F, 0.5F, 1.0F, 0.0F);
        vertex(consumer, matrix, normal, -0.5F, 0.5F, 0.0F, 0.0F);
        // Popped before super, so the scale and rotation do not reach what the default rendering
        // draws, such as the name tag.
        poseStack.m_85849_();
        super.m_7392_(entity, entityYaw, partialTicks, poseStack, buffer, packedLight);
    }

    private static void vertex(VertexConsumer consumer, Matrix4f matrix, Matrix3f normal, float x, float y, float u, float v) {
        // Every vertex is white and opaque, has no overlay, uses the full-bright packed light
        // value and has a normal pointing straight up.
        consumer.m_252986_(matrix, x, y, 0.0F).m_6122_(255, 255, 255, 255).m_7421_(u, v)
            .m_86008_(OverlayTexture.f_118083_).m_85969_(15728880).m_252939_(normal, 0.0F, 1.0F, 0.0F).m_5752_();
    }

    @Override
    public ResourceLocation m_5478_(T entity) {
        return this.texture;
    }
}
