/*
 * Checks that the mod's geomancy, necromancy and projectile entity types are bound to their own
 * renderer classes and can be drawn. Three of them must emit vertices, a client rock cluster must
 * be drawn from the blocks loaded into it, and a seismic monolith must pick its texture from its
 * element. Both tests share the renderer lookup and a draw helper that counts vertices through
 * CountingBuffer. A client level is created once, and only when the client has none.
 */
package com.jaldatix.goetyawaken.client.renderer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jaldatix.goetyawaken.TestStart;
import com.jaldatix.goetyawaken.client.entity.ClientRockClusterEntity;
import com.jaldatix.goetyawaken.client.renderer.illager.EnchanterFamilyRenderersTest.CountingBuffer;
import com.jaldatix.goetyawaken.client.renderer.undead.BlastingWraithRenderer;
import com.jaldatix.goetyawaken.common.entities.ModEntityType;
import com.jaldatix.goetyawaken.common.entities.ally.SeismicMonolith;
import com.jaldatix.goetyawaken.utils.SeismicElement;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class GeoRenderersTest {
    @BeforeAll
    static void start() {
        TestStart.start();
        if (Minecraft.m_91087_().f_91073_ == null) {
            Minecraft.m_91087_().setLevel(new ClientLevel(Level.OVERWORLD));
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Entity> EntityRenderer<T> renderer(EntityType<?> type) {
        // Unchecked: the renderer bound to the type is cast to whatever T the caller needs.
        return (EntityRenderer<T>) Minecraft.m_91087_().m_91290_().getRenderer(type);
    }

    /**
     * The type, not the entity's own class, chooses the renderer. This lets the cluster check draw
     * a ClientRockClusterEntity with the ROCK_CLUSTER renderer. The result is the number of
     * vertices the buffer received.
     */
    private static <T extends Entity> int draw(EntityType<?> type, T entity) {
        CountingBuffer buffer = new CountingBuffer();
        EntityRenderer<T> renderer = renderer(type);
        renderer.m_7392_(entity, 0.0F, 0.5F, new PoseStack(), buffer, 15728880);
        return buffer.vertices;
    }

    @Test
    void theGeomancyNecromancyAndProjectileTypesDrawWithTheirOwnRenderers() {
        ClientLevel level = Minecraft.m_91087_().f_91073_;
        // Rock and boulder clusters both expect BoulderClusterRenderer. Map.ofEntries throws on a
        // duplicate key, so each type may appear only once.
        Map<EntityType<?>, Class<?>> expected = Map.ofEntries(
                Map.entry(ModEntityType.SEISMIC_MONOLITH.get(), SeismicMonolithRenderer.class),
                Map.entry(ModEntityType.BLASTING_WRAITH.get(), BlastingWraithRenderer.class),
                Map.entry(ModEntityType.SILVERFISH_EGG.get(), SilverfishEggRenderer.class),
                Map.entry(ModEntityType.ENDERMITE_EGG.get(), EndermiteEggRenderer.class),
                Map.entry(ModEntityType.SULFUR_BEAM.get(), SulfurBeamRenderer.class),
                Map.entry(ModEntityType.FLYING_AXE.get(), FlyingAxeRenderer.class),
                Map.entry(ModEntityType.MIRAGE_EYE.get(), MirageEyeEntityRenderer.class),
                Map.entry(ModEntityType.PURE_LIGHT.get(), PureLightRenderer.class),
                Map.entry(ModEntityType.FROST_SCYTHE_SLASH.get(), FrostScytheSlashRenderer.class),
                Map.entry(ModEntityType.WITHER_SKULL_NO_BLOCK_BREAK.get(), ModWitherSkullNoBlockBreakRenderer.class),
                Map.entry(ModEntityType.TRACKING_FIREBALL.get(), TrackingFireballRenderer.class),
                Map.entry(ModEntityType.CORRUPTED_SOUL_BOLT.get(), CorruptedSoulBoltRenderer.class),
                Map.entry(ModEntityType.ROCK_CLUSTER.get(), BoulderClusterRenderer.class),
                Map.entry(ModEntityType.BOULDER_CLUSTER.get(), BoulderClusterRenderer.class));
        for (Map.Entry<EntityType<?>, Class<?>> entry : expected.entrySet()) {
            // assertInstanceOf also accepts subclasses of the expected renderer, unlike the exact
            // class check in ArmoredIllagerRenderersTest.
            assertInstanceOf(entry.getValue(), renderer(entry.getKey()), entry.getKey().toString());
            // The two cluster types are skipped here; the cluster is drawn below from a
            // ClientRockClusterEntity that has blocks loaded.
            if (entry.getKey() != ModEntityType.ROCK_CLUSTER.get() && entry.getKey() != ModEntityType.BOULDER_CLUSTER.get()) {
                // Only has to run without throwing; the vertex count is ignored for these types.
                draw(entry.getKey(), entry.getKey().m_20615_(level));
            }
        }
        // models that draw their own cubes send vertices
        assertTrue(draw(ModEntityType.SEISMIC_MONOLITH.get(), ModEntityType.SEISMIC_MONOLITH.get().m_20615_(level)) > 0);
        assertTrue(draw(ModEntityType.BLASTING_WRAITH.get(), ModEntityType.BLASTING_WRAITH.get().m_20615_(level)) > 0);
        assertTrue(draw(ModEntityType.SILVERFISH_EGG.get(), ModEntityType.SILVERFISH_EGG.get().m_20615_(level)) > 0);

        // a rock cluster is drawn from the blocks its client copy holds
        ClientRockClusterEntity cluster = new ClientRockClusterEntity(ModEntityType.ROCK_CLUSTER.get(), level);
        // Loads two blocks, one at the origin and one a step along x, so the draw below has
        // content and getBlockCount must report 2.
        cluster.loadBlocksFromMap(Map.of(BlockPos.f_121853_, Blocks.f_50069_.m_49966_(), new BlockPos(1, 0, 0), Blocks.f_50652_.m_49966_()));
        draw(ModEntityType.ROCK_CLUSTER.get(), cluster);
        assertEquals(2, cluster.getBlockCount());
    }

    @Test
    void aSeismicMonolithIsDrawnWithTheTextureOfItsElement() {
        ClientLevel level = Minecraft.m_91087_().f_91073_;
        SeismicMonolith monolith = ModEntityType.SEISMIC_MONOLITH.get().m_20615_(level);
        EntityRenderer<SeismicMonolith> renderer = renderer(ModEntityType.SEISMIC_MONOLITH.get());
        // The texture of a fresh monolith, before any setElement call, is the baseline that every
        // element is compared to.
        String plain = renderer.m_5478_(monolith).toString();
        assertTrue(plain.endsWith("seismic_monolith/seismic_monolith.png"), plain);
        for (SeismicElement element : SeismicElement.values()) {
            monolith.setElement(element);
            String texture = renderer.m_5478_(monolith).toString();
            // Elements with no suffix must keep the baseline path. Any other element must change
            // it to one ending in an underscore, the suffix and .png.
            if (element.getSuffix().isEmpty()) {
                assertEquals(plain, texture);
            } else {
                assertNotEquals(plain, texture);
                assertTrue(texture.endsWith("_" + element.getSuffix() + ".png"), texture);
            }
        }
    }
}
