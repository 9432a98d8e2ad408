// Stand-in for Minecraft's ServerChunkCache (host engine, not available here).
package net.minecraft.server.level;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.levelgen.RandomState;

/**
 * The chunks of a server level. A chunk is loaded (and block ticking) while a region ticket holds
 * it; tickets of a position reach `distance` chunks around it.
 */
public class ServerChunkCache {
    private final ServerLevel level;
    private final Map<Long, Integer> tickets = new HashMap<>();
    private final Map<Long, LevelChunk> chunks = new HashMap<>();
    private final RandomState randomState = new RandomState();
    public final ChunkMap chunkMap = new ChunkMap();

    public ServerChunkCache(ServerLevel level) {
        this.level = level;
    }

    /** addRegionTicket */
    public <T> void m_8387_(TicketType<T> type, ChunkPos pos, int distance, T value) {
        forArea(pos, distance, 1);
    }

    /** removeRegionTicket */
    public <T> void m_8438_(TicketType<T> type, ChunkPos pos, int distance, T value) {
        forArea(pos, distance, -1);
    }

    private void forArea(ChunkPos pos, int distance, int change) {
        for (int x = pos.f_45578_ - distance; x <= pos.f_45578_ + distance; x++) {
            for (int z = pos.f_45579_ - distance; z <= pos.f_45579_ + distance; z++) {
                long key = ChunkPos.asLong(x, z);
                int count = tickets.getOrDefault(key, 0) + change;
                if (count > 0) {
                    tickets.put(key, count);
                } else {
                    tickets.remove(key);
                    chunks.remove(key);
                }
            }
        }
    }

    /** The number of tickets that hold the chunk. */
    public int getTicketCount(int x, int z) {
        return tickets.getOrDefault(ChunkPos.asLong(x, z), 0);
    }

    /** getChunkNow: the chunk if it is loaded, else null */
    public LevelChunk getChunkNow(int x, int z) {
        long key = ChunkPos.asLong(x, z);
        if (!tickets.containsKey(key)) {
            return null;
        }
        return chunks.computeIfAbsent(key, k -> new LevelChunk(level, new ChunkPos(x, z),
                () -> tickets.containsKey(k) ? FullChunkStatus.BLOCK_TICKING : FullChunkStatus.INACCESSIBLE));
    }

    public RandomState randomState() {
        return randomState;
    }
}
