// Stand-in for Minecraft's BedPart (host engine, not available here).
package net.minecraft.world.level.block.state.properties;

/** The two halves of a bed. */
public enum BedPart {
    HEAD,
    FOOT
}
