/*
 * Checks that the prophet's and rift eye's halo trails, and the large brew's trail, emit vertices
 * only once a trail holds two or more points, and that the vertex count equals four per joined
 * pair of points. A client level is installed once before the tests. Each check renders one frame
 * into a PerTypeBuffer, which keeps a separate counting buffer per render type, and then reads
 * just the buffer for the trail texture. Between renders the tests raise each entity's f_19797_
 * counter or call the brew's m_8119_, so that each later frame can lay a new point.
 */
package com.jaldatix.goetyawaken.client.renderer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.Polarice3.Goety.Goety;
import com.jaldatix.goetyawaken.TestStart;
import com.jaldatix.goetyawaken.client.events.ProphetHaloTrails;
import com.jaldatix.goetyawaken.client.events.RiftEyeHaloTrails;
import com.jaldatix.goetyawaken.client.renderer.illager.EnchanterFamilyRenderersTest.CountingBuffer;
import com.jaldatix.goetyawaken.client.renderer.trail.TrailPosition;
import com.jaldatix.goetyawaken.common.entities.ModEntityType;
import com.jaldatix.goetyawaken.common.entities.hostile.illager.prophet.Prophet;
import com.jaldatix.goetyawaken.common.entities.hostile.illager.prophet.RiftEye;
import com.jaldatix.goetyawaken.common.entities.projectiles.WitchLargeBrew;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class HaloAndBrewTrailsTest {
    /** Counts the vertices sent per render type. */
    static final class PerTypeBuffer implements MultiBufferSource {
        /**
         * Buffers are created on first request, one per render type, so vertices of the body and
         * of the trail are never counted together.
         */
        final Map<RenderType, CountingBuffer> byType = new HashMap<>();

        @Override
        public VertexConsumer m_6299_(RenderType renderType) {
            return byType.computeIfAbsent(renderType, type -> new CountingBuffer());
        }

        /**
         * Rebuilds the trail render type from the trail texture and looks it up; the HashMap
         * lookup finds it only if this render type is equal to the one the renderer asked for.
         * Returns 0 when the renderer never asked for that type.
         */
        int trailVertices() {
            CountingBuffer trail = byType.get(RenderType.m_110473_(Goety.location("textures/entity/projectiles/trail.png")));
            return trail == null ? 0 : trail.vertices;
        }
    }

    @BeforeAll
    static void start() {
        TestStart.start();
        // The tests below read this level back through f_91073_ to create their entities.
        Minecraft.m_91087_().setLevel(new ClientLevel(Level.OVERWORLD));
    }

    @SuppressWarnings("unchecked")
    private static <T extends Entity> int trailVertices(T entity) {
        // The unchecked cast lets the entity be handed to its own renderer's typed method; the
        // caller's entity must match the type the renderer was looked up by.
        EntityRenderer<T> renderer = (EntityRenderer<T>) Minecraft.m_91087_().m_91290_().getRenderer(entity.m_6095_());
        PerTypeBuffer buffer = new PerTypeBuffer();
        renderer.m_7392_(entity, 0.0F, 0.5F, new PoseStack(), buffer, 15728880);
        // Only trail-texture vertices are returned, so the entity's body does not affect the
        // count.
        return buffer.trailVertices();
    }

    /** One ribbon quad per pair of neighbouring points. */
    private static int quadsOf(List<List<TrailPosition>> trails) {
        // A trail of n points gives n - 1 segments of 4 vertices each, and Math.max keeps empty or
        // single-point trails at 0. For example, trails of sizes 4, 4, 1 and 0 give 12 + 12 + 0 +
        // 0 = 24.
        return trails.stream().mapToInt(trail -> 4 * Math.max(0, trail.size() - 1)).sum();
    }

    @Test
    void theProphetAndTheRiftEyeDrawTheirHaloTrailsOnceTheyHoldTwoPoints() {
        ClientLevel level = Minecraft.m_91087_().f_91073_;
        Prophet prophet = ModEntityType.PROPHET.get().m_20615_(level);
        // BEAM is set before the first render; without that state the prophet lays no halo trails
        // (see the prophet renderer test).
        prophet.setAnimationState(Prophet.BEAM);
        RiftEye eye = ModEntityType.RIFT_EYE.get().m_20615_(level);
        // the first frame lays one point per halo: nothing to join yet
        assertEquals(0, trailVertices(prophet));
        assertEquals(0, trailVertices(eye));
        // Each pass advances both tick counters and renders once. The returned counts are thrown
        // away because only the points laid as a side effect matter here.
        for (int tick = 0; tick < 3; tick++) {
            prophet.f_19797_++;
            eye.f_19797_++;
            trailVertices(prophet);
            trailVertices(eye);
        }
        int prophetVertices = trailVertices(prophet);
        int eyeVertices = trailVertices(eye);
        // The four halo slots, 0 to 3, are read after the last render, so the expected count comes
        // from the real trail sizes rather than from a fixed number.
        List<List<TrailPosition>> prophetTrails = List.of(ProphetHaloTrails.get(prophet, 0), ProphetHaloTrails.get(prophet, 1), ProphetHaloTrails.get(prophet, 2), ProphetHaloTrails.get(prophet, 3));
        List<List<TrailPosition>> eyeTrails = List.of(RiftEyeHaloTrails.get(eye, 0), RiftEyeHaloTrails.get(eye, 1), RiftEyeHaloTrails.get(eye, 2), RiftEyeHaloTrails.get(eye, 3));
        assertTrue(prophetVertices > 0 && eyeVertices > 0);
        // Equality with quadsOf shows that every pair of neighbouring points in every slot became
        // exactly one quad on the trail texture.
        assertEquals(quadsOf(prophetTrails), prophetVertices);
        assertEquals(quadsOf(eyeTrails), eyeVertices);
    }

    @Test
    void aLargeBrewDrawsItsTrailOnceItHasFlown() {
        ClientLevel level = Minecraft.m_91087_().f_91073_;
        WitchLargeBrew brew = ModEntityType.WITCH_LARGE_BREW.get().m_20615_(level);
        brew.m_6034_(0.5D, 70.0D, 0.5D);
        // Before any tick the brew has no joined points, so nothing lands on the trail texture.
        assertEquals(0, trailVertices(brew));
        for (int tick = 0; tick < 3; tick++) {
            brew.m_8119_();
        }
        // the first tick lays two points, each later one more: four points, three quads
        assertEquals(4, brew.getPublicTrailPoints().size());
        // Four points give 4 * (4 - 1) = 12 vertices, matching quadsOf for one trail.
        assertEquals(12, trailVertices(brew));
    }
}
