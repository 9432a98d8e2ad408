/*
 * Style helper pair: setCentered leaves the given Style unchanged and getCentered returns null for
 * every Style, so callers must handle a null result.
 */
package com.jaldatix.goetyawaken.client.typography;

import net.minecraft.network.chat.Style;

import org.jetbrains.annotations.Nullable;

public class GAStyleHelper {
    
    public static void setCentered(Style style, boolean centered) {
    }
    
    @Nullable
    public static Boolean getCentered(Style style) {
        return null;
    }
}
