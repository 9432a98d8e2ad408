/*
 * Checks which entity types get a renderer that draws nothing, and that a sample of each kind of
 * renderer sends vertices. It covers both the mod's own entity register and the integration
 * register. It also covers the parent mod's skeleton pillager, mountaineer servant and sword,
 * whose renderers this mod supplies. Drawing is measured with ClientRenderersTest.CountingBuffer.
 */
package com.jaldatix.goetyawaken.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.jaldatix.goetyawaken.TestStart;
import com.jaldatix.goetyawaken.client.renderer.ModMountaineerServantRenderer;
import com.jaldatix.goetyawaken.client.renderer.ModSkeletonPillagerRenderer;
import com.jaldatix.goetyawaken.client.renderer.ModSwordProjectileRenderer;
import com.jaldatix.goetyawaken.client.renderer.NoopEntityRenderer;
import com.jaldatix.goetyawaken.common.ModIntegrationRegistry;
import com.jaldatix.goetyawaken.common.entities.ModEntityType;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

class EntityRenderersDrawTest {
    /** The types shown by their particles alone (and what they set in the world). */
    private static final Set<String> PARTICLES_ONLY = Set.of("fang_serpent", "fang_vortex", "fire_rain", "prophet_lightning_trap", "seismic_wave");

    /**
     * Sets a client level only if none exists, the same setup as ClientRenderersTest, since either
     * class may run first.
     */
    @BeforeAll
    static void start() {
        TestStart.start();
        if (Minecraft.m_91087_().f_91073_ == null) {
            Minecraft.m_91087_().setLevel(new ClientLevel(Level.OVERWORLD));
        }
    }

    private static EntityRenderer<?> rendererOf(EntityType<?> type) {
        return Minecraft.m_91087_().m_91290_().getRenderer(type);
    }

    /**
     * Renders a newly created entity of the type at partial tick 0.5 and returns how many vertices
     * the buffer counted.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static int verticesDrawn(EntityType<?> type) {
        ClientRenderersTest.CountingBuffer buffer = new ClientRenderersTest.CountingBuffer();
        ((EntityRenderer) rendererOf(type)).m_7392_(type.m_20615_(Minecraft.m_91087_().f_91073_), 0.0F, 0.5F, new PoseStack(), buffer, 15728880);
        return buffer.vertices;
    }

    @Test
    void onlyTheParticleTypesDrawNothingAndEachKindOfRendererDraws() {
        // A TreeSet, so that a failed comparison shows the ids in sorted order.
        Set<String> noop = new TreeSet<>();
        for (var entries : List.of(ModEntityType.ENTITY_TYPES.getEntries(), ModIntegrationRegistry.ENTITY_TYPES.getEntries())) {
            for (var entry : entries) {
                if (rendererOf(entry.get()) instanceof NoopEntityRenderer) {
                    // Only the path of the id is kept, so the same name in both registers counts
                    // once.
                    noop.add(entry.getId().m_135815_());
                }
            }
        }
        // Equality fails both ways: an unlisted type with a NoopEntityRenderer fails, and so does
        // a listed type given a real renderer.
        assertEquals(new TreeSet<>(PARTICLES_ONLY), noop);
        // A body with its glow layer, one with its bottle, the parent's and the host's renderers, a
        // plain body, a sprite, an arrow, a painting and a pool.
        for (EntityType<?> type : List.of(ModEntityType.NAMELESS_ONE.get(), ModEntityType.TOWER_WITCH.get(), ModEntityType.ENDERMAN_SERVANT.get(),
                ModEntityType.HOSTILE_WILDFIRE.get(), ModEntityType.JITB_ZOMBIE_SERVANT.get(), ModEntityType.VINDICATOR_CHEF.get(), ModEntityType.WARDEN_SERVANT.get(),
                ModEntityType.GIANT_GHAST_FIREBALL.get(), ModEntityType.DEATH_ARROW.get(), ModEntityType.OMINOUS_PAINTING.get(), ModEntityType.VENOM_ACID_POOL.get())) {
            assertTrue(verticesDrawn(type) > 0, type.toString());
        }
    }

    @Test
    void theParentsSkeletonPillagerMountaineerServantAndThrownSwordGetTheirRenderers() {
        var parent = List.of(com.Polarice3.Goety.common.entities.ModEntityType.SKELETON_PILLAGER.get(), com.Polarice3.Goety.common.entities.ModEntityType.MOUNTAINEER_SERVANT.get());
        // getClass equality is exact, so a subclass of these renderers would fail.
        assertEquals(ModSkeletonPillagerRenderer.class, rendererOf(parent.get(0)).getClass());
        assertEquals(ModMountaineerServantRenderer.class, rendererOf(parent.get(1)).getClass());
        // Both parent types must also draw vertices through those renderers.
        for (EntityType<?> type : parent) {
            assertTrue(verticesDrawn(type) > 0, type.toString());
        }
        // The sword is only checked for its renderer class; it is not drawn.
        assertEquals(ModSwordProjectileRenderer.class, rendererOf(com.Polarice3.Goety.common.entities.ModEntityType.SWORD.get()).getClass());
    }
}
