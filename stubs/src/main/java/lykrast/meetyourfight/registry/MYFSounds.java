// Stand-in for Meet Your Fight's MYFSounds (other mod, not available here).
package lykrast.meetyourfight.registry;

import lykrast.meetyourfight.MeetYourFight;

import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Registers only this one sound, where the real registry class holds many.
 */
public class MYFSounds {
    public static final DeferredRegister<SoundEvent> REG = DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, MeetYourFight.MODID);
    public static final RegistryObject<SoundEvent> dameFortunaChipsStart = REG.register("entity.dame_fortuna.chips_start",
            () -> SoundEvent.createVariableRangeEvent(MeetYourFight.rl("entity.dame_fortuna.chips_start")));
}
