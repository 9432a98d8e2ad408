// Stand-in for Forge's INBTSerializable (host loader, not available here).
package net.minecraftforge.common.util;

import net.minecraft.nbt.Tag;

/** Something that writes itself to and reads itself from NBT. */
public interface INBTSerializable<T extends Tag> {
    T serializeNBT();

    void deserializeNBT(T nbt);
}
