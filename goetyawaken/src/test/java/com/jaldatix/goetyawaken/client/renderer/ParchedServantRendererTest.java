/*
 * Renders a parched servant twice, first in its default state and then after setHostile(true), and
 * checks that the hostile frame still draws something but fewer vertices than the default one. The
 * level is set up inside the test itself, and only if none exists yet.
 */
package com.jaldatix.goetyawaken.client.renderer;

import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jaldatix.goetyawaken.TestStart;
import com.jaldatix.goetyawaken.client.renderer.illager.EnchanterFamilyRenderersTest;
import com.jaldatix.goetyawaken.common.entities.ModEntityType;
import com.jaldatix.goetyawaken.common.entities.ally.undead.skeleton.ParchedServant;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.world.level.Level;
import org.junit.jupiter.api.Test;

class ParchedServantRendererTest {
    @Test
    @SuppressWarnings("unchecked")
    void aParchedServantWearsItsOverlayOnlyWhileItServes() {
        TestStart.start();
        if (Minecraft.m_91087_().f_91073_ == null) {
            Minecraft.m_91087_().setLevel(new ClientLevel(Level.OVERWORLD));
        }
        EntityRenderer<ParchedServant> renderer = (EntityRenderer<ParchedServant>) Minecraft.m_91087_().m_91290_().getRenderer(ModEntityType.PARCHED_SERVANT.get());
        assertInstanceOf(ParchedServantRenderer.class, renderer);
        ParchedServant servant = ModEntityType.PARCHED_SERVANT.get().m_20615_(Minecraft.m_91087_().f_91073_);
        // Each frame gets its own buffer, so the two counts can be compared directly.
        EnchanterFamilyRenderersTest.CountingBuffer serving = new EnchanterFamilyRenderersTest.CountingBuffer();
        renderer.m_7392_(servant, 0.0F, 0.5F, new PoseStack(), serving, 15728880);
        servant.setHostile(true);
        EnchanterFamilyRenderersTest.CountingBuffer hostile = new EnchanterFamilyRenderersTest.CountingBuffer();
        renderer.m_7392_(servant, 0.0F, 0.5F, new PoseStack(), hostile, 15728880);
        assertTrue(hostile.vertices > 0);
        // The strict inequality requires the default frame to carry extra geometry that the
        // hostile frame leaves out, the overlay named in the test.
        assertTrue(serving.vertices > hostile.vertices);
    }
}
