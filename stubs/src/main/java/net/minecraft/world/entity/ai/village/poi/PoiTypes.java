// Stand-in for Minecraft's PoiTypes (host engine, not available here).
package net.minecraft.world.entity.ai.village.poi;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/** The kinds of point of interest the mod looks for. */
public class PoiTypes {
    /** HOME: a bed */
    public static final ResourceKey<PoiType> f_218060_ = ResourceKey.m_135785_(ResourceKey.m_135788_(new ResourceLocation("point_of_interest_type")), new ResourceLocation("home"));
}
