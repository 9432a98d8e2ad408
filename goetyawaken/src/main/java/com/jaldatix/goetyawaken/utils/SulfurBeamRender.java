/*
 * Draws a client-side blood-red beam as three nested square tubes with a flash quad at its tip,
 * and measures how far a beam reaches before blocks stop it. renderBeam is the entry point. It
 * refreshes the shader-pack flag, passes game time to the beam shader, orients the pose along the
 * direction, then emits the border, main and core layers. The render types are built once at class
 * load from shared state shards. The beam-shader shard picks its program when a layer is set up,
 * reading the flag that renderBeam last wrote.
 */
package com.jaldatix.goetyawaken.utils;

import com.jaldatix.goetyawaken.GoetyAwaken;
import com.jaldatix.goetyawaken.client.ClientShaders;
import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.shaders.Uniform;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.blaze3d.vertex.VertexFormat;
import com.mojang.math.Axis;

import net.minecraft.Util;
import net.minecraft.client.Camera;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderStateShard;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Quaternionf;

/**
 * Client-only beam renderer.
 */
@OnlyIn(Dist.CLIENT)
public final class SulfurBeamRender {
    /**
     * The border and flash layers both use the glow texture, while the main and core layers each
     * have their own.
     */
    public static final ResourceLocation TEXTURE_MAIN = GoetyAwaken.location("textures/entity/mob/illager/prophet/beam_blood_main.png");
    public static final ResourceLocation TEXTURE_GLOW = GoetyAwaken.location("textures/entity/mob/illager/prophet/beam_blood_glow.png");
    public static final ResourceLocation TEXTURE_CORE = GoetyAwaken.location("textures/entity/mob/illager/prophet/beam_blood_core.png");

    /**
     * Reach used by the three-argument traceLength, in world units.
     */
    public static final double MAX_DISTANCE = 64.0D;

    /**
     * Tube half-widths before alpha scaling, from outer to inner, so the border encloses main and
     * main encloses core. WIDTH_BORDER also sets the half-size of the flash quad.
     */
    public static final float WIDTH_BORDER = 0.85f;
    public static final float WIDTH_MAIN = 0.62f;
    public static final float WIDTH_CORE = 0.3f;

    // [R,G,B,A]
    private static final float[] COLOR_BORDER = new float[] {0.22f, 0.02f, 0.02f, 0.95f};
    /**
     * renderTube turns these into 0–255 by truncation, so for example 0.72 becomes 183.
     */
    private static final float[] COLOR_MAIN = new float[] {0.72f, 0.08f, 0.08f, 1.0f};
    private static final float[] COLOR_CORE = new float[] {1.0f, 0.24f, 0.2f, 0.85f};

    /**
     * Additive blend: the source colour is scaled by its alpha and added to what is already drawn,
     * so the core and flash brighten the layers beneath instead of hiding them. The teardown
     * restores the default blend so later render types are not affected.
     */
    private static final RenderStateShard.TransparencyStateShard ALPHA_ADDITIVE = new RenderStateShard.TransparencyStateShard(
            "sulfur_alpha_additive",
            () -> {
                RenderSystem.enableBlend();
                RenderSystem.blendFunc(GlStateManager.SourceFactor.SRC_ALPHA, GlStateManager.DestFactor.ONE);
            },
            () -> {
                RenderSystem.disableBlend();
                RenderSystem.defaultBlendFunc();
            }
    );

    /**
     * Ordinary over-blending for colour, with separate alpha factors (ONE, ONE_MINUS_SRC_ALPHA) so
     * the target alpha accumulates. The border and main layers use it.
     */
    private static final RenderStateShard.TransparencyStateShard TRANSLUCENT = new RenderStateShard.TransparencyStateShard(
            "sulfur_translucent",
            () -> {
                RenderSystem.enableBlend();
                RenderSystem.blendFuncSeparate(
                        GlStateManager.SourceFactor.SRC_ALPHA, GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA,
                        GlStateManager.SourceFactor.ONE, GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA
                );
            },
            () -> {
                RenderSystem.disableBlend();
                RenderSystem.defaultBlendFunc();
            }
    );

    /**
     * Both faces of every quad are drawn, so each tube wall shows from inside and outside the
     * tube.
     */
    private static final RenderStateShard.CullStateShard NO_CULL = new RenderStateShard.CullStateShard(false);
    // Writes color, not depth.
    private static final RenderStateShard.WriteMaskStateShard COLOR_WRITE = new RenderStateShard.WriteMaskStateShard(true, false);

