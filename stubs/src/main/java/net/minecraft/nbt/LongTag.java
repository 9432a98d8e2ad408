// Stand-in for Minecraft's LongTag (host engine, not available here).
package net.minecraft.nbt;

/** A long NBT value. */
public class LongTag extends NumericTag {
    private final long value;

    public LongTag(long value) {
        this.value = value;
    }

    @Override
    public byte getId() {
        return Tag.TAG_LONG;
    }

    @Override
    public Number getAsNumber() {
        return (Long) value;
    }
}
