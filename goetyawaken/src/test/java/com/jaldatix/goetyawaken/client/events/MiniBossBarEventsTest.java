/*
 * Runs the client's mini boss bar handling end to end. Each test builds a server level, a client
 * level and a ServerPlayer, sends an SBossBarPacket to that player through ModNetwork, and checks
 * the result by posting a BossEventProgress overlay event for the same UUID. A listener that takes
 * the bar over cancels the event and may change its increment, and the tests read both.
 * MiniBossBarEvents.clearAll runs before and after every test so no bar carries over, and the
 * client level is unset afterwards. The spawn helper puts a client copy of each boss under the
 * server entity's id, and the packet can only be resolved on the client through that copy.
 */
package com.jaldatix.goetyawaken.client.events;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jaldatix.goetyawaken.GoetyAwaken;
import com.jaldatix.goetyawaken.TestStart;
import com.jaldatix.goetyawaken.client.ClientProxy;
import com.jaldatix.goetyawaken.common.entities.ModEntityType;
import com.jaldatix.goetyawaken.common.entities.hostile.illager.ArchIllusioner;
import com.jaldatix.goetyawaken.common.network.ModNetwork;
import com.jaldatix.goetyawaken.common.network.server.SBossBarPacket;
import com.jaldatix.goetyawaken.init.ModProxy;
import com.mojang.authlib.GameProfile;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.LerpingBossEvent;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.BossEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.event.CustomizeGuiOverlayEvent;
import net.minecraftforge.common.MinecraftForge;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class MiniBossBarEventsTest {
    /**
     * Server side of the test world, rebuilt for every test.
     */
    private ServerLevel level;
    /**
     * Client side; spawn puts boss copies here under the server ids.
     */
    private ClientLevel clientLevel;
    private ServerPlayer player;

    @BeforeEach
    void setUp() {
        TestStart.start();
        MiniBossBarEvents.clearAll();
        level = new MinecraftServer().m_129783_();
        clientLevel = new ClientLevel(Level.OVERWORLD);
        Minecraft.m_91087_().setLevel(clientLevel);
        // The player that every packet in these tests is sent to.
        player = new ServerPlayer(level.m_7654_(), level, new GameProfile(UUID.randomUUID(), "witness"));
        player.m_6034_(0.5D, 64.0D, 8.5D);
        level.m_7967_(player);
    }

    @AfterEach
    void tearDown() {
        MiniBossBarEvents.clearAll();
        Minecraft.m_91087_().setLevel(null);
    }

    /** The boss on the server, with the copy the client knows under the same id. */
    private <T extends Mob> T spawn(EntityType<T> type) {
        T boss = type.m_20615_(level);
        boss.m_6034_(0.5D, 64.0D, 0.5D);
        T seen = type.m_20615_(clientLevel);
        // The client copy takes the server entity's id. The test with no client copy shows that a
        // packet whose id does not resolve adds no bar.
        seen.setId(boss.m_19879_());
        // The client copy is added before the server boss. The proxy test expects bars to be added
        // during spawn, so the copy must already be findable by then.
        clientLevel.m_7967_(seen);
        level.m_7967_(boss);
        return boss;
    }

    /** One boss bar of the HUD offered to the overlay listeners at height y. */
    private static CustomizeGuiOverlayEvent.BossEventProgress draw(UUID id, int y) {
        Minecraft mc = Minecraft.m_91087_();
        // Builds one bar for the UUID at x 0 and the given y with the increment 19, the value a
        // bar keeps when no listener takes it over.
        CustomizeGuiOverlayEvent.BossEventProgress event = new CustomizeGuiOverlayEvent.BossEventProgress(mc.m_91268_(),
                new GuiGraphics(mc), 0.0F, new LerpingBossEvent(id, Component.m_237113_("boss"), 1.0F,
                        BossEvent.BossBarColor.BLUE, BossEvent.BossBarOverlay.PROGRESS), 0, y, 19);
        MinecraftForge.EVENT_BUS.post(event);
        return event;
    }

    @Test
    void aBossBarPacketAddsABarThatIsDrawnAndARemovePacketDropsIt() {
        assertInstanceOf(ClientProxy.class, GoetyAwaken.PROXY);
        ArchIllusioner boss = spawn(ModEntityType.ARCH_ILLUSIONER.get());
        UUID id = UUID.randomUUID();
        ArchIllusioner seen = (ArchIllusioner) clientLevel.m_6815_(boss.m_19879_());

        ModNetwork.sendTo(player, new SBossBarPacket(id, boss, false, 8));
        CustomizeGuiOverlayEvent.BossEventProgress shown = draw(id, 12);
        // A bar at y 12 is taken over: the event is cancelled and its increment changes from the
        // 19 passed in to 34.
        assertTrue(shown.isCanceled());
        assertEquals(34, shown.getIncrement());

        // The same UUID with the boolean set true acts as removal, so the next draw is left
        // uncancelled at 19.
        ModNetwork.sendTo(player, new SBossBarPacket(id, boss, true, 8));
        CustomizeGuiOverlayEvent.BossEventProgress after = draw(id, 12);
        assertFalse(after.isCanceled());
        assertEquals(19, after.getIncrement());
        // Dropping the bar must not touch the client copy, which still answers true to m_6084_.
        assertTrue(seen.m_6084_());
    }

    @Test
    void eachMiniBossSendsItsBarWhenSeenAndDropsItWhenItDies() {
        // The real proxy is wrapped so that each addBossBar call records its UUID before passing
        // through. The finally block restores the real proxy even when an assertion fails.
        ModProxy client = GoetyAwaken.PROXY;
        List<UUID> ids = new ArrayList<>();
        GoetyAwaken.PROXY = new ModProxy() {
            @Override
            public void addBossBar(UUID id, Mob mob) {
                ids.add(id);
                client.addBossBar(id, mob);
            }

            @Override
            public void removeBossBar(UUID id, Mob mob) {
                client.removeBossBar(id, mob);
            }
        };
        try {
            for (EntityType<? extends Mob> type : List.of(ModEntityType.ARCH_ILLUSIONER.get(), ModEntityType.RUBY_SORCERER.get())) {
                // The list is cleared per boss type, so the counts below only cover the current
                // spawn.
                ids.clear();
                Mob boss = spawn(type);
                // Spawning alone must produce two addBossBar calls; only the first recorded UUID
                // is drawn and later checked for removal.
                assertEquals(2, ids.size());
                assertTrue(draw(ids.get(0), 12).isCanceled());

                // A 10000 damage hit from the player followed by 25 server ticks must bring the
                // boss to m_213877_ true and leave its bar no longer drawn.
                boss.m_6469_(boss.m_269291_().m_269075_(player), 10000.0F);
                for (int i = 0; i < 25; i++) {
                    level.tick(() -> true);
                }
                assertTrue(boss.m_213877_());
                assertFalse(draw(ids.get(0), 12).isCanceled());
            }
        } finally {
            GoetyAwaken.PROXY = client;
        }
    }

    @Test
    void aPacketForAMobTheClientDoesNotKnowAddsNoBar() {
        // Created on the server level but never added to either level, so the client has no entity
        // under its id.
        ArchIllusioner boss = ModEntityType.ARCH_ILLUSIONER.get().m_20615_(level);
        UUID id = UUID.randomUUID();
        ModNetwork.sendTo(player, new SBossBarPacket(id, boss, false, 8));
        assertFalse(draw(id, 12).isCanceled());
    }

    @Test
    void aBarInTheLowerScreenIsDrawnButKeepsTheDefaultSpacing() {
        ArchIllusioner boss = spawn(ModEntityType.ARCH_ILLUSIONER.get());
        UUID id = UUID.randomUUID();
        ModNetwork.sendTo(player, new SBossBarPacket(id, boss, false, 8));
        // A third of the value m_85446_ returns is used as y. A bar drawn there is still
        // cancelled, but its increment stays at the default 19.
        int third = Minecraft.m_91087_().m_91268_().m_85446_() / 3;
        CustomizeGuiOverlayEvent.BossEventProgress low = draw(id, third);
        assertTrue(low.isCanceled());
        assertEquals(19, low.getIncrement());
    }
}
