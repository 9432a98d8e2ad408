/*
 * Client-side rock cluster that builds the same per-render-layer and animated-block caches as the
 * block cluster whenever the synced block map changes, skipping air entries. Its nested world view
 * resolves anchor-relative block, fluid, light and tint queries for the renderer. It keeps no fade
 * state, so its fade is constant.
 */
package com.jaldatix.goetyawaken.client.entity;

import com.jaldatix.goetyawaken.common.entities.projectiles.RockClusterEntity;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.resources.model.BakedModel;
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
import net.minecraftforge.client.ChunkRenderTypeSet;
import net.minecraftforge.client.model.data.ModelData;

/**
 * 客户端岩簇实体，渲染优化同 ClientBlockClusterEntity
 */
public class ClientRockClusterEntity extends RockClusterEntity implements IClusterRenderData {

    /**
     * Bound to this entity when constructed, so lookups follow later changes to the block map and
     * anchor.
     */
    private final BlockClusterWorld blockGetter;

    /**
     * Keys are chunk render layers in the order of the fixed layer list, and values map
     * cluster-local positions to states.
     */
    private Map<RenderType, Map<BlockPos, BlockState>> renderLayers = new LinkedHashMap<>();
    private Map<BlockPos, BlockState> animatedBlocks = new LinkedHashMap<>();
    @Nullable
    private String renderCacheKey;

    public ClientRockClusterEntity(EntityType<?> entityType, Level world) {
        super(entityType, world);
        this.blockGetter = new BlockClusterWorld(world, this);
    }

    @Override
    public void m_7350_(EntityDataAccessor<?> key) {
        super.m_7350_(key);
        // Only a change to the synced block map triggers a rebuild; other synced keys leave the
        // caches unchanged.
        if (key.equals(CLUSTER_BLOCKS)) {
            rebuildRenderCache();
        }
    }

    /**
     * Rebuilds both caches from scratch, so positions removed from the cluster also disappear from
     * the caches.
     */
    private void rebuildRenderCache() {
        this.renderLayers.clear();
        this.animatedBlocks.clear();
        BlockRenderDispatcher dispatcher = Minecraft.m_91087_().m_91289_();
        for (Map.Entry<BlockPos, BlockState> entry : this.getClusterBlocks().entrySet()) {
            BlockPos localPos = entry.getKey();
            BlockState state = entry.getValue();
            // Air entries are dropped before the shape check, so they never reach either cache.
            if (state.m_60795_()) continue;
            if (state.m_60799_() == RenderShape.ENTITYBLOCK_ANIMATED) {
                this.animatedBlocks.put(localPos, state);
                continue;
            }
            // Shapes other than MODEL, such as INVISIBLE, are left out of all caches.
            if (state.m_60799_() != RenderShape.MODEL) continue;
            BakedModel model = dispatcher.m_110910_(state);
            // Seeding from the state and anchor keeps the model's layer choice the same on every
            // rebuild for the same block.
            ChunkRenderTypeSet types = model.getRenderTypes(state,
                    RandomSource.m_216335_(state.m_60726_(this.getAnchorPosition())),
                    ModelData.EMPTY);
            for (RenderType rt : RenderType.m_110506_()) {
                if (types.contains(rt)) {
                    // A model that lists several layers puts the same position into each matching
                    // layer map.
                    this.renderLayers.computeIfAbsent(rt, k -> new LinkedHashMap<>()).put(localPos, state);
                }
            }
        }
        // The key is the text of the layer maps, so any change in a layer's positions or states
        // gives a new key.
        this.renderCacheKey = this.renderLayers.toString();
    }

    @Override
    public Map<RenderType, Map<BlockPos, BlockState>> getRenderLayers() {
        return this.renderLayers;
    }

    @Override
    public Map<BlockPos, BlockState> getAnimatedBlocks() {
        return this.animatedBlocks;
    }

    @Override
    @Nullable
    public String getRenderCacheKey() {
        return this.renderCacheKey;
    }

    @Override
    public BlockAndTintGetter getBlockGetter() {
        return this.blockGetter;
    }

    @Override
    public float getFadeAmount(float partialTicks) {
        // No fade tracking exists here, so the value is always 1 whatever the partial tick is.
        return 1f;
    }

    /**
     * World view over the rock cluster; the same block entity, light and delegation rules as the
     * block cluster view apply.
     */
    public static class BlockClusterWorld implements BlockAndTintGetter {
        private final Level wrapped;
        private final RockClusterEntity cluster;

        public BlockClusterWorld(Level wrapped, RockClusterEntity cluster) {
            this.wrapped = wrapped;
            this.cluster = cluster;
        }

        @Override public BlockEntity m_7702_(BlockPos pos) { return null; }

        @Override
        public BlockState m_8055_(BlockPos pos) {
            // Subtracting the anchor turns a world position into the local key of the block map.
            BlockPos localPos = pos.m_121996_(this.cluster.getAnchorPosition());
            BlockState state = this.cluster.getClusterBlocks().get(localPos);
            // Missing positions read as default air, so faces next to them count as exposed.
            return state != null ? state : Blocks.f_50016_.m_49966_();
        }

        @Override
        public FluidState m_6425_(BlockPos pos) {
            return this.m_8055_(pos).m_60819_();
        }

        @Override public int m_141928_() { return this.wrapped.m_141928_(); }
        @Override public int m_141937_() { return this.wrapped.m_141937_(); }
        @Override public float m_7717_(Direction direction, boolean shade) { return this.wrapped.m_7717_(direction, shade); }
        @Override public LevelLightEngine m_5518_() { return this.wrapped.m_5518_(); }
        /**
         * Sky and block light both read as the full level 15, so lighting does not depend on where
         * the cluster is.
         */
        @Override public int m_45524_(BlockPos pos, int skyDarken) { return 15; }
        @Override public int m_45517_(LightLayer type, BlockPos pos) { return 15; }
        @Override public int m_6171_(BlockPos pos, ColorResolver resolver) { return this.wrapped.m_6171_(pos, resolver); }
    }
}
