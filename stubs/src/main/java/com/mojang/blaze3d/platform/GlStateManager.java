// Stand-in for Blaze3D's GlStateManager (host renderer's OpenGL state, not available here).
package com.mojang.blaze3d.platform;

public class GlStateManager {
    public enum SourceFactor {
        ONE, ONE_MINUS_SRC_ALPHA, SRC_ALPHA, ZERO
    }

    public enum DestFactor {
        ONE, ONE_MINUS_SRC_ALPHA, SRC_ALPHA, ZERO
    }
}
