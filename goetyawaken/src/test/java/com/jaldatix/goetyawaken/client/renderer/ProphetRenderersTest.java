/*
 * Checks that the prophet, its servant and the rift eye each have their own renderer and draw
 * something, and that drawing fills the halo-trail stores as a side effect. Prophet trails appear
 * only after the BEAM state is set, gain one point per tick and stop growing at MAX_POINTS. Rift
 * eye trails appear on its first draw and stay empty after the eye is made decorative and its
 * trails are cleared.
 */
package com.jaldatix.goetyawaken.client.renderer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jaldatix.goetyawaken.TestStart;
import com.jaldatix.goetyawaken.client.events.ProphetHaloTrails;
import com.jaldatix.goetyawaken.client.events.RiftEyeHaloTrails;
import com.jaldatix.goetyawaken.client.renderer.illager.EnchanterFamilyRenderersTest.CountingBuffer;
import com.jaldatix.goetyawaken.client.renderer.illager.ProphetServantRenderer;
import com.jaldatix.goetyawaken.common.entities.ModEntityType;
import com.jaldatix.goetyawaken.common.entities.ally.illager.ProphetServant;
import com.jaldatix.goetyawaken.common.entities.hostile.illager.prophet.Prophet;
import com.jaldatix.goetyawaken.common.entities.hostile.illager.prophet.RiftEye;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ProphetRenderersTest {
    @BeforeAll
    static void start() {
        TestStart.start();
        if (Minecraft.m_91087_().f_91073_ == null) {
            Minecraft.m_91087_().setLevel(new ClientLevel(Level.OVERWORLD));
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Entity> int draw(EntityType<?> type, T entity) {
        // Renders one frame into a fresh CountingBuffer and returns the vertices counted across
        // all render types.
        EntityRenderer<T> renderer = (EntityRenderer<T>) Minecraft.m_91087_().m_91290_().getRenderer(type);
        CountingBuffer buffer = new CountingBuffer();
        renderer.m_7392_(entity, 0.0F, 0.5F, new PoseStack(), buffer, 15728880);
        return buffer.vertices;
    }

    @Test
    void theProphetItsServantAndTheRiftEyeDrawWithTheirOwnRenderers() {
        assertInstanceOf(ProphetRenderer.class, Minecraft.m_91087_().m_91290_().getRenderer(ModEntityType.PROPHET.get()));
        assertInstanceOf(ProphetServantRenderer.class, Minecraft.m_91087_().m_91290_().getRenderer(ModEntityType.PROPHET_SERVANT.get()));
        assertInstanceOf(RiftEyeRenderer.class, Minecraft.m_91087_().m_91290_().getRenderer(ModEntityType.RIFT_EYE.get()));

        ClientLevel level = Minecraft.m_91087_().f_91073_;
        Prophet prophet = ModEntityType.PROPHET.get().m_20615_(level);
        assertTrue(draw(ModEntityType.PROPHET.get(), prophet) > 0);
        ProphetServant servant = ModEntityType.PROPHET_SERVANT.get().m_20615_(level);
        assertTrue(draw(ModEntityType.PROPHET_SERVANT.get(), servant) > 0);
        RiftEye eye = ModEntityType.RIFT_EYE.get().m_20615_(level);
        assertTrue(draw(ModEntityType.RIFT_EYE.get(), eye) > 0);
    }

    @Test
    void haloTrailsAreKeptWhileTheProphetChannelsAndOnePointATick() {
        ClientLevel level = Minecraft.m_91087_().f_91073_;
        Prophet prophet = ModEntityType.PROPHET.get().m_20615_(level);
        draw(ModEntityType.PROPHET.get(), prophet);
        // A prophet drawn in its default animation state keeps no trails.
        assertFalse(ProphetHaloTrails.hasTrails(prophet));

        prophet.setAnimationState(Prophet.BEAM);
        // The tick counter does not change between these two draws, which the one-point check
        // below relies on.
        draw(ModEntityType.PROPHET.get(), prophet);
        draw(ModEntityType.PROPHET.get(), prophet);
        assertTrue(ProphetHaloTrails.hasTrails(prophet));
        int slot = 0;
        // Scans from slot 0 for the first trail that holds a point; the hasTrails check above is
        // what makes one expected.
        while (ProphetHaloTrails.get(prophet, slot).isEmpty()) {
            slot++;
        }
        // two frames in the same tick share one point; each new tick adds one, up to the maximum
        assertEquals(1, ProphetHaloTrails.get(prophet, slot).size());
        // Running MAX_POINTS + 3 ticks overshoots the cap. Starting from 1 point, an uncapped
        // trail would reach MAX_POINTS + 4, so equality with MAX_POINTS shows the cap holds.
        for (int i = 0; i < ProphetHaloTrails.MAX_POINTS + 3; i++) {
            prophet.f_19797_++;
            draw(ModEntityType.PROPHET.get(), prophet);
        }
        assertEquals(ProphetHaloTrails.MAX_POINTS, ProphetHaloTrails.get(prophet, slot).size());

        RiftEye eye = ModEntityType.RIFT_EYE.get().m_20615_(level);
        draw(ModEntityType.RIFT_EYE.get(), eye);
        assertTrue(RiftEyeHaloTrails.hasTrails(eye));
        eye.setDecorative(true);
        // clear follows setDecorative so that the points laid earlier are dropped. The next draw
        // must then lay none for a decorative eye.
        RiftEyeHaloTrails.clear(eye);
        draw(ModEntityType.RIFT_EYE.get(), eye);
        assertFalse(RiftEyeHaloTrails.hasTrails(eye));
    }
}
