// Stand-in for Deeper and Darker's DDSounds (other mod, not available here).
package com.kyanite.deeperdarker.content;

import com.kyanite.deeperdarker.DeeperDarker;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class DDSounds {
    public static final DeferredRegister<SoundEvent> SOUND_EVENTS = DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, DeeperDarker.MOD_ID);
    public static final RegistryObject<SoundEvent> LEECH_HURT = SOUND_EVENTS.register("entity.sculk_leech.hurt",
            () -> SoundEvent.createVariableRangeEvent(new ResourceLocation(DeeperDarker.MOD_ID, "entity.sculk_leech.hurt")));
}
