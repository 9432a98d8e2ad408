// Stand-in for Hunter's Return's HunterSounds (other mod, not available here).
package baguchan.hunters_return.init;

import baguchan.hunters_return.HuntersReturn;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class HunterSounds {
    public static final DeferredRegister<SoundEvent> SOUND_EVENTS = DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, HuntersReturn.MODID);
    public static final RegistryObject<SoundEvent> HUNTER_ILLAGER_IDLE = sound("hunter_illager.idle");
    public static final RegistryObject<SoundEvent> HUNTER_ILLAGER_HURT = sound("hunter_illager.hurt");
    public static final RegistryObject<SoundEvent> HUNTER_ILLAGER_DEATH = sound("hunter_illager.death");
    public static final RegistryObject<SoundEvent> HUNTER_ILLAGER_CHEER = sound("hunter_illager.cheer");
    public static final RegistryObject<SoundEvent> HUNTER_ILLAGER_LAUGH = sound("hunter_illager.laugh");

    private static RegistryObject<SoundEvent> sound(String name) {
        return SOUND_EVENTS.register(name, () -> SoundEvent.createVariableRangeEvent(new ResourceLocation(HuntersReturn.MODID, name)));
    }
}
