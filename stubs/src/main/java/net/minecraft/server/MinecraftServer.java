// Stand-in for Minecraft's MinecraftServer (host engine, not available here).
package net.minecraft.server;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;
import net.minecraftforge.server.ServerLifecycleHooks;

/** The running game server; creating one makes it the current server. It holds the levels and ticks them. */
public class MinecraftServer {
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList = new PlayerList(this);
    private int tickCount;

    public MinecraftServer() {
        ServerLifecycleHooks.setCurrentServer(this);
        levels.put(Level.OVERWORLD, new ServerLevel(this, Level.OVERWORLD));
        levels.put(Level.f_46429_, new ServerLevel(this, Level.f_46429_));
        levels.put(Level.f_46430_, new ServerLevel(this, Level.f_46430_));
    }

    /** overworld */
    public final ServerLevel m_129783_() {
        return levels.get(Level.OVERWORLD);
    }

    /** getLevel: null for an unknown dimension. */
    public ServerLevel getLevel(ResourceKey<Level> dimension) {
        return levels.get(dimension);
    }

    public Iterable<ServerLevel> getAllLevels() {
        return levels.values();
    }

    public boolean isRunning() {
        return true;
    }

    private final net.minecraft.world.level.storage.loot.LootDataManager lootData = new net.minecraft.world.level.storage.loot.LootDataManager();

    /** getLootData */
    public net.minecraft.world.level.storage.loot.LootDataManager m_278653_() {
        return lootData;
    }

    /** getTickCount */
    public int m_129921_() {
        return tickCount;
    }

    /** getPlayerList */
    public PlayerList m_6846_() {
        return playerList;
    }

    /** tickServer: one tick of every level, fired between the server tick events. */
    public void tickServer(BooleanSupplier hasTimeLeft) {
        ++tickCount;
        net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.TickEvent.ServerTickEvent(net.minecraftforge.event.TickEvent.Phase.START, this));
        for (ServerLevel level : levels.values()) {
            level.tick(hasTimeLeft);
        }
        net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.TickEvent.ServerTickEvent(net.minecraftforge.event.TickEvent.Phase.END, this));
    }
}
