// Stand-in for Minecraft's LongArrayTag (host engine, not available here).
package net.minecraft.nbt;

import java.util.Arrays;

/** A long array NBT value. */
public class LongArrayTag implements Tag {
    private final long[] value;

    public LongArrayTag(long[] value) {
        this.value = value;
    }

    public long[] getAsLongArray() {
        return value;
    }

    @Override
    public byte getId() {
        return TAG_LONG_ARRAY;
    }

    @Override
    public Tag m_6426_() {
        return new LongArrayTag(value.clone());
    }

    @Override
    public String getAsString() {
        // Arrays.toString prints "[1, 2]" here, unlike Minecraft, whose long array tag prints as
        // SNBT with an "L;" prefix.
        return Arrays.toString(value);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof LongArrayTag t && Arrays.equals(t.value, value);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(value);
    }
}
