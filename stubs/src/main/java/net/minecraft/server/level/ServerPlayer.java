// Stand-in for Minecraft's ServerPlayer (host engine, not available here).
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    private final MinecraftServer server;

    public ServerPlayer(MinecraftServer server, ServerLevel level, com.mojang.authlib.GameProfile profile) {
        // Placed at a fixed position with angle 0, unlike Minecraft, which uses the level's shared
        // spawn position and angle.
        super(level, BlockPos.f_121853_, 0.0F, profile);
        this.server = server;
    }

    /** serverLevel */
    public ServerLevel m_284548_() {
        return (ServerLevel) this.m_9236_();
    }

    @Override
    public MinecraftServer m_20194_() {
        return server;
    }

    private final PlayerAdvancements advancements = new PlayerAdvancements(this);

    public PlayerAdvancements getAdvancements() {
        return advancements;
    }
}
