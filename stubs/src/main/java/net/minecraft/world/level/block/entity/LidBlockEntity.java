// Stand-in for Minecraft's LidBlockEntity (host engine, not available here).
package net.minecraft.world.level.block.entity;

/** A block entity with a lid that opens: how far open, 0 to 1. */
public interface LidBlockEntity {
    /** getOpenNess */
    float m_6683_(float partialTicks);
}
