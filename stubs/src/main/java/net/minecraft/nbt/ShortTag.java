// Stand-in for Minecraft's ShortTag (host engine, not available here).
package net.minecraft.nbt;

/** A short NBT value. */
public class ShortTag extends NumericTag {
    private final short value;

    public ShortTag(short value) {
        this.value = value;
    }

    @Override
    public byte getId() {
        return Tag.TAG_SHORT;
    }

    @Override
    public Number getAsNumber() {
        return (Short) value;
    }
}
