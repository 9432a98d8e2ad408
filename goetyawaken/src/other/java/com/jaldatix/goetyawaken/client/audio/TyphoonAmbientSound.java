/*
 * Looping ambient sound that follows a typhoon entity and sets its volume and pitch each tick.
 * Volume comes from a distance-based loudness curve scaled by the typhoon's life stage and divided
 * by the engine's linear distance falloff. Pitch depends on element, water form, growth and a
 * short rise before the end. New targets are blended in gradually after the first tick, and the
 * sound stops when the typhoon is gone or 40 ticks past its lifetime.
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
 * 台风循环环境音：
 * 音量按听者距离与台风生命阶段（起势、消散）计算，并平滑过渡；
 * 依据台风元素与形态调制音高，临近消散前音高微升。
 */
public class TyphoonAmbientSound extends AbstractTickableSoundInstance {

    /**
     * Starting volume before the first tick replaces it with a computed target.
     */
    private static final float INITIAL_VOLUME = 10.0f;
    /**
     * Distance used for the falloff that the volume division cancels; a missing player counts as
     * twice this distance.
     */
    private static final double HEARING_RANGE = 129.0;

    private final TyphoonEntity typhoon;
    private final float layerScale;
    private final float pitchScale;

    private float targetVolume = 1.0f;
    private float targetPitch = 0.9f;
    private boolean started;

    public TyphoonAmbientSound(TyphoonEntity typhoon, SoundEvent soundEvent, float layerScale, float pitchScale) {
        super(soundEvent, SoundSource.PLAYERS, SoundInstance.m_235150_());
        this.typhoon = typhoon;
        this.layerScale = layerScale;
        this.pitchScale = pitchScale;
        this.f_119575_ = typhoon.m_20185_();
        this.f_119576_ = typhoon.m_20186_();
        this.f_119577_ = typhoon.m_20189_();
        // Set to loop with no delay, starting at the typhoon's position.
        this.f_119578_ = true;
        this.f_119579_ = 0;
        this.f_119573_ = INITIAL_VOLUME;
        this.f_119574_ = 0.9f;
    }

    @Override
    public boolean m_7767_() {
        // Playback is allowed only while the typhoon exists, is alive and is not silent.
        return !typhoon.m_213877_() && typhoon.m_6084_() && !typhoon.m_20067_();
    }

    @Override
    public boolean m_7784_() {
        // Returns true, so the sound may start while its volume is zero during ramp-up.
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
        // Keeps playing for 40 ticks after the lifetime ends, although volume is already zero from
        // age equal to lifetime.
        if (age > life + 40) {
            this.m_119609_();
            return;
        }

        float ramp = Mth.m_14036_(age / 40.0f, 0.0f, 1.0f);
        // Full volume until the last 20 ticks, then linear to zero; with life 200, age 190 gives
        // 0.5.
        float fade = age >= life ? 0.0f : (age >= life - 20 ? Mth.m_14036_((life - age) / 20.0f, 0.0f, 1.0f) : 1.0f);
        // Stage starts at 0.3 and reaches 1 after 40 ticks; with life 200 and age 190, ramp 1 and
        // fade 0.5 give 0.5.
        float stage = (0.3f + 0.7f * ramp) * fade;

        double distance = listenerDistance();
        float loud = Mth.m_14036_(baseLoudness(distance) * stage * layerScale, 0.0f, 1.0f);

        // 抵消引擎的线性距离衰减，改由自身响度曲线决定远近音量
        float attenuation = (float) Mth.m_14008_(1.0 - (distance - 1.0) / HEARING_RANGE, 0.0, 1.0);
        // Example: at distance 65 the falloff is 1-64/129≈0.50, so loudness 0.4 becomes about
        // 0.79; the 0.06 floor keeps the division bounded far away.
        targetVolume = Mth.m_14036_(loud / Math.max(attenuation, 0.06f), 0.0f, 1.0f);

        targetPitch = Mth.m_14036_(computePitch(ramp, age, life) * pitchScale, 0.5f, 2.0f);

        // The first tick snaps straight to the targets, so the sound does not glide up from the
        // constructor's values.
        if (!started) {
            this.f_119573_ = targetVolume;
            this.f_119574_ = targetPitch;
            started = true;
        } else {
            // Each tick covers 20% of the remaining volume gap and 10% of the pitch gap.
            this.f_119573_ += (targetVolume - this.f_119573_) * 0.2f;
            this.f_119574_ += (targetPitch - this.f_119574_) * 0.1f;
        }
    }

    /**
     * 音高调制：按元素调整，水形态再降低；临近消散前短时间内微微升高。
     */
    private float computePitch(float ramp, int age, int life) {
        float elementPitch;
        switch (typhoon.getElement()) {
            case WIND -> elementPitch = 1.06f;
            case STORM -> elementPitch = 1.02f;
            case ABYSS -> elementPitch = 0.88f;
            case NETHER -> elementPitch = 0.94f;
            default -> elementPitch = 1.0f;
        }
        if (typhoon.isWaterForm()) {
            elementPitch *= 0.9f;
        }
        // Pitch is raised by 6% in the window from 40 to 20 ticks before the end.
        float stress = (age >= life - 40 && age < life - 20) ? 1.06f : 1.0f;
        float growth = 0.86f + 0.14f * ramp;
        // Example: a WIND typhoon in water form at full ramp gives 1.0*1.06*0.9*1.0≈0.954.
        return growth * elementPitch * stress;
    }

    private float baseLoudness(double distance) {
        double calm = typhoon.effectiveCalmRadius();
        double radius = typhoon.getStormRadius();

        // Inside the calm radius the level stays at 0.35, then rises to 0.95 over the next 4
        // blocks.
        if (distance <= calm) {
            return 0.35f;
        }
        if (distance <= calm + 4.0) {
            return Mth.m_14179_((float) ((distance - calm) / 4.0), 0.35f, 0.95f);
        }
        if (distance <= radius) {
            return 0.95f;
        }
        // From the storm radius to four times it, the level falls from 0.95 to 0.4; with radius 10
        // and distance 25 the factor is 0.5, giving 0.675.
        if (distance <= radius * 4.0) {
            return Mth.m_14179_((float) ((distance - radius) / (radius * 3.0)), 0.95f, 0.4f);
        }
        // Past four radii it falls to 0.1 at eight radii and stays there.
        double far = Mth.m_14008_((distance - radius * 4.0) / (radius * 4.0), 0.0, 1.0);
        return Mth.m_14179_((float) far, 0.4f, 0.1f);
    }

    private double listenerDistance() {
        Player player = Minecraft.m_91087_().f_91074_;
        if (player == null) {
            return HEARING_RANGE * 2.0;
        }
        double dx = player.m_20185_() - typhoon.m_20185_();
        double dy = player.m_20186_() - typhoon.m_20186_();
        double dz = player.m_20189_() - typhoon.m_20189_();
        // Vertical offset counts only half in the squared sum, so height differences matter less
        // than horizontal ones.
        return Math.sqrt(dx * dx + (dy * dy) * 0.5 + dz * dz);
    }
}
