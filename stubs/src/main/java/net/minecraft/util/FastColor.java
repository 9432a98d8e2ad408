// Stand-in for Minecraft's FastColor (host engine, not available here).
package net.minecraft.util;

/** Packs colour channels into one int. */
public class FastColor {
    public static class ARGB32 {
        /** color: alpha, red, green, blue (0..255 each) packed as 0xAARRGGBB. */
        public static int m_13660_(int alpha, int red, int green, int blue) {
            return alpha << 24 | red << 16 | green << 8 | blue;
        }

        /** alpha */
        public static int m_13655_(int color) {
            return color >>> 24;
        }

        /** red */
        public static int m_13665_(int color) {
            return color >> 16 & 255;
        }

        /** green */
        public static int m_13667_(int color) {
            return color >> 8 & 255;
        }

        /** blue */
        public static int m_13669_(int color) {
            return color & 255;
        }
    }
}
