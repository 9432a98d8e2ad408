// Stand-in for Touhou Little Maid's mod class (other mod, not available here).
package com.github.tartaricacid.touhoulittlemaid;

import net.minecraftforge.fml.common.Mod;

/** Present so the loader counts the mod as loaded; the mod's servants of it need nothing else from it. */
@Mod(TouhouLittleMaid.MOD_ID)
public class TouhouLittleMaid {
    public static final String MOD_ID = "touhou_little_maid";
}
