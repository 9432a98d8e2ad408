// Stand-in for the parent mod's ModKeybindings (parent mod's client key bindings, not available here).
package com.Polarice3.Goety.init;

import net.minecraft.client.KeyMapping;

/** The parent mod's key bindings; the use-curios key is bound to G. */
public class ModKeybindings {
    private static final KeyMapping USE_CURIOS = new KeyMapping("key.goety.useCurios", "G", "key.goety.category");

    public static KeyMapping useCurios() {
        return USE_CURIOS;
    }
}
