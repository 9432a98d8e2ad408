/*
 * Draws a textured ribbon from each entity that owns a mob enchant to each living entity that
 * carries it, during the AFTER_TRANSLUCENT_BLOCKS render stage. renderBeams scans the client
 * level, groups each carrier's enchant owner ids and picks one color per owner. renderLink
 * resolves and culls the owner, then renderBeam picks an animation phase and a consumer.
 * renderRibbon bends the path along a Hermite curve and emits quads. All beams share one render
 * type, which is ended once after the scan if any beam was drawn.
 */
package com.jaldatix.goetyawaken.client.renderer;

import com.Polarice3.Goety.client.render.ModRenderType;
import com.jaldatix.goetyawaken.common.mobenchant.MobEnchantCapability;
import com.jaldatix.goetyawaken.common.mobenchant.MobEnchantEventHandler;
import com.jaldatix.goetyawaken.common.mobenchant.MobEnchantType;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Matrix4f;

/**
 * Registered as a client-side subscriber for the goetyawaken mod, so the static renderBeams is
 * called for each RenderLevelStageEvent without an instance.
 */
@Mod.EventBusSubscriber(modid = "goetyawaken", value = Dist.CLIENT)
public class CursechanterBeamRenderer {

    private static final ResourceLocation BEAM_TEXTURE = new ResourceLocation("goety", "textures/particle/enchanted_beam.png");

    /**
     * Number of quads the curve is split into; a higher value gives a smoother arc and more
     * vertices per beam.
     */
    private static final int SEGMENTS = 24;

    /**
     * Used both as the ribbon's full width and as the base of the culling box's inflation in
     * beamBounds.
     */
    private static final float TETHER_WIDTH = 0.35f;

    /**
     * Packed as alpha in the top byte, then red, green and blue, the order in which renderRibbon
     * unpacks it.
     */
    private static final int BENEFICIAL_COLOR = -532580391;

    private static final int CURSE_COLOR = -522632895;

    /**
     * Length of one arc cycle in the units of the entity's tick counter plus partial tick.
     */
    private static final float ARC_PERIOD = 50.0f;

    /**
     * Scales the start tangent by the beam length, so longer beams bulge more in absolute terms.
     */
    private static final float ARC_AMOUNT = 0.35f;

    private static final float UV_TILING = 1.5f;

    @SubscribeEvent
    public static void renderBeams(RenderLevelStageEvent event) {
        // The event fires once per render stage, so every other stage returns here and beams are
        // drawn only once per frame.
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_TRANSLUCENT_BLOCKS) return;

        Minecraft mc = Minecraft.m_91087_();
        ClientLevel level = mc.f_91073_;
        if (level == null) return;

        float partialTick = event.getPartialTick();
        Vec3 camPos = event.getCamera().m_90583_();
        Frustum frustum = event.getFrustum();
        PoseStack poseStack = event.getPoseStack();
        MultiBufferSource.BufferSource bufferSource = mc.m_91269_().m_110104_();

        boolean anyLink = false;
        // Entities that are not living, or for which m_213877_ is true, carry no beam.
        for (Entity entity : level.m_104735_()) {
            if (!(entity instanceof LivingEntity living) || living.m_213877_()) continue;

            MobEnchantCapability cap = MobEnchantEventHandler.getCapability(living);
            if (cap == null || !cap.hasEnchantLinks()) continue;

            // One beam per owner entity; cursed if any of its enchants is a curse
            Map<Integer, Boolean> linkToIsCurse = new LinkedHashMap<>();
            // An owner id of -1 means that enchant type has no owner. Merging with OR means one
            // curse among several enchants from the same owner makes that owner's beam the curse
            // color. The LinkedHashMap keeps owners in enum order.
            for (MobEnchantType type : MobEnchantType.values()) {
                int ownerId = cap.getEnchantOwnerEntityId(type);
                if (ownerId == -1) continue;
                linkToIsCurse.merge(ownerId, type.isCurse(), (a, b) -> a || b);
            }

            for (Map.Entry<Integer, Boolean> link : linkToIsCurse.entrySet()) {
                int color = link.getValue() ? CURSE_COLOR : BENEFICIAL_COLOR;
                // anyLink becomes true once at least one beam passed the checks in renderLink and
                // was emitted.
                anyLink |= renderLink(level, living, link.getKey(), color,
                        partialTick, camPos, frustum, poseStack, bufferSource);
            }
        }

