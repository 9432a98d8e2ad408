// Stand-in for Minecraft's IntTag (host engine, not available here).
package net.minecraft.nbt;

/** A int NBT value. */
public class IntTag extends NumericTag {
    private final int value;

    public IntTag(int value) {
        this.value = value;
    }

    /** valueOf */
    public static IntTag m_128679_(int value) {
        return new IntTag(value);
    }

    @Override
    public byte getId() {
        return Tag.TAG_INT;
    }

    @Override
    public Number getAsNumber() {
        return (Integer) value;
    }
}
