/*
 * Client-side rock cluster that turns its synced block map into render data. When the
 * CLUSTER_BLOCKS key changes, rebuildRenderCache sorts each block state into per-layer maps or an
 * animated-block map and derives a string key from the layers. The getters hand these maps out
 * directly, alongside a nested BlockAndTintGetter that answers block queries from the cluster's
 * map instead of the level.
 */
package com.jaldatix.goetyawaken.client.entity;

import com.jaldatix.goetyawaken.common.entities.projectiles.RockClusterEntity;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.BlockAndTintGetter;
import net.minecraft.world.level.ColorResolver;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.lighting.LevelLightEngine;
import net.minecraft.world.level.material.FluidState;
import net.minecraftforge.client.model.data.ModelData;

public class ClientRockClusterEntity extends RockClusterEntity implements IClusterRenderData {
    /**
     * Created once in the constructor; it reads the cluster's current blocks on every query, so it
     * needs no rebuilding when they change.
     */
    private final BlockClusterWorld blockGetter;
    /**
     * LinkedHashMap keeps layers in the order rebuildRenderCache first fills them.
     */
    private Map<RenderType, Map<BlockPos, BlockState>> renderLayers = new LinkedHashMap<>();
    private Map<BlockPos, BlockState> animatedBlocks = new LinkedHashMap<>();

    /**
     * Null until the first rebuild; equal layer contents give equal strings.
     */
    @Nullable
    private String renderCacheKey;

    public ClientRockClusterEntity(EntityType<?> type, Level world) {
        super(type, world);
        this.blockGetter = new BlockClusterWorld(world, this);
    }

    @Override
    public void m_7350_(EntityDataAccessor<?> key) {
        // Only CLUSTER_BLOCKS triggers a rebuild; other keys leave the cached maps as they are.
        super.m_7350_(key);
        if (key.equals(CLUSTER_BLOCKS)) {
            rebuildRenderCache();
        }
    }

    private void rebuildRenderCache() {
        // Cleared rather than replaced, since the getters return these same instances to callers.
        renderLayers.clear();
        animatedBlocks.clear();
        var dispatcher = Minecraft.m_91087_().m_91289_();

        for (var entry : getClusterBlocks().entrySet()) {
            var pos = entry.getKey();
            var state = entry.getValue();
            if (state.m_60795_()) {
                continue;
            }

            // Animated blocks go only to animatedBlocks and into no render layer.
            if (state.m_60799_() == RenderShape.ENTITYBLOCK_ANIMATED) {
                animatedBlocks.put(pos, state);
                continue;
            }

            if (state.m_60799_() != RenderShape.MODEL) {
                continue;
            }

            var model = dispatcher.m_110910_(state);
            // Seeding from the state's m_60726_ value at the anchor makes the model's render-type
            // choice repeatable for the same state and anchor.
            var renderTypes = model.getRenderTypes(state, RandomSource.m_216335_(state.m_60726_(getAnchorPosition())),
                    ModelData.EMPTY);

            // A block joins every layer its model reports, so one position can sit in several
            // layer maps.
            for (var layer : RenderType.m_110506_()) {
                if (renderTypes.contains(layer)) {
                    renderLayers.computeIfAbsent(layer, k -> new LinkedHashMap<>())
                            .put(pos, state);
                }
            }
        }

        // Example: an empty cluster gives "{}", while one block in a single layer gives one layer
        // entry holding one position-state pair.
        renderCacheKey = renderLayers.toString();
    }

    @Override
    public Map<RenderType, Map<BlockPos, BlockState>> getRenderLayers() {
        return renderLayers;
    }

    @Override
    public Map<BlockPos, BlockState> getAnimatedBlocks() {
        return animatedBlocks;
    }

    @Nullable
    @Override
    public String getRenderCacheKey() {
        return renderCacheKey;
    }

    @Override
    public BlockAndTintGetter getBlockGetter() {
        return this.blockGetter;
    }

    @Override
    public float getFadeAmount(float partialTicks) {
        return 1.0F;
    }

    // Exposes the cluster's blocks relative to its anchor, always fully lit.
    public static class BlockClusterWorld implements BlockAndTintGetter {
        private final Level wrapped;
        private final RockClusterEntity cluster;

        public BlockClusterWorld(Level wrapped, RockClusterEntity cluster) {
            this.wrapped = wrapped;
            this.cluster = cluster;
        }

        @Nullable
        @Override
        public BlockEntity m_7702_(BlockPos pos) {
            return null;
        }

        @Override
        public BlockState m_8055_(BlockPos pos) {
            // Keys are relative to the anchor, so with anchor (5,70,5) a query at (6,70,5) reads
            // key (1,0,0); a position missing from the map yields the default state of
            // Blocks.f_50016_.
            var cachedState = this.cluster.getClusterBlocks().get(pos.m_121996_(cluster.getAnchorPosition()));
            return cachedState != null ? cachedState : Blocks.f_50016_.m_49966_();
        }

        @Override
        public FluidState m_6425_(BlockPos pos) {
            return m_8055_(pos).m_60819_();
        }

        /**
         * Height bounds, shading, the light engine and tint colours come from the real level; only
         * block contents and light values are replaced.
         */
        @Override
        public int m_141928_() {
            return wrapped.m_141928_();
        }

        @Override
        public int m_141937_() {
            return wrapped.m_141937_();
        }

        @Override
        public float m_7717_(Direction direction, boolean shaded) {
            return wrapped.m_7717_(direction, shaded);
        }

        @Override
        public LevelLightEngine m_5518_() {
            return wrapped.m_5518_();
        }

        @Override
        public int m_45517_(LightLayer layer, BlockPos pos) {
            // The same value is returned for every layer and for positions outside the cluster.
            return 15;
        }

        @Override
        public int m_45524_(BlockPos pos, int amount) {
            return 15;
        }

        @Override
        public int m_6171_(BlockPos pos, ColorResolver resolver) {
            return wrapped.m_6171_(pos, resolver);
        }
    }
}
