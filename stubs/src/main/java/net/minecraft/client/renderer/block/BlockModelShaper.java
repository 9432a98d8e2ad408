// Stand-in for Minecraft's BlockModelShaper (host renderer, not available here).
package net.minecraft.client.renderer.block;

import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.world.level.block.state.BlockState;

/** The baked model of each block state; no block models are loaded here, so each is empty. */
public class BlockModelShaper {
    private static final BakedModel EMPTY = new BakedModel() {
    };

    /** getBlockModel */
    public BakedModel m_110893_(BlockState state) {
        return EMPTY;
    }
}
