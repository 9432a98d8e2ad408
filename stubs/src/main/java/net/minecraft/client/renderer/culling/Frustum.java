// Stand-in for Minecraft's Frustum (host renderer's camera, not available here).
package net.minecraft.client.renderer.culling;

/** The stand-in has no camera, so it culls nothing. */
public class Frustum {
}
