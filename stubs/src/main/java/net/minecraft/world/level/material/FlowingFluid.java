// Stand-in for Minecraft's FlowingFluid (host engine, not available here).
package net.minecraft.world.level.material;

import net.minecraft.world.level.LevelReader;

/** A fluid with source and flowing states (water, lava). */
public class FlowingFluid extends Fluid {
    private final int tickDelay;
    private final FluidState flowing = new FluidState(this, false);

    public FlowingFluid(int tickDelay) {
        this.tickDelay = tickDelay;
    }

    /** getSource(falling) */
    public FluidState m_76068_(boolean falling) {
        return this.m_76145_();
    }

    /** getFlowing(amount, falling) */
    public FluidState m_75953_(int amount, boolean falling) {
        return flowing;
    }

    @Override
    public int m_6718_(LevelReader level) {
        return tickDelay;
    }
}
