// Stand-in for Minecraft's ServerLevelAccessor (host engine, not available here).
package net.minecraft.world.level;

import net.minecraft.server.level.ServerLevel;

/** A level accessor on the server. */
public interface ServerLevelAccessor extends LevelAccessor {
    /** getLevel */
    ServerLevel m_6018_();
}
