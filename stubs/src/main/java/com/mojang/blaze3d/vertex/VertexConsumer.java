// Stand-in for Blaze3D's VertexConsumer (host renderer, not available here).
package com.mojang.blaze3d.vertex;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Vector3f;
import org.joml.Vector4f;

/** Takes the vertices of a draw; the stand-in's buffers keep nothing. */
public interface VertexConsumer {
    VertexConsumer m_5483_(double x, double y, double z);

    VertexConsumer m_6122_(int r, int g, int b, int a);

    VertexConsumer m_7421_(float u, float v);

    VertexConsumer m_7122_(int u, int v);

    VertexConsumer m_7120_(int u, int v);

    VertexConsumer m_5601_(float x, float y, float z);

    void m_5752_();

    void m_7404_(int r, int g, int b, int a);

    void m_141991_();

    default VertexConsumer m_85950_(float r, float g, float b, float a) {
        return this.m_6122_((int) (r * 255.0F), (int) (g * 255.0F), (int) (b * 255.0F), (int) (a * 255.0F));
    }

    default VertexConsumer m_193479_(int argb) {
        return this.m_6122_(argb >> 16 & 255, argb >> 8 & 255, argb & 255, argb >>> 24);
    }

    default VertexConsumer m_85969_(int packedLight) {
        return this.m_7120_(packedLight & '\uffff', packedLight >> 16 & '\uffff');
    }

    default VertexConsumer m_86008_(int packedOverlay) {
        return this.m_7122_(packedOverlay & '\uffff', packedOverlay >> 16 & '\uffff');
    }

    default void vertex(float x, float y, float z, float r, float g, float b, float a, float u, float v, int overlay, int light, float nx, float ny, float nz) {
        this.m_5483_(x, y, z);
        this.m_85950_(r, g, b, a);
        this.m_7421_(u, v);
        this.m_86008_(overlay);
        this.m_85969_(light);
        this.m_5601_(nx, ny, nz);
        this.m_5752_();
    }

    /** putBulkData: the quad's four corners, shaded by the colour, at the light and overlay */
    default void m_85987_(PoseStack.Pose pose, net.minecraft.client.renderer.block.model.BakedQuad quad, float r, float g, float b, int light, int overlay) {
        net.minecraft.core.Direction facing = quad.m_111306_();
        for (float[] c : quad.corners()) {
            this.m_252986_(pose.m_252922_(), c[0], c[1], c[2]);
            this.m_85950_(r, g, b, 1.0F);
            this.m_7421_(c[3], c[4]);
            this.m_86008_(overlay);
            this.m_85969_(light);
            // The face direction is used unrotated, while Minecraft's putBulkData turns the quad
            // normal through the pose's normal matrix first; a quad with no direction gets the up
            // normal (0, 1, 0) here.
            this.m_5601_(facing == null ? 0.0F : facing.m_122429_(), facing == null ? 1.0F : facing.m_122430_(), facing == null ? 0.0F : facing.m_122431_());
            this.m_5752_();
        }
    }

    default VertexConsumer m_252986_(Matrix4f pose, float x, float y, float z) {
        Vector4f v = pose.transform(new Vector4f(x, y, z, 1.0F));
        return this.m_5483_(v.x(), v.y(), v.z());
    }

    default VertexConsumer m_252939_(Matrix3f normal, float x, float y, float z) {
        Vector3f v = normal.transform(new Vector3f(x, y, z));
        return this.m_5601_(v.x(), v.y(), v.z());
    }
}
