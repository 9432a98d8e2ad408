/*
 * Locates water positions near a point for an entity to use. isWater tests one block,
 * cheapOpenWater tests a 3x3 water patch with the block above it, and isOpenWater tests a 5x5
 * column four layers tall. Search scans square rings around a center and collects up to 24 water
 * positions, which best then ranks by distance to an ally. Relocate instead samples eight
 * directions at growing radii. Both keep their progress in fields, so a caller creates one, calls
 * tick until finished is true, then reads best or result.
 */
package com.jaldatix.goetyawaken.common.entities.ai.angler;

import com.jaldatix.goetyawaken.common.entities.ally.illager.AnglerBoats;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;

public final class AnglerWater {
    public static final int RADIUS = 8;
    public static final int CROWD_DISTANCE = 10;
    public static final int RELOCATE_MIN = 4;
    public static final int RELOCATE_MAX = 24;
    public static final int RELOCATE_SAMPLES = 8;

    /**
     * Heights are tried nearest first: the center height, then one below and one above, out to
     * three.
     */
    private static final int[] LAYERS = {0, -1, 1, -2, 2, -3, 3};
    /**
     * Paired by index, these give eight directions starting at +X and turning toward +Z; diagonals
     * scale both axes, so radius 4 gives (4, 4).
     */
    private static final int[] DIR_X = {1, 1, 0, -1, -1, -1, 0, 1};
    private static final int[] DIR_Z = {0, 1, 1, 1, 0, -1, -1, -1};
    private static final int PER_TICK = 64;
    private static final int TOTAL_BUDGET = 1200;
    private static final int MAX_CANDIDATES = 24;
    private static final int OPEN_CHECK_LIMIT = 6;

    private AnglerWater() {
    }

    public static boolean isWater(Level level, BlockPos pos) {
        return level.m_46805_(pos)
                && level.m_8055_(pos).m_60819_().m_205070_(FluidTags.f_13131_);
    }

    /**
     * All nine positions of the 3x3 square must pass m_46805_, carry the tag isWater tests and
     * have an m_83281_ shape, and the block above must pass m_46805_ with an m_83281_ shape; the
     * first failure returns false.
     */
    public static boolean cheapOpenWater(Level level, BlockPos pos) {
        for (int dx = -1; dx <= 1; dx++) {
            for (int dz = -1; dz <= 1; dz++) {
                BlockPos waterPos = pos.m_7918_(dx, 0, dz);
                if (!level.m_46805_(waterPos)) {
                    return false;
                }
                BlockState state = level.m_8055_(waterPos);
                if (!state.m_60819_().m_205070_(FluidTags.f_13131_)
                        || !state.m_60812_(level, waterPos).m_83281_()) {
                    return false;
                }
            }
        }
        BlockPos abovePos = pos.m_7494_();
        if (!level.m_46805_(abovePos)) {
            return false;
        }
        return level.m_8055_(abovePos).m_60812_(level, abovePos).m_83281_();
    }

    /**
     * Layers run from one below to two above pos. The bottom layer must be INSIDE_WATER, and no
     * INSIDE_WATER layer may follow an ABOVE_WATER one. INSIDE, INSIDE, ABOVE, ABOVE passes, as do
     * four INSIDE layers, while INSIDE, ABOVE, INSIDE, ABOVE fails at the third layer.
     */
    public static boolean isOpenWater(Level level, BlockPos pos) {
        OpenType prev = OpenType.INVALID;
        for (int dy = -1; dy <= 2; dy++) {
            BlockPos corner1 = pos.m_7918_(-2, dy, -2);
            BlockPos corner2 = pos.m_7918_(2, dy, 2);
            OpenType current = typeForArea(level, corner1, corner2);
            if (current == OpenType.INVALID) {
                return false;
            }
            if (current == OpenType.ABOVE_WATER && prev == OpenType.INVALID) {
                return false;
            }
            if (current == OpenType.INSIDE_WATER && prev == OpenType.ABOVE_WATER) {
                return false;
            }
            prev = current;
        }
        return true;
    }