        if (anyLink) {
            // Ends the batch of the same render type that renderBeam draws into, and only when
            // something was written to it.
            bufferSource.m_109912_(ModRenderType.enchantedBeam(BEAM_TEXTURE));
        }
    }

    private static boolean renderLink(ClientLevel level, LivingEntity buffEntity, int sourceId,
                                      int color, float partialTick, Vec3 camPos, Frustum frustum,
                                      PoseStack poseStack, MultiBufferSource.BufferSource bufferSource) {
        // The owner id is looked up in the client level; an owner that is absent, not living or
        // has m_213877_ true draws nothing and returns false.
        Entity sourceEntity = level.m_6815_(sourceId);
        if (!(sourceEntity instanceof LivingEntity living) || living.m_213877_()) return false;

        Vec3 start = getSourcePos(sourceEntity, partialTick);
        Vec3 end = getTargetPos(buffEntity, partialTick);

        // Beams whose inflated bounds fail the frustum test are skipped, which also keeps them out
        // of anyLink.
        if (!frustum.m_113029_(beamBounds(start, end))) return false;

        renderBeam(buffEntity, start, end, camPos, partialTick, poseStack, bufferSource, color);
        return true;
    }

    private static AABB beamBounds(Vec3 start, Vec3 end) {
        // The box grows with the distance because the curve's bulge scales with len in
        // renderRibbon. For a distance of 10 the box is inflated by 0.35 * 10 + 0.35 = 3.85 on
        // every side.
        double inflate = TETHER_WIDTH * start.m_82554_(end) + TETHER_WIDTH;
        return new AABB(start, end).m_82400_(inflate);
    }

    private static Vec3 getTargetPos(LivingEntity entity, float partialTick) {
        // Raises the interpolated position by half of m_20206_, so the beam ends at the same
        // relative height that getSourcePos uses for its start.
        return lerpPosition(entity, partialTick).m_82520_(0, entity.m_20206_() * 0.5, 0);
    }

    private static Vec3 getSourcePos(Entity entity, float partialTick) {
        double x = Mth.m_14139_(partialTick, entity.f_19854_, entity.m_20185_());
        double y = Mth.m_14139_(partialTick, entity.f_19855_, entity.m_20186_()) + entity.m_20206_() * 0.5;
        double z = Mth.m_14139_(partialTick, entity.f_19856_, entity.m_20189_());
        return new Vec3(x, y, z);
    }

    private static Vec3 lerpPosition(Entity entity, float partialTick) {
        double x = Mth.m_14139_(partialTick, entity.f_19854_, entity.m_20185_());
        double y = Mth.m_14139_(partialTick, entity.f_19855_, entity.m_20186_());
        double z = Mth.m_14139_(partialTick, entity.f_19856_, entity.m_20189_());
        return new Vec3(x, y, z);
    }

    private static void renderBeam(LivingEntity buffEntity, Vec3 start, Vec3 end, Vec3 camPos,
                                   float partialTick, PoseStack poseStack,
                                   MultiBufferSource.BufferSource bufferSource, int color) {
        // Adding m_19879_ * 7 offsets the phase per entity, so beams from different carriers do
        // not arc in step. With a counter of 30, partialTick 0.5 and id 3, (30.5 + 21) % 50 / 50
        // gives 0.03.
        float animation = (buffEntity.f_19797_ + partialTick + buffEntity.m_19879_() * 7.0f) % ARC_PERIOD / ARC_PERIOD;
        VertexConsumer consumer = bufferSource.m_6299_(ModRenderType.enchantedBeam(BEAM_TEXTURE));
        renderRibbon(camPos, start, end, animation, TETHER_WIDTH, color, poseStack, consumer);
    }

    /**
     * Cubic Hermite interpolation: returns p0 at t = 0 and p1 at t = 1, with m0 and m1 as the
     * tangents at those ends.
     */
    private static Vec3 hermite(Vec3 p0, Vec3 p1, Vec3 m0, Vec3 m1, float t) {
        float t2 = t * t;
        float t3 = t2 * t;
        return p0.m_82490_(2.0f * t3 - 3.0f * t2 + 1.0f)
                .m_82549_(m0.m_82490_(t3 - 2.0f * t2 + t))
                .m_82549_(p1.m_82490_(-2.0f * t3 + 3.0f * t2))
                .m_82549_(m1.m_82490_(t3 - t2));
    }

    private static void renderRibbon(Vec3 camPos, Vec3 start, Vec3 end, float animation, float width,
                                     int color, PoseStack poseStack, VertexConsumer consumer) {
        double len = end.m_82554_(start);
        // A beam shorter than 1.0E-4 is not drawn, which also keeps the normalizations below away
        // from zero-length vectors.
        if (len < 1.0E-4) return;

        Vec3 camEye = Minecraft.m_91087_().f_91063_.m_109153_().m_90583_();

        // The start tangent is vertical and its size follows the animation phase and len. The end
        // tangent always points down by len / 8, so the ribbon droops into the target.
        double currentArc = Mth.m_14031_(animation * 3.1415927F) * ARC_AMOUNT * len;
        Vec3 m0 = new Vec3(0, currentArc, 0);
        Vec3 m1 = new Vec3(0, -0.125 * len, 0);

        Matrix4f pose = poseStack.m_85850_().m_252922_();
        float halfWidth = width * 0.5f;
        // Channels are unpacked from the ARGB int into 0..1 floats for the vertex color.
        float r = ((color >> 16) & 0xFF) / 255.0f;
        float g = ((color >> 8) & 0xFF) / 255.0f;
        float b = (color & 0xFF) / 255.0f;
        float a = ((color >> 24) & 0xFF) / 255.0f;

        Vec3 prev = start;

        for (int i = 0; i < SEGMENTS; i++) {
            float u1 = (i + 1) / (float) SEGMENTS;
            float v0 = i / (float) SEGMENTS;
            Vec3 next = hermite(start, end, m0, m1, u1);
            Vec3 segment = next.m_82546_(prev);
            Vec3 toCam = prev.m_82546_(camEye);
            // A degenerate segment is skipped, but prev still advances, so the next quad starts at
            // the new point and leaves a gap instead of a bad quad.
            if (segment.m_82556_() < 1.0E-8 || toCam.m_82556_() < 1.0E-8) {
                prev = next;
                continue;
            }
            // Ribbon faces the camera: widen perpendicular to both segment and view direction
            Vec3 dir = segment.m_82541_().m_82537_(toCam.m_82541_());
            // The cross product vanishes when the segment points straight along the view
            // direction; that segment is skipped the same way.
            if (dir.m_82556_() < 1.0E-8) {
                prev = next;
                continue;
            }
            Vec3 offset = dir.m_82541_().m_82490_(halfWidth);
            // V runs along the beam in proportion to its length, so the texture repeats rather
            // than stretches. For len 4 and the first segment, v goes from 0 to 4 * 1.5 / 24 =
            // 0.25.
            float vStart = v0 * (float) len * UV_TILING;
            float vEnd = u1 * (float) len * UV_TILING;

            // U spans 0 to 1 across the width. Each vertex is shifted by subtracting camPos before
            // it is transformed by the current pose.
            vertex(consumer, pose, prev.m_82549_(offset).m_82546_(camPos), 0, vStart, r, g, b, a);
            vertex(consumer, pose, prev.m_82546_(offset).m_82546_(camPos), 1, vStart, r, g, b, a);
            vertex(consumer, pose, next.m_82546_(offset).m_82546_(camPos), 1, vEnd, r, g, b, a);
            vertex(consumer, pose, next.m_82549_(offset).m_82546_(camPos), 0, vEnd, r, g, b, a);
            prev = next;
        }
    }

    private static void vertex(VertexConsumer consumer, Matrix4f pose, Vec3 pos,
                               float u, float v, float r, float g, float b, float a) {
        consumer.m_252986_(pose, (float) pos.f_82479_, (float) pos.f_82480_, (float) pos.f_82481_)
                .m_85950_(r, g, b, a)
                .m_7421_(u, v)
                .m_5752_();
    }
}
