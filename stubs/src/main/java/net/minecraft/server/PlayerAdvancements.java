// Stand-in for Minecraft's PlayerAdvancements (host engine, not available here).
package net.minecraft.server;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.advancements.Advancement;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;

/** One player's advancement progress: the criteria awarded per advancement. */
public class PlayerAdvancements {
    private final ServerPlayer player;
    private final Map<ResourceLocation, Set<String>> awarded = new HashMap<>();

    public PlayerAdvancements(ServerPlayer player) {
        this.player = player;
    }

    public ServerPlayer getPlayer() {
        return player;
    }

    /** Returns true if the criterion was not awarded before. */
    public boolean award(Advancement advancement, String criterion) {
        return awarded.computeIfAbsent(advancement.getId(), id -> new HashSet<>()).add(criterion);
    }

    public boolean isAwarded(Advancement advancement, String criterion) {
        return awarded.getOrDefault(advancement.getId(), Set.of()).contains(criterion);
    }
}
