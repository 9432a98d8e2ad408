// Stand-in for Minecraft's TraceableEntity (host engine, not available here).
package net.minecraft.world.entity;

import javax.annotation.Nullable;

/** An entity that was made by another one. */
public interface TraceableEntity {
    /** getOwner */
    @Nullable
    Entity m_269323_();

    /** getOwner, under the name projectiles give it. */
    @Nullable
    default Entity m_19749_() {
        return this.m_269323_();
    }
}
