// Stand-in for Goety's SPlayWorldSoundPacket (parent mod, not available here).
package com.Polarice3.Goety.common.network.server;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvent;

/** Tells clients to play a sound at a place. */
public class SPlayWorldSoundPacket {
    public final BlockPos pos;
    public final SoundEvent sound;
    public final float volume;
    public final float pitch;

    public SPlayWorldSoundPacket(BlockPos pos, SoundEvent sound, float volume, float pitch) {
        this.pos = pos;
        this.sound = sound;
        this.volume = volume;
        this.pitch = pitch;
    }
}
