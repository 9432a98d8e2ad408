/*
 * Draws a glowing, textured beam from each mob-enchanted living entity to the living owner of each
 * of its enchantments, right after that entity has been rendered on the client. The post-render
 * handler reads owner ids and link start ticks from the capability. renderBeam then aims the pose
 * along the line between the two body centres and emits a wider, faint outer tube and a narrower,
 * brighter inner tube. Render types are built lazily and cached in static fields. The cache is
 * cleared whenever the reflected Iris shader-pack state changes, and a spawn sound plays during
 * the first 15 ticks of each new link.
 */
package com.jaldatix.goetyawaken.client.renderer;

import com.jaldatix.goetyawaken.GoetyAwaken;
import com.jaldatix.goetyawaken.client.ClientShaders;
import com.jaldatix.goetyawaken.common.mobenchant.MobEnchantCapability;
import com.jaldatix.goetyawaken.common.mobenchant.MobEnchantEventHandler;
import com.jaldatix.goetyawaken.common.mobenchant.MobEnchantType;
import com.jaldatix.goetyawaken.init.ModSounds;
import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.shaders.Uniform;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.blaze3d.vertex.VertexFormat;
import com.mojang.math.Axis;

import net.minecraft.Util;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderStateShard;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

import java.util.Map;
import java.util.WeakHashMap;

@Mod.EventBusSubscriber(modid = "goetyawaken", value = Dist.CLIENT)
public class EnchanterBeamRenderer {

    private static final ResourceLocation BEAM_TEXTURE_OUTER = GoetyAwaken.location("textures/entity/enchant_glint_outer.png");
    private static final ResourceLocation BEAM_TEXTURE_INNER = GoetyAwaken.location("textures/entity/enchant_glint.png");

    /**
     * Source colour is scaled by its alpha and added to the destination at full weight, so
     * overlapping beams brighten. Teardown restores the default blend so later render types are
     * unaffected.
     */
    private static final RenderStateShard.TransparencyStateShard ADDITIVE_TRANSPARENCY = new RenderStateShard.TransparencyStateShard("additive_transparency", () -> {
        RenderSystem.enableBlend();
        RenderSystem.blendFunc(GlStateManager.SourceFactor.SRC_ALPHA, GlStateManager.DestFactor.ONE);
    }, () -> {
        RenderSystem.disableBlend();
        RenderSystem.defaultBlendFunc();
    });

    /**
     * The mod's beam shader is chosen only when no shader pack is active and it has been loaded;
     * otherwise a shader from GameRenderer is used instead.
     */
    private static final RenderStateShard.ShaderStateShard ENCHANT_BEAM_SHADER = new RenderStateShard.ShaderStateShard(() -> {
        if (!shaderPackActive() && ClientShaders.RENDERTYPE_ENCHANT_BEAM != null) {
            return ClientShaders.RENDERTYPE_ENCHANT_BEAM;
        }
        return GameRenderer.m_172679_();
    });

    /**
     * Same choice as ENCHANT_BEAM_SHADER, applied to the outer aura shader.
     */
    private static final RenderStateShard.ShaderStateShard GLINT_AURA_SHADER = new RenderStateShard.ShaderStateShard(() -> {
        if (!shaderPackActive() && ClientShaders.RENDERTYPE_GLINT_AURA != null) {
            return ClientShaders.RENDERTYPE_GLINT_AURA;
        }
        return GameRenderer.m_172679_();
    });

    private static final RenderStateShard.CullStateShard NO_CULL = new RenderStateShard.CullStateShard(false);
    /**
     * Setup replaces the texture matrix with a moving, rotated one scaled by 0.16. Teardown resets
     * it so later layers are not offset.
     */
    private static final RenderStateShard.TexturingStateShard ENTITY_GLINT_TEXTURING = new RenderStateShard.TexturingStateShard(
            "entity_glint_texturing",
            () -> setupGlintTexturing(0.16F),
            () -> RenderSystem.resetTextureMatrix()
    );
    /**
     * Colour is written but depth is not, so the translucent tubes do not occlude each other or
     * anything drawn after them.
     */
    private static final RenderStateShard.WriteMaskStateShard COLOR_WRITE = new RenderStateShard.WriteMaskStateShard(true, false);

    /**
     * One cached type per texture; null means the next getBeamRenderType call rebuilds it.
     */
    private static RenderType beamRenderTypeOuter;
    private static RenderType beamRenderTypeInner;

