// Stand-in for Masquerader's mod class (other mod, not available here).
package net.random_something.masquerader_mod;

import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.random_something.masquerader_mod.sounds.SoundRegister;

/** Hands the mod's registers to the mod event bus. */
@Mod(MasqueraderMod.MOD_ID)
public class MasqueraderMod {
    public static final String MOD_ID = "masquerader_mod";

    public MasqueraderMod() {
        SoundRegister.SOUNDS.register(FMLJavaModLoadingContext.get().getModEventBus());
    }
}
