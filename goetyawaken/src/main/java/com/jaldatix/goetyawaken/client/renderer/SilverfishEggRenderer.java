/*
 * Draws the silverfish egg projectile as one textured quad that always faces the camera, grows
 * with the egg's radius level and is always fully block-lit. The render method scales and rotates
 * a pushed pose, sends four corners through the vertex helper, pops the pose, and then lets the
 * base renderer draw its own extras.
 */
package com.jaldatix.goetyawaken.client.renderer;

import com.jaldatix.goetyawaken.common.entities.projectiles.SilverfishEggEntity;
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
public class SilverfishEggRenderer extends EntityRenderer<SilverfishEggEntity> {
    private static final ResourceLocation TEXTURE_LOCATION = new ResourceLocation("goetyawaken", "textures/entity/mob/wild/silverfish/silverfish_egg.png");
    /**
     * Built once from the texture, so every frame reuses the same render type.
     */
    private static final RenderType RENDER_TYPE = RenderType.m_110458_(TEXTURE_LOCATION);

    public SilverfishEggRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    protected int m_6086_(SilverfishEggEntity egg, BlockPos blockPos) {
        // 15 is the highest block light level, so the egg stays bright even in dark places.
        return 15;
    }

    @Override
    public void m_7392_(SilverfishEggEntity egg, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        poseStack.m_85836_();
        
        // Each radius level adds a tenth to the size: level 0 gives 0.5 and level 3 gives 0.8. The
        // scale is applied before the rotations, so the quad stays square from any view.
        float scale = 0.5F + 0.1F * egg.getRadiusLevel();
        poseStack.m_85841_(scale, scale, scale);
        
        // Copying the camera's orientation and then turning 180 degrees about the vertical axis
        // makes the quad face the viewer rather than away from it.
        poseStack.m_252781_(this.f_114476_.m_253208_());
        poseStack.m_252781_(Axis.f_252436_.m_252977_(180.0F));
        
        PoseStack.Pose pose = poseStack.m_85850_();
        Matrix4f matrix4f = pose.m_252922_();
        Matrix3f matrix3f = pose.m_252943_();
        
        VertexConsumer vertexConsumer = bufferSource.m_6299_(RENDER_TYPE);
        // The corners (x, y, u, v) go (0,0,0,1), (1,0,1,1), (1,1,1,0), (0,1,0,0). v is always 1
        // minus y, which flips the texture so it is not drawn upside down.
        vertex(vertexConsumer, matrix4f, matrix3f, packedLight, 0.0F, 0, 0, 1);
        vertex(vertexConsumer, matrix4f, matrix3f, packedLight, 1.0F, 0, 1, 1);
        vertex(vertexConsumer, matrix4f, matrix3f, packedLight, 1.0F, 1, 1, 0);
        vertex(vertexConsumer, matrix4f, matrix3f, packedLight, 0.0F, 1, 0, 0);
        
        // The pose is popped before the base call, so the scale and rotation do not leak into what
        // the base renderer draws.
        poseStack.m_85849_();
        super.m_7392_(egg, entityYaw, partialTick, poseStack, bufferSource, packedLight);
    }

    private static void vertex(VertexConsumer consumer, Matrix4f matrix, Matrix3f matrix3f, int packedLight, float x, int y, int u, int v) {
        // Subtracting 0.5 and 0.25 places the unit quad from -0.5 to 0.5 across and from -0.25 to
        // 0.75 up, so it sits a little above the entity's position. Each corner is opaque white
        // with no overlay and an upward normal.
        consumer.m_252986_(matrix, x - 0.5F, y - 0.25F, 0.0F)
                .m_6122_(255, 255, 255, 255)
                .m_7421_(u, v)
                .m_86008_(OverlayTexture.f_118083_)
                .m_85969_(packedLight)
                .m_252939_(matrix3f, 0.0F, 1.0F, 0.0F)
                .m_5752_();
    }

    @Override
    public ResourceLocation m_5478_(SilverfishEggEntity egg) {
        return TEXTURE_LOCATION;
    }
}
