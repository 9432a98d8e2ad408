// Stand-in for Minecraft's PositionSource (host engine, not available here).
package net.minecraft.world.level.gameevent;

/** Where a vibration listener is. */
public interface PositionSource {
}
