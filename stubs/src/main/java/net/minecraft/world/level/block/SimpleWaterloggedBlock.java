// Stand-in for Minecraft's SimpleWaterloggedBlock (host engine, not available here).
package net.minecraft.world.level.block;

/** A block that can hold a water source in its WATERLOGGED property. */
public interface SimpleWaterloggedBlock {
}
