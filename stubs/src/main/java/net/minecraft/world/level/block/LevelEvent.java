// Stand-in for Minecraft's LevelEvent (host engine, not available here).
package net.minecraft.world.level.block;

/** Ids of the level events clients play (sounds and particles). */
public class LevelEvent {
    public static final int PARTICLES_DESTROY_BLOCK = 2001;
}
