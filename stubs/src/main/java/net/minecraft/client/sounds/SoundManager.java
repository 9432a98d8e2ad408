// Stand-in for Minecraft's SoundManager (host engine's client, not available here).
package net.minecraft.client.sounds;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.client.resources.sounds.TickableSoundInstance;

/**
 * Keeps the sounds playing: play() starts one (no audio here), tick() ticks the tickable ones and
 * drops those that stopped; a sound that is not looping plays once and ends on the next tick.
 */
public class SoundManager {
    private final List<SoundInstance> playing = new ArrayList<>();

    /** play */
    public void m_120367_(SoundInstance sound) {
        if (sound.m_7767_()) {
            this.playing.add(sound);
        }
    }

    /** queueTickingSound: starts a tickable sound as play() does. */
    public void m_120372_(TickableSoundInstance sound) {
        this.m_120367_(sound);
    }

    /** stop */
    public void m_120399_(SoundInstance sound) {
        this.playing.remove(sound);
    }

    /** isActive */
    public boolean m_120403_(SoundInstance sound) {
        return this.playing.contains(sound);
    }

    /** tick */
    public void m_120389_(boolean paused) {
        if (paused) {
            return;
        }
        for (SoundInstance sound : new ArrayList<>(this.playing)) {
            if (sound instanceof TickableSoundInstance tickable) {
                tickable.m_7788_();
                if (tickable.m_7801_() || !tickable.m_7767_() && !tickable.m_7784_()) {
                    this.playing.remove(sound);
                }
            } else if (!sound.m_7775_()) {
                this.playing.remove(sound);
            }
        }
    }

    public List<SoundInstance> getPlayingSounds() {
        return List.copyOf(this.playing);
    }
}
