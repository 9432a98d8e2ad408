// Stand-in for Minecraft's ByteTag (host engine, not available here).
package net.minecraft.nbt;

/** A byte NBT value. */
public class ByteTag extends NumericTag {
    private final byte value;

    public ByteTag(byte value) {
        this.value = value;
    }

    @Override
    public byte getId() {
        return Tag.TAG_BYTE;
    }

    @Override
    public Number getAsNumber() {
        return (Byte) value;
    }
}
