// Stand-in for Deeper and Darker's mod class (other mod, not available here).
package com.kyanite.deeperdarker;

import com.kyanite.deeperdarker.content.DDSounds;

import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

/** Hands the mod's registers to the mod event bus. */
@Mod(DeeperDarker.MOD_ID)
public class DeeperDarker {
    public static final String MOD_ID = "deeperdarker";

    public DeeperDarker() {
        DDSounds.SOUND_EVENTS.register(FMLJavaModLoadingContext.get().getModEventBus());
    }
}
