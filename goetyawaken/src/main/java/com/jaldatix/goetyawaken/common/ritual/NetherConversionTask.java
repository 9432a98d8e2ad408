/*
 * Gradually turns a disc of terrain around a ritual position into Nether blocks and biomes over
 * many server ticks. The constructor lists every column in the disc in outward order, shuffled
 * within each distance, and counts columns per chunk. Each tick grows a spread radius and converts
 * columns in that order while holding chunk tickets through NetherConversionManager. A chunk's
 * biomes are rewritten when its first column finishes, and its ticket is released once its last
 * column finishes. Tall chorus plants can span several ticks, so their progress is kept in fields
 * and resumed before any other column.
 */
package com.jaldatix.goetyawaken.common.ritual;

import com.Polarice3.Goety.init.ModSounds;
import com.jaldatix.goetyawaken.GoetyAwaken;

import it.unimi.dsi.fastutil.longs.Long2IntOpenHashMap;
import it.unimi.dsi.fastutil.longs.LongArrayList;
import it.unimi.dsi.fastutil.longs.LongOpenHashSet;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.QuartPos;
import net.minecraft.core.Registry;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.FullChunkStatus;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BiomeTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.BiomeResolver;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.BaseFireBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LevelEvent;
import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.SnowLayerBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.common.IPlantable;
import net.minecraftforge.common.Tags;

public final class NetherConversionTask {
    /**
     * Growth of the conversion front per active tick; after 100 ticks the front has reached 32
     * blocks from the center.
     */
    private static final double SPREAD_BLOCKS_PER_TICK = 0.32;
    /**
     * Upper bound on columns converted in one tick, checked together with the caller's nanosecond
     * deadline.
     */
    private static final int COLUMNS_PER_TICK = 64;
    /**
     * Block-break particle events allowed per tick; placeBlock draws this down and tick refills
     * it.
     */
    private static final int LEVEL_EVENT_BUDGET = 4;
    /**
     * Sends changes to clients without notifying neighbors or updating the shapes of adjacent
     * blocks.
     */
    private static final int BLOCK_FLAGS = Block.UPDATE_CLIENTS | Block.UPDATE_KNOWN_SHAPE;
    /**
     * Chorus blocks replaced per continueChorus call before the column is deferred to a later
     * tick.
     */
    private static final int CHORUS_BLOCKS_PER_TICK = 8;
    /**
     * Minimum active ticks between "waiting for chunk" log lines, 600 ticks.
     */
    private static final int WAIT_LOG_INTERVAL = 20 * 30;

    private final ServerLevel level;
    private final BlockPos center;
    /**
     * radiusSq is the full ritual radius squared; tick uses a separate, growing spread radius.
     */
    private final int centerX, centerZ, radiusSq;

    /**
     * columnXs and columnZs hold coordinates by slot; columnOrder lists slots in processing order
     * and columnIndex is the next position in it.
     */
    private final int[] columnXs, columnZs, columnOrder;
    private int columnIndex;

    /**
     * Chunk key to the number of its columns not yet finished; the last one triggers the ticket
     * release.
     */
    private final Long2IntOpenHashMap remainingColumns;
    /**
     * biomeFilledChunks, ticketedChunks and pendingReleases track chunks already rewritten, chunks
     * holding a ticket, and chunks awaiting release; releaseTicks gives the active tick at which
     * each release is due.
     */
    private final LongOpenHashSet biomeFilledChunks = new LongOpenHashSet();
    private final LongOpenHashSet ticketedChunks = new LongOpenHashSet();
    private final LongArrayList pendingReleases = new LongArrayList();
    private final Long2IntOpenHashMap releaseTicks = new Long2IntOpenHashMap();

    private int activeTicks;
    private int lastWaitLogTick;
    private int levelEventBudget;
    private boolean finished;
    private BlockPos lastConvertedPos;

    /**
     * Saved column of a chorus plant that ran out of budget; chorusY is the next block to inspect
     * going down.
     */
    private boolean chorusPending;
    private int chorusX, chorusZ, chorusY;
    private long chorusChunkKey;

    /**
     * Looked up lazily; netherWastes marks the lookup as done and is the fallback for every
     * mapping.
     */
    private Holder<Biome> crimsonForest, soulSandValley, basaltDeltas, netherWastes;

    public static void start(ServerLevel level, BlockPos pos, int radius) {
        NetherConversionManager.start(level, pos, radius);
    }

