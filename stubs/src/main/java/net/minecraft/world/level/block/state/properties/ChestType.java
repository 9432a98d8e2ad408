// Stand-in for Minecraft's ChestType (host engine, not available here).
package net.minecraft.world.level.block.state.properties;

/** Whether a chest stands alone or is one half of a double chest. */
public enum ChestType {
    SINGLE, LEFT, RIGHT
}
