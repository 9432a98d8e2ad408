// Stand-in for Minecraft's Packet (host engine, not available here).
package net.minecraft.network.protocol;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.PacketListener;

/** A vanilla network packet: written to a buffer and handled by a listener on the other side. */
public interface Packet<T extends PacketListener> {
    void write(FriendlyByteBuf buffer);

    void handle(T listener);
}
