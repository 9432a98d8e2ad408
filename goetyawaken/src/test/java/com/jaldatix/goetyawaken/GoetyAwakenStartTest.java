/*
 * Boots the mod once through TestStart and checks that its particle types end up registered. Each
 * of nine ids needs an entry in the Forge particle registry, and the built-in registry must hold
 * the very same object, so the two views cannot diverge. The test then ties the RING registry
 * object to the tower_guard_ring id.
 */
package com.jaldatix.goetyawaken;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.jaldatix.goetyawaken.init.ModParticleTypes;

import java.util.List;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;

class GoetyAwakenStartTest {
    @Test
    void startingTheModRegistersItsParticleTypes() {
        assertInstanceOf(GoetyAwaken.class, TestStart.start().getMods().get(0));
        assertEquals(true, ModList.get().isLoaded("goetyawaken"));
        for (String id : List.of("tower_guard_ring", "seismic_square", "seismic_gather", "eye_gather", "altar_gather",
                "soul_stream", "typhoon", "typhoon_element", "sulfur_scorch")) {
            ParticleType<?> type = ForgeRegistries.PARTICLE_TYPES.getValue(GoetyAwaken.location(id));
            assertNotNull(type, id);
            // assertSame compares identity, so a separate but equal instance under the same id
            // would fail.
            assertSame(type, BuiltInRegistries.f_257034_.m_7745_(GoetyAwaken.location(id)));
        }
        assertSame(ModParticleTypes.RING.get(), ForgeRegistries.PARTICLE_TYPES.getValue(GoetyAwaken.location("tower_guard_ring")));
        assertNotNull(ModParticleTypes.RING.get().m_7652_());
    }
}
