/*
 * Carries a mob-enchant link for one entity from the server to the client and applies it there.
 * The packet holds the target entity id, an enchant type name, the enchanter's entity id and a
 * start tick. On the client it sets or removes that link in the target's mob-enchant capability,
 * and an enchanter id of -1 asks for removal rather than a new link.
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

public class SEnchantLinkPacket {
    private final int targetId;
    private final String typeName;
    private final int enchanterId;
    private final long startTick;
    
    public SEnchantLinkPacket(int targetId, String typeName, int enchanterId, long startTick) {
        this.targetId = targetId;
        this.typeName = typeName;
        this.enchanterId = enchanterId;
        this.startTick = startTick;
    }
    
    /**
     * Field order here (int, string, int, long) must match the reads in decode exactly.
     */
    public static void encode(SEnchantLinkPacket msg, FriendlyByteBuf buf) {
        buf.writeInt(msg.targetId);
        buf.m_130070_(msg.typeName);
        buf.writeInt(msg.enchanterId);
        buf.writeLong(msg.startTick);
    }
    
    public static SEnchantLinkPacket decode(FriendlyByteBuf buf) {
        return new SEnchantLinkPacket(
            buf.readInt(),
            buf.m_130277_(),
            buf.readInt(),
            buf.readLong()
        );
    }
    
    public static void handle(SEnchantLinkPacket msg, Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context context = ctx.get();
        
        // Only client reception does any work; a packet arriving on the server is still marked
        // handled but changes nothing.
        if (context.getDirection().getReceptionSide() == LogicalSide.CLIENT) {
            context.enqueueWork(() -> {
                Minecraft mc = Minecraft.m_91087_();
                // With no client world loaded there is no entity to find, so the packet is
                // ignored.
                if (mc.f_91073_ == null) {
                    return;
                }
                
                Entity entity = mc.f_91073_.m_6815_(msg.targetId);
                if (!(entity instanceof LivingEntity living)) {
                    return;
                }
                
                MobEnchantCapability cap = MobEnchantEventHandler.getCapability(living);
                if (cap == null) {
                    return;
                }
                
                // A null result here, for a name byName does not match, decides the branches
                // below.
                MobEnchantType type = MobEnchantType.byName(msg.typeName);
                // With enchanterId -1, a null type clears every link and a known type clears just
                // that one. With any other id, a known type is linked to that enchanter from
                // startTick and a null type is ignored. For example, (-1, unmatched name) clears
                // all links, while (5, known name) links the type to entity 5.
                if (msg.enchanterId == -1) {
                    if (type == null) {
                        cap.clearAllEnchantLinks();
                    } else {
                        cap.clearEnchantLink(type);
                    }
                } else if (type != null) {
                    cap.setEnchantLink(type, msg.enchanterId, msg.startTick);
                }
            });
        }
        
        context.setPacketHandled(true);
    }
}
