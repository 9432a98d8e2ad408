// Stand-in for Minecraft's Connection (host engine, not available here).
package net.minecraft.network;

/** A network connection; there is no real network here. */
public class Connection {
}
