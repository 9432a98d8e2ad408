// Stand-in for Minecraft's TicketType (host engine, not available here).
package net.minecraft.server.level;

import net.minecraft.world.level.ChunkPos;

/** A reason a chunk is kept loaded. */
public class TicketType<T> {
    /** FORCED */
    public static final TicketType<ChunkPos> f_9445_ = new TicketType<>("forced");

    private final String name;

    public TicketType(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
