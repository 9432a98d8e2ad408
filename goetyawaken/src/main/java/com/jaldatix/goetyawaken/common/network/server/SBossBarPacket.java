/*
 * Tells clients to show or drop a boss bar tied to a mob. The server builds it from a Mob but
 * sends only the entity id. The client resolves that id in its own level, then hands the bar id
 * and the mob to the proxy's add or remove.
 */
package com.jaldatix.goetyawaken.common.network.server;

import com.jaldatix.goetyawaken.GoetyAwaken;

import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraftforge.fml.LogicalSide;
import net.minecraftforge.network.NetworkEvent;

/**
 * Server-to-client add or removal of a mini-boss bar: the bar id, the boss by entity id, and the
 * bar type the boss names (2 nameless one, 5 ruby sorcerer ... 13 tower witch).
 */
public class SBossBarPacket {
    private final UUID id;
    private final int entityId;
    private final boolean remove;
    private final int type;

    /**
     * Only a Mob can be passed in, and the client handler likewise ignores ids that resolve to
     * anything else.
     */
    public SBossBarPacket(UUID id, Mob mob, boolean remove, int type) {
        this(id, mob.m_19879_(), remove, type);
    }

    /**
     * Used by decode, which already has the raw entity id.
     */
    private SBossBarPacket(UUID id, int entityId, boolean remove, int type) {
        this.id = id;
        this.entityId = entityId;
        this.remove = remove;
        this.type = type;
    }

    public UUID getId() {
        return this.id;
    }

    public boolean isRemove() {
        return this.remove;
    }

    public int getType() {
        return this.type;
    }

    /**
     * The write order must match decode: uuid, int, boolean, int.
     */
    public static void encode(SBossBarPacket msg, FriendlyByteBuf buf) {
        buf.m_130077_(msg.id);
        buf.writeInt(msg.entityId);
        buf.writeBoolean(msg.remove);
        buf.writeInt(msg.type);
    }

    public static SBossBarPacket decode(FriendlyByteBuf buf) {
        // Arguments are evaluated left to right, so the reads follow the write order.
        return new SBossBarPacket(buf.m_130259_(), buf.readInt(), buf.readBoolean(), buf.readInt());
    }

    public static void handle(SBossBarPacket msg, Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context ctx = supplier.get();
        // Only the client acts, and enqueueWork runs the lookup on the main thread rather than the
        // network thread.
        if (ctx.getDirection().getReceptionSide() == LogicalSide.CLIENT) {
            ctx.enqueueWork(() -> {
                Minecraft mc = Minecraft.m_91087_();
                if (mc.f_91073_ == null) return;
                Entity entity = mc.f_91073_.m_6815_(msg.entityId);
                if (!(entity instanceof Mob mob)) return;
                // If the mob has left the client's view before this arrives, the lookup above
                // fails and neither branch runs.
                if (msg.remove) {
                    GoetyAwaken.PROXY.removeBossBar(msg.id, mob);
                } else {
                    GoetyAwaken.PROXY.addBossBar(msg.id, mob);
                }
            });
        }
        ctx.setPacketHandled(true);
    }
}
