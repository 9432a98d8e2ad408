// Stand-in for Forge's ServerLifecycleHooks (host loader, not available here).
package net.minecraftforge.server;

import net.minecraft.server.MinecraftServer;

public class ServerLifecycleHooks {
    private static MinecraftServer currentServer;

    public static MinecraftServer getCurrentServer() {
        return currentServer;
    }

    /** Host side: the stand-in server sets itself here when it starts. */
    public static void setCurrentServer(MinecraftServer server) {
        currentServer = server;
    }
}