    /**
     * Maps an entity to the link start tick for which the spawn sound last played. Weak keys let
     * entries vanish once an entity is no longer referenced.
     */
    private static final Map<LivingEntity, Long> SPAWN_SOUND_PLAYED = new WeakHashMap<>();

    private static boolean shaderPackActiveFlag = false;
    /**
     * Null until the first refresh, so the first refresh always stores the state and clears the
     * caches.
     */
    private static Boolean lastShaderPackState = null;

    public static void resetCachedRenderTypes() {
        beamRenderTypeOuter = null;
        beamRenderTypeInner = null;
    }

    private static boolean shaderPackActive() {
        return shaderPackActiveFlag;
    }

    /**
     * Iris is reached by reflection so the mod still runs when it is absent; any failure counts as
     * no shader pack. The flag is updated and the caches cleared only when the result differs from
     * the last stored one.
     */
    private static void refreshShaderPackState() {
        boolean active = false;
        try {
            Class<?> irisApiClass = Class.forName("net.irisshaders.iris.api.v0.IrisApi");
            Object instance = irisApiClass.getMethod("getInstance").invoke(null);
            Object result = irisApiClass.getMethod("isShaderPackInUse").invoke(instance);
            if (result instanceof Boolean inUse) {
                active = inUse;
            }
        } catch (Throwable ignored) {
            active = false;
        }

        if (lastShaderPackState == null || lastShaderPackState != active) {
            lastShaderPackState = active;
            shaderPackActiveFlag = active;
            resetCachedRenderTypes();
        }
    }

    /**
     * The texture is compared by identity: BEAM_TEXTURE_OUTER fills the outer slot and any other
     * texture shares the inner slot. The shader argument is used only when a slot is first filled.
     */
    private static RenderType getBeamRenderType(ResourceLocation texture, RenderStateShard.ShaderStateShard shader) {
        if (texture == BEAM_TEXTURE_OUTER) {
            if (beamRenderTypeOuter == null) {
                beamRenderTypeOuter = createBeamRenderType(texture, shader);
            }
            return beamRenderTypeOuter;
        } else {
            if (beamRenderTypeInner == null) {
                beamRenderTypeInner = createBeamRenderType(texture, shader);
            }
            return beamRenderTypeInner;
        }
    }

    /**
     * The arguments are a fixed 256-entry buffer, QUADS mode, no crumbling and sort-on-upload
     * enabled, combined with the shared blend, cull, write-mask and texturing shards.
     */
    private static RenderType createBeamRenderType(ResourceLocation texture, RenderStateShard.ShaderStateShard shader) {
        return RenderType.m_173215_("enchant_beam_effect", DefaultVertexFormat.f_85812_, VertexFormat.Mode.QUADS, 256, false, true,
                RenderType.CompositeState.m_110628_()
                        .m_173292_(shader)
                        .m_110687_(COLOR_WRITE)
                        .m_173290_(new RenderStateShard.TextureStateShard(texture, false, false))
                        .m_110685_(ADDITIVE_TRANSPARENCY)
                        .m_110661_(NO_CULL)
                        .m_110683_(ENTITY_GLINT_TEXTURING)
                        .m_110691_(false)
        );
    }

    /**
     * An owner id of -1 means that enchant type has no owner. Otherwise the owner is looked up by
     * id in the entity's level, and a beam is drawn only if it is a LivingEntity for which
     * m_21224_ returns false. Each type is handled separately, so two types sharing one owner draw
     * two beams.
     */
    @SubscribeEvent
    public static void onRenderLiving(RenderLivingEvent.Post<?, ?> event) {
        LivingEntity entity = event.getEntity();

        MobEnchantCapability cap = MobEnchantEventHandler.getCapability(entity);
        if (cap == null) {
            return;
        }

        for (MobEnchantType type : MobEnchantType.values()) {
            int ownerId = cap.getEnchantOwnerEntityId(type);
            if (ownerId == -1) {
                continue;
            }

            Entity enchanter = entity.m_9236_().m_6815_(ownerId);
            if (enchanter instanceof LivingEntity enchanterLiving && !enchanterLiving.m_21224_()) {
                renderBeam(entity, enchanterLiving, cap.getEnchantLinkStartTick(type), event.getPartialTick(),
                        event.getPoseStack(), event.getMultiBufferSource());
            }
        }
    }

