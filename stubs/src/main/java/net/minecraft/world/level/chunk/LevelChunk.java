// Stand-in for Minecraft's LevelChunk (host engine, not available here).
package net.minecraft.world.level.chunk;

import java.util.function.Supplier;

import net.minecraft.server.level.FullChunkStatus;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;

/** A chunk loaded in a level; how far it takes part in the game comes from its loader. */
public class LevelChunk extends ChunkAccess {
    private final Supplier<FullChunkStatus> status;

    public LevelChunk(Level level, ChunkPos pos, Supplier<FullChunkStatus> status) {
        super(level, pos);
        this.status = status;
    }

    public FullChunkStatus getFullStatus() {
        return status.get();
    }
}
