// Stand-in for Minecraft's FloatTag (host engine, not available here).
package net.minecraft.nbt;

/** A float NBT value. */
public class FloatTag extends NumericTag {
    private final float value;

    public FloatTag(float value) {
        this.value = value;
    }

    @Override
    public byte getId() {
        return Tag.TAG_FLOAT;
    }

    @Override
    public Number getAsNumber() {
        return (Float) value;
    }
}
