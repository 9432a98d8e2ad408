/*
 * Carries one mob's apostle upgrade progress from server to client. It is built from the server's
 * ApostleUpgradeData and written as entity id, marker uuid and kill count. The client applies it
 * by looking the mob up by id and giving it new data holding those two values.
 */
package com.jaldatix.goetyawaken.common.network.client;

import com.jaldatix.goetyawaken.common.upgrades.ApostleUpgradeData;
import com.jaldatix.goetyawaken.common.upgrades.ApostleUpgradeManager;

import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.fml.LogicalSide;
import net.minecraftforge.network.NetworkEvent;

/**
 * Server-to-client apostle upgrade progress of one marked mob: who marked it and its kills. The
 * client keeps it on its copy of the mob.
 */
public class SApostleProgressSyncPacket {
    private final int entityId;
    private final UUID markedBy;
    private final int kills;

    /**
     * Server-side constructor that reads the mob's data once, so kills added later only reach the
     * client in a new packet.
     */
    public SApostleProgressSyncPacket(LivingEntity living) {
        ApostleUpgradeData data = ApostleUpgradeManager.getUpgradeData(living);
        this.entityId = living.m_19879_();
        this.markedBy = data.getMarkedBy();
        this.kills = data.getKills();
    }

    private SApostleProgressSyncPacket(int entityId, UUID markedBy, int kills) {
        this.entityId = entityId;
        this.markedBy = markedBy;
        this.kills = kills;
    }

    /**
     * The write order must match decode: int, uuid, int. Only marked mobs are sent, so the marker
     * is never null.
     */
    public static void encode(SApostleProgressSyncPacket msg, FriendlyByteBuf buf) {
        buf.writeInt(msg.entityId);
        buf.m_130077_(msg.markedBy);
        buf.writeInt(msg.kills);
    }

    public static SApostleProgressSyncPacket decode(FriendlyByteBuf buf) {
        // Java evaluates arguments left to right, so the reads happen in the same order as the
        // writes.
        return new SApostleProgressSyncPacket(buf.readInt(), buf.m_130259_(), buf.readInt());
    }

    public static void handle(SApostleProgressSyncPacket msg, Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context ctx = supplier.get();
        // Only the client acts on it, and enqueueWork moves that work onto the main thread; the
        // packet is marked handled on either side.
        if (ctx.getDirection().getReceptionSide() == LogicalSide.CLIENT) {
            ctx.enqueueWork(() -> {
                Minecraft mc = Minecraft.m_91087_();
                // No level means no world is loaded. An id the client does not know, or one naming
                // a non-living entity, is dropped without error.
                if (mc.f_91073_ == null) return;
                Entity entity = mc.f_91073_.m_6815_(msg.entityId);
                if (!(entity instanceof LivingEntity living)) return;
                // Apart from the two values set here, the object keeps whatever
                // ApostleUpgradeData's constructor gives it.
                ApostleUpgradeData data = new ApostleUpgradeData();
                data.setMarkedBy(msg.markedBy);
                data.setKills(msg.kills);
                ApostleUpgradeManager.setUpgradeData(living, data);
            });
        }
        ctx.setPacketHandled(true);
    }
}
