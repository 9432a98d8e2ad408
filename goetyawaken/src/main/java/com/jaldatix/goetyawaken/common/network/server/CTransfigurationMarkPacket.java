package com.jaldatix.goetyawaken.common.network.server;

import com.jaldatix.goetyawaken.common.items.magic.TransfigurationFocus;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/**
 * Sent by a client whose left click reached nothing: the server marks or unmarks what the sender
 * aims at within the transfiguration focus's selection range.
 */
public class CTransfigurationMarkPacket {

    public static void encode(CTransfigurationMarkPacket msg, FriendlyByteBuf buf) {
    }

    public static CTransfigurationMarkPacket decode(FriendlyByteBuf buf) {
        return new CTransfigurationMarkPacket();
    }

    public static void handle(CTransfigurationMarkPacket msg, Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context context = ctx.get();
        context.enqueueWork(() -> {
            ServerPlayer sender = context.getSender();
            if (sender != null) {
                TransfigurationFocus.markAimed(sender);
            }
        });
        context.setPacketHandled(true);
    }
}
