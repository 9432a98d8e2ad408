/*
 * Plays a looping sound that follows a TyphoonEntity, with volume and pitch shaped by the
 * typhoon's age, its element and the local player's distance. Each tick derives the fades and a
 * banded loudness, then divides by a linear distance falloff so the sound stays audible at range.
 * Volume and pitch then ease toward those targets.
 */
package com.jaldatix.goetyawaken.client.audio;

import com.jaldatix.goetyawaken.common.entities.projectiles.TyphoonEntity;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Player;

/**
 * Looping ambient sound that follows a typhoon on the client; the volume is
 * compensated for the listener's distance.
 */
public class TyphoonAmbientSound extends AbstractTickableSoundInstance {

    private static final float INITIAL_VOLUME = 10.0F;
    /**
     * Distance over which the compensation divisor falls linearly from 1 toward its 0.06 floor.
     */
    private static final double HEARING_RANGE = 129.0;

    private final TyphoonEntity typhoon;
    private final float layerScale;
    private final float pitchScale;
    private float targetVolume = 1.0F;
    private float targetPitch = 0.9F;
    private boolean started;

    public TyphoonAmbientSound(TyphoonEntity typhoon, SoundEvent sound, float layerScale, float pitchScale) {
        super(sound, SoundSource.PLAYERS, SoundInstance.m_235150_());
        this.typhoon = typhoon;
        this.layerScale = layerScale;
        this.pitchScale = pitchScale;
        this.f_119575_ = typhoon.m_20185_();
        this.f_119576_ = typhoon.m_20186_();
        this.f_119577_ = typhoon.m_20189_();
        this.f_119578_ = true;
        this.f_119579_ = 0;
        this.f_119573_ = INITIAL_VOLUME;
        this.f_119574_ = 0.9F;
    }

    @Override
    public boolean m_7767_() {
        return !typhoon.m_213877_() && typhoon.m_6084_() && !typhoon.m_20067_();
    }

    @Override
    public boolean m_7784_() {
        return true;
    }

    @Override
    public void m_7788_() {
        if (typhoon.m_213877_() || !typhoon.m_6084_()) {
            this.m_119609_();
            return;
        }
        this.f_119575_ = typhoon.m_20185_();
        this.f_119576_ = typhoon.m_20186_();
        this.f_119577_ = typhoon.m_20189_();

        int life = typhoon.getLifeTicks();
        int age = typhoon.f_19797_;
        // The sound runs 40 ticks past the typhoon's lifetime. During those ticks swell is zero,
        // so the volume eases down before the sound stops.
        if (age > life + 40) {
            this.m_119609_();
            return;
        }

        // Fade in during the first two seconds; fade out over the last second of life.
        float fadeIn = Mth.m_14036_(age / 40.0F, 0.0F, 1.0F);
        float swell = age >= life ? 0.0F
                : age >= life - 20 ? Mth.m_14036_((life - age) / 20.0F, 0.0F, 1.0F) : 1.0F;

        // Distance compensation — stay audible as a whole rather than fading with distance.
        double distance = listenerDistance();
        float naturalLoudness = baseLoudness(distance) * ((0.3F + 0.7F * fadeIn) * swell) * layerScale;
        float desiredGain = Mth.m_14036_(naturalLoudness, 0.0F, 1.0F);
        // The divisor is 1 at distance 1. At distance 65 it is about 0.504, so a desired gain of
        // 0.3 gives a target near 0.6. From about 122 blocks out it stays at 0.06.
        float compensation = Math.max((float) Mth.m_14008_(
                1.0 - (distance - 1.0) / HEARING_RANGE, 0.0, 1.0), 0.06F);
        targetVolume = Mth.m_14036_(desiredGain / compensation, 0.0F, 1.0F);
        targetPitch = Mth.m_14036_(computePitch(fadeIn, age, life) * pitchScale, 0.5F, 2.0F);

        // The first tick jumps straight to the targets, which also replaces INITIAL_VOLUME. Later
        // ticks close 20% of the volume gap and 10% of the pitch gap each tick.
        if (!started) {
            this.f_119573_ = targetVolume;
            this.f_119574_ = targetPitch;
            started = true;
        } else {
            this.f_119573_ += (targetVolume - this.f_119573_) * 0.2F;
            this.f_119574_ += (targetPitch - this.f_119574_) * 0.1F;
        }
    }

    /**
     * Base pitch comes from the element and drops 10% in water form. It rises from 0.86x to full
     * over the fade-in and gets a 6% lift from 40 to 20 ticks before life ends. For example, a
     * faded-in STORM typhoon 30 ticks from its end gives 1.02 x 1.06 = 1.0812.
     */
    private float computePitch(float fadeIn, int age, int life) {
        float base = switch (typhoon.getElement()) {
            case WIND -> 1.06F;
            case STORM -> 1.02F;
            case ABYSS -> 0.88F;
            case NETHER -> 0.94F;
            default -> 1.0F;
        };
        if (typhoon.isWaterForm()) {
            base *= 0.9F;
        }
        base *= 0.86F + 0.14F * fadeIn;
        if (age >= life - 40 && age < life - 20) {
            base *= 1.06F;
        }
        return base;
    }

    /** Natural (non-distance-compensated) loudness by distance band. */
    private float baseLoudness(double distance) {
        double calm = typhoon.effectiveCalmRadius();
        double storm = typhoon.getStormRadius();
        // The loudness bands are: 0.35 inside the calm radius, rising to 0.95 over the next 4
        // blocks, and 0.95 out to the storm radius. It then eases to 0.4 by four storm radii and
        // to 0.1 by eight, then holds. With storm radius 10, distance 25 gives 0.675.
        if (distance <= calm) {
            return 0.35F;
        }
        if (distance <= calm + 4.0) {
            return Mth.m_14179_((float) ((distance - calm) / 4.0), 0.35F, 0.95F);
        }
        if (distance <= storm) {
            return 0.95F;
        }
        if (distance <= storm * 4.0) {
            return Mth.m_14179_((float) ((distance - storm) / (storm * 3.0)), 0.95F, 0.4F);
        }
        return Mth.m_14179_((float) Mth.m_14008_((distance - storm * 4.0) / (storm * 4.0), 0.0, 1.0), 0.4F, 0.1F);
    }

    private double listenerDistance() {
        Player player = Minecraft.m_91087_().f_91074_;
        // With no local player the distance is 258, which puts the compensation at its floor.
        if (player == null) {
            return HEARING_RANGE * 2.0;
        }
        double dx = player.m_20185_() - typhoon.m_20185_();
        double dy = player.m_20186_() - typhoon.m_20186_();
        double dz = player.m_20189_() - typhoon.m_20189_();
        // The vertical offset counts at half weight in the squared sum, so height differences
        // matter less than horizontal ones.
        return Math.sqrt(dx * dx + dy * dy * 0.5 + dz * dz);
    }
}
