// Stand-in for Minecraft's StringTag (host engine, not available here).
package net.minecraft.nbt;

/** A string NBT value. */
public class StringTag implements Tag {
    private final String value;

    private StringTag(String value) {
        // A null value is stored here, whereas Minecraft's StringTag rejects null with a
        // NullPointerException.
        this.value = value;
    }

    /** valueOf */
    public static StringTag m_129297_(String value) {
        return new StringTag(value);
    }

    @Override
    public byte getId() {
        return TAG_STRING;
    }

    @Override
    public Tag m_6426_() {
        return this;
    }

    @Override
    public String getAsString() {
        return value;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof StringTag s && s.value.equals(value);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }

    @Override
    public String toString() {
        return '"' + value + '"';
    }
}
