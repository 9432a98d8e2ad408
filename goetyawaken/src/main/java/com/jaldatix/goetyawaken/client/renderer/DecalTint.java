package com.jaldatix.goetyawaken.client.renderer;

public final class DecalTint {

    private DecalTint() {}

    /**
     * Converts a packed RGB color to a tint whose brightest channel is 1.0.
     * Near-black colors yield white.
     */
    public static float[] of(int color) {
        float r = ((color >> 16) & 0xFF) / 255.0f;
        float g = ((color >> 8) & 0xFF) / 255.0f;
        float b = (color & 0xFF) / 255.0f;
        float max = Math.max(r, Math.max(g, b));
        // Near-black input would divide by almost zero, so white is returned instead.
        if (max < 0.01f) {
            return new float[]{1f, 1f, 1f};
        }
        // Example: 0x804020 gives (0.502, 0.251, 0.125), scaled to (1.0, 0.5, 0.25); alpha is
        // ignored.
        float scale = 1.0f / max;
        return new float[]{r * scale, g * scale, b * scale};
    }
}
