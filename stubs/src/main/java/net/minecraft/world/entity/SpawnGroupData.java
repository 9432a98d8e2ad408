// Stand-in for Minecraft's SpawnGroupData (host engine, not available here).
package net.minecraft.world.entity;

/** Data shared by the mobs of one spawn group. */
public interface SpawnGroupData {
}
