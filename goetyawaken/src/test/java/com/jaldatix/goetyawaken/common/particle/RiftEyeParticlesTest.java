/*
 * Checks that two particles sent towards a rift eye end their paths on it. An eye is placed at (2,
 * 70, -1) in a client level, then a gather particle and a soul stream particle name it by id and
 * are ticked through the client particle engine. The gather must end on the eye's beam origin and
 * the soul stream on the eye's position. Both must be dead once their lifetimes are past.
 */
package com.jaldatix.goetyawaken.common.particle;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import com.jaldatix.goetyawaken.TestStart;
import com.jaldatix.goetyawaken.common.entities.ModEntityType;
import com.jaldatix.goetyawaken.common.entities.hostile.illager.prophet.RiftEye;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

class RiftEyeParticlesTest {
    /**
     * Advances every particle in the engine, not a single one, by the given number of ticks.
     */
    private static void tick(ParticleEngine engine, int ticks) {
        for (int i = 0; i < ticks; i++) {
            engine.m_107388_();
        }
    }

    @Test
    void gatheringAndSoulParticlesEndOnTheEyeTheyAreSentTo() {
        TestStart.start();
        ClientLevel level = new ClientLevel(Level.OVERWORLD);
        Minecraft.m_91087_().setLevel(level);
        ParticleEngine engine = Minecraft.m_91087_().f_91061_;
        RiftEye eye = new RiftEye(ModEntityType.RIFT_EYE.get(), level);
        // The soul stream head is expected to end at this position.
        eye.m_6034_(2.0D, 70.0D, -1.0D);
        // Added before the particles that name its id are spawned.
        level.m_7967_(eye);

        // width 3, life 20: the head moves for 20 - 2 * 2 = 16 ticks, onto the beam origin
        Particle gather = engine.m_107370_(new EyeGatherParticleOption(1, 0, 0, 3, 0.2F, 20, eye.m_19879_()), 8.0D, 66.0D, 3.0D, 0, 0, 0);
        assertInstanceOf(EyeGatherParticle.class, gather);
        // width 6, life 40: the head moves for 40 - 5 * 2 = 30 ticks, onto the eye
        Particle soul = engine.m_107370_(new SoulStreamParticleOption(0, 0, 0, 6, 0.2F, 40, eye.m_19879_()), -4.0D, 64.0D, 5.0D, 0, 0, 0);
        assertInstanceOf(SoulStreamParticle.class, soul);

        // 16 ticks is the gather head's full travel.
        tick(engine, 16);
        Vec3 origin = eye.getEyeBeamOrigin();
        assertEquals(origin.f_82479_, gather.getX(), 1.0E-6);
        assertEquals(origin.f_82480_, gather.getY(), 1.0E-6);
        assertEquals(origin.f_82481_, gather.getZ(), 1.0E-6);
        // 14 more makes 30 ticks, the soul stream's travel.
        tick(engine, 14);
        assertEquals(2.0D, soul.getX(), 1.0E-6);
        assertEquals(70.0D, soul.getY(), 1.0E-6);
        assertEquals(-1.0D, soul.getZ(), 1.0E-6);

        // 11 more makes 41 ticks: well past the gather's life of 20 and one past the soul stream's
        // 40.
        tick(engine, 11);
        assertFalse(gather.m_107276_());
        assertFalse(soul.m_107276_());
    }
}
