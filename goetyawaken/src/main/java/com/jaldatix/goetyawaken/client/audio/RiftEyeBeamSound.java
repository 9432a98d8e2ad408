/*
 * Plays the rift eye beam sound as a loop that follows a RiftEye each tick, and stops as soon as
 * the eye is removed, leaves focus mode or is at any stage other than 1.
 */
package com.jaldatix.goetyawaken.client.audio;

import com.jaldatix.goetyawaken.common.entities.hostile.illager.prophet.RiftEye;
import com.jaldatix.goetyawaken.init.ModSounds;

import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;

/**
 * Looping beam / attack sound while a {@link RiftEye} is in focus mode at stage 1.
 */
public class RiftEyeBeamSound extends AbstractTickableSoundInstance {

    private final RiftEye eye;

    public RiftEyeBeamSound(RiftEye eye) {
        super(ModSounds.RIFT_EYE_BEAM.get(), SoundSource.PLAYERS,
                RandomSource.m_216327_());
        this.eye = eye;
        this.f_119578_ = true;
        this.f_119579_ = 0;
        // Volume 1.4 is louder than the default of 1.0; pitch is unchanged.
        this.f_119573_ = 1.4F;
        this.f_119574_ = 1.0F;
        applyPosition();
    }

    @Override
    public void m_7788_() {
        if (eye.m_213877_() || !eye.isFocusMode() || eye.getStage() != 1) {
            this.m_119609_();
            return;
        }

        applyPosition();
    }

    /**
     * Called by the constructor and on every tick, so the sound both starts and stays at the eye's
     * coordinates.
     */
    private void applyPosition() {
        this.f_119575_ = eye.m_20185_();
        this.f_119576_ = eye.m_20186_();
        this.f_119577_ = eye.m_20189_();
    }
}
