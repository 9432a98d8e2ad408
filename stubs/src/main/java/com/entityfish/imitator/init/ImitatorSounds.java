// Stand-in for Imitator's ImitatorSounds (other mod, not available here).
package com.entityfish.imitator.init;

import com.entityfish.imitator.Imitator;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ImitatorSounds {
    public static final DeferredRegister<SoundEvent> SOUNDS = DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, Imitator.MOD_ID);
    public static final RegistryObject<SoundEvent> IMITATOR_AMBIENT = sound("imitator_ambient");
    public static final RegistryObject<SoundEvent> IMITATOR_DEATH = sound("imitator_death");
    public static final RegistryObject<SoundEvent> IMITATOR_HURT = sound("imitator_hurt");
    public static final RegistryObject<SoundEvent> IMITATOR_TRANSFORM = sound("imitator_transform");
    public static final RegistryObject<SoundEvent> IMITATOR_PREPARE_MORPH = sound("imitator_prepare_morph");
    public static final RegistryObject<SoundEvent> IMITATOR_REVEAL = sound("imitator_reveal");

    private static RegistryObject<SoundEvent> sound(String name) {
        return SOUNDS.register(name, () -> SoundEvent.createVariableRangeEvent(new ResourceLocation(Imitator.MOD_ID, name)));
    }
}
