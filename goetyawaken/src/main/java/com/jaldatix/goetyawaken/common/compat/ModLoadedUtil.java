package com.jaldatix.goetyawaken.common.compat;

import net.minecraftforge.fml.ModList;

/**
 * Tells whether another mod is loaded, so compat code runs only beside that mod.
 */
public class ModLoadedUtil {
    public static boolean isModLoaded(String modId) {
        return ModList.get().isLoaded(modId);
    }
}
