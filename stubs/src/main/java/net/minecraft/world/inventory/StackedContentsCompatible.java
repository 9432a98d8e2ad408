// Stand-in for Minecraft's StackedContentsCompatible (host engine, not available here).
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.StackedContents;

/** A container the recipe book can count. */
public interface StackedContentsCompatible {
    /** fillStackedContents */
    void m_5809_(StackedContents contents);
}
