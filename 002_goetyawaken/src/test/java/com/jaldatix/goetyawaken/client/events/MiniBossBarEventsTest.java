package com.jaldatix.goetyawaken.client.events;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jaldatix.goetyawaken.TestStart;
import com.jaldatix.goetyawaken.common.entities.ModEntityType;
import com.jaldatix.goetyawaken.common.entities.hostile.undead.necromancer.ParchedNecromancer;
import com.jaldatix.goetyawaken.common.network.ModNetwork;
import com.jaldatix.goetyawaken.common.network.server.SBossBarPacket;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.LerpingBossEvent;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.BossEvent;
import net.minecraft.world.level.Level;

class MiniBossBarEventsTest {
    private static final ResourceLocation PARCHED_FRAME = new ResourceLocation("goetyawaken", "textures/gui/miniboss/parched_necromancer_frame.png");

    /** Keeps the frames blitted and the bars filled. */
    private static class RecordingGraphics extends GuiGraphics {
        final List<ResourceLocation> frames = new ArrayList<>();
        int fillColumns;

        RecordingGraphics() {
            super(Minecraft.m_91087_());
        }

        @Override
        public void m_280163_(ResourceLocation texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
            frames.add(texture);
        }

        @Override
        public void m_280411_(ResourceLocation texture, int x, int y, int width, int height, float u, float v, int uWidth, int vHeight, int textureWidth, int textureHeight) {
            if (texture.getPath().endsWith("_fill.png")) {
                fillColumns += width;
            }
        }
    }

    private ParchedNecromancer boss;
    private UUID bar;

    @BeforeEach
    void setUp() {
        TestStart.start();
        Minecraft mc = Minecraft.m_91087_();
        ClientLevel level = new ClientLevel(Level.OVERWORLD);
        mc.setLevel(level);
        boss = new ParchedNecromancer(ModEntityType.PARCHED_NECROMANCER.get(), level);
        level.m_7967_(boss);
        bar = UUID.randomUUID();
        mc.f_91065_.m_93090_().add(new LerpingBossEvent(bar, boss.m_5446_(), 1.0F, BossEvent.BossBarColor.PURPLE, BossEvent.BossBarOverlay.PROGRESS));
    }

    private static RecordingGraphics drawHud() {
        RecordingGraphics graphics = new RecordingGraphics();
        Minecraft.m_91087_().f_91065_.render(graphics, 0.0F);
        return graphics;
    }

    @Test
    void aBarPacketAddsTheBossBarAndARemovePacketDropsIt() {
        assertTrue(drawHud().frames.isEmpty());

        ModNetwork.sendToALL(new SBossBarPacket(bar, boss, false, 10));
        RecordingGraphics shown = drawHud();
        assertEquals(List.of(PARCHED_FRAME), shown.frames);
        assertEquals(countDrawable(), shown.fillColumns);

        ModNetwork.sendToALL(new SBossBarPacket(bar, boss, true, 10));
        assertTrue(drawHud().frames.isEmpty());
    }

    @Test
    void theFillFollowsTheBossHealth() {
        ModNetwork.sendToALL(new SBossBarPacket(bar, boss, false, 10));
        int full = drawHud().fillColumns;
        boss.m_21153_(boss.m_21233_() / 2.0F);
        int half = drawHud().fillColumns;
        assertTrue(half > 0 && half < full, half + " of " + full);
        ModNetwork.sendToALL(new SBossBarPacket(bar, boss, true, 10));
    }

    /** Columns of the parched frame's window that draw at all. */
    private static int countDrawable() {
        int n = 0;
        for (int x = 0; x < 176; x++) {
            if (MiniBossBarLayout.PARCHED_NECROMANCER_BOTTOM[x] >= MiniBossBarLayout.PARCHED_NECROMANCER_TOP[x]) {
                n++;
            }
        }
        return n;
    }
}
