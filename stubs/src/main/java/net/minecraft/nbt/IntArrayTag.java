// Stand-in for Minecraft's IntArrayTag (host engine, not available here).
package net.minecraft.nbt;

import java.util.Arrays;

/** An int array NBT value. */
public class IntArrayTag implements Tag {
    private final int[] value;

    public IntArrayTag(int[] value) {
        this.value = value;
    }

    public int[] getAsIntArray() {
        return value;
    }

    @Override
    public byte getId() {
        return TAG_INT_ARRAY;
    }

    @Override
    public Tag m_6426_() {
        return new IntArrayTag(value.clone());
    }

    @Override
    public String getAsString() {
        // Arrays.toString prints "[1, 2]" here, unlike Minecraft, whose int array tag prints as
        // SNBT "[I;1,2]".
        return Arrays.toString(value);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof IntArrayTag t && Arrays.equals(t.value, value);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(value);
    }
}
