// Stand-in for Minecraft's ConfiguredFeature (host engine, not available here).
package net.minecraft.world.level.levelgen.feature;

/** A world-generation feature with its settings; none are loaded here. */
public class ConfiguredFeature<FC, F> {
}
