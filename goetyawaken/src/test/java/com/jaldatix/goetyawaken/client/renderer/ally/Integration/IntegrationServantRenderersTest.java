/*
 * Checks that every entity type in the integration registry has a renderer and that each type with
 * default attributes draws vertices. It also checks that the hunter servant switches to its
 * sleeping texture after m_5802_ and back to its awake texture after m_5796_. The class carries
 * its own CountingBuffer, which counts the vertices of all render types into one total.
 */
package com.jaldatix.goetyawaken.client.renderer.ally.Integration;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jaldatix.goetyawaken.TestStart;
import com.jaldatix.goetyawaken.common.ModIntegrationRegistry;
import com.jaldatix.goetyawaken.common.entities.ally.Integration.HunterServant;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;


import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.level.Level;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class IntegrationServantRenderersTest {
    @BeforeAll
    static void start() {
        TestStart.start();
        if (Minecraft.m_91087_().f_91073_ == null) {
            Minecraft.m_91087_().setLevel(new ClientLevel(Level.OVERWORLD));
        }
    }

    /** Counts the vertices sent, for every render type alike. */
    static final class CountingBuffer implements MultiBufferSource, VertexConsumer {
        /**
         * Starts at 0 and changes only in m_5752_. All the other vertex calls return the buffer
         * itself, and m_6299_ hands back the same object for any render type.
         */
        int vertices;

        @Override
        public VertexConsumer m_6299_(RenderType renderType) {
            return this;
        }

        @Override
        public VertexConsumer m_5483_(double x, double y, double z) {
            return this;
        }

        @Override
        public VertexConsumer m_6122_(int r, int g, int b, int a) {
            return this;
        }

        @Override
        public VertexConsumer m_7421_(float u, float v) {
            return this;
        }

        @Override
        public VertexConsumer m_7122_(int u, int v) {
            return this;
        }

        @Override
        public VertexConsumer m_7120_(int u, int v) {
            return this;
        }

        @Override
        public VertexConsumer m_5601_(float x, float y, float z) {
            return this;
        }

        @Override
        public void m_5752_() {
            this.vertices++;
        }

        @Override
        public void m_7404_(int r, int g, int b, int a) {
        }

        @Override
        public void m_141991_() {
        }
    }

    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    void eachIntegrationServantOfALoadedModIsDrawnByItsRenderer() {
        ClientLevel level = Minecraft.m_91087_().f_91073_;
        // The renderer check runs for every registered entry. Entries without an attribute
        // supplier skip the draw, so no entity is created for them.
        for (var entry : ModIntegrationRegistry.ENTITY_TYPES.getEntries()) {
            EntityType<?> type = entry.get();
            EntityRenderer renderer = Minecraft.m_91087_().m_91290_().getRenderer(type);
            assertNotNull(renderer, "no renderer for " + entry.getId());
            if (!DefaultAttributes.hasSupplier(type)) {
                continue;
            }
            // Entities reaching here have a default attribute supplier and are cast to
            // LivingEntity before drawing.
            LivingEntity entity = (LivingEntity) type.m_20615_(level);
            CountingBuffer buffer = new CountingBuffer();
            renderer.m_7392_(entity, 0.0F, 0.5F, new PoseStack(), buffer, 15728880);
            // The entry id is used as the failure message, so the failing type can be identified.
            assertTrue(buffer.vertices > 0, entry.getId().toString());
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    void theHunterIsDrawnWithItsSleepingTextureOnlyWhileItSleeps() {
        ClientLevel level = Minecraft.m_91087_().f_91073_;
        HunterServant hunter = ModIntegrationRegistry.HUNTER_SERVANT.get().m_20615_(level);
        EntityRenderer<HunterServant> renderer = (EntityRenderer<HunterServant>) Minecraft.m_91087_().m_91290_().getRenderer(ModIntegrationRegistry.HUNTER_SERVANT.get());
        // The awake texture is kept to check that the exact same location comes back later. The
        // leading slash means only a file named exactly hunter.png matches.
        var awake = renderer.m_5478_(hunter);
        assertTrue(awake.m_135815_().endsWith("/hunter.png"));
        hunter.m_5802_(new BlockPos(0, 64, 0));
        assertTrue(renderer.m_5478_(hunter).m_135815_().endsWith("hunter_sleep.png"));
        hunter.m_5796_();
        // After m_5796_ the texture must equal the saved awake location, so no leftover sleeping
        // state remains.
        assertEquals(awake, renderer.m_5478_(hunter));
    }
}
