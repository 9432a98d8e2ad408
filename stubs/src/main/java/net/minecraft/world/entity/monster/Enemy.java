// Stand-in for Minecraft's Enemy (host engine, not available here).
package net.minecraft.world.entity.monster;

/** Marks hostile mobs. */
public interface Enemy {
}
