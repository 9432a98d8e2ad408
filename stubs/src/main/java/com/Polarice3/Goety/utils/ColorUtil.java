// Stand-in for the parent mod's ColorUtil (parent mod, not available here).
package com.Polarice3.Goety.utils;

/** A colour as three channels from 0 to 1. */
public class ColorUtil {
    public static final ColorUtil WHITE = new ColorUtil(0xFFFFFF);
    public static final ColorUtil BLACK = new ColorUtil(0x000000);
    public static final ColorUtil DARK_RED = new ColorUtil(0xAA0000);

    public final float red;
    public final float green;
    public final float blue;

    public ColorUtil(float red, float green, float blue) {
        this.red = red;
        this.green = green;
        this.blue = blue;
    }

    /** From a packed 0xRRGGBB colour. */
    public ColorUtil(net.minecraft.ChatFormatting format) {
        this(format.getColor() == null ? 0xFFFFFF : format.getColor());
    }

    public ColorUtil(int rgb) {
        this((rgb >> 16 & 255) / 255.0F, (rgb >> 8 & 255) / 255.0F, (rgb & 255) / 255.0F);
    }

    public float red() {
        return red;
    }

    public float green() {
        return green;
    }

    public float blue() {
        return blue;
    }
}
