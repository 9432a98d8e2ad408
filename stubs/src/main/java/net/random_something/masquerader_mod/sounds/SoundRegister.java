// Stand-in for Masquerader's SoundRegister (other mod, not available here).
package net.random_something.masquerader_mod.sounds;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;
import net.random_something.masquerader_mod.MasqueraderMod;

public class SoundRegister {
    public static final DeferredRegister<SoundEvent> SOUNDS = DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, MasqueraderMod.MOD_ID);
    public static final RegistryObject<SoundEvent> CLONE_DEATH = SOUNDS.register("clone_death",
            () -> SoundEvent.createVariableRangeEvent(new ResourceLocation(MasqueraderMod.MOD_ID, "clone_death")));
}
