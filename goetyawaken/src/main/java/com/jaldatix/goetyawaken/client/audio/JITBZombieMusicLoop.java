/*
 * Plays a looping hostile-category theme positioned on a JITBZombieServant. The constructor copies
 * the entity's current coordinates, and each tick either stops the sound or moves it to follow the
 * entity.
 */
package com.jaldatix.goetyawaken.client.audio;

import com.jaldatix.goetyawaken.common.entities.ally.undead.zombie.JITBZombieServant;

import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;

/**
 * Loop boss BGM — theme plays while {@link JITBZombieServant} is alive and aggressive.
 */
public class JITBZombieMusicLoop extends AbstractTickableSoundInstance {

    private final JITBZombieServant entity;

    public JITBZombieMusicLoop(SoundEvent sound, JITBZombieServant entity) {
        super(sound, SoundSource.HOSTILE, SoundInstance.m_235150_());
        this.entity = entity;
        this.f_119575_ = entity.m_20185_();
        this.f_119576_ = entity.m_20186_();
        this.f_119577_ = entity.m_20189_();
        // Loops with no delay between repeats, at unit volume and pitch.
        this.f_119578_ = true;
        this.f_119579_ = 0;
        this.f_119573_ = 1.0F;
        this.f_119574_ = 1.0F;
    }

    @Override
    public void m_7788_() {
        // Removal, death or loss of aggression ends the sound for good; a stopped instance does
        // not restart, so playing the theme again needs a new instance.
        if (entity.m_213877_() || !entity.m_6084_() || !entity.m_5912_()) {
            this.m_119609_();
            return;
        }

        this.f_119575_ = entity.m_20185_();
        this.f_119576_ = entity.m_20186_();
        this.f_119577_ = entity.m_20189_();
    }
}
