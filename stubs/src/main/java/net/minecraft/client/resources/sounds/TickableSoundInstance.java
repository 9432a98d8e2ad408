// Stand-in for Minecraft's TickableSoundInstance (host engine's client, not available here).
package net.minecraft.client.resources.sounds;

/** A sound updated every client tick while it plays. */
public interface TickableSoundInstance extends SoundInstance {
    /** isStopped */
    boolean m_7801_();

    /** tick */
    void m_7788_();
}
