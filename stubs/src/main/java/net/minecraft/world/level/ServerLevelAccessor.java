// Stand-in for Minecraft's ServerLevelAccessor (host engine, not available here).
package net.minecraft.world.level;

import net.minecraft.server.level.ServerLevel;

/** A level accessor on the server. */
public interface ServerLevelAccessor extends LevelAccessor {
    /** getLevel */
    ServerLevel m_6018_();

    /** addFreshEntityWithPassengers: adds the entity and everything riding it. */
    default void m_47205_(net.minecraft.world.entity.Entity entity) {
        this.m_6018_().m_7967_(entity);
        for (net.minecraft.world.entity.Entity passenger : entity.m_20197_()) {
            this.m_6018_().m_7967_(passenger);
        }
    }
}
