// Stand-in for Immersive Engineering's IESounds (tech mod, not available here).
package blusunrize.immersiveengineering.common.util;

import blusunrize.immersiveengineering.ImmersiveEngineering;

import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class IESounds {
    public static final DeferredRegister<SoundEvent> REGISTER = DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, ImmersiveEngineering.MODID);
    public static final RegistryObject<SoundEvent> sprayFire = REGISTER.register("spray_fire", () -> SoundEvent.createVariableRangeEvent(ImmersiveEngineering.rl("spray_fire")));
}
