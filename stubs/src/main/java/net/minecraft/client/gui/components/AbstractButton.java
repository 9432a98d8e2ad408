// Stand-in for Minecraft's AbstractButton (host engine's client, not available here).
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

/** A widget that does its one thing when clicked. */
public abstract class AbstractButton extends AbstractWidget {
    public AbstractButton(int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
    }

    /** onPress */
    public abstract void m_5691_();

    @Override
    public void m_5716_(double mouseX, double mouseY) {
        this.m_5691_();
    }
}
