// Stand-in for Forge's TickEvent (host loader, not available here).
package net.minecraftforge.event;

import net.minecraft.server.MinecraftServer;
import net.minecraftforge.eventbus.api.Event;

/** Fired on the game bus at the start and the end of each tick. */
public class TickEvent extends Event {
    public enum Phase {
        START, END
    }

    public final Phase phase;

    public TickEvent(Phase phase) {
        this.phase = phase;
    }

    public static class ServerTickEvent extends TickEvent {
        private final MinecraftServer server;

        public ServerTickEvent(Phase phase, MinecraftServer server) {
            super(phase);
            this.server = server;
        }

        /** Whether the server has time left in this tick (the stand-in server always has). */
        public boolean haveTime() {
            return true;
        }

        public MinecraftServer getServer() {
            return server;
        }
    }
}
