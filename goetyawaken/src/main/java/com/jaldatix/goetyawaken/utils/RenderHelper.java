/*
 * Packs colour channels into one ARGB int, with alpha in the top byte and blue in the lowest; the
 * float overloads scale 0–1 inputs by 255 and truncate, and the three-argument forms use full
 * alpha.
 */
package com.jaldatix.goetyawaken.utils;

public class RenderHelper {
    public static int colorf(float r, float g, float b, float a) {
        return color255((int)(r * 255), (int)(g * 255), (int)(b * 255), (int)(a * 255));
    }

    public static int colorf(float r, float g, float b) {
        return colorf(r, g, b, 1f);
    }

    public static int color255(int r, int g, int b, int a) {
        return (a << 24) | (r << 16) | (g << 8) | b;
    }

    public static int color255(int r, int g, int b) {
        return color255(r, g, b, 255);
    }
}
