// Stand-in for Minecraft's MinecraftServer (host engine, not available here).
package net.minecraft.server;

import net.minecraftforge.server.ServerLifecycleHooks;

/** The running game server; creating one makes it the current server. */
public class MinecraftServer {
    public MinecraftServer() {
        ServerLifecycleHooks.setCurrentServer(this);
    }
}
