// Stand-in for Meet Your Fight's mod class (other mod, not available here).
package lykrast.meetyourfight;

import lykrast.meetyourfight.registry.MYFSounds;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

/** Hands the mod's registers to the mod event bus. */
@Mod(MeetYourFight.MODID)
public class MeetYourFight {
    public static final String MODID = "meetyourfight";

    public MeetYourFight() {
        MYFSounds.REG.register(FMLJavaModLoadingContext.get().getModEventBus());
    }

    public static ResourceLocation rl(String path) {
        return new ResourceLocation(MODID, path);
    }
}
