package com.jaldatix.goetyawaken.client.screen;

import com.jaldatix.goetyawaken.common.container.VizierFocusBagMenu;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.Slot;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * The vizier servant's focus bag: its ten focus slots over the player's inventory, drawn as a
 * plain panel with a darker square behind each slot.
 */
@OnlyIn(Dist.CLIENT)
public class VizierFocusBagScreen extends AbstractContainerScreen<VizierFocusBagMenu> {
    private static final int COLOR_PANEL = 0xFFC6C6C6;
    private static final int COLOR_SLOT = 0xFF8B8B8B;

    public VizierFocusBagScreen(VizierFocusBagMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(graphics);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
        this.m_280072_(graphics, mouseX, mouseY);
    }

    @Override
    protected void m_7286_(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        drawPanel(graphics, this.f_97735_, this.f_97736_, this.f_97726_, this.f_97727_, this.f_97732_.f_38839_);
    }

    /** The plain panel with a darker square behind each slot, shared by the mod's plain screens. */
    static void drawPanel(GuiGraphics graphics, int left, int top, int width, int height, Iterable<Slot> slots) {
        graphics.m_280509_(left, top, left + width, top + height, COLOR_PANEL);
        for (Slot slot : slots) {
            int x = left + slot.f_40220_;
            int y = top + slot.f_40221_;
            graphics.m_280509_(x - 1, y - 1, x + 17, y + 17, COLOR_SLOT);
        }
    }
}
