// Stand-in for Minecraft's Biome (host engine, not available here).
package net.minecraft.world.level.biome;

import net.minecraft.core.BlockPos;

/** A biome: here only its temperature matters. */
public class Biome {
    private final float temperature;

    public Biome(float temperature) {
        this.temperature = temperature;
    }

    /** getBaseTemperature */
    public float getBaseTemperature() {
        return temperature;
    }

    /** coldEnoughToSnow */
    public boolean m_198904_(BlockPos pos) {
        return temperature < 0.15F;
    }
}
