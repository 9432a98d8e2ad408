/*
 * Checks that each listed servant type resolves to its exact renderer class and draws vertices. It
 * also checks how the shulker servant's texture follows its colour and name, and that the arch
 * illusioner servant records an afterimage snapshot only in a frame where it has moved. The level
 * is installed only if absent, and every draw counts into a new CountingBuffer.
 */
package com.jaldatix.goetyawaken.client.renderer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jaldatix.goetyawaken.TestStart;
import com.jaldatix.goetyawaken.client.renderer.ally.undead.necromancer.NamelessOneServantRenderer;
import com.jaldatix.goetyawaken.client.renderer.illager.ArchIllusionerServantRenderer;
import com.jaldatix.goetyawaken.client.renderer.illager.EnchanterFamilyRenderersTest;
import com.jaldatix.goetyawaken.client.renderer.illager.EnviokerServantRenderer;
import com.jaldatix.goetyawaken.client.renderer.illager.PreacherServantRenderer;
import com.jaldatix.goetyawaken.client.renderer.undead.BoundSorcererRenderer;
import com.jaldatix.goetyawaken.common.entities.ModEntityType;
import com.jaldatix.goetyawaken.common.entities.ally.ShulkerServant;
import com.jaldatix.goetyawaken.common.entities.ally.illager.ArchIllusionerServant;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.level.Level;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ServantRenderersTest {
    @BeforeAll
    static void start() {
        TestStart.start();
        if (Minecraft.m_91087_().f_91073_ == null) {
            Minecraft.m_91087_().setLevel(new ClientLevel(Level.OVERWORLD));
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static EntityRenderer<Entity> rendererOf(EntityType<?> type) {
        // The raw cast lets any entity be passed to the renderer's draw method, whatever its
        // declared type.
        return (EntityRenderer) Minecraft.m_91087_().m_91290_().getRenderer(type);
    }

    private static int draw(EntityRenderer<Entity> renderer, Entity entity) {
        EnchanterFamilyRenderersTest.CountingBuffer buffer = new EnchanterFamilyRenderersTest.CountingBuffer();
        renderer.m_7392_(entity, 0.0F, 0.5F, new PoseStack(), buffer, 15728880);
        return buffer.vertices;
    }

    @Test
    void eachServantHasItsRendererAndItDrawsItsBody() {
        // Map.of iterates in no fixed order, so each of the eight pairs is checked on its own and
        // the type name is attached to each failure message.
        Map<EntityType<?>, Class<?>> renderers = Map.of(
                ModEntityType.CAERBANNOG_RABBIT_SERVANT.get(), CaerbannogRabbitServantRenderer.class,
                ModEntityType.GIANT_SERVANT.get(), GiantServantRenderer.class,
                ModEntityType.SHULKER_SERVANT.get(), ShulkerServantRenderer.class,
                ModEntityType.ARCH_ILLUSIONER_SERVANT.get(), ArchIllusionerServantRenderer.class,
                ModEntityType.ENVIOKER_SERVANT.get(), EnviokerServantRenderer.class,
                ModEntityType.PREACHER_SERVANT.get(), PreacherServantRenderer.class,
                ModEntityType.BOUND_SORCERER.get(), BoundSorcererRenderer.class,
                ModEntityType.NAMELESS_ONE_SERVANT.get(), NamelessOneServantRenderer.class);
        renderers.forEach((type, rendererClass) -> {
            EntityRenderer<Entity> renderer = rendererOf(type);
            // Exact class equality is used, so a subclass of the expected renderer also fails.
            assertEquals(rendererClass, renderer.getClass(), type.toString());
            // A new entity of each type is drawn once, and at least one vertex must come out.
            assertTrue(draw(renderer, type.m_20615_(Minecraft.m_91087_().f_91073_)) > 0, "nothing drawn for " + type);
        });
    }

    @Test
    void theShulkerTextureFollowsItsColourAndARainbowShulkerUsesTheWhiteOne() {
        ShulkerServant shulker = ModEntityType.SHULKER_SERVANT.get().m_20615_(Minecraft.m_91087_().f_91073_);
        // getTextureFor is called statically, so no renderer is needed. An uncoloured shulker
        // gives the plain path and red adds a _red suffix.
        assertEquals("textures/entity/mob/golem/shulker/shulker_servant.png", ShulkerServantRenderer.getTextureFor(shulker).m_135815_());
        shulker.setColor(DyeColor.RED);
        assertEquals("textures/entity/mob/golem/shulker/shulker_servant_red.png", ShulkerServantRenderer.getTextureFor(shulker).m_135815_());
        shulker.m_6593_(Component.m_237113_("jeb_"));
        // With the name "jeb_" the white texture is returned even though the colour is still red,
        // so the name takes precedence over the colour.
        assertEquals("textures/entity/mob/golem/shulker/shulker_servant_white.png", ShulkerServantRenderer.getTextureFor(shulker).m_135815_());
    }

    @Test
    void theArchIllusionerLeavesAfterimagesOnlyWhileItMoves() {
        ArchIllusionerServant illusioner = ModEntityType.ARCH_ILLUSIONER_SERVANT.get().m_20615_(Minecraft.m_91087_().f_91073_);
        EntityRenderer<Entity> renderer = rendererOf(ModEntityType.ARCH_ILLUSIONER_SERVANT.get());
        draw(renderer, illusioner);
        // A draw with no movement records no afterimage.
        assertTrue(illusioner.trailSnapshots.isEmpty());

        // Setting f_19854_ to the value of m_20185_ minus 1.0 makes the two differ, which counts
        // as movement for the next draw.
        illusioner.f_19854_ = illusioner.m_20185_() - 1.0D;
        draw(renderer, illusioner);
        assertEquals(1, illusioner.trailSnapshots.size());
        // The one snapshot's second element must carry at least one pose, so it has something to
        // draw.
        assertFalse(illusioner.trailSnapshots.get(0).getSecond().poses().isEmpty());
    }
}
