// Stand-in for Minecraft's MemoryStatus (host engine, not available here).
package net.minecraft.world.entity.ai.memory;

/** What a behaviour needs of a memory to start: a value, none, or merely the memory. */
public enum MemoryStatus {
    VALUE_PRESENT,
    VALUE_ABSENT,
    REGISTERED
}
