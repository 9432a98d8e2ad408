/*
 * Sends a new velocity for one entity by id. The client looks the entity up in its level and sets
 * its motion to the three doubles, overwriting the movement it was predicting.
 */
package com.jaldatix.goetyawaken.common.network.server;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.fml.LogicalSide;
import net.minecraftforge.network.NetworkEvent;

/**
 * Server-to-client motion of one projectile, sent when the server turns it around so the client
 * does not keep drawing it on its old course.
 */
public class SProjectileMotionSyncPacket {
    private final int entityId;
    private final Vec3 motion;

    /**
     * The motion is stored as given, and writing it as doubles keeps full precision over the wire.
     */
    public SProjectileMotionSyncPacket(int entityId, Vec3 motion) {
        this.entityId = entityId;
        this.motion = motion;
    }

    public int getEntityId() {
        return this.entityId;
    }

    public Vec3 getMotion() {
        return this.motion;
    }

    /**
     * The write order must match decode: int, then the three doubles.
     */
    public static void encode(SProjectileMotionSyncPacket msg, FriendlyByteBuf buf) {
        buf.writeInt(msg.entityId);
        buf.writeDouble(msg.motion.f_82479_);
        buf.writeDouble(msg.motion.f_82480_);
        buf.writeDouble(msg.motion.f_82481_);
    }

    public static SProjectileMotionSyncPacket decode(FriendlyByteBuf buf) {
        // Left-to-right argument evaluation keeps x, y and z in the order encode wrote them.
        return new SProjectileMotionSyncPacket(buf.readInt(), new Vec3(buf.readDouble(), buf.readDouble(), buf.readDouble()));
    }

    public static void handle(SProjectileMotionSyncPacket msg, Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context ctx = supplier.get();
        if (ctx.getDirection().getReceptionSide() == LogicalSide.CLIENT) {
            ctx.enqueueWork(() -> {
                Minecraft mc = Minecraft.m_91087_();
                if (mc.f_91073_ == null) return;
                Entity entity = mc.f_91073_.m_6815_(msg.entityId);
                // Any entity type is accepted here, not only projectiles, and an id the client
                // does not know is ignored.
                if (entity != null) {
                    entity.m_20256_(msg.motion);
                }
            });
        }
        // This is set outside the side check, so a packet that lands on the server is consumed
        // without doing anything.
        ctx.setPacketHandled(true);
    }
}
