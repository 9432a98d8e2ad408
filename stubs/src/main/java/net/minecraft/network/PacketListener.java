// Stand-in for Minecraft's PacketListener (host engine, not available here).
package net.minecraft.network;

/** Handles the packets of one side of a connection (there is no connection here). */
public interface PacketListener {
}
