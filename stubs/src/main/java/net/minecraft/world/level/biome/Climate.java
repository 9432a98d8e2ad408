// Stand-in for Minecraft's Climate (host engine, not available here).
package net.minecraft.world.level.biome;

/** The climate noise that picks biomes (no noise is kept here). */
public class Climate {
    public static class Sampler {
    }
}
