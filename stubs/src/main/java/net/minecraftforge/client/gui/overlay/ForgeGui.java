// Stand-in for Forge's ForgeGui (host loader, not available here).
package net.minecraftforge.client.gui.overlay;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.BossHealthOverlay;

/** The in-game HUD: draws the boss bars, then every registered overlay in order. */
public class ForgeGui {
    private final Minecraft minecraft;
    private final BossHealthOverlay bossOverlay;

    public ForgeGui(Minecraft minecraft) {
        this.minecraft = minecraft;
        this.bossOverlay = new BossHealthOverlay(minecraft);
    }

    /** getBossOverlay */
    public BossHealthOverlay m_93090_() {
        return bossOverlay;
    }

    public Minecraft getMinecraft() {
        return minecraft;
    }

    /** render: one frame of the HUD. */
    public void render(GuiGraphics guiGraphics, float partialTick) {
        int width = minecraft.m_91268_().m_85445_();
        int height = minecraft.m_91268_().m_85446_();
        bossOverlay.m_280652_(guiGraphics);
        for (NamedGuiOverlay overlay : GuiOverlayManager.getOverlays()) {
            overlay.overlay().render(this, guiGraphics, partialTick, width, height);
        }
    }
}
