// Stand-in for Immersive Engineering's mod class (tech mod, not available here).
package blusunrize.immersiveengineering;

import blusunrize.immersiveengineering.common.register.IEItems;
import blusunrize.immersiveengineering.common.util.IESounds;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

/** Hands the mod's registers to the mod event bus. */
@Mod(ImmersiveEngineering.MODID)
public class ImmersiveEngineering {
    public static final String MODID = "immersiveengineering";

    public ImmersiveEngineering() {
        IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
        IEItems.REGISTER.register(bus);
        IESounds.REGISTER.register(bus);
    }

    public static ResourceLocation rl(String path) {
        return new ResourceLocation(MODID, path);
    }
}
