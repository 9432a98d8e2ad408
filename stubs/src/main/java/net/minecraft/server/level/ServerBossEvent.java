// Stand-in for Minecraft's ServerBossEvent (host engine, not available here): the bar kept on the
// server with the players who see it.
package net.minecraft.server.level;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import net.minecraft.network.chat.Component;
import net.minecraft.world.BossEvent;

public class ServerBossEvent extends BossEvent {
    private final Set<ServerPlayer> players = new LinkedHashSet<>();
    private boolean visible = true;

    public ServerBossEvent(Component name, BossBarColor color, BossBarOverlay overlay) {
        super(java.util.UUID.randomUUID(), name, color, overlay);
    }

    /** addPlayer */
    public void m_6543_(ServerPlayer player) {
        this.players.add(player);
    }

    /** removePlayer */
    public void m_6539_(ServerPlayer player) {
        this.players.remove(player);
    }

    /** removeAllPlayers */
    public void m_7706_() {
        this.players.clear();
    }

    /** getPlayers */
    public Collection<ServerPlayer> m_8324_() {
        return Collections.unmodifiableSet(this.players);
    }

    /** isVisible */
    public boolean m_8323_() {
        return this.visible;
    }

    /** setVisible */
    public void m_8321_(boolean visible) {
        this.visible = visible;
    }
}
