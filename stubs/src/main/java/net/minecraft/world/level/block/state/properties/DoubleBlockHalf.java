// Stand-in for Minecraft's DoubleBlockHalf (host engine, not available here).
package net.minecraft.world.level.block.state.properties;

/** The lower or upper block of a two-block-tall block. */
public enum DoubleBlockHalf {
    UPPER, LOWER
}
