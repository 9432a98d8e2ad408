// Stand-in for Minecraft's BossHealthOverlay (host engine's client, not available here).
package net.minecraft.client.gui.components;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraftforge.client.event.CustomizeGuiOverlayEvent;
import net.minecraftforge.common.MinecraftForge;

/**
 * The boss bars at the top of the HUD. Each bar is offered to CustomizeGuiOverlayEvent.BossEventProgress
 * first; a bar a listener cancels is not drawn the vanilla way, and each listener may change how far
 * down the next bar starts. Bars stop once they reach a third of the screen height.
 */
public class BossHealthOverlay {
    private final Minecraft minecraft;
    /** events */
    final Map<UUID, LerpingBossEvent> f_93699_ = new LinkedHashMap<>();

    public BossHealthOverlay(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    /** The bar the server added (the boss event packet's add operation). */
    public void add(LerpingBossEvent event) {
        f_93699_.put(event.m_18860_(), event);
    }

    /** The bar the server removed. */
    public void remove(UUID id) {
        f_93699_.remove(id);
    }

    /** reset */
    public void m_93703_() {
        f_93699_.clear();
    }

    /** render */
    public void m_280652_(GuiGraphics guiGraphics) {
        int width = minecraft.m_91268_().m_85445_();
        int y = 12;
        for (LerpingBossEvent event : f_93699_.values()) {
            int x = width / 2 - 91;
            CustomizeGuiOverlayEvent.BossEventProgress progress = new CustomizeGuiOverlayEvent.BossEventProgress(
                    minecraft.m_91268_(), guiGraphics, 0.0F, event, x, y, 10 + minecraft.f_91062_.f_92710_);
            MinecraftForge.EVENT_BUS.post(progress);
            y += progress.getIncrement();
            if (y >= minecraft.m_91268_().m_85446_() / 3) {
                break;
            }
        }
    }
}
