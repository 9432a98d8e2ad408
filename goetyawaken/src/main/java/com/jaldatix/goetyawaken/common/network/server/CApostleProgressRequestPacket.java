/*
 * Handles a client request to sync apostle upgrade progress. The client sends only an entity id.
 * The server looks that entity up in the sender's level on its main thread and replies with an
 * SApostleProgressSyncPacket built from it, sent only to the requesting player. It replies only
 * when the entity is living, in range, marked for upgrade and marked by this same player. Any
 * failed check drops the request without a reply.
 */
package com.jaldatix.goetyawaken.common.network.server;

import com.jaldatix.goetyawaken.common.network.ModNetwork;
import com.jaldatix.goetyawaken.common.network.client.SApostleProgressSyncPacket;
import com.jaldatix.goetyawaken.common.upgrades.ApostleUpgradeData;
import com.jaldatix.goetyawaken.common.upgrades.ApostleUpgradeManager;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.network.NetworkEvent;

public class CApostleProgressRequestPacket {

    /**
     * Network id of the target entity, resolved in the sender's current level; written as a plain
     * 4-byte int.
     */
    private final int entityId;

    public CApostleProgressRequestPacket(int entityId) {
        this.entityId = entityId;
    }

    public static void encode(CApostleProgressRequestPacket msg, FriendlyByteBuf buf) {
        buf.writeInt(msg.entityId);
    }

    public static CApostleProgressRequestPacket decode(FriendlyByteBuf buf) {
        return new CApostleProgressRequestPacket(buf.readInt());
    }

    public static void handle(CApostleProgressRequestPacket msg, Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context context = ctx.get();
        // Queued onto the server thread, because the world and the upgrade data are read inside
        // the lambda rather than on the network thread.
        context.enqueueWork(() -> {
            ServerPlayer sender = context.getSender();
            if (sender == null) return;

            Entity entity = sender.m_9236_().m_6815_(msg.entityId);
            if (entity instanceof LivingEntity living) {
                // The distance is checked against 64*64 = 4096, so it is read as a squared
                // distance: a sender 70 blocks away gives 4900 and gets no reply.
                if (living.m_20280_(sender) > 64 * 64) return;
                if (!ApostleUpgradeManager.isMarkedForUpgrade(living)) return;
                ApostleUpgradeData data = ApostleUpgradeManager.getUpgradeData(living);
                // A null marker means no player owns the mark, so nobody is answered.
                if (data.getMarkedBy() != null && data.getMarkedBy().equals(sender.m_20148_())) {
                    ModNetwork.sendTo(sender, new SApostleProgressSyncPacket(living));
                }
            }
        });
        // The packet is marked handled at once, even though the queued work may still run later or
        // return early.
        context.setPacketHandled(true);
    }
}
