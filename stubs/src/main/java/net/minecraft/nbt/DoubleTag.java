// Stand-in for Minecraft's DoubleTag (host engine, not available here).
package net.minecraft.nbt;

/** A double NBT value. */
public class DoubleTag extends NumericTag {
    private final double value;

    public DoubleTag(double value) {
        this.value = value;
    }

    @Override
    public byte getId() {
        return Tag.TAG_DOUBLE;
    }

    @Override
    public Number getAsNumber() {
        return (Double) value;
    }
}
