/*
 * Checks the renderers bound to the vanilla pillager and to Goety's pillager servant, crusher,
 * crusher servant and zombie vindicator servant types. Each type must map to exactly its Mod
 * renderer class and put at least one vertex into a CountingBuffer. The crusher and pillager
 * servant textures must change with the storm and hostile flags, and the zombie vindicator
 * renderer's m_5936_ must follow setConverting. A client level is created once for the class, and
 * only when the client has none, so an existing level is reused.
 */
package com.jaldatix.goetyawaken.client.renderer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.Polarice3.Goety.common.entities.ally.illager.CrusherServant;
import com.Polarice3.Goety.common.entities.ally.illager.PillagerServant;
import com.Polarice3.Goety.common.entities.ally.undead.zombie.ZombieVindicatorServant;
import com.jaldatix.goetyawaken.TestStart;
import com.jaldatix.goetyawaken.client.renderer.illager.EnchanterFamilyRenderersTest;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ArmoredIllagerRenderersTest {
    @BeforeAll
    static void start() {
        TestStart.start();
        // The null check keeps any level already set on the client instead of replacing it.
        if (Minecraft.m_91087_().f_91073_ == null) {
            Minecraft.m_91087_().setLevel(new ClientLevel(Level.OVERWORLD));
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Entity> EntityRenderer<T> rendererOf(EntityType<T> type) {
        // Unchecked cast of the dispatcher's renderer for the type; the caller's EntityType fixes
        // T.
        return (EntityRenderer<T>) Minecraft.m_91087_().m_91290_().getRenderer(type);
    }

    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    void theArmoredRenderersTakeOverThePillagersAndCrushersAndDrawThem() {
        // types and renderers are parallel lists: the class at each index is the one expected for
        // the type at the same index, so both lists must be edited together.
        List<EntityType<?>> types = List.of(EntityType.PILLAGER, com.Polarice3.Goety.common.entities.ModEntityType.PILLAGER_SERVANT.get(),
                com.Polarice3.Goety.common.entities.ModEntityType.CRUSHER.get(), com.Polarice3.Goety.common.entities.ModEntityType.CRUSHER_SERVANT.get(),
                com.Polarice3.Goety.common.entities.ModEntityType.ZOMBIE_VINDICATOR_SERVANT.get());
        List<Class<?>> renderers = List.of(ModPillagerRenderer.class, ModPillagerServantRenderer.class, ModCrusherRenderer.class, ModCrusherServantRenderer.class,
                ModZombieVindicatorRenderer.class);
        for (int i = 0; i < types.size(); i++) {
            EntityRenderer renderer = rendererOf(types.get(i));
            // getClass with assertEquals demands the exact class; a subclass would fail.
            assertEquals(renderers.get(i), renderer.getClass());
            EnchanterFamilyRenderersTest.CountingBuffer buffer = new EnchanterFamilyRenderersTest.CountingBuffer();
            // A fresh entity of the type from the client level is drawn into a counting buffer; a
            // count above zero shows the renderer produced geometry for it.
            renderer.m_7392_(types.get(i).m_20615_(Minecraft.m_91087_().f_91073_), 0.0F, 0.5F, new PoseStack(), buffer, 15728880);
            // The type's name is the failure message, so a failing type is identified.
            assertTrue(buffer.vertices > 0, types.get(i).toString());
        }
    }

    @Test
    void servantSkinsFollowHostilityAndTheStorm() {
        EntityRenderer<CrusherServant> crushers = rendererOf(com.Polarice3.Goety.common.entities.ModEntityType.CRUSHER_SERVANT.get());
        CrusherServant crusher = com.Polarice3.Goety.common.entities.ModEntityType.CRUSHER_SERVANT.get().m_20615_(Minecraft.m_91087_().f_91073_);
        // A friendly crusher servant uses the servants/illager path; storm switches it to
        // crusher_storm.
        assertTrue(crushers.m_5478_(crusher).m_135815_().endsWith("servants/illager/crusher.png"));
        crusher.setStorm(true);
        assertTrue(crushers.m_5478_(crusher).m_135815_().endsWith("servants/illager/crusher_storm.png"));
        crusher.setHostile(true);
        // Hostility moves the path to illagers and keeps the storm variant, so the two flags
        // combine.
        assertTrue(crushers.m_5478_(crusher).m_135815_().endsWith("illagers/crusher_storm.png"));

        EntityRenderer<PillagerServant> pillagers = rendererOf(com.Polarice3.Goety.common.entities.ModEntityType.PILLAGER_SERVANT.get());
        PillagerServant pillager = com.Polarice3.Goety.common.entities.ModEntityType.PILLAGER_SERVANT.get().m_20615_(Minecraft.m_91087_().f_91073_);
        // A friendly pillager servant's texture is in the goety namespace, and a hostile one is in
        // the minecraft namespace.
        assertEquals("goety", pillagers.m_5478_(pillager).m_135827_());
        pillager.setHostile(true);
        assertEquals("minecraft", pillagers.m_5478_(pillager).m_135827_());
    }

    @Test
    @SuppressWarnings("unchecked")
    void aConvertingZombieVindicatorShakes() {
        ZombieVindicatorServant servant = com.Polarice3.Goety.common.entities.ModEntityType.ZOMBIE_VINDICATOR_SERVANT.get().m_20615_(Minecraft.m_91087_().f_91073_);
        // Cast through the wildcard type, because the generic renderer type cannot be cast to
        // ModZombieVindicatorRenderer directly.
        ModZombieVindicatorRenderer renderer = (ModZombieVindicatorRenderer) (EntityRenderer<?>) rendererOf(com.Polarice3.Goety.common.entities.ModEntityType.ZOMBIE_VINDICATOR_SERVANT.get());
        // m_5936_ is false for a fresh servant and must turn true once setConverting(true) is
        // called.
        assertFalse(renderer.m_5936_(servant));
        servant.setConverting(true);
        assertTrue(renderer.m_5936_(servant));
    }
}
