// Stand-in for Minecraft's BakedModel (host renderer, not available here).
package net.minecraft.client.resources.model;

import net.minecraft.client.renderer.ItemBlockRenderTypes;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.client.ChunkRenderTypeSet;
import net.minecraftforge.client.model.data.ModelData;

/** A block or item model ready to draw (the stand-in keeps no quads). */
public interface BakedModel {
    /** getQuads: the faces on one side (null: those facing no side); the stand-in keeps none */
    default java.util.List<net.minecraft.client.renderer.block.model.BakedQuad> m_213637_(BlockState state, net.minecraft.core.Direction side, RandomSource random) {
        return java.util.List.of();
    }

    /** Forge: the chunk layers this model draws the state in. */
    default ChunkRenderTypeSet getRenderTypes(BlockState state, RandomSource random, ModelData data) {
        return ItemBlockRenderTypes.getRenderLayers(state);
    }
}
