// Stand-in for Minecraft's PlayerList (host engine, not available here).
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

/** The players in the server's levels. */
public class PlayerList {
    private final MinecraftServer server;

    public PlayerList(MinecraftServer server) {
        this.server = server;
    }

    private final java.util.Set<UUID> joined = new java.util.HashSet<>();

    /** Notes the player as on the server; true the first time, when it has just logged in. */
    public boolean join(ServerPlayer player) {
        return joined.add(player.m_20148_());
    }

    public List<ServerPlayer> getPlayers() {
        List<ServerPlayer> out = new ArrayList<>();
        for (ServerLevel level : server.getAllLevels()) {
            out.addAll(level.m_6907_());
        }
        return out;
    }

    /** getPlayer(UUID) */
    public ServerPlayer m_11259_(UUID id) {
        for (ServerPlayer player : getPlayers()) {
            if (player.m_20148_().equals(id)) {
                return player;
            }
        }
        return null;
    }
}