    private static void renderBeam(LivingEntity livingEntity, LivingEntity enchanter, long startTick, float partialTick,
                                   PoseStack poseStack, MultiBufferSource bufferSource) {
        // Refreshing first lets a shader-pack toggle take effect in this same frame.
        refreshShaderPackState();

        poseStack.m_85836_();

        // The start point is interpolated between the previous-tick fields and the current
        // position, then raised by half the entity's height. It feeds the beam length and the
        // sound position.
        double baseX = Mth.m_14139_(partialTick, livingEntity.f_19854_, livingEntity.m_20185_());
        double baseY = Mth.m_14139_(partialTick, livingEntity.f_19855_, livingEntity.m_20186_()) + livingEntity.m_20206_() * 0.5;
        double baseZ = Mth.m_14139_(partialTick, livingEntity.f_19856_, livingEntity.m_20189_());
        Vec3 targetPos = enchanter.m_20318_(partialTick).m_82520_(0.0, enchanter.m_20206_() * 0.5, 0.0);
        Vec3 startPos = new Vec3(baseX, baseY, baseZ);

        Vec3 diff = targetPos.m_82546_(startPos);
        float beamRadius = 0.1F;

        float length = (float) diff.m_82553_();
        // A near-zero length returns early, popping the pose pushed above so the stack stays
        // balanced.
        if (length < 0.001F) {
            poseStack.m_85849_();
            return;
        }

        //光束出现动画，其实是0-1的插值
        float factor = Mth.m_14036_((livingEntity.m_9236_().m_46467_() + partialTick - startTick) / 15.0F, 0.0F, 1.0F);
        // Elapsed is the same value that feeds factor. For example, 7.5 ticks after startTick
        // gives a factor of 0.5, and the sound window covers elapsed values from 0 up to 15.
        float elapsed = livingEntity.m_9236_().m_46467_() + partialTick - startTick;
        if (elapsed >= 0.0F && elapsed < 15.0F) {
            Long played = SPAWN_SOUND_PLAYED.get(livingEntity);
            // The sound plays only when this link's start tick is newer than the last one recorded
            // for the entity. It is a local client sound at the start point with no distance
            // delay.
            if (played == null || startTick > played) {
                SPAWN_SOUND_PLAYED.put(livingEntity, startTick);
                livingEntity.m_9236_().m_7785_(baseX, baseY, baseZ, ModSounds.ENCHANTER_BEAM_SPAWN.get(), SoundSource.NEUTRAL, 1.0F, 1.0F, false);
            }
        }
        // Smoothstep easing: 0.5 stays 0.5, while 0.25 becomes 0.0625 × 2.5 = 0.15625.
        factor = factor * factor * (3.0F - 2.0F * factor);
        // The beam grows by moving yStart from length down to 0 while uvStart slides from uv1 to
        // uv2. This keeps the texture at 2.5 V per block. For length 4 and factor 0.5: uv1 = 9,
        // uvStart = 4 and yStart = 2, so the span y 2 to 4 maps V 4 to 9.
        float uv2 = -1.0F;
        float uv1 = length * 2.5F + uv2;
        float uvStart = uv1 - (uv1 - uv2) * factor;
        float yStart = length - (length * factor);

        // Move to body center and apply rotation
        poseStack.m_252880_(0.0F, livingEntity.m_20206_() * 0.5F, 0.0F);
        // The pose stack applies the last rotation to vertices first. So the 90° X turn moves the
        // local Y axis, along which the quads are built, before the pitch and yaw aim it at the
        // enchanter.
        float xRot = getXRotD(livingEntity, enchanter, partialTick);
        float yRot = getYRotD(livingEntity, enchanter, partialTick);
        poseStack.m_252781_(Axis.f_252436_.m_252977_(-yRot));
        poseStack.m_252781_(Axis.f_252529_.m_252977_(xRot));
        poseStack.m_252781_(Axis.f_252529_.m_252977_(90.0F));

        // Both matrices are taken after the rotations so that vertex() transforms positions and
        // the fixed normal into beam space.
        Matrix4f matrix4f = poseStack.m_85850_().m_252922_();
        Matrix3f matrix3f = poseStack.m_85850_().m_252943_();

        //内层光束的纹理流动
        float uScroll = (float) (livingEntity.m_9236_().m_46467_() * 0.02);
        // U spans about half the texture and shifts by game time × 0.02. Game time is a whole tick
        // count, so the scroll steps once per tick; the outer layer uses 0.04.
        float ux1 = 0.4999F + uScroll;
        float ux2 = 0.0F + uScroll;

        //外层光环的纹理流动，速度加倍
        float outerScroll = (float) (livingEntity.m_9236_().m_46467_() * 0.04);
        float outerUx1 = 0.4999F + outerScroll;
        float outerUx2 = 0.0F + outerScroll;

        // Cross-section points at angles π, 0, π/2 and 3π/2 with radius 0.1, which is roughly
        // (-0.1, 0), (0.1, 0), (0, 0.1) and (0, -0.1) in x and z.
        float x1 = Mth.m_14089_(3.1415927F) * beamRadius;
        float z1 = Mth.m_14031_(3.1415927F) * beamRadius;
        float x2 = Mth.m_14089_(0.0F) * beamRadius;
        float z2 = Mth.m_14031_(0.0F) * beamRadius;
        float x3 = Mth.m_14089_(1.5707964F) * beamRadius;
        float z3 = Mth.m_14031_(1.5707964F) * beamRadius;
        float x4 = Mth.m_14089_(4.712389F) * beamRadius;
        float z4 = Mth.m_14031_(4.712389F) * beamRadius;

        // Unlike the U scroll, this time includes partialTick, so the shader "Time" uniforms
        // advance smoothly.
        float shaderTime = livingEntity.m_9236_().m_46467_() + partialTick;
        setShaderTime(ClientShaders.RENDERTYPE_ENCHANT_BEAM, shaderTime);
        setShaderTime(ClientShaders.RENDERTYPE_GLINT_AURA, shaderTime);

        // Pulsing applies only while a shader pack is active. It scales alpha between 0.7 and 1.0,
        // so the outer alpha ranges 63 to 90 and the inner alpha 161 to 230.
        float pulse = shaderPackActive() ? (0.85F + 0.15F * Mth.m_14031_(shaderTime * 0.12F)) : 1.0F;

        // Outer aura beam
        VertexConsumer outer = bufferSource.m_6299_(getBeamRenderType(BEAM_TEXTURE_OUTER, GLINT_AURA_SHADER));
        // The outer tube is 1.25 times wider (radius 0.125), fainter, and uses the faster scroll.
        renderBeamQuads(outer, matrix4f, matrix3f, x1 * 1.25F, z1 * 1.25F, x2 * 1.25F, z2 * 1.25F, x3 * 1.25F, z3 * 1.25F, x4 * 1.25F, z4 * 1.25F, length, yStart, uv1, uvStart, outerUx1, outerUx2, (int) (90 * pulse));

        // Inner main beam
        VertexConsumer inner = bufferSource.m_6299_(getBeamRenderType(BEAM_TEXTURE_INNER, ENCHANT_BEAM_SHADER));
        renderBeamQuads(inner, matrix4f, matrix3f, x1, z1, x2, z2, x3, z3, x4, z4, length, yStart, uv1, uvStart, ux1, ux2, (int) (230 * pulse));

        poseStack.m_85849_();
    }

