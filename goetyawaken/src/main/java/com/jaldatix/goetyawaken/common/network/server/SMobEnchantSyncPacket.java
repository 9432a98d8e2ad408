/*
 * Syncs one mob enchant level for a single entity from server to client. The constructor stores
 * the type as its name, using an empty string for a null type. The client resolves that name
 * through MobEnchantType.byName and stores the level with the client-only setter on the entity's
 * MobEnchantCapability. It then refreshes the entity's dimensions. A missing client level, a
 * missing or non-living entity, or an unresolved type ends the handler without change.
 */
package com.jaldatix.goetyawaken.common.network.server;

import com.jaldatix.goetyawaken.common.mobenchant.MobEnchantCapability;
import com.jaldatix.goetyawaken.common.mobenchant.MobEnchantEventHandler;
import com.jaldatix.goetyawaken.common.mobenchant.MobEnchantType;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.fml.LogicalSide;
import net.minecraftforge.network.NetworkEvent;

public class SMobEnchantSyncPacket {

    private final int entityId;
    /**
     * Kept as a name so it can be written as a string.
     */
    private final String enchantTypeName;
    private final int level;

    public SMobEnchantSyncPacket(int entityId, MobEnchantType type, int level) {
        this.entityId = entityId;
        this.enchantTypeName = type != null ? type.getName() : "";
        this.level = level;
    }

    public static void encode(SMobEnchantSyncPacket msg, FriendlyByteBuf buf) {
        buf.writeInt(msg.entityId);
        buf.m_130070_(msg.enchantTypeName);
        buf.writeInt(msg.level);
    }

    public static SMobEnchantSyncPacket decode(FriendlyByteBuf buf) {
        int entityId = buf.readInt();
        String typeName = buf.m_130277_();
        int level = buf.readInt();
        // The name is resolved here and turned back into a name by the constructor, so a name
        // byName cannot resolve arrives as an empty string.
        return new SMobEnchantSyncPacket(entityId, MobEnchantType.byName(typeName), level);
    }

    public static void handle(SMobEnchantSyncPacket msg, Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context ctx = supplier.get();
        if (ctx.getDirection().getReceptionSide() == LogicalSide.CLIENT) {
            ctx.enqueueWork(() -> {
                Minecraft mc = Minecraft.m_91087_();
                if (mc.f_91073_ == null) return;

                Entity entity = mc.f_91073_.m_6815_(msg.entityId);
                if (!(entity instanceof LivingEntity living)) return;

                MobEnchantType type = MobEnchantType.byName(msg.enchantTypeName);
                if (type == null) return;

                // getOrCreateCapability, so the first sync for a mob also creates its capability
                // on the client.
                MobEnchantCapability cap = MobEnchantEventHandler.getOrCreateCapability(living);
                if (cap == null) return;
                cap.setMobEnchantLevelClientOnly(type, msg.level);
                // The entity's dimensions are recomputed after the new level is stored, so any
                // size that depends on it updates on the client.
                living.m_6210_();
            });
        }
        ctx.setPacketHandled(true);
    }
}
