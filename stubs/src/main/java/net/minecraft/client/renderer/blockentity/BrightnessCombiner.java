// Stand-in for Minecraft's BrightnessCombiner (host renderer, not available here).
package net.minecraft.client.renderer.blockentity;

import it.unimi.dsi.fastutil.ints.Int2IntFunction;

import net.minecraft.world.level.block.DoubleBlockCombiner;
import net.minecraft.world.level.block.entity.BlockEntity;

/** The light a (double) block entity is drawn at; with no light map here, the light given is kept. */
public class BrightnessCombiner<S extends BlockEntity> implements DoubleBlockCombiner.Combiner<S, Int2IntFunction> {
    @Override
    public Int2IntFunction m_6959_(S first, S second) {
        return light -> light;
    }

    @Override
    public Int2IntFunction m_7693_(S single) {
        return light -> light;
    }

    @Override
    public Int2IntFunction m_6502_() {
        return light -> light;
    }
}
