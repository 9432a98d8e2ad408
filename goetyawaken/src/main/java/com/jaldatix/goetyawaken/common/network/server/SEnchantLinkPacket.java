/*
 * Applies a server update of one enchant link to the client's MobEnchantCapability for a mob. The
 * packet carries a target entity id, an enchant type name, an enchanter entity id and a start
 * tick. The client finds the target in its own level. It then either sets a link or clears links,
 * depending on the enchanter id. An enchanter id of -1 means removal: if the name resolves to a
 * type, only that type's link is cleared; otherwise every link is cleared.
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
    /**
     * The value -1 marks a removal packet rather than a real entity id.
     */
    private final int enchanterId;
    /**
     * Tick at which the link began, passed unchanged to setEnchantLink.
     */
    private final long startTick;

    public SEnchantLinkPacket(int targetId, String typeName, int enchanterId, long startTick) {
        this.targetId = targetId;
        this.typeName = typeName;
        this.enchanterId = enchanterId;
        this.startTick = startTick;
    }

    public static void encode(SEnchantLinkPacket msg, FriendlyByteBuf buf) {
        buf.writeInt(msg.targetId);
        // The field order here (int, length-prefixed string, int, long) must match the read order
        // in decode exactly, or every later field is misread.
        buf.m_130070_(msg.typeName);
        buf.writeInt(msg.enchanterId);
        buf.writeLong(msg.startTick);
    }

    public static SEnchantLinkPacket decode(FriendlyByteBuf buf) {
        return new SEnchantLinkPacket(buf.readInt(), buf.m_130277_(), buf.readInt(), buf.readLong());
    }

    public static void handle(SEnchantLinkPacket msg, Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context ctx = supplier.get();
        // Only the client side acts; on any other reception side the packet is just marked
        // handled.
        if (ctx.getDirection().getReceptionSide() == LogicalSide.CLIENT) {
            ctx.enqueueWork(() -> {
                Minecraft mc = Minecraft.m_91087_();
                // The client level is null when no world is loaded, so nothing can be looked up.
                if (mc.f_91073_ == null) return;

                Entity entity = mc.f_91073_.m_6815_(msg.targetId);
                if (!(entity instanceof LivingEntity living)) return;

                MobEnchantType type = MobEnchantType.byName(msg.typeName);
                if (msg.enchanterId == -1) {
                    // The removal path uses getCapability rather than getOrCreateCapability, so a
                    // mob without one is left alone instead of being given an empty capability.
                    MobEnchantCapability cap = MobEnchantEventHandler.getCapability(living);
                    if (cap == null) return;
                    if (type == null) {
                        cap.clearAllEnchantLinks();
                    } else {
                        cap.clearEnchantLink(type);
                    }
                } else {
                    // Setting a link needs a known type; an unresolved name with a real enchanter
                    // id is ignored rather than clearing anything.
                    if (type == null) return;
                    MobEnchantCapability cap = MobEnchantEventHandler.getOrCreateCapability(living);
                    if (cap == null) return;
                    cap.setEnchantLink(type, msg.enchanterId, msg.startTick);
                }
            });
        }
        ctx.setPacketHandled(true);
    }
}
