/*
 * Tracks the NamelessOne's boss bar through a recording ModProxy on both a server level and a
 * client level. setUp swaps the proxy, creates both levels and makes the client level current;
 * tearDown puts the old proxy back and clears the client level. spawn creates the boss on the
 * server and a copy with the same id on the client. The copy is added first, so the client entity
 * already exists when the server adds the boss. The tests expect one add per side at spawn, one
 * remove per side at death, and no calls for a mirror.
 */
package com.jaldatix.goetyawaken.common.entities.hostile.undead.necromancer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jaldatix.goetyawaken.GoetyAwaken;
import com.jaldatix.goetyawaken.TestStart;
import com.jaldatix.goetyawaken.common.entities.ModEntityType;
import com.jaldatix.goetyawaken.init.ModProxy;
import com.mojang.authlib.GameProfile;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class NamelessOneTest {
    /** What the proxy was told: "add"/"remove", the bar id and the mob, on either side. */
    private record Call(String what, UUID id, Mob mob) {
    }

    /**
     * Shared by the proxy and the tests. JUnit creates a new test object for each method, so every
     * test starts with an empty list.
     */
    private final List<Call> calls = new ArrayList<>();
    /**
     * The proxy that was in place before setUp; tearDown restores it.
     */
    private ModProxy previous;
    private ServerLevel level;
    private ClientLevel clientLevel;
    private ServerPlayer player;

    @BeforeEach
    void setUp() {
        TestStart.start();
        previous = GoetyAwaken.PROXY;
        GoetyAwaken.PROXY = new ModProxy() {
            @Override
            public void addBossBar(UUID id, Mob mob) {
                calls.add(new Call("add", id, mob));
            }

            @Override
            public void removeBossBar(UUID id, Mob mob) {
                calls.add(new Call("remove", id, mob));
            }
        };
        level = new MinecraftServer().m_129783_();
        clientLevel = new ClientLevel(Level.OVERWORLD);
        // Makes the client level current so the client-side call can find the copy by id; tearDown
        // sets it back to null.
        Minecraft.m_91087_().setLevel(clientLevel);
        player = new ServerPlayer(level.m_7654_(), level, new GameProfile(UUID.randomUUID(), "witness"));
        player.m_6034_(0.5D, 64.0D, 8.5D);
        level.m_7967_(player);
    }

    @AfterEach
    void tearDown() {
        GoetyAwaken.PROXY = previous;
        Minecraft.m_91087_().setLevel(null);
    }

    /** The boss, and the copy of it the client knows under the same id. */
    private NamelessOne spawn(boolean mirror) {
        NamelessOne boss = ModEntityType.NAMELESS_ONE.get().m_20615_(level);
        boss.setMirror(mirror);
        boss.m_6034_(0.5D, 64.0D, 0.5D);
        NamelessOne seen = ModEntityType.NAMELESS_ONE.get().m_20615_(clientLevel);
        // Takes the server boss's id so that looking it up in the client level resolves to this
        // copy.
        seen.setId(boss.m_19879_());
        clientLevel.m_7967_(seen);
        level.m_7967_(boss);
        return boss;
    }

    @Test
    void theBossBarIsAddedWhenAPlayerSeesItAndRemovedWhenItDies() {
        NamelessOne boss = spawn(false);
        assertTrue(boss.isHostile());
        // the server's own proxy call, then the packet's on the client
        assertEquals(2, calls.size());
        assertEquals("add", calls.get(0).what());
        assertSame(boss, calls.get(0).mob());
        assertEquals("add", calls.get(1).what());
        // The second add must carry the client copy, found by the boss's id, and share its bar id
        // with the first add.
        assertSame(clientLevel.m_6815_(boss.m_19879_()), calls.get(1).mob());
        assertEquals(calls.get(0).id(), calls.get(1).id());

        boss.m_6469_(boss.m_269291_().m_269075_(player), 10000.0F);
        // 25 ticks give the dying boss time to be removed.
        for (int i = 0; i < 25; i++) {
            level.tick(() -> true);
        }
        assertTrue(boss.m_213877_());
        // Two removes follow the two adds, and the last one uses the bar id of the first add, so
        // the same bar is closed.
        assertEquals(4, calls.size());
        assertEquals("remove", calls.get(2).what());
        assertEquals("remove", calls.get(3).what());
        assertEquals(calls.get(0).id(), calls.get(3).id());
    }

    @Test
    void aMirrorNeverTouchesTheBossBar() {
        NamelessOne mirror = spawn(true);
        // After spawning and the m_146870_ call, no add or remove may have been recorded.
        mirror.m_146870_();
        assertTrue(calls.isEmpty());
    }
}
