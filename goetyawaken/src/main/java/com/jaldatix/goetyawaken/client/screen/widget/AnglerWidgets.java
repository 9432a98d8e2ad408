/*
 * Draws the angler panel and its small controls from one 512x320 texture sheet, where each control
 * kind sits in its own horizontal strip starting at u = 344, with its states side by side one STEP
 * apart. The static draw methods turn a state into a variant index and pass a pixel region to
 * blitRegion. The three AbstractButton subclasses call these methods when drawn, taking hover from
 * the widget and selection or enablement from caller-supplied suppliers on each frame. Each one
 * runs a caller-supplied Runnable when activated.
 */
package com.jaldatix.goetyawaken.client.screen.widget;

import com.jaldatix.goetyawaken.GoetyAwaken;

import java.util.function.BooleanSupplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractButton;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/** Static geometry and widget helpers for the angler panel texture. */
@OnlyIn(Dist.CLIENT)
public final class AnglerWidgets {
    public static final ResourceLocation TEXTURE = GoetyAwaken.location("textures/gui/container/angler_panel.png");
    public static final int TEXTURE_WIDTH = 512;
    public static final int TEXTURE_HEIGHT = 320;
    public static final int PANEL_WIDTH = 340;
    public static final int PANEL_HEIGHT = 296;

    /**
     * Toggle strip: four 20 px states spaced 22 px apart, which leaves a 2 px gap, so variant n
     * starts at u = 344 + 22n.
     */
    public static final int TOGGLE_U = 344;
    public static final int TOGGLE_V = 4;
    public static final int TOGGLE_STEP = 22;
    public static final int TOGGLE_SIZE = 20;

    /**
     * Action strip: states sit 30 px apart, but drawAction uses the width and height its caller
     * passes, so a size wider than the step would show part of the next state.
     */
    public static final int ACTION_U = 344;
    public static final int ACTION_V = 30;
    public static final int ACTION_STEP = 30;
    public static final int ACTION_WIDTH = 28;
    public static final int ACTION_HEIGHT = 18;

    public static final int CROSS_U = 344;
    public static final int CROSS_V = 54;
    public static final int CROSS_STEP = 18;
    public static final int CROSS_SIZE = 14;

    public static final int ICON_U = 344;
    public static final int ICON_V = 74;
    public static final int ICON_STEP = 18;
    public static final int ICON_SIZE = 16;

    private AnglerWidgets() {
    }

    public static void drawPanel(GuiGraphics graphics, int x, int y) {
        blitRegion(graphics, x, y, 0, 0, PANEL_WIDTH, PANEL_HEIGHT);
    }

    public static void drawToggle(GuiGraphics graphics, int x, int y, boolean selected, boolean hovered) {
        // Selected states come first: selected is 0, selected and hovered is 1, unselected is 2,
        // and unselected and hovered is 3. For example, unselected and hovered draws from u = 344
        // + 3 * 22 = 410.
        int variant = selected ? (hovered ? 1 : 0) : (hovered ? 3 : 2);
        blitRegion(graphics, x, y, TOGGLE_U + variant * TOGGLE_STEP, TOGGLE_V, TOGGLE_SIZE, TOGGLE_SIZE);
    }

    public static void drawCross(GuiGraphics graphics, int x, int y, boolean hovered, boolean active) {
        // An inactive cross uses state 2 whether hovered or not, so hover feedback only shows
        // while active; inactive reads from u = 344 + 2 * 18 = 380.
        int variant = active ? (hovered ? 1 : 0) : 2;
        blitRegion(graphics, x, y, CROSS_U + variant * CROSS_STEP, CROSS_V, CROSS_SIZE, CROSS_SIZE);
    }

    public static void drawAction(GuiGraphics graphics, int x, int y, int width, int height, int variant) {
        blitRegion(graphics, x, y, ACTION_U + variant * ACTION_STEP, ACTION_V, width, height);
    }

    public static void drawSmall(GuiGraphics graphics, int x, int y, int index) {
        blitRegion(graphics, x, y, ICON_U + index * ICON_STEP, ICON_V, ICON_SIZE, ICON_SIZE);
    }

    private static void blitRegion(GuiGraphics graphics, int x, int y, int u, int v, int width, int height) {
        // Passing the full sheet size lets u and v be given in texture pixels rather than in
        // normalised coordinates.
        graphics.m_280398_(TEXTURE, x, y, 0, u, v, width, height, TEXTURE_WIDTH, TEXTURE_HEIGHT);
    }

    /**
     * Stores no selection state itself: the supplier is read on every draw, so the look always
     * follows the caller's current state.
     */
    public static class Toggle extends AbstractButton {
        private final ItemStack icon;
        private final BooleanSupplier state;
        private final Runnable action;

        public Toggle(int x, int y, ItemStack icon, BooleanSupplier state, Runnable action) {
            super(x, y, TOGGLE_SIZE, TOGGLE_SIZE, Component.m_237119_());
            this.icon = icon;
            this.state = state;
            this.action = action;
        }

        @Override
        public void m_5691_() {
            action.run();
        }

        @Override
        protected void m_87963_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
            drawToggle(graphics, m_252754_(), m_252907_(), state.getAsBoolean(), m_198029_());
            graphics.m_280480_(icon, m_252754_() + 2, m_252907_() + 2);
        }

        @Override
        protected void m_168797_(NarrationElementOutput output) {
        }
    }

    public static class Cross extends AbstractButton {
        private final Runnable action;

        public Cross(int x, int y, Runnable action) {
            super(x, y, CROSS_SIZE, CROSS_SIZE, Component.m_237119_());
            this.action = action;
        }

        @Override
        public void m_5691_() {
            action.run();
        }

        @Override
        protected void m_87963_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
            // The widget field f_93623_ feeds drawCross's active parameter and chooses between the
            // live states and the disabled state.
            drawCross(graphics, m_252754_(), m_252907_(), m_198029_(), f_93623_);
        }

        @Override
        protected void m_168797_(NarrationElementOutput output) {
        }
    }

    /**
     * Enablement is read from the supplier on each press and each draw rather than being stored.
     */
    public static class TextButton extends AbstractButton {
        private final Runnable action;
        private final BooleanSupplier enabled;

        public TextButton(int x, int y, int width, int height, Component component, Runnable action, BooleanSupplier enabled) {
            super(x, y, width, height, component);
            this.action = action;
            this.enabled = enabled;
        }

        @Override
        public void m_5691_() {
            // The supplier is checked again at press time, so a state change since the last frame
            // still blocks the action.
            if (this.enabled.getAsBoolean()) {
                action.run();
            }
        }

        @Override
        protected void m_87963_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
            boolean isActive = this.enabled.getAsBoolean();
            // Disabled always wins with 3. Otherwise, hovered gives 2 when m_93696_ also holds and
            // 1 when it does not, and idle gives 0.
            int variant = !isActive ? 3 : m_198029_() ? (m_93696_() ? 2 : 1) : 0;
            drawAction(graphics, m_252754_(), m_252907_(), f_93618_, f_93619_, variant);
            // The label is centred horizontally on the button and starts (height - 8) / 2 below
            // the top, for example 5 px for an 18 px button; its colour switches with enablement.
            graphics.m_280653_(Minecraft.m_91087_().f_91062_, m_6035_(), m_252754_() + f_93618_ / 2, m_252907_() + (f_93619_ - 8) / 2,
                    isActive ? 15261904 : 9075304);
        }

        @Override
        protected void m_168797_(NarrationElementOutput output) {
        }
    }
}
