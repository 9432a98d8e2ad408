// Stand-in for Minecraft's KeyMapping (host client's key bindings, not available here).
package net.minecraft.client;

import net.minecraft.network.chat.Component;

/** A named key binding and the key it is bound to. */
public class KeyMapping {
    private final String name;
    private final String keyName;
    private final String category;

    public KeyMapping(String name, String keyName, String category) {
        this.name = name;
        this.keyName = keyName;
        this.category = category;
    }

    /** getName */
    public String m_90860_() {
        return this.name;
    }

    /** getTranslatedKeyMessage: the bound key as shown to the player */
    public Component m_90863_() {
        return Component.m_237113_(this.keyName);
    }
}
