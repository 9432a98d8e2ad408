/*
 * Drives the client particle engine with its registered providers. A client level is made current
 * once for the class, and its engine is shared by every test. Particles are made through the
 * engine from an option, a position and a velocity, advanced by engine ticks, and then checked by
 * position, by whether they are alive and, for rings, by size.
 */
package com.jaldatix.goetyawaken.common.particle;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jaldatix.goetyawaken.TestStart;
import com.jaldatix.goetyawaken.init.ModParticleTypes;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.RegistryObject;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ParticleProvidersTest {
    /**
     * Shared by all tests; it is taken in start only after the client level has been set.
     */
    private static ParticleEngine engine;

    @BeforeAll
    static void start() {
        TestStart.start();
        Minecraft.m_91087_().setLevel(new ClientLevel(Level.OVERWORLD));
        engine = Minecraft.m_91087_().f_91061_;
    }

    @Test
    void everyParticleTypeHasAProviderAfterClientSetup() {
        for (RegistryObject<ParticleType<?>> type : ModParticleTypes.PARTICLE_TYPES.getEntries()) {
            // The id is the failure message, so a missing provider names its particle type.
            assertNotNull(engine.getProvider(type.getId()), type.getId().toString());
        }
    }

    @Test
    void altarGatherLandsOnItsTargetBeforeItsTrailRunsOut() {
        // lifetime 40, 10 samples 2 ticks apart: the head moves for 40 - 18 = 22 ticks
        Particle particle = engine.m_107370_(new AltarGatherParticleOption(1, 1, 1, 10, 0.3F, 40, 5.0, 70.0, -3.0), 9.0, 64.0, -3.0, 0, 0, 0);
        assertInstanceOf(AltarGatherParticle.class, particle);
        for (int tick = 0; tick < 22; tick++) {
            engine.m_107388_();
        }
        // After exactly 22 ticks the head must sit on the target, within 1e-6 on each axis.
        assertEquals(5.0, particle.getX(), 1.0E-6);
        assertEquals(70.0, particle.getY(), 1.0E-6);
        assertEquals(-3.0, particle.getZ(), 1.0E-6);
        // Ticks 22 through 40 bring the total to 41, one past the lifetime of 40.
        for (int tick = 22; tick <= 40; tick++) {
            engine.m_107388_();
        }
        assertFalse(particle.m_107276_());
        // Being dead is not enough; the engine must also have dropped the particle from its list.
        assertFalse(engine.getParticles().contains(particle));
    }

    @Test
    void typhoonElementDriverDiesWithItsInnerParticle() {
        // The inner gather has width 2 and life 3. Six ticks is twice that life but far short of
        // the driver's, so only the inner particle's end can explain the driver ending.
        TyphoonElementParticleOption option = new TyphoonElementParticleOption(
                new AltarGatherParticleOption(1, 1, 1, 2, 0.3F, 3, 0.0, 0.0, 0.0), 0, 0, 0, 2, 0.1F, 0, 0.05F, 100);
        Particle driver = engine.m_107370_(option, 0.0, 10.0, 0.0, 0, 0, 0);
        assertNotNull(driver);
        // Alive at spawn, so the later false comes from the ticks.
        assertTrue(driver.m_107276_());
        for (int tick = 0; tick < 6; tick++) {
            engine.m_107388_();
        }
        // the inner trail (life 3) is gone long before the driver's 100 ticks
        assertFalse(driver.m_107276_());
    }

    @Test
    void ringSizeFollowsItsBehaviourOverItsLife() {
        // scale 10 gives a peak size of 1.0; at half of a 20-tick life:
        assertEquals(0.75F, ringSizeAtHalfLife(RingBehavior.GROW), 1.0E-5F);
        assertEquals(1.0F, ringSizeAtHalfLife(RingBehavior.GROW_THEN_SHRINK), 1.0E-5F);
        assertEquals(0.25F, ringSizeAtHalfLife(RingBehavior.SHRINK), 1.0E-5F);
    }

    /**
     * Spawns a 20-tick ring with scale 10 and ticks it 10 times on the ring itself, so no other
     * particle advances. The call with a buffer and a camera at partial tick 0 comes before the
     * value is read at partial tick 0.
     */
    private static float ringSizeAtHalfLife(RingBehavior behavior) {
        RingParticle ring = (RingParticle) engine.m_107370_(new RingParticleData(0, 0, 20, 1, 1, 1, 1, 10, true, behavior), 0, 0, 0, 0, 0, 0);
        for (int tick = 0; tick < 10; tick++) {
            ring.m_5989_();
        }
        ring.m_5744_(new MultiBufferSource.BufferSource().m_6299_(null), new Camera(), 0.0F);
        return ring.m_5902_(0.0F);
    }
}