    NetherConversionTask(ServerLevel level, BlockPos pos, int radius) {
        this.level = level;
        this.center = pos.immutable();
        this.centerX = center.getX();
        this.centerZ = center.getZ();
        this.radiusSq = radius * radius;

        int minX = centerX, minZ = centerZ;
        int size = radius * 2 + 1;
        int[] xs = new int[size * size];
        int[] zs = new int[size * size];
        int count = 0;
        // Collects each column with dx*dx+dz*dz within radiusSq; for radius 2 the rows dz=-2..2
        // hold 1, 3, 5, 3 and 1 columns, 13 in total.
        for (int dz = -radius; dz <= radius; dz++) {
            int half = radiusSq - dz * dz;
            if (half < 0) continue;
            int halfX = (int) Math.sqrt(half);
            for (int dx = -halfX; dx <= halfX; dx++) {
                xs[count] = minX + dx;
                zs[count] = minZ + dz;
                count++;
            }
        }

        // Order columns by squared distance from the center, shuffled within each distance
        int[] distCounts = new int[radiusSq + 1];
        // Counting sort: tally columns per squared distance, turn the tallies into bucket start
        // offsets, then drop each slot at its bucket's cursor.
        for (int i = 0; i < count; i++) {
            int dx = xs[i] - centerX, dz = zs[i] - centerZ;
            distCounts[dx * dx + dz * dz]++;
        }
        int[] bucketStart = new int[radiusSq + 2];
        int acc = 0;
        for (int d = 0; d <= radiusSq; d++) {
            bucketStart[d] = acc;
            acc += distCounts[d];
        }
        bucketStart[radiusSq + 1] = acc;
        int[] cursor = bucketStart.clone();
        int[] order = new int[count];
        for (int i = 0; i < count; i++) {
            int dx = xs[i] - centerX, dz = zs[i] - centerZ;
            order[cursor[dx * dx + dz * dz]++] = i;
        }
        RandomSource rng = level.random;
        // Fisher-Yates shuffle inside each bucket, so columns at equal distance convert in random
        // order.
        for (int d = 0; d <= radiusSq; d++) {
            int from = bucketStart[d], to = bucketStart[d + 1];
            for (int i = to - 1; i > from; i--) {
                int j = from + rng.nextInt(i - from + 1);
                int tmp = order[i];
                order[i] = order[j];
                order[j] = tmp;
            }
        }
        this.columnXs = xs;
        this.columnZs = zs;
        this.columnOrder = order;

        // Each chunk starts with the number of disc columns inside it, which finishColumn counts
        // down.
        this.remainingColumns = new Long2IntOpenHashMap();
        for (int i = 0; i < count; i++) {
            remainingColumns.addTo(ChunkPos.asLong(xs[i] >> 4, zs[i] >> 4), 1);
        }
    }

    /**
     * Returns true while more ticks are needed and false once finished or abandoned. A tick stops
     * early when the next column lies beyond the front, its chunk is not loaded, a chorus column
     * is deferred, or the column or time limit is hit.
     */
    boolean tick(long deadlineNanos) {
        if (finished) return false;
        MinecraftServer server = level.getServer();
        // A stopped server or a level no longer registered for its dimension drops the task
        // without releasing tickets.
        if (server == null || !server.isRunning()
                || server.getLevel(level.dimension()) != level) {
            abandon();
            return false;
        }
        activeTicks++;
        levelEventBudget = LEVEL_EVENT_BUDGET;
        // Releases run before conversion, so a chunk completed last tick is freed at the start of
        // this one.
        releaseDueTickets();

        if (columnIndex >= columnOrder.length) {
            return finishTask();
        }
        double radius = activeTicks * SPREAD_BLOCKS_PER_TICK;
        double radiusSq = radius * radius;

        int processed = 0;
        while (columnIndex < columnOrder.length) {
            // A deferred chorus column is resumed first and ends this tick whether or not it
            // completes.
            if (chorusPending) {
                LevelChunk chunk = getLoadedChunk(chorusChunkKey);
                if (chunk == null) return true;
                if (!continueChorus(chunk)) return true;
                chorusPending = false;
                finishColumn(chorusChunkKey, chunk);
                return true;
            }
            int slot = columnOrder[columnIndex];
            int x = columnXs[slot], z = columnZs[slot];
            int dx = x - centerX, dz = z - centerZ;
            // Columns are sorted by distance, so the first one beyond the front means every later
            // one is too.
            if (dx * dx + dz * dz > radiusSq) return true;
            long key = ChunkPos.asLong(x >> 4, z >> 4);
            LevelChunk chunk = ensureChunk(key);
            if (chunk == null) return true;
            // False means a chorus column ran out of budget; columnIndex is not advanced, so the
            // same column resumes next tick.
            if (!convertColumn(chunk, x, z)) {
                chorusPending = true;
                chorusChunkKey = key;
                return true;
            }
            finishColumn(key, chunk);
            if (++processed >= COLUMNS_PER_TICK || System.nanoTime() >= deadlineNanos) return true;
        }
        return finishTask();
    }

