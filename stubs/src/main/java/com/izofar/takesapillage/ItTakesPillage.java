// Stand-in for It Takes a Pillage's mod class (other mod, not available here).
package com.izofar.takesapillage;

import net.minecraftforge.fml.common.Mod;

/** Present so the loader counts the mod as loaded; the mod's servants of it need nothing else from it. */
@Mod(ItTakesPillage.MOD_ID)
public class ItTakesPillage {
    public static final String MOD_ID = "takesapillage";
}
