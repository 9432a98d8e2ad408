// Stand-in for Minecraft's RandomState (host engine, not available here).
package net.minecraft.world.level.levelgen;

import net.minecraft.world.level.biome.Climate;

/** The world generator's noises. */
public class RandomState {
    private final Climate.Sampler sampler = new Climate.Sampler();

    public Climate.Sampler sampler() {
        return sampler;
    }
}
