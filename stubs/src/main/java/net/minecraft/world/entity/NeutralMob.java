// Stand-in for Minecraft's NeutralMob (host engine, not available here).
package net.minecraft.world.entity;

import java.util.UUID;

/** A mob that gets angry at whoever hurts it, for a while. */
public interface NeutralMob {
    /** getRemainingPersistentAngerTime */
    int m_6784_();

    /** setRemainingPersistentAngerTime */
    void m_7870_(int ticks);

    /** getPersistentAngerTarget */
    UUID m_6120_();

    /** setPersistentAngerTarget */
    void m_6925_(UUID target);

    /** startPersistentAngerTimer */
    void m_6825_();

    /** isAngry */
    default boolean isAngry() {
        return this.m_6784_() > 0;
    }
}
