// Stand-in for Minecraft's MultiPlayerGameMode (host engine's client, not available here).
package net.minecraft.client.multiplayer;

import java.util.function.BiConsumer;

/**
 * What the client asks of the server. Nothing travels over a network here: a button click is
 * handed to the receiver the host set up (the server side's open menu), as the packet would be.
 */
public class MultiPlayerGameMode {
    private BiConsumer<Integer, Integer> buttonClicks = (containerId, buttonId) -> { };

    /** Where container button clicks go: (containerId, buttonId). */
    public void setButtonClickReceiver(BiConsumer<Integer, Integer> receiver) {
        this.buttonClicks = receiver;
    }

    /** handleInventoryButtonClick */
    public void m_105208_(int containerId, int buttonId) {
        this.buttonClicks.accept(containerId, buttonId);
    }
}