    /**
     * Emits four quads, each joining one cross-section point to the next and wrapping from point 4
     * back to point 1. Each quad runs from yStart to length and reuses the same U range ux1 to
     * ux2. Vertex order within a quad does not matter here because culling is off.
     */
    private static void renderBeamQuads(VertexConsumer consumer, Matrix4f matrix4f, Matrix3f matrix3f,
                                            float x1, float z1, float x2, float z2, float x3, float z3, float x4, float z4,
                                            float length, float yStart, float uv1, float uvStart,
                                            float ux1, float ux2, int alpha) {
        vertex(consumer, matrix4f, matrix3f, x1, length, z1, ux1, uv1, alpha);
        vertex(consumer, matrix4f, matrix3f, x1, yStart, z1, ux1, uvStart, alpha);
        vertex(consumer, matrix4f, matrix3f, x2, yStart, z2, ux2, uvStart, alpha);
        vertex(consumer, matrix4f, matrix3f, x2, length, z2, ux2, uv1, alpha);

        vertex(consumer, matrix4f, matrix3f, x2, length, z2, ux1, uv1, alpha);
        vertex(consumer, matrix4f, matrix3f, x2, yStart, z2, ux1, uvStart, alpha);
        vertex(consumer, matrix4f, matrix3f, x3, yStart, z3, ux2, uvStart, alpha);
        vertex(consumer, matrix4f, matrix3f, x3, length, z3, ux2, uv1, alpha);

        vertex(consumer, matrix4f, matrix3f, x3, length, z3, ux1, uv1, alpha);
        vertex(consumer, matrix4f, matrix3f, x3, yStart, z3, ux1, uvStart, alpha);
        vertex(consumer, matrix4f, matrix3f, x4, yStart, z4, ux2, uvStart, alpha);
        vertex(consumer, matrix4f, matrix3f, x4, length, z4, ux2, uv1, alpha);

        vertex(consumer, matrix4f, matrix3f, x4, length, z4, ux1, uv1, alpha);
        vertex(consumer, matrix4f, matrix3f, x4, yStart, z4, ux1, uvStart, alpha);
        vertex(consumer, matrix4f, matrix3f, x1, yStart, z1, ux2, uvStart, alpha);
        vertex(consumer, matrix4f, matrix3f, x1, length, z1, ux2, uv1, alpha);
    }

