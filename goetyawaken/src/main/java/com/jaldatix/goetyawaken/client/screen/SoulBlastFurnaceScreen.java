package com.jaldatix.goetyawaken.client.screen;

import com.jaldatix.goetyawaken.common.storage.container.SoulBlastFurnaceMenu;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * The soul blast furnace: its input, soul source and output slots over the player's inventory,
 * drawn as a plain panel, with the burn left as a flame over the soul source and the cooking
 * progress as an arrow towards the output.
 */
@OnlyIn(Dist.CLIENT)
public class SoulBlastFurnaceScreen extends AbstractContainerScreen<SoulBlastFurnaceMenu> {
    private static final int COLOR_FLAME = 0xFF3FD0D4;
    private static final int COLOR_ARROW = 0xFFFFFFFF;

    public SoulBlastFurnaceScreen(SoulBlastFurnaceMenu menu, Inventory inventory, Component title) {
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
        int left = this.f_97735_;
        int top = this.f_97736_;
        VizierFocusBagScreen.drawPanel(graphics, left, top, this.f_97726_, this.f_97727_, this.f_97732_.f_38839_);
        // The flame sits between input and soul source and burns down from its top.
        int flame = this.f_97732_.getLitProgress();
        if (flame > 0) {
            graphics.m_280509_(left + 57, top + 49 - flame, left + 71, top + 49, COLOR_FLAME);
        }
        int arrow = this.f_97732_.getBurnProgress();
        if (arrow > 0) {
            graphics.m_280509_(left + 80, top + 35, left + 80 + arrow, top + 51, COLOR_ARROW);
        }
    }
}
