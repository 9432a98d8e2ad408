// Stand-in for Blaze3D's Tesselator (host renderer, not available here).
package com.mojang.blaze3d.vertex;

/** Draws the batch begun on its buffer (nothing is drawn here). */
public class Tesselator {
    /** end */
    public void m_85914_() {
    }
}