    /**
     * Requests a ticket only while the chunk is not in ticketedChunks; the result stays null until
     * the chunk reaches block-ticking status.
     */
    private LevelChunk ensureChunk(long key) {
        if (!ticketedChunks.contains(key)) {
            NetherConversionManager.acquireChunk(level, key);
            ticketedChunks.add(key);
        }
        return getLoadedChunk(key);
    }

    private LevelChunk getLoadedChunk(long key) {
        int cx = ChunkPos.getX(key), cz = ChunkPos.getZ(key);
        LevelChunk chunk = level.getChunkSource().getChunkNow(cx, cz);
        if (chunk != null && chunk.getFullStatus().isOrAfter(FullChunkStatus.BLOCK_TICKING)) return chunk;
        // The waiting message is throttled by one shared counter across all chunks.
        if (activeTicks - lastWaitLogTick >= WAIT_LOG_INTERVAL) {
            lastWaitLogTick = activeTicks;
            GoetyAwaken.LOGGER.info("Waiting for chunk [{}, {}] for nether conversion", cx, cz);
        }
        return null;
    }

    /**
     * Biomes are rewritten when a chunk's first column finishes, covering every cell of that chunk
     * within the full ritual radius at once.
     */
    private void finishColumn(long key, LevelChunk chunk) {
        columnIndex++;
        if (biomeFilledChunks.add(key)) applyBiomes(chunk);
        // addTo returns the previous count; release once the last column of the chunk is done
        if (remainingColumns.addTo(key, -1) > 1) return;
        remainingColumns.remove(key);
        // The sound plays once per completed chunk at the latest burst placement, which may lie in
        // an earlier chunk.
        if (lastConvertedPos != null) {
            level.playSound(null, lastConvertedPos, ModSounds.NETHER_SPREAD.get(), SoundSource.BLOCKS,
                    0.35F, 0.9F + level.random.nextFloat() * 0.2F);
        }
        ticketedChunks.remove(key);
        pendingReleases.add(key);
        // A chunk finished at active tick 50 is released at the start of tick 51 by
        // releaseDueTickets.
        releaseTicks.put(key, activeTicks + 1);
    }

    private void releaseDueTickets() {
        if (pendingReleases.isEmpty()) return;
        // Walks backwards so removeLong does not shift entries not yet visited.
        for (int i = pendingReleases.size() - 1; i >= 0; i--) {
            long key = pendingReleases.getLong(i);
            if (releaseTicks.get(key) <= activeTicks) {
                NetherConversionManager.releaseChunk(level, key);
                releaseTicks.remove(key);
                pendingReleases.removeLong(i);
            }
        }
    }

    private boolean finishTask() {
        // Keeps returning true until the scheduled releases have run on later ticks.
        if (!pendingReleases.isEmpty()) return true;
        finished = true;
        return false;
    }

