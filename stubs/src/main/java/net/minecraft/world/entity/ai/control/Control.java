// Stand-in for Minecraft's Control (host engine, not available here).
package net.minecraft.world.entity.ai.control;

/** A part of a mob's body the AI steers. */
public interface Control {
}
