// Stand-in for Minecraft's AbstractWidget (host engine's client, not available here).
package net.minecraft.client.gui.components;

import javax.annotation.Nullable;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.network.chat.Component;

/** A rectangle of a screen that draws itself and may be clicked. */
public abstract class AbstractWidget implements Renderable {
    /** width */
    protected int f_93618_;
    /** height */
    protected int f_93619_;
    private int x;
    private int y;
    private Component message;
    /** isHovered */
    protected boolean f_93622_;
    /** active */
    public boolean f_93623_ = true;
    /** visible */
    public boolean f_93624_ = true;
    private boolean focused;
    @Nullable
    private Tooltip tooltip;

    public AbstractWidget(int x, int y, int width, int height, Component message) {
        this.x = x;
        this.y = y;
        this.f_93618_ = width;
        this.f_93619_ = height;
        this.message = message;
    }

    /**
     * Unlike Minecraft, whose render also updates and shows the widget's tooltip after drawing,
     * this stub never shows the tooltip set with m_257544_.
     */
    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        if (this.f_93624_) {
            this.f_93622_ = mouseX >= this.x && mouseY >= this.y && mouseX < this.x + this.f_93618_ && mouseY < this.y + this.f_93619_;
            this.m_87963_(guiGraphics, mouseX, mouseY, partialTick);
        }
    }

    /** renderWidget */
    protected abstract void m_87963_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick);

    /** updateWidgetNarration */
    protected abstract void m_168797_(NarrationElementOutput output);

    /** onClick */
    public void m_5716_(double mouseX, double mouseY) {
    }

    /** mouseClicked: a left click inside an active, visible widget clicks it. */
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // Minecraft plays the button-down sound before calling onClick; this stub plays no sound.
        if (this.f_93623_ && this.f_93624_ && button == 0 && this.m_5953_(mouseX, mouseY)) {
            this.m_5716_(mouseX, mouseY);
            return true;
        }
        return false;
    }

    /** isMouseOver */
    public boolean m_5953_(double mouseX, double mouseY) {
        return this.f_93623_ && this.f_93624_ && mouseX >= this.x && mouseY >= this.y && mouseX < this.x + this.f_93618_ && mouseY < this.y + this.f_93619_;
    }

    /** getX */
    public int m_252754_() {
        return x;
    }

    /** getY */
    public int m_252907_() {
        return y;
    }

    /** getWidth */
    public int m_5711_() {
        return f_93618_;
    }

    /** getMessage */
    public Component m_6035_() {
        return message;
    }

    /** isHoveredOrFocused */
    public boolean m_198029_() {
        return this.f_93622_ || this.focused;
    }

    /** isFocused */
    public boolean m_93696_() {
        return focused;
    }

    /** setFocused */
    public void m_93692_(boolean focused) {
        this.focused = focused;
    }

    /** setTooltip */
    public void m_257544_(@Nullable Tooltip tooltip) {
        this.tooltip = tooltip;
    }

    /** getTooltip */
    @Nullable
    public Tooltip m_278622_() {
        return tooltip;
    }
}
