// Stand-in for Minecraft's ClientGamePacketListener (host engine, not available here).
package net.minecraft.network.protocol.game;

import net.minecraft.network.PacketListener;

/** The client side of the game connection. */
public interface ClientGamePacketListener extends PacketListener {
    /** handleAddEntity */
    void handleAddEntity(ClientboundAddEntityPacket packet);
}