    /**
     * Gives INVALID as soon as two positions differ in type, or when the iterable yields none;
     * otherwise gives their shared type.
     */
    private static OpenType typeForArea(Level level, BlockPos corner1, BlockPos corner2) {
        OpenType type = null;
        for (BlockPos pos : BlockPos.m_121940_(corner1, corner2)) {
            OpenType blockType = typeForBlock(level, pos);
            if (type == null) {
                type = blockType;
            } else if (type != blockType) {
                return OpenType.INVALID;
            }
        }
        return type == null ? OpenType.INVALID : type;
    }

    /**
     * ABOVE_WATER is for a state passing m_60795_ or equal to Blocks.f_50196_. INSIDE_WATER is for
     * tagged fluid passing m_76170_ with an m_83281_ shape. Everything else is INVALID, including
     * positions failing m_46805_.
     */
    private static OpenType typeForBlock(Level level, BlockPos pos) {
        if (!level.m_46805_(pos)) {
            return OpenType.INVALID;
        }
        BlockState state = level.m_8055_(pos);
        if (state.m_60795_() || state.m_60713_(Blocks.f_50196_)) {
            return OpenType.ABOVE_WATER;
        }
        FluidState fluid = state.m_60819_();
        if (fluid.m_205070_(FluidTags.f_13131_) && fluid.m_76170_()
                && state.m_60812_(level, pos).m_83281_()) {
            return OpenType.INSIDE_WATER;
        }
        return OpenType.INVALID;
    }

    private enum OpenType {
        ABOVE_WATER,
        INSIDE_WATER,
        INVALID
    }

    /**
     * Ring, layer, step and visit count persist across tick calls, so each search needs its own
     * object; best may be read before finished.
     */
    public static final class Search {
        private final List<BlockPos> candidates = new ArrayList<>();
        private final int maxRadius;
        private int ring;
        private int layer;
        private int step;
        private int visits;
        private boolean finished;

        public Search(int maxRadius) {
            this.maxRadius = maxRadius;
        }

        public boolean finished() {
            return this.finished;
        }

        // Walks square rings around the center, one vertical layer at a time, spread over several ticks.
        public void tick(Level level, BlockPos center, Predicate<BlockPos> filter) {
            if (this.finished) {
                return;
            }
            int budget = PER_TICK;
            while (budget > 0 && !this.finished) {
                // Ring 0 costs 7 visits and ring r costs 56r, so rings 0 to 6 take 1183 visits.
                // The 1200 cap then stops the scan 17 positions into ring 7, before a maxRadius of
                // 8 is reached; at 64 visits per call this takes 19 calls.
                if (this.visits >= TOTAL_BUDGET || this.ring > this.maxRadius) {
                    this.finished = true;
                    return;
                }
                int ringPositions = this.ring == 0 ? 1 : 8 * this.ring;
                // A finished ring is repeated at the next layer and grows only after all seven
                // layers; this rollover spends no budget.
                if (this.step >= ringPositions) {
                    this.step = 0;
                    this.layer++;
                    if (this.layer >= LAYERS.length) {
                        this.layer = 0;
                        this.ring++;
                    }
                    continue;
                }

                int x;
                int z;
                if (this.ring == 0) {
                    x = 0;
                    z = 0;
                } else if (this.step < 2 * this.ring) {
                    x = -this.ring + this.step;
                    z = -this.ring;
                } else if (this.step < 4 * this.ring) {
                    x = this.ring;
                    z = -this.ring + (this.step - 2 * this.ring);
                } else if (this.step < 6 * this.ring) {
                    x = this.ring - (this.step - 4 * this.ring);
                    z = this.ring;
                } else {
                    x = -this.ring;
                    z = this.ring - (this.step - 6 * this.ring);
                }

                this.step++;
                budget--;
                this.visits++;

                // Offsets use this call's center, so the same center must be passed every call; a
                // null filter accepts any water.
                BlockPos pos = center.m_7918_(x, LAYERS[this.layer], z);
                if (isWater(level, pos) && (filter == null || filter.test(pos))) {
                    this.candidates.add(pos.m_7949_());
                    if (this.candidates.size() >= MAX_CANDIDATES) {
                        this.finished = true;
                    }
                }
            }
        }

