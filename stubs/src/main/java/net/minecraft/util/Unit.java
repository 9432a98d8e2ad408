// Stand-in for Minecraft's Unit (host engine, not available here).
package net.minecraft.util;

/** The one value of a memory that only says something is so. */
public enum Unit {
    INSTANCE
}
