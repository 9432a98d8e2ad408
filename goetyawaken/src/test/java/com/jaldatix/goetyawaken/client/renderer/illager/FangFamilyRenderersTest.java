/*
 * Checks, through the client's entity render dispatcher, the renderers of the fang master family
 * and the tormentor servant. Each of those four types must get a renderer of the expected class
 * that puts vertices into a buffer, the fang trap arrow and shadow fang must have their own
 * renderers, and the tormentor's texture must follow its charging flag. The class-wide setup
 * starts the test environment and supplies a client level, which both tests need to create
 * entities with m_20615_. CountingBuffer acts as both the buffer source and the vertex sink, so
 * every render type feeds one shared counter.
 */
package com.jaldatix.goetyawaken.client.renderer.illager;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jaldatix.goetyawaken.TestStart;
import com.jaldatix.goetyawaken.client.renderer.FangTrapArrowRenderer;
import com.jaldatix.goetyawaken.client.renderer.ShadowFangRenderer;
import com.jaldatix.goetyawaken.common.entities.ModEntityType;
import com.jaldatix.goetyawaken.common.entities.ally.illager.TormentorServant;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class FangFamilyRenderersTest {
    @BeforeAll
    static void start() {
        TestStart.start();
        // A client level is created only when none is set, since another test class in the same
        // run may already have installed one; every entity below is created in this level.
        if (Minecraft.m_91087_().f_91073_ == null) {
            Minecraft.m_91087_().setLevel(new ClientLevel(Level.OVERWORLD));
        }
    }

    /** Counts the vertices sent, for every render type alike. */
    private static final class CountingBuffer implements MultiBufferSource, VertexConsumer {
        /**
         * Only m_5752_ increments this, and every other vertex call just returns the buffer, so
         * the value is the number of m_5752_ calls across all render types.
         */
        int vertices;

        /**
         * Returns itself for any render type, so a renderer's body and anything else it draws feed
         * the same counter.
         */
        public VertexConsumer m_6299_(RenderType renderType) { return this; }
        public VertexConsumer m_5483_(double x, double y, double z) { return this; }
        public VertexConsumer m_6122_(int r, int g, int b, int a) { return this; }
        public VertexConsumer m_7421_(float u, float v) { return this; }
        public VertexConsumer m_7122_(int u, int v) { return this; }
        public VertexConsumer m_7120_(int u, int v) { return this; }
        public VertexConsumer m_5601_(float x, float y, float z) { return this; }
        public void m_5752_() { this.vertices++; }
        public void m_7404_(int r, int g, int b, int a) { }
        public void m_141991_() { }
    }

    /**
     * The dispatcher's result is cast through the raw type so the tests can pass a plain Entity to
     * it.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static EntityRenderer<Entity> rendererOf(EntityType<?> type) {
        return (EntityRenderer) Minecraft.m_91087_().m_91290_().getRenderer(type);
    }

    @Test
    void theFangMastersAndTheTormentorDrawTheirBodiesAndTheFangProjectilesHaveTheirRenderers() {
        List<EntityType<?>> types = List.of(ModEntityType.FANG_MASTER.get(), ModEntityType.FANG_MASTER_SERVANT.get(),
                ModEntityType.BOUND_FANG_MASTER.get(), ModEntityType.TORMENTOR_SERVANT.get());
        for (EntityType<?> type : types) {
            EntityRenderer<Entity> renderer = rendererOf(type);
            // The check runs on a plain Object so either renderer class can be tested, whatever
            // generic type the renderer was looked up as.
            Object drawer = renderer;
            assertTrue(drawer instanceof AbstractFangMasterRenderer || drawer instanceof TormentorServantRenderer, type.toString());
            CountingBuffer buffer = new CountingBuffer();
            // Renders a freshly created entity of the type with the arguments as given; only the
            // vertex count afterwards is judged.
            renderer.m_7392_(type.m_20615_(Minecraft.m_91087_().f_91073_), 0.0F, 0.5F, new PoseStack(), buffer, 15728880);
            assertTrue(buffer.vertices > 0, "nothing drawn for " + type);
        }
        // The two projectile renderers are checked only for their class and are not drawn.
        assertTrue((Object) rendererOf(ModEntityType.FANG_TRAP_ARROW.get()) instanceof FangTrapArrowRenderer);
        assertTrue((Object) rendererOf(ModEntityType.SHADOW_FANG.get()) instanceof ShadowFangRenderer);
    }

    @Test
    void theTormentorSwapsToItsChargingSkinWhileItCharges() {
        // The test expects a new tormentor to show the plain skin, and setCharging(true) alone,
        // with no tick or render in between, to switch it.
        TormentorServant tormentor = ModEntityType.TORMENTOR_SERVANT.get().m_20615_(Minecraft.m_91087_().f_91073_);
        EntityRenderer<Entity> renderer = rendererOf(ModEntityType.TORMENTOR_SERVANT.get());
        assertEquals("textures/entity/mob/illager/tormentor/ally_tormentor.png", renderer.m_5478_(tormentor).m_135815_());
        tormentor.setCharging(true);
        assertEquals("textures/entity/mob/illager/tormentor/ally_tormentor_charge.png", renderer.m_5478_(tormentor).m_135815_());
    }
}
