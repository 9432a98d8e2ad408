// Stand-in for Minecraft's Sheets (host renderer's texture atlases, not available here).
package net.minecraft.client.renderer;

import net.minecraft.resources.ResourceLocation;

/** The texture atlases block-entity renderers draw from. */
public class Sheets {
    /** BANNER_SHEET */
    public static final ResourceLocation f_110737_ = new ResourceLocation("textures/atlas/banner_patterns.png");
}
