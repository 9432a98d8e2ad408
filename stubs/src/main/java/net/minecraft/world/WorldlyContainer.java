// Stand-in for Minecraft's WorldlyContainer (host engine, not available here).
package net.minecraft.world;

import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemStack;

/** A container whose slots hoppers reach by side. */
public interface WorldlyContainer extends Container {
    /** getSlotsForFace */
    int[] m_7071_(Direction side);

    /** canPlaceItemThroughFace */
    boolean m_7155_(int index, ItemStack stack, @javax.annotation.Nullable Direction side);

    /** canTakeItemThroughFace */
    boolean m_7157_(int index, ItemStack stack, Direction side);
}
