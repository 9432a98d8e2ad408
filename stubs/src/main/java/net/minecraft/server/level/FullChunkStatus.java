// Stand-in for Minecraft's FullChunkStatus (host engine, not available here).
package net.minecraft.server.level;

/** How far a loaded chunk takes part in the game. */
public enum FullChunkStatus {
    INACCESSIBLE, FULL, BLOCK_TICKING, ENTITY_TICKING;

    public boolean isOrAfter(FullChunkStatus other) {
        return ordinal() >= other.ordinal();
    }
}