    /**
     * Vertices are white, tinted only by alpha, with no overlay. Packed light 15728880 is full
     * brightness, so the beam ignores world lighting. The normal is a fixed (0, 1, 0).
     */
    private static void vertex(VertexConsumer vertexConsumer, Matrix4f matrix4f, Matrix3f matrix3f,
                                   float x, float y, float z, float ux, float uz, int alpha) {
        vertexConsumer.m_252986_(matrix4f, x, y, z)
                .m_6122_(255, 255, 255, alpha)
                .m_7421_(ux, uz)
                .m_86008_(OverlayTexture.f_118083_)
                .m_85969_(15728880)
                .m_252939_(matrix3f, 0.0F, 1.0F, 0.0F)
                .m_5752_();
    }

    /**
     * Does nothing when the shader is not loaded or has no "Time" uniform.
     */
    private static void setShaderTime(ShaderInstance shader, float time) {
        if (shader != null) {
            Uniform uniform = shader.m_173348_("Time");
            if (uniform != null) {
                uniform.m_5985_(time);
            }
        }
    }

    /**
     * Pitch in degrees between the two body centres, negated. For example, a target 3 higher and 4
     * away horizontally gives atan2(3, 4) ≈ 36.87, returned as -36.87.
     */
    private static float getXRotD(LivingEntity livingEntity, Entity target, float totalTick) {
        double dx = target.m_20318_(totalTick).f_82479_ - livingEntity.m_20318_(totalTick).f_82479_;
        double dy = target.m_20318_(totalTick).f_82480_ + target.m_20206_() * 0.5 - livingEntity.m_20318_(totalTick).f_82480_ - livingEntity.m_20206_() * 0.5;
        double dz = target.m_20318_(totalTick).f_82481_ - livingEntity.m_20318_(totalTick).f_82481_;
        double horizontal = Math.sqrt(dx * dx + dz * dz);
        return (float) -(Mth.m_14136_(dy, horizontal) * 57.2957763671875);
    }

    /**
     * Yaw in degrees minus 90. For example, dx 0 and dz 1 gives 0, while dx 1 and dz 0 gives -90.
     */
    private static float getYRotD(LivingEntity livingEntity, Entity target, float totalTick) {
        double dx = target.m_20318_(totalTick).f_82479_ - livingEntity.m_20318_(totalTick).f_82479_;
        double dz = target.m_20318_(totalTick).f_82481_ - livingEntity.m_20318_(totalTick).f_82481_;
        return (float) (Mth.m_14136_(dz, dx) * 57.2957763671875) - 90.0F;
    }

    /**
     * The Util clock value times 30 wraps every 110000 units for offsetX and every 30000 units for
     * offsetY. The matrix is then rotated 0.1745 rad (10°) and scaled. For example, time 60000
     * gives offsetX ≈ 0.545 and offsetY = 0.
     */
    private static void setupGlintTexturing(float scale) {
        long time = Util.m_137550_() * 30L;
        float offsetX = (time % 110000L) / 110000.0F;
        float offsetY = (time % 30000L) / 30000.0F;
        Matrix4f matrix4f = (new Matrix4f()).translation(-offsetX, offsetY, 0.0F);
        matrix4f.rotateZ(0.17453292F).scale(scale);
        RenderSystem.setTextureMatrix(matrix4f);
    }

}