    /**
     * Shifts texture coordinates on layers built with scroll set. The teardown resets the texture
     * matrix so other render types don't inherit the shift.
     */
    private static final RenderStateShard.TexturingStateShard SCROLL_TEXTURING = new RenderStateShard.TexturingStateShard(
            "sulfur_beam_scroll",
            SulfurBeamRender::setupScrollTexturing,
            RenderSystem::resetTextureMatrix
    );

    /**
     * The supplier runs each time the layer is set up, so it follows the latest
     * refreshShaderPackState result. It falls back to GameRenderer.m_172679_ while a shader pack
     * is in use, or while the custom shader is still null.
     */
    private static final RenderStateShard.ShaderStateShard SULFUR_SHADER = new RenderStateShard.ShaderStateShard(
            () -> (!shaderPackActive() && ClientShaders.RENDERTYPE_SULFUR_BEAM != null)
                    ? ClientShaders.RENDERTYPE_SULFUR_BEAM
                    : GameRenderer.m_172679_());
    /**
     * The core and flash layers use this program whatever the shader-pack state.
     */
    private static final RenderStateShard.ShaderStateShard EMISSIVE_SHADER = new RenderStateShard.ShaderStateShard(
            GameRenderer::m_234223_);

    /**
     * Starts false, so the custom shader is preferred until renderBeam first runs the check.
     */
    private static boolean shaderPackActiveFlag = false;
    private static Boolean lastShaderPackState = null;

    /**
     * Result of the last refreshShaderPackState call; selects the fallback shader while a shader pack is in use.
     */
    private static boolean shaderPackActive() {
        return shaderPackActiveFlag;
    }

    /**
     * Called from every renderBeam, so a change of shader pack takes effect on the next beam
     * drawn. A result that is not a Boolean also counts as false.
     */
    private static void refreshShaderPackState() {
        // Query Iris by reflection; false if it is absent or the call fails
        boolean now = false;
        try {
            Class<?> api = Class.forName("net.irisshaders.iris.api.v0.IrisApi");
            Object inst = api.getMethod("getInstance").invoke(null);
            Object r = api.getMethod("isShaderPackInUse").invoke(inst);
            if (r instanceof Boolean b) now = b;
        } catch (Throwable ignored) {}
        lastShaderPackState = now;
        shaderPackActiveFlag = now;
    }

    /**
     * Builds one beam layer. It combines the given shader and transparency, colour-only writes,
     * the texture with blur and mipmaps off, and no culling. The scrolling texture matrix is added
     * only when scroll is true.
     */
    private static RenderType createLayerType(ResourceLocation texture,
                                              RenderStateShard.ShaderStateShard shader,
                                              RenderStateShard.TransparencyStateShard transparency,
                                              boolean scroll) {
        RenderType.CompositeState.CompositeStateBuilder builder = RenderType.CompositeState.m_110628_()
                .m_173292_(shader)
                .m_110687_(COLOR_WRITE)
                .m_173290_(new RenderStateShard.TextureStateShard(texture, false, false))
                .m_110685_(transparency)
                .m_110661_(NO_CULL);
        if (scroll) {
            builder.m_110683_(SCROLL_TEXTURING);
        }

        return RenderType.m_173215_(
                "sulfur_beam_layer",
                DefaultVertexFormat.f_85812_,
                VertexFormat.Mode.QUADS,
                256,
                false,
                true,
                builder.m_110691_(false)
        );
    }

    /**
     * Border and main blend translucently with the beam shader, while core and flash add light
     * with the emissive shader. Only main and core scroll.
     */
    private static final RenderType BORDER_TYPE = createLayerType(TEXTURE_GLOW, SULFUR_SHADER, TRANSLUCENT, false);
    private static final RenderType MAIN_TYPE = createLayerType(TEXTURE_MAIN, SULFUR_SHADER, TRANSLUCENT, true);
    private static final RenderType CORE_TYPE = createLayerType(TEXTURE_CORE, EMISSIVE_SHADER, ALPHA_ADDITIVE, true);
    private static final RenderType FLASH_TYPE = createLayerType(TEXTURE_GLOW, EMISSIVE_SHADER, ALPHA_ADDITIVE, false);

    /**
     * No-op.
     */
    public static void resetCachedRenderTypes() {
    }

    private SulfurBeamRender() {
    }

    /**
     * The offset climbs from 0 to 12 over every 4000 units of Util.m_137550_, then wraps. For
     * example, a remainder of 1000 gives 0.25 × 12 = 3, so V is translated by −3.
     */
    private static void setupScrollTexturing() {
        float speed = ((Util.m_137550_() % 4000L) / 4000.0f) * 12.0f;
        RenderSystem.setTextureMatrix(new Matrix4f().translation(0.0f, -speed, 0.0f));
    }

