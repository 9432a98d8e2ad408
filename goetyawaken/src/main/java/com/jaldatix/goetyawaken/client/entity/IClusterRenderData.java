/*
 * Read-only view of a cluster entity for rendering: cached blocks grouped by render layer,
 * animated blocks, a key that changes when the caches change, a block getter and an interpolated
 * fade.
 */
package com.jaldatix.goetyawaken.client.entity;

import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockAndTintGetter;
import net.minecraft.world.level.block.state.BlockState;

public interface IClusterRenderData {

    Map<RenderType, Map<BlockPos, BlockState>> getRenderLayers();

    Map<BlockPos, BlockState> getAnimatedBlocks();

    @Nullable
    String getRenderCacheKey();

    BlockAndTintGetter getBlockGetter();

    float getFadeAmount(float partialTicks);
}
