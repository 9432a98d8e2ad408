/*
 * Looks the renderer up by entity type through the dispatcher and casts it straight to
 * BoundEnviokerRenderer, so any other renderer class fails with a cast error. It counts vertices
 * with the CountingBuffer from EnchanterFamilyRenderersTest and compares texture locations before
 * and after setIsCastingSpell with FANGS.
 */
package com.jaldatix.goetyawaken.client.renderer.undead;

import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.Polarice3.Goety.common.entities.ally.undead.bound.AbstractBoundIllager;
import com.jaldatix.goetyawaken.TestStart;
import com.jaldatix.goetyawaken.client.renderer.illager.EnchanterFamilyRenderersTest;
import com.jaldatix.goetyawaken.common.entities.ModEntityType;
import com.jaldatix.goetyawaken.common.entities.ally.undead.BoundEnvioker;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import org.junit.jupiter.api.Test;

/** The bound envioker's renderer is registered for its type, draws its body and swaps its texture while it casts. */
class BoundEnviokerRendererTest {
    @Test
    void itDrawsTheBoundEnviokerAndSwapsItsTextureWhileCasting() {
        TestStart.start();
        // A client level is installed only when none exists yet, because m_20615_ below needs one
        // and an earlier test may already have set it.
        if (Minecraft.m_91087_().f_91073_ == null) {
            Minecraft.m_91087_().setLevel(new ClientLevel(Level.OVERWORLD));
        }
        BoundEnviokerRenderer renderer = (BoundEnviokerRenderer) Minecraft.m_91087_().m_91290_().getRenderer(ModEntityType.BOUND_ENVIOKER.get());
        BoundEnvioker envioker = ModEntityType.BOUND_ENVIOKER.get().m_20615_(Minecraft.m_91087_().f_91073_);

        EnchanterFamilyRenderersTest.CountingBuffer buffer = new EnchanterFamilyRenderersTest.CountingBuffer();
        renderer.m_7392_(envioker, 0.0F, 0.5F, new PoseStack(), buffer, 15728880);
        assertTrue(buffer.vertices > 0, "nothing drawn");

        // The idle texture is read before casting starts; the test only requires the casting
        // texture to differ from it, not to be any particular location.
        ResourceLocation idle = renderer.m_5478_(envioker);
        envioker.setIsCastingSpell(AbstractBoundIllager.BoundSpell.FANGS);
        assertNotEquals(idle, renderer.m_5478_(envioker));
    }
}