    public static double traceLength(Level level, Vec3 origin, Vec3 direction) {
        return traceLength(level, origin, direction, MAX_DISTANCE);
    }

    /**
     * Casts from origin along direction scaled by maxDistance against block collision shapes,
     * ignoring fluids and with no entity context. A miss returns maxDistance itself, and a hit
     * returns the length from origin to the hit location. direction should be unit length: at
     * length 2 the cast reaches twice maxDistance, yet a miss still reports maxDistance.
     */
    public static double traceLength(Level level, Vec3 origin, Vec3 direction, double maxDistance) {
        Vec3 end = origin.m_82549_(direction.m_82490_(maxDistance));
        BlockHitResult result = level.m_45547_(new ClipContext(
                origin,
                end,
                ClipContext.Block.COLLIDER,
                ClipContext.Fluid.NONE,
                null
        ));

        if (result.m_6662_() == HitResult.Type.MISS) {
            return maxDistance;
        }

        return origin.m_82554_(result.m_82450_());
    }

    /**
     * Draws the beam from the current pose origin along direction. alpha both narrows every layer
     * and fades the flash, so a fading beam thins as well as dims.
     */
    public static void renderBeam(
            PoseStack poseStack,
            MultiBufferSource buffers,
            Vec3 direction,
            float beamLength,
            float alpha,
            Level level,
            Camera camera,
            Quaternionf combinedViewRotation
    ) {
        // Near-zero beams return before anything is pushed or any shader state changes.
        if (beamLength <= 0.01f || alpha <= 0.001f) {
            return;
        }

        // Updates the flag that the shader supplier reads when these layers are drawn.
        refreshShaderPackState();

        long gameTime = level.m_46467_();
        // Passes the level.m_46467_ value to the custom shader's Time uniform. This does nothing
        // if that shader isn't loaded.
        setShaderTime(ClientShaders.RENDERTYPE_SULFUR_BEAM, (float) gameTime);

        // Pairs with the m_85849_ call at the end, so the rotations and the tip translation stay
        // scoped to this beam.
        poseStack.m_85836_();

        // Turns local +Y, along which the tubes are built, toward direction: yaw comes from
        // atan2(x, z) and pitch from acos(y). Straight up (y = 1) gives pitch 0, and a horizontal
        // direction gives 90°. The clamp keeps acos from returning NaN when rounding pushes y just
        // past ±1.
        float yaw = (float) Math.toDegrees(Math.atan2(direction.f_82479_, direction.f_82481_));
        float pitch = (float) Math.toDegrees(Math.acos(Mth.m_14008_(direction.f_82480_, -1.0, 1.0)));
        poseStack.m_252781_(Axis.f_252436_.m_252977_(yaw));
        poseStack.m_252781_(Axis.f_252529_.m_252977_(pitch));

        PoseStack.Pose pose = poseStack.m_85850_();
        Matrix4f matrix = pose.m_252922_();
        Matrix3f normal = pose.m_252943_();

        // Each half-width is scaled by alpha. For example, alpha 0.5 gives 0.425 for the border,
        // 0.31 for main and 0.15 for core.
        renderTube(buffers.m_6299_(BORDER_TYPE), matrix, normal, WIDTH_BORDER * alpha, beamLength, COLOR_BORDER);
        renderTube(buffers.m_6299_(MAIN_TYPE), matrix, normal, WIDTH_MAIN * alpha, beamLength, COLOR_MAIN);
        renderTube(buffers.m_6299_(CORE_TYPE), matrix, normal, WIDTH_CORE * alpha, beamLength, COLOR_CORE);

        // Moves to the tip and turns by combinedViewRotation, since the flash quad lies in the
        // local XY plane.
        poseStack.m_252880_(0.0f, beamLength, 0.0f);
        poseStack.m_252781_(combinedViewRotation);
        PoseStack.Pose flashPose = poseStack.m_85850_();
        Matrix4f flashMatrix = flashPose.m_252922_();
        Matrix3f flashNormal = flashPose.m_252943_();
        // The flash colour is fixed, and its alpha is 200 × alpha truncated, so alpha 0.5 gives
        // 100.
        quad(buffers.m_6299_(FLASH_TYPE), flashMatrix, flashNormal, WIDTH_BORDER * alpha,
                255, 90, 70, (int) (200.0f * alpha), 0.0f, 0.0f, 1.0f, 1.0f);

        poseStack.m_85849_();
    }

