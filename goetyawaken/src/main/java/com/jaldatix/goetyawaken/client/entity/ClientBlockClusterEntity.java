/*
 * Client-side copy of a block cluster that turns its synced local-position-to-state map into
 * cached per-render-layer maps plus a separate map of animated blocks, so a renderer can draw them
 * without grouping every frame. The caches are rebuilt only when the synced block map changes, and
 * the cache key string lets callers notice that. A fade value is recomputed each tick from the
 * fade centre and kept with its previous value for smooth interpolation. The nested world view
 * answers block, fluid, light and tint queries for the cluster's blocks around the anchor
 * position.
 */
package com.jaldatix.goetyawaken.client.entity;

import com.jaldatix.goetyawaken.common.entities.projectiles.BlockClusterEntity;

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
import net.minecraft.util.Mth;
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
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.ChunkRenderTypeSet;
import net.minecraftforge.client.model.data.ModelData;

/**
 * 客户端方块簇实体，按 BlockState 渲染集群方块。
 * 渲染缓存按渲染层→位置→方块状态分组，避免每帧 m_110910_ 查询
 * 高度、光照与着色委托给外部 Level，方块查缓存，未命中返回空气
 */
public class ClientBlockClusterEntity extends BlockClusterEntity implements IClusterRenderData {

    /**
     * Created once per entity and bound to this entity, so its lookups always read the current
     * cluster map and anchor.
     */
    private final BlockClusterWorld blockGetter;

    /**
     * 渲染缓存：RenderType → {localPos → BlockState}
     */
    private Map<RenderType, Map<BlockPos, BlockState>> renderLayers = new LinkedHashMap<>();
    /**
     * ENTITYBLOCK_ANIMATED 方块（如箱子、床），单独渲染
     */
    private Map<BlockPos, BlockState> animatedBlocks = new LinkedHashMap<>();
    /**
     * 缓存键，用于外部检测渲染数据是否变化
     */
    @Nullable
    private String renderCacheKey;

    /**
     * Ranges from 0 to 1, where 1 is the starting value and also the upper clamp in the fade
     * calculation.
     */
    public float fadeAmount = 1;
    /**
     * Value from the previous tick, used as the start point of the per-frame interpolation.
     */
    private float prevFadeAmount = 1;

    public ClientBlockClusterEntity(EntityType<?> entityType, Level world) {
        super(entityType, world);
        this.blockGetter = new BlockClusterWorld(world, this);
    }

    @Override
    public void m_7350_(EntityDataAccessor<?> key) {
        super.m_7350_(key);
        // Only the synced key that changed triggers work: a new block map rebuilds the caches, and
        // a new fade centre recomputes the fade.
        if (key.equals(CLUSTER_BLOCKS)) {
            rebuildRenderCache();
        } else if (key.equals(CLUSTER_FADE_CENTER)) {
            recalcFade();
            // Copying the fresh value into the previous one stops the next frame from
            // interpolating from a value that belongs to the old centre.
            prevFadeAmount = fadeAmount;
        }
    }

    /**
     * Clears both caches and fills them again from the current cluster map; each entry goes to the
     * animated map, to one or more layer maps, or to neither.
     */
    private void rebuildRenderCache() {
        this.renderLayers.clear();
        this.animatedBlocks.clear();
        BlockRenderDispatcher dispatcher = Minecraft.m_91087_().m_91289_();
        for (Map.Entry<BlockPos, BlockState> entry : this.getClusterBlocks().entrySet()) {
            BlockPos localPos = entry.getKey();
            BlockState state = entry.getValue();
            RenderShape shape = state.m_60799_();
            if (shape == RenderShape.ENTITYBLOCK_ANIMATED) {
                this.animatedBlocks.put(localPos, state);
                continue;
            }
            // Shapes other than MODEL and ENTITYBLOCK_ANIMATED, such as INVISIBLE, are not cached
            // and so are not drawn.
            if (shape != RenderShape.MODEL) {
                continue;
            }
            BakedModel model = dispatcher.m_110910_(state);
            // The random source is seeded from the state and the anchor position, so the same
            // block gives the same layer set on each rebuild.
            ChunkRenderTypeSet types = model.getRenderTypes(state,
                    RandomSource.m_216335_(state.m_60726_(this.getAnchorPosition())),
                    ModelData.EMPTY);
            // Looping over the fixed list of chunk layers, instead of the model's set, keeps the
            // insertion order of renderLayers in that list's order; a block whose model uses
            // several layers is stored under each of them.
            for (RenderType rt : RenderType.m_110506_()) {
                if (types.contains(rt)) {
                    this.renderLayers.computeIfAbsent(rt, k -> new LinkedHashMap<>()).put(localPos, state);
                }
            }
        }
        // Built from the layer maps' text, so the key changes whenever a position or state in any
        // layer changes.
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
    public void m_8119_() {
        super.m_8119_();
        recalcFade();
    }

    private void recalcFade() {
        // While the cluster wobbles the fade is frozen, and prevFadeAmount is not moved either.
        if (this.getWobbleTicks() <= 0) {
            this.prevFadeAmount = this.fadeAmount;
            BlockPos fc = this.getFadeCenter();
            if (fc != null) {
                // Example: anchor 10 blocks from the centre, margin 2, power 4 gives maxRange 8
                // and divisor min(8,4)=4; an entity 5 blocks away gives dist 3 and fade 0.75.
                double maxRange = Math.sqrt(this.getAnchorPosition().m_123331_(fc)) - this.getFadeMargin();
                double dist = Math.max(0.0, Vec3.m_82512_(fc).m_82554_(this.m_20182_()) - this.getFadeMargin());
                this.fadeAmount = (float)Math.min(1.0, dist / Math.min(maxRange, this.getFadePower()));
            }
        }
    }

    @Override
    public float getFadeAmount(float partialTicks) {
        // Linear blend from the previous to the current value by the partial tick, so 0.5 gives
        // the midpoint.
        return Mth.m_14179_(partialTicks, this.prevFadeAmount, this.fadeAmount);
    }

    // ===== BlockClusterWorld: 以锚点为原点查询簇内方块 =====

    public static class BlockClusterWorld implements BlockAndTintGetter {
        private final Level wrapped;
        private final BlockClusterEntity cluster;

        public BlockClusterWorld(Level wrapped, BlockClusterEntity cluster) {
            this.wrapped = wrapped;
            this.cluster = cluster;
        }

        @Override public BlockEntity m_7702_(BlockPos pos) { return null; }

        @Override
        public BlockState m_8055_(BlockPos pos) {
            // World positions are converted to cluster-local keys by subtracting the anchor.
            BlockPos localPos = pos.m_121996_(this.cluster.getAnchorPosition());
            BlockState state = this.cluster.getClusterBlocks().get(localPos);
            // Positions with no entry read as default air, so neighbour checks treat the cluster's
            // edges as open.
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
         * Both light queries report the full level 15, so cluster blocks are lit the same wherever
         * the entity is.
         */
        @Override public int m_45524_(BlockPos pos, int skyDarken) { return 15; }
        @Override public int m_45517_(LightLayer type, BlockPos pos) { return 15; }
        /**
         * Tint comes from the real level at the given position, so biome colours follow that
         * level.
         */
        @Override public int m_6171_(BlockPos pos, ColorResolver resolver) { return this.wrapped.m_6171_(pos, resolver); }
    }
}
