// Stand-in for Blaze3D's RenderSystem (host renderer's GPU state, not available here).
package com.mojang.blaze3d.systems;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

import com.mojang.blaze3d.platform.GlStateManager;

import net.minecraft.resources.ResourceLocation;

/**
 * Keeps the render state the mod sets (blending, depth writes, shader colour and textures, texture
 * matrix); nothing is drawn.
 */
public class RenderSystem {
    private static boolean blend;
    private static boolean depthMask = true;
    private static GlStateManager.SourceFactor srcColor = GlStateManager.SourceFactor.ONE;
    private static GlStateManager.DestFactor dstColor = GlStateManager.DestFactor.ZERO;
    private static final float[] shaderColor = {1.0F, 1.0F, 1.0F, 1.0F};
    private static final ResourceLocation[] shaderTextures = new ResourceLocation[12];
    private static final Matrix4f textureMatrix = new Matrix4f();
    private static final Matrix3f inverseViewRotationMatrix = new Matrix3f();

    public static void enableBlend() {
        blend = true;
    }

    public static void disableBlend() {
        blend = false;
    }

    public static void blendFunc(GlStateManager.SourceFactor src, GlStateManager.DestFactor dst) {
        srcColor = src;
        dstColor = dst;
    }

    /**
     * The two alpha factors are ignored in this stub, unlike RenderSystem, which passes all four
     * factors on to OpenGL.
     */
    public static void blendFuncSeparate(GlStateManager.SourceFactor srcColor, GlStateManager.DestFactor dstColor, GlStateManager.SourceFactor srcAlpha, GlStateManager.DestFactor dstAlpha) {
        blendFunc(srcColor, dstColor);
    }

    public static void defaultBlendFunc() {
        blendFuncSeparate(GlStateManager.SourceFactor.SRC_ALPHA, GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA, GlStateManager.SourceFactor.ONE, GlStateManager.DestFactor.ZERO);
    }

    public static void depthMask(boolean mask) {
        depthMask = mask;
    }

    public static void setShaderTexture(int unit, ResourceLocation texture) {
        shaderTextures[unit] = texture;
    }

    public static void setShaderColor(float r, float g, float b, float a) {
        shaderColor[0] = r;
        shaderColor[1] = g;
        shaderColor[2] = b;
        shaderColor[3] = a;
    }

    public static void setTextureMatrix(Matrix4f matrix) {
        textureMatrix.set(matrix);
    }

    public static void resetTextureMatrix() {
        textureMatrix.identity();
    }

    /**
     * Always the identity matrix in this stub, since nothing sets it, unlike RenderSystem, which
     * returns the matrix last set for the view.
     */
    public static Matrix3f getInverseViewRotationMatrix() {
        return inverseViewRotationMatrix;
    }
}