    /**
     * Emits four walls that form an open square tube of half-width width, from y = 0 to y =
     * length, with no end caps. V runs up to length × 0.5, so a 10-unit beam spans V from 0 to 5.
     */
    private static void renderTube(VertexConsumer buffer, Matrix4f matrix, Matrix3f normal,
                                   float width, float length, float[] color) {
        int r = (int) (color[0] * 255.0f);
        int g = (int) (color[1] * 255.0f);
        int b = (int) (color[2] * 255.0f);
        int a = (int) (color[3] * 255.0f);
        float vMax = length * 0.5f;

        sideQuad(buffer, matrix, normal, -width, -width, width, -width, length, vMax, r, g, b, a);
        sideQuad(buffer, matrix, normal, width, -width, width, width, length, vMax, r, g, b, a);
        sideQuad(buffer, matrix, normal, width, width, -width, width, length, vMax, r, g, b, a);
        sideQuad(buffer, matrix, normal, -width, width, -width, -width, length, vMax, r, g, b, a);
    }

    /**
     * Draws one wall between corners (x0, z0) and (x1, z1), rising from 0 to height. U spans 0 to
     * 1 across the wall and V spans 0 to vMax up it. Every vertex gets the same colour, the fixed
     * light value and an up normal.
     */
    private static void sideQuad(VertexConsumer buffer, Matrix4f matrix, Matrix3f normal,
                                 float x0, float z0, float x1, float z1,
                                 float height, float vMax, int r, int g, int b, int a) {
        buffer.m_252986_(matrix, x0, 0.0f, z0).m_6122_(r, g, b, a).m_7421_(0.0f, 0.0f)
                .m_86008_(OverlayTexture.f_118083_).m_85969_(15728880).m_252939_(normal, 0.0f, 1.0f, 0.0f).m_5752_();
        buffer.m_252986_(matrix, x1, 0.0f, z1).m_6122_(r, g, b, a).m_7421_(1.0f, 0.0f)
                .m_86008_(OverlayTexture.f_118083_).m_85969_(15728880).m_252939_(normal, 0.0f, 1.0f, 0.0f).m_5752_();
        buffer.m_252986_(matrix, x1, height, z1).m_6122_(r, g, b, a).m_7421_(1.0f, vMax)
                .m_86008_(OverlayTexture.f_118083_).m_85969_(15728880).m_252939_(normal, 0.0f, 1.0f, 0.0f).m_5752_();
        buffer.m_252986_(matrix, x0, height, z0).m_6122_(r, g, b, a).m_7421_(0.0f, vMax)
                .m_86008_(OverlayTexture.f_118083_).m_85969_(15728880).m_252939_(normal, 0.0f, 1.0f, 0.0f).m_5752_();
    }

    /**
     * Draws a square of side 2 × halfSize centred on the local origin in the XY plane, with a +Z
     * normal. U decreases as x grows (maxU at −halfSize), and V decreases as y grows.
     */
    private static void quad(VertexConsumer buffer, Matrix4f matrix, Matrix3f normal,
                             float halfSize, int r, int g, int b, int a,
                             float minU, float minV, float maxU, float maxV) {
        buffer.m_252986_(matrix, -halfSize, -halfSize, 0.0f).m_6122_(r, g, b, a).m_7421_(maxU, maxV)
                .m_86008_(OverlayTexture.f_118083_).m_85969_(15728880).m_252939_(normal, 0.0f, 0.0f, 1.0f).m_5752_();
        buffer.m_252986_(matrix, halfSize, -halfSize, 0.0f).m_6122_(r, g, b, a).m_7421_(minU, maxV)
                .m_86008_(OverlayTexture.f_118083_).m_85969_(15728880).m_252939_(normal, 0.0f, 0.0f, 1.0f).m_5752_();
        buffer.m_252986_(matrix, halfSize, halfSize, 0.0f).m_6122_(r, g, b, a).m_7421_(minU, minV)
                .m_86008_(OverlayTexture.f_118083_).m_85969_(15728880).m_252939_(normal, 0.0f, 0.0f, 1.0f).m_5752_();
        buffer.m_252986_(matrix, -halfSize, halfSize, 0.0f).m_6122_(r, g, b, a).m_7421_(maxU, minV)
                .m_86008_(OverlayTexture.f_118083_).m_85969_(15728880).m_252939_(normal, 0.0f, 0.0f, 1.0f).m_5752_();
    }

    /**
     * A null shader, or one without a Time uniform, is skipped silently.
     */
    private static void setShaderTime(ShaderInstance shader, float time) {
        if (shader == null) {
            return;
        }

        Uniform uniform = shader.m_173348_("Time");
        if (uniform != null) {
            uniform.m_5985_(time);
        }
    }
}
