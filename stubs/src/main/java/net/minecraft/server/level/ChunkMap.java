// Stand-in for Minecraft's ChunkMap (host engine, not available here).
package net.minecraft.server.level;

import java.util.List;

import net.minecraft.world.level.chunk.ChunkAccess;

/** Sends chunks to the players (there are no clients here). */
public class ChunkMap {
    /** resendBiomesForChunks: no client holds the chunks here */
    public void resendBiomesForChunks(List<ChunkAccess> chunks) {
    }
}
