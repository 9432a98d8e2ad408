// Stand-in for Minecraft's Screen (host engine's client, not available here).
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.network.chat.Component;

/** A full-window interface: its widgets are laid out in init() and drawn and clicked in order. */
public abstract class Screen {
    /** title */
    protected final Component f_96539_;
    /** minecraft */
    @Nullable
    protected Minecraft f_96541_;
    /** font */
    protected Font f_96547_;
    /** width */
    public int f_96543_;
    /** height */
    public int f_96544_;
    private final List<Renderable> renderables = new ArrayList<>();
    private final List<AbstractWidget> children = new ArrayList<>();

    protected Screen(Component title) {
        this.f_96539_ = title;
    }

    /** getTitle */
    public Component m_96636_() {
        return f_96539_;
    }

    /** init(minecraft, width, height): lays the screen out afresh for that window size. */
    public final void m_6575_(Minecraft minecraft, int width, int height) {
        this.f_96541_ = minecraft;
        this.f_96547_ = minecraft.f_91062_;
        this.f_96543_ = width;
        this.f_96544_ = height;
        this.renderables.clear();
        this.children.clear();
        this.m_7856_();
    }

    /** init */
    protected void m_7856_() {
    }

    /** addRenderableWidget */
    protected <T extends AbstractWidget> T m_142416_(T widget) {
        this.renderables.add(widget);
        this.children.add(widget);
        return widget;
    }

    /** children */
    public List<AbstractWidget> m_6702_() {
        return List.copyOf(children);
    }

    /** render: draws every widget. */
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        for (Renderable renderable : renderables) {
            renderable.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
        }
    }

    /** renderBackground */
    public void m_280273_(GuiGraphics guiGraphics) {
    }

    /** mouseClicked: the first widget under the mouse takes the click. */
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        for (AbstractWidget child : children) {
            if (child.m_6375_(mouseX, mouseY, button)) {
                return true;
            }
        }
        return false;
    }

    /** mouseScrolled: a plain screen has nothing to scroll. */
    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        return false;
    }

    /** charTyped: a plain screen takes no text. */
    public boolean m_5534_(char codePoint, int modifiers) {
        return false;
    }

    /** keyPressed: Escape (256) closes the screen. */
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        if (keyCode == 256) {
            this.m_7379_();
            return true;
        }
        return false;
    }

    /** tick */
    public void m_86600_() {
    }

    /** onClose */
    public void m_7379_() {
        if (this.f_96541_ != null) {
            this.f_96541_.m_91152_(null);
        }
    }

    /** removed */
    public void m_7861_() {
    }
}
