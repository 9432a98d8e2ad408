// Stand-in for Minecraft's BakedModel (host renderer, not available here).
package net.minecraft.client.resources.model;

import net.minecraft.client.renderer.ItemBlockRenderTypes;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.client.ChunkRenderTypeSet;
import net.minecraftforge.client.model.data.ModelData;

/** A block or item model ready to draw (the stand-in keeps no quads). */
public interface BakedModel {
    /** Forge: the chunk layers this model draws the state in. */
    default ChunkRenderTypeSet getRenderTypes(BlockState state, RandomSource random, ModelData data) {
        return ItemBlockRenderTypes.getRenderLayers(state);
    }
}
