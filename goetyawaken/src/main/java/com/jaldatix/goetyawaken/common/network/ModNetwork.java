/*
 * Creates the mod's single SimpleChannel, registers each message on it, and offers four send
 * helpers that differ only in which clients the distributor picks. The channel is a shared static,
 * so init must run before any send helper is used: until then channel is null and every send
 * throws a NullPointerException. Messages are registered without a direction, so the handlers
 * shown check the reception side themselves.
 */
package com.jaldatix.goetyawaken.common.network;

import com.jaldatix.goetyawaken.GoetyAwaken;
import com.jaldatix.goetyawaken.common.network.client.SApostleProgressSyncPacket;
import com.jaldatix.goetyawaken.common.network.server.CApostleProgressRequestPacket;
import com.jaldatix.goetyawaken.common.network.server.CApostleUpgradeSelectPacket;
import com.jaldatix.goetyawaken.common.network.server.CTransfigurationMarkPacket;
import com.jaldatix.goetyawaken.common.network.server.SBossBarPacket;
import com.jaldatix.goetyawaken.common.network.server.SEnchantLinkPacket;
import com.jaldatix.goetyawaken.common.network.server.SMobEnchantSyncPacket;
import com.jaldatix.goetyawaken.common.network.server.SOpenAccessFocusMessage;
import com.jaldatix.goetyawaken.common.network.server.SProjectileMotionSyncPacket;
import com.jaldatix.goetyawaken.common.storage.network.message.GridTransferMessage;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

/**
 * The mod's packet channel and the ways the server sends on it.
 */
public class ModNetwork {
    /**
     * Both accept predicates compare against this string, so a client and a server whose strings
     * differ refuse each other's channel. If a message's layout changes and this string does not,
     * mismatched sides still connect and misread bytes.
     */
    private static final String PROTOCOL_VERSION = "1";
    public static SimpleChannel channel;
    /**
     * Each registration takes the current value and then bumps it, so ids follow registration
     * order: 0 for the mob enchant sync, up to 9 for the transfiguration mark.
     */
    private static int nextId = 0;

    public static void init() {
        channel = NetworkRegistry.newSimpleChannel(GoetyAwaken.location("channel"), () -> PROTOCOL_VERSION,
                PROTOCOL_VERSION::equals, PROTOCOL_VERSION::equals);
        // Order matters because both sides run this same sequence; inserting a line in the middle
        // shifts the id of every message after it.
        channel.registerMessage(nextId++, SMobEnchantSyncPacket.class, SMobEnchantSyncPacket::encode, SMobEnchantSyncPacket::decode, SMobEnchantSyncPacket::handle);
        channel.registerMessage(nextId++, SEnchantLinkPacket.class, SEnchantLinkPacket::encode, SEnchantLinkPacket::decode, SEnchantLinkPacket::handle);
        channel.registerMessage(nextId++, SProjectileMotionSyncPacket.class, SProjectileMotionSyncPacket::encode, SProjectileMotionSyncPacket::decode, SProjectileMotionSyncPacket::handle);
        channel.registerMessage(nextId++, SBossBarPacket.class, SBossBarPacket::encode, SBossBarPacket::decode, SBossBarPacket::handle);
        channel.registerMessage(nextId++, CApostleProgressRequestPacket.class, CApostleProgressRequestPacket::encode, CApostleProgressRequestPacket::decode, CApostleProgressRequestPacket::handle);
        channel.registerMessage(nextId++, SApostleProgressSyncPacket.class, SApostleProgressSyncPacket::encode, SApostleProgressSyncPacket::decode, SApostleProgressSyncPacket::handle);
        channel.registerMessage(nextId++, CApostleUpgradeSelectPacket.class, CApostleUpgradeSelectPacket::encode, CApostleUpgradeSelectPacket::decode, CApostleUpgradeSelectPacket::handle);
        channel.registerMessage(nextId++, SOpenAccessFocusMessage.class, SOpenAccessFocusMessage::encode, SOpenAccessFocusMessage::decode, SOpenAccessFocusMessage::handle);
        channel.registerMessage(nextId++, GridTransferMessage.class, GridTransferMessage::encode, GridTransferMessage::decode, GridTransferMessage::handle);
        channel.registerMessage(nextId++, CTransfigurationMarkPacket.class, CTransfigurationMarkPacket::encode, CTransfigurationMarkPacket::decode, CTransfigurationMarkPacket::handle);
    }

    public static <MSG> void sendTo(ServerPlayer player, MSG msg) {
        channel.send(PacketDistributor.PLAYER.with(() -> player), msg);
    }

    public static <MSG> void sendToALL(MSG msg) {
        channel.send(PacketDistributor.ALL.noArg(), msg);
    }

    /**
     * Reaches every player tracking the entity but not the entity itself when it is a player. The
     * variant below adds that player, which is how a player's own enchant levels reach their
     * client.
     */
    public static <MSG> void sentToTrackingEntity(Entity entity, MSG msg) {
        channel.send(PacketDistributor.TRACKING_ENTITY.with(() -> entity), msg);
    }

    public static <MSG> void sentToTrackingEntityAndPlayer(Entity entity, MSG msg) {
        channel.send(PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> entity), msg);
    }
}
