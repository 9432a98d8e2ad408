/*
 * Checks the mod's packet channel inside one process. A zombie is made on a server level, and a
 * second zombie with the same entity id is put into a client level that becomes the level the
 * client shows. Packets sent for the server mob are then checked by reading the enchant capability
 * of the client copy. One test builds that pair only after enchanting, to see what a player who
 * joins later is sent. Another drives the progress request from client to server while switching
 * the channel's client player.
 */
package com.jaldatix.goetyawaken.common.network;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jaldatix.goetyawaken.TestStart;
import com.jaldatix.goetyawaken.common.mobenchant.MobEnchantCapability;
import com.jaldatix.goetyawaken.common.mobenchant.MobEnchantEventHandler;
import com.jaldatix.goetyawaken.common.mobenchant.MobEnchantType;
import com.jaldatix.goetyawaken.common.events.ApostleUpgradeEvents;
import com.jaldatix.goetyawaken.common.network.server.CApostleProgressRequestPacket;
import com.jaldatix.goetyawaken.common.network.server.SEnchantLinkPacket;
import com.jaldatix.goetyawaken.common.upgrades.ApostleUpgradeManager;
import com.mojang.authlib.GameProfile;

import java.util.UUID;
import com.jaldatix.goetyawaken.common.network.server.SMobEnchantSyncPacket;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.level.Level;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class ModNetworkTest {
    /**
     * The server-side mob; every packet in these tests is addressed with its id.
     */
    private Zombie server;
    /**
     * The client-side copy under the server mob's id; assertions read its capability and not the
     * server's, so they check only what arrived.
     */
    private Zombie client;

    /** A mob on the server and its copy, under the same id, in the level the client shows. */
    private void setUp() {
        TestStart.start();
        ServerLevel level = new MinecraftServer().m_129783_();
        server = new Zombie(EntityType.f_20501_, level);
        level.m_7967_(server);
        ClientLevel clientLevel = new ClientLevel(Level.OVERWORLD);
        client = new Zombie(EntityType.f_20501_, clientLevel);
        // The packets carry the server mob's id, so the copy takes that same id to be the mob they
        // reach.
        client.setId(server.m_19879_());
        clientLevel.m_7967_(client);
        // The client's level is set last, after the copy is already in it.
        Minecraft.m_91087_().setLevel(clientLevel);
    }

    /**
     * Runs after every test, including the one that builds its levels without setUp, so no test's
     * client level is left current for the next.
     */
    @AfterEach
    void leaveClientLevel() {
        Minecraft.m_91087_().setLevel(null);
    }

    /**
     * Every network assertion goes through this method, so it checks the client's state rather
     * than the server mob's own.
     */
    private MobEnchantCapability clientCap() {
        return MobEnchantEventHandler.getCapability(client);
    }

    @Test
    void enchantLevelsAndLinksReachTheClientsCopyOfTheMob() {
        setUp();
        // Fails early if the sync packet type is not registered, which would otherwise surface as
        // a less clear level mismatch below.
        assertTrue(ModNetwork.channel.isRegistered(SMobEnchantSyncPacket.class));
        // giving an enchant on the server sends its level
        MobEnchantEventHandler.applyEnchantment(server, MobEnchantType.DEFLECT, 3);
        assertEquals(3, clientCap().getMobEnchantLevel(MobEnchantType.DEFLECT));

        // A link packet carries the mob id, an enchant name in lower case, an owner entity id and
        // a start tick. Two links are set so the removals below can show that one survives.
        ModNetwork.sentToTrackingEntity(server, new SEnchantLinkPacket(server.m_19879_(), "huge", 77, 1234L));
        ModNetwork.sentToTrackingEntity(server, new SEnchantLinkPacket(server.m_19879_(), "poison", 78, 99L));
        assertEquals(77, clientCap().getEnchantOwnerEntityId(MobEnchantType.HUGE));
        assertEquals(1234L, clientCap().getEnchantLinkStartTick(MobEnchantType.HUGE));

        // -1 removes: a known name only its own link, an unknown name every link
        ModNetwork.sentToTrackingEntity(server, new SEnchantLinkPacket(server.m_19879_(), "huge", -1, 0L));
        // After the removal the owner reads -1, not the stale 77.
        assertEquals(-1, clientCap().getEnchantOwnerEntityId(MobEnchantType.HUGE));
        assertEquals(78, clientCap().getEnchantOwnerEntityId(MobEnchantType.POISON));
        ModNetwork.sentToTrackingEntity(server, new SEnchantLinkPacket(server.m_19879_(), "?", -1, 0L));
        assertFalse(clientCap().hasEnchantLinks());
    }

    @Test
    void aJoiningPlayerIsToldItsOwnEnchantsAndThoseOfTheMobsItStartsToSee() {
        TestStart.start();
        ServerLevel level = new MinecraftServer().m_129783_();
        server = new Zombie(EntityType.f_20501_, level);
        level.m_7967_(server);
        ServerPlayer joining = new ServerPlayer(level.m_7654_(), level, new GameProfile(UUID.randomUUID(), "late"));
        // both enchanted while no client shows the level
        MobEnchantEventHandler.applyEnchantment(server, MobEnchantType.HUGE, 2);
        MobEnchantEventHandler.applyEnchantment(joining, MobEnchantType.DEFLECT, 1);
        ClientLevel clientLevel = new ClientLevel(Level.OVERWORLD);
        client = new Zombie(EntityType.f_20501_, clientLevel);
        client.setId(server.m_19879_());
        clientLevel.m_7967_(client);
        // The local player gets the joining player's UUID and entity id, so the player's own
        // enchant sync lands on it.
        LocalPlayer self = new LocalPlayer(clientLevel, new GameProfile(joining.m_20148_(), "late"));
        self.setId(joining.m_19879_());
        clientLevel.m_7967_(self);
        Minecraft.m_91087_().setLevel(clientLevel);

        // The player enters the server level only after the client level holding both copies is
        // current. The enchants set earlier therefore have to be sent now: the player's own, and
        // those of the mob it starts to track.
        level.m_7967_(joining);

        assertEquals(2, clientCap().getMobEnchantLevel(MobEnchantType.HUGE));
        // The player's DEFLECT level of 1 is read through the same capability lookup used for
        // mobs.
        assertEquals(1, MobEnchantEventHandler.getCapability(self).getMobEnchantLevel(MobEnchantType.DEFLECT));
    }

    @Test
    void unknownNamesAndPacketsArrivingOnTheServerChangeNothing() {
        setUp();
        // A sync packet with a null type and a link packet with an unknown name must both be
        // dropped. Unlike the "?" with -1 in the test above, "nonsense" with owner 5 adds no link.
        ModNetwork.sentToTrackingEntity(server, new SMobEnchantSyncPacket(server.m_19879_(), null, 2));
        ModNetwork.sentToTrackingEntity(server, new SEnchantLinkPacket(server.m_19879_(), "nonsense", 5, 1L));
        assertFalse(clientCap().hasMobEnchantment());
        assertFalse(clientCap().hasEnchantLinks());

        // A sync packet sent in the server direction must not be applied, so the copy still has no
        // enchant afterwards.
        ModNetwork.channel.sendToServer(new SMobEnchantSyncPacket(server.m_19879_(), MobEnchantType.HUGE, 2));
        assertFalse(clientCap().hasMobEnchantment());
    }

    @Test
    void aProgressRequestIsAnsweredOnlyToThePlayerWhoMarkedTheMob() {
        setUp();
        ServerLevel level = (ServerLevel) server.m_9236_();
        ServerPlayer marker = new ServerPlayer(level.m_7654_(), level, new GameProfile(UUID.randomUUID(), "marker"));
        ServerPlayer other = new ServerPlayer(level.m_7654_(), level, new GameProfile(UUID.randomUUID(), "other"));
        level.m_7967_(marker);
        level.m_7967_(other);
        // Only the marker is recorded on the mob. The other player is also in the level, so the
        // request below has a real sender who did not mark it.
        ApostleUpgradeManager.markForUpgrade(server, marker);
        // kills made by the marked mob count towards its titles: title 0 needs 5
        for (int i = 0; i < 5; i++) {
            Zombie victim = new Zombie(EntityType.f_20501_, level);
            level.m_7967_(victim);
            // Each victim takes 1000 damage, far beyond a zombie's health, from a source built
            // from the marked mob, so each pass adds one kill to its count.
            victim.m_6469_(level.m_269111_().m_269333_(server), 1000.0F);
        }
        assertEquals(5, ApostleUpgradeManager.getUpgradeData(server).getKills());
        // Five kills meet title 0 but not title 1, so the progress sent to the client is a known
        // in-between state.
        assertTrue(ApostleUpgradeEvents.isTitleConditionMet(server, 0));
        assertFalse(ApostleUpgradeEvents.isTitleConditionMet(server, 1));

        // The channel's client player decides who the server sees as the sender. "other" did not
        // mark the mob, so the copy stays unmarked.
        ModNetwork.channel.setClientPlayer(other);
        ModNetwork.channel.sendToServer(new CApostleProgressRequestPacket(server.m_19879_()));
        assertFalse(ApostleUpgradeManager.isMarkedForUpgrade(client));

        ModNetwork.channel.setClientPlayer(marker);
        ModNetwork.channel.sendToServer(new CApostleProgressRequestPacket(server.m_19879_()));
        // The client player is cleared so that no later send carries this sender.
        ModNetwork.channel.setClientPlayer(null);
        // The answer to the marker copies the marker's UUID and the kill count of 5 onto the
        // client copy's upgrade data.
        assertEquals(marker.m_20148_(), ApostleUpgradeManager.getUpgradeData(client).getMarkedBy());
        assertEquals(5, ApostleUpgradeManager.getUpgradeData(client).getKills());
    }
}