    /**
     * Returns false only when a chorus plant at the top was not fully converted. The heightmap
     * gives the topmost motion-blocking, non-leaf block; an empty column yields a height below
     * minY and is skipped.
     */
    private boolean convertColumn(LevelChunk chunk, int x, int z) {
        int minY = level.getMinBuildHeight();
        int sy = chunk.getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z);
        if (sy < minY) return true;
        BlockState surface = chunk.getBlockState(new BlockPos(x, sy, z));
        if (surface.is(Blocks.CHORUS_PLANT) || surface.is(Blocks.CHORUS_FLOWER)) {
            chorusX = x;
            chorusZ = z;
            chorusY = sy;
            return continueChorus(chunk);
        }
        BlockPos surfacePos = findSurface(chunk, x, z, sy);
        if (surfacePos == null) return true;
        convertSurface(chunk, surfacePos);
        return true;
    }

    /**
     * Replaces chorus blocks downward from chorusY, flowers becoming nether wart blocks and stems
     * vertical crimson stems. Returns false when the budget is spent and the next block is still
     * chorus. Otherwise it converts the first non-chorus block beneath, stepping below plants or
     * snow.
     */
    private boolean continueChorus(LevelChunk chunk) {
        int minY = level.getMinBuildHeight();
        int budget = CHORUS_BLOCKS_PER_TICK;
        int y = chorusY;
        while (y >= minY && budget > 0) {
            BlockPos pos = new BlockPos(chorusX, y, chorusZ);
            BlockState state = chunk.getBlockState(pos);
            if (!state.is(Blocks.CHORUS_PLANT) && !state.is(Blocks.CHORUS_FLOWER)) break;
            BlockState replacement = state.is(Blocks.CHORUS_FLOWER)
                    ? Blocks.NETHER_WART_BLOCK.defaultBlockState()
                    : Blocks.CRIMSON_STEM.defaultBlockState().setValue(RotatedPillarBlock.AXIS, Direction.Axis.Y);
            placeBlock(pos, replacement, false);
            y--;
            budget--;
        }
        chorusY = y;
        // Spending the budget exactly at the plant's base still counts as done, because the next
        // block is checked before deferring.
        if (y >= minY && budget == 0) {
            BlockState state = chunk.getBlockState(new BlockPos(chorusX, y, chorusZ));
            if (state.is(Blocks.CHORUS_PLANT) || state.is(Blocks.CHORUS_FLOWER)) return false;
        }
        if (y >= minY) {
            BlockPos surfacePos = new BlockPos(chorusX, y, chorusZ);
            BlockState state = chunk.getBlockState(surfacePos);
            if (!state.isAir() && !state.hasBlockEntity()) {
                convertSurface(chunk, adjustPlant(chunk, surfacePos));
            }
        }
        return true;
    }

    /**
     * Returns how many blocks were placed, zero to three: the block and the one above via
     * NetherConversionRules.surface, and the one below via subsurface.
     */
    private int convertSurface(LevelChunk chunk, BlockPos pos) {
        BlockState state = chunk.getBlockState(pos);
        if (state.isAir() || state.hasBlockEntity()) return 0;
        BlockState above = chunk.getBlockState(pos.above());
        int changed = 0;
        NetherConversionRules.SurfaceConversion surface = NetherConversionRules.surface(
                level, pos, state, above, level.random);
        if (surface != null) {
            if (surface.state() != null) {
                // Only this placement uses burst, so only it sets lastConvertedPos and may show
                // particles.
                placeBlock(pos, surface.state(), true);
                changed++;
            }
            if (surface.aboveState() != null) {
                placeBlock(pos.above(), surface.aboveState(), false);
                changed++;
            }
        }
        BlockPos under = pos.below();
        if (under.getY() >= level.getMinBuildHeight()) {
            BlockState subsurface = NetherConversionRules.subsurface(chunk.getBlockState(under));
            if (subsurface != null) {
                placeBlock(under, subsurface, false);
                changed++;
            }
        }
        return changed;
    }

    /**
     * A heightmap top within 24 blocks of the ritual height is used directly. Otherwise it scans
     * downward from 8 above to 16 below the ritual height for the first non-air, fluid-free,
     * non-fire block. With center y 64 and top y 120 it scans y 72 down to 48, falling back to the
     * top.
     */
    private BlockPos findSurface(LevelChunk chunk, int x, int z, int startY) {
        int minY = level.getMinBuildHeight();
        int maxY = level.getMaxBuildHeight() - 1;
        BlockPos pos = new BlockPos(x, startY, z);
        if (Math.abs(startY - center.getY()) <= 24) return adjustPlant(chunk, pos);
        int start = Math.min(maxY, center.getY() + 8);
        int end = Math.max(minY, center.getY() - 16);
        for (int y = start; y >= end; y--) {
            BlockPos scan = new BlockPos(x, y, z);
            BlockState state = chunk.getBlockState(scan);
            if (!state.isAir() && state.getFluidState().isEmpty() && !(state.getBlock() instanceof BaseFireBlock)) {
                return adjustPlant(chunk, scan);
            }
        }
        return adjustPlant(chunk, pos);
    }

    /**
     * Plants and snow layers send conversion to the block beneath them, unless that block is below
     * the build floor.
     */
    private BlockPos adjustPlant(LevelChunk chunk, BlockPos pos) {
        BlockState state = chunk.getBlockState(pos);
        if ((state.getBlock() instanceof IPlantable || state.getBlock() instanceof SnowLayerBlock)
                && pos.below().getY() >= level.getMinBuildHeight()) {
            return pos.below();
        }
        return pos;
    }

    /**
     * Every call writes the block. Burst placements also record lastConvertedPos, emit smoke one
     * time in six, and fire a break-particle event one time in ten while levelEventBudget lasts.
     */
    private void placeBlock(BlockPos pos, BlockState state, boolean burst) {
        level.setBlock(pos, state, BLOCK_FLAGS);
        if (!burst) return;
        lastConvertedPos = pos;
        if (level.random.nextInt(6) == 0) {
            level.sendParticles(ParticleTypes.SMOKE, pos.getX() + 0.5, pos.getY() + 1.05,
                    pos.getZ() + 0.5, 1, 0.25, 0.1, 0.25, 0.005);
        }
        if (levelEventBudget <= 0) return;
        if (level.random.nextInt(10) == 0) {
            level.levelEvent(LevelEvent.PARTICLES_DESTROY_BLOCK, pos, Block.getId(state));
            levelEventBudget--;
        }
    }

    /**
     * When the nether wastes holder is unavailable, the chunk keeps its biomes. Otherwise it
     * refills them through the resolver, marks the chunk for saving and resends its biomes to
     * clients. Failures are logged and conversion carries on.
     */
    private void applyBiomes(LevelChunk chunk) {
        try {
            if (netherWastes == null) {
                Registry<Biome> registry = level.registryAccess().registryOrThrow(Registries.BIOME);
                crimsonForest = registry.getHolder(Biomes.CRIMSON_FOREST).orElse(null);
                soulSandValley = registry.getHolder(Biomes.SOUL_SAND_VALLEY).orElse(null);
                basaltDeltas = registry.getHolder(Biomes.BASALT_DELTAS).orElse(null);
                netherWastes = registry.getHolder(Biomes.NETHER_WASTES).orElse(null);
            }
            if (netherWastes == null) return;
            chunk.fillBiomesFromNoise(makeBiomeResolver(chunk), level.getChunkSource().randomState().sampler());
            chunk.setUnsaved(true);
            level.getChunkSource().chunkMap.resendBiomesForChunks(List.of(chunk));
        } catch (Exception e) {
            GoetyAwaken.LOGGER.error("Failed to convert biomes for chunk {}", chunk.getPos(), e);
        }
    }

    private BiomeResolver makeBiomeResolver(ChunkAccess access) {
        int centerX = this.centerX, centerZ = this.centerZ, radiusSq = this.radiusSq;
        return (x, y, z, sampler) -> {
            Holder<Biome> biome = access.getNoiseBiome(x, y, z);
            // QuartPos.toBlock gives the cell's lowest block coordinate and the cell spans three
            // more. With centerX 20 and a cell starting at 12, dx is 20 - 15 = 5; a center inside
            // the cell gives 0.
            int qx = QuartPos.toBlock(x), qz = QuartPos.toBlock(z);
            // Distance from the center to the nearest block of this 4x4 biome cell
            int dx = centerX < qx ? qx - centerX : centerX > qx + 3 ? centerX - (qx + 3) : 0;
            int dz = centerZ < qz ? qz - centerZ : centerZ > qz + 3 ? centerZ - (qz + 3) : 0;
            // Cells with no block inside the full ritual radius keep their current biome.
            if (dx * dx + dz * dz > radiusSq) return biome;
            return mapBiome(biome);
        };
    }

    /**
     * Nether biomes stay as they are, and any End biome becomes nether wastes. Forests and swamps
     * map to crimson forest, sandy biomes to soul sand valley and mountains to basalt deltas, each
     * falling back to nether wastes when its holder is missing.
     */
    private Holder<Biome> mapBiome(Holder<Biome> biome) {
        if (biome.is(BiomeTags.IS_NETHER)) return biome;
        if (level.dimension() == Level.END) return netherWastes;
        if (biome.is(BiomeTags.IS_FOREST) || biome.is(Tags.Biomes.IS_SWAMP)) {
            return crimsonForest != null ? crimsonForest : netherWastes;
        }
        if (biome.is(Tags.Biomes.IS_SANDY)) {
            return soulSandValley != null ? soulSandValley : netherWastes;
        }
        if (biome.is(BiomeTags.IS_MOUNTAIN)) {
            return basaltDeltas != null ? basaltDeltas : netherWastes;
        }
        return netherWastes;
    }

    /**
     * Releases every ticket held or scheduled and clears the bookkeeping; calls after the task has
     * finished do nothing.
     */
    void cancel() {
        if (finished) return;
        finished = true;
        for (int i = 0; i < pendingReleases.size(); i++) {
            NetherConversionManager.releaseChunk(level, pendingReleases.getLong(i));
        }
        pendingReleases.clear();
        releaseTicks.clear();
        for (long key : ticketedChunks) {
            NetherConversionManager.releaseChunk(level, key);
        }
        ticketedChunks.clear();
        biomeFilledChunks.clear();
        chorusPending = false;
    }

    /**
     * Marks the task finished and clears its bookkeeping without calling releaseChunk; tick uses
     * it when the server or level is gone.
     */
    void abandon() {
        finished = true;
        pendingReleases.clear();
        releaseTicks.clear();
        ticketedChunks.clear();
        biomeFilledChunks.clear();
        chorusPending = false;
    }
}
