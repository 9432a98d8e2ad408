// Stand-in for Deeper and Darker's OthersideDimension (other mod, not available here).
package com.kyanite.deeperdarker.world.otherside;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;

/** The Otherside dimension's key. */
public class OthersideDimension {
    public static final ResourceKey<Level> OTHERSIDE_LEVEL = ResourceKey.m_135785_(Registries.DIMENSION, new ResourceLocation("deeperdarker", "otherside"));
}
