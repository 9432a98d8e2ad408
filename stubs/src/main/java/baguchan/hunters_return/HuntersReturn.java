// Stand-in for Hunter's Return's mod class (other mod, not available here).
package baguchan.hunters_return;

import baguchan.hunters_return.init.HunterItems;
import baguchan.hunters_return.init.HunterSounds;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

/** Hands the mod's registers to the mod event bus. */
@Mod(HuntersReturn.MODID)
public class HuntersReturn {
    public static final String MODID = "hunters_return";

    public HuntersReturn() {
        IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
        HunterItems.ITEM_REGISTRY.register(bus);
        HunterSounds.SOUND_EVENTS.register(bus);
    }
}
