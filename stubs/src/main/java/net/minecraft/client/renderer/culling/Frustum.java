// Stand-in for Minecraft's Frustum (host renderer's camera, not available here).
package net.minecraft.client.renderer.culling;

import net.minecraft.world.phys.AABB;

/** The stand-in has no camera, so it culls nothing. */
public class Frustum {
    public boolean m_113029_(AABB box) {
        return true;
    }
}