        /**
         * Only the six candidates nearest to the ally by m_123331_ are examined. The first that is
         * both open and standable wins; otherwise the first that is open or standable is returned,
         * or null if none is. With requireStandable false, the nearest candidate comes back when
         * none of the six is open.
         */
        @Nullable
        public BlockPos best(Level level, BlockPos ally, boolean requireStandable) {
            if (this.candidates.isEmpty()) {
                return null;
            }
            List<BlockPos> sorted = new ArrayList<>(this.candidates);
            sorted.sort(Comparator.comparingDouble(p -> p.m_123331_(ally)));

            BlockPos fallback = null;
            int checked = 0;
            for (BlockPos candidate : sorted) {
                if (++checked > OPEN_CHECK_LIMIT) {
                    break;
                }
                boolean standable = !requireStandable || AnglerBoats.standableNear(level, candidate) != null;
                if (cheapOpenWater(level, candidate)) {
                    if (standable) {
                        return candidate;
                    }
                    if (fallback == null) {
                        fallback = candidate;
                    }
                } else if (standable && fallback == null) {
                    fallback = candidate;
                }
            }
            return fallback;
        }
    }

    /**
     * result holds the first open hit, while fallback keeps the first acceptable hit that was not
     * open.
     */
    public static final class Relocate {
        private static final int RING_COUNT = 11;

        private final int phase;
        private int ringIndex;
        private int sample;
        private boolean finished;
        @Nullable
        private BlockPos result;
        @Nullable
        private BlockPos fallback;

        public Relocate(RandomSource random) {
            // Rotates the direction order; with phase 3, each ring visits directions 3, 4, 5, 6,
            // 7, 0, 1, 2.
            this.phase = random.m_188503_(RELOCATE_SAMPLES);
        }

        public boolean finished() {
            return this.finished;
        }

        @Nullable
        public BlockPos result() {
            // Can be non-null before finished is true, once a fallback exists.
            return this.result != null ? this.result : this.fallback;
        }

        // Samples eight directions at growing radii; the budget counts completed rings.
        public void tick(Level level, BlockPos ally, int budget, boolean requireStandable,
                Predicate<BlockPos> filter) {
            if (this.finished) {
                return;
            }
            int checks = 0;
            // Budget counts closed rings, not samples: a budget of 1 may still run findWater eight
            // times, and skipped samples cost nothing.
            while (!this.finished && checks < budget) {
                if (this.ringIndex >= RING_COUNT) {
                    this.finished = true;
                    return;
                }
                if (this.sample >= RELOCATE_SAMPLES) {
                    this.sample = 0;
                    this.ringIndex++;
                    checks++;
                    continue;
                }

                // Ring indexes 0 to 10 give radii 4, 6, up to 24.
                int radius = RELOCATE_MIN + this.ringIndex * 2;
                int direction = (this.sample + this.phase) % RELOCATE_SAMPLES;
                this.sample++;

                BlockPos pos = findWater(level, ally,
                        DIR_X[direction] * radius, DIR_Z[direction] * radius);
                if (pos == null || (filter != null && !filter.test(pos))) {
                    continue;
                }
                if (requireStandable && AnglerBoats.standableNear(level, pos) == null) {
                    continue;
                }
                // Open water ends the search; a non-open hit is kept only if it is the first.
                if (cheapOpenWater(level, pos)) {
                    this.result = pos;
                    this.finished = true;
                    return;
                }
                if (this.fallback == null) {
                    this.fallback = pos;
                }
            }
            // Finishes in this call when the budget runs out just as the last ring closes.
            if (this.ringIndex >= RING_COUNT) {
                this.finished = true;
            }
        }

        /**
         * Returns, after m_7949_, the first LAYERS height at this offset that is water with an
         * m_83281_ shape above it; returns null if none qualifies.
         */
        @Nullable
        private static BlockPos findWater(Level level, BlockPos ally, int x, int z) {
            for (int y : LAYERS) {
                BlockPos pos = ally.m_7918_(x, y, z);
                if (level.m_46805_(pos) && isWater(level, pos)) {
                    BlockPos above = pos.m_7494_();
                    if (level.m_46805_(above)
                            && level.m_8055_(above).m_60812_(level, above).m_83281_()) {
                        return pos.m_7949_();
                    }
                }
            }
            return null;
        }
    }
}
