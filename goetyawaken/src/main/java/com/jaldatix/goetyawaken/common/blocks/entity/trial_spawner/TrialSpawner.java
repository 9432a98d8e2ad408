/*
 * Runs a trial as a phase machine. tickServer first prunes gone mobs, then works out the next
 * TrialSpawnerState from the current one, and writes it through StateAccessor only when it
 * changes. Progress lives in Data, which CODEC saves as NBT, while the phase itself is kept by the
 * accessor. The phases run INACTIVE until spawn data exists, WAITING_FOR_PLAYERS until the
 * detector finds someone, ACTIVE while mobs spawn, then two reward phases, then COOLDOWN, which
 * resets Data and goes back to waiting. The accessor, detector and selector are not saved and must
 * be set before the first tick.
 */
package com.jaldatix.goetyawaken.common.blocks.entity.trial_spawner;

import com.Polarice3.Goety.utils.PlayerDetector;
import com.jaldatix.goetyawaken.GoetyAwaken;
import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.Vec3;

/**
 * A spawner that wakes when players come near, sends a fixed number of its mob at them a few at
 * a time, ejects a reward for each player once every mob it spawned is gone, and then cools down.
 */
public class TrialSpawner {
    /** The saved data as NBT: the codec is used with NbtOps only. */
    private static final Codec<CompoundTag> NBT = new Codec<>() {
        @Override
        @SuppressWarnings("unchecked")
        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, CompoundTag input) {
            // Only NbtOps is accepted, because the (T) cast is unchecked; with any other ops the
            // value would not really be a T, so an error result is returned instead.
            return ops instanceof NbtOps ? DataResult.success((T) input.m_6426_()) : DataResult.error("Trial spawner data is NBT only");
        }

        @Override
        public <T> DataResult<CompoundTag> parse(DynamicOps<T> ops, T input) {
            // Decoding accepts only a CompoundTag input; any other value, such as a list, gives an
            // error that carries its text.
            return input instanceof CompoundTag tag ? DataResult.success(tag.m_6426_()) : DataResult.error("Not a compound tag: " + input);
        }

        @Override
        public <T> DataResult<T> encode(CompoundTag input, DynamicOps<T> ops, T prefix) {
            // The prefix is ignored, so the encoded tag stands alone rather than being merged into
            // anything written before it.
            return this.encodeStart(ops, input);
        }

        @Override
        public <T> DataResult<Pair<CompoundTag, T>> decode(DynamicOps<T> ops, T input) {
            // The whole input counts as consumed, so the remainder paired with the tag is
            // ops.empty().
            return this.parse(ops, input).map(tag -> Pair.of(tag, ops.empty()));
        }
    };
    /**
     * Encoding writes Data.save() under "trial_spawner_data". Decoding hands that compound to the
     * private constructor, which runs Data.load, so the result has no accessor, detector or
     * selector.
     */
    public static final Codec<TrialSpawner> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            NBT.fieldOf("trial_spawner_data").forGetter(spawner -> spawner.data.save())
    ).apply(instance, TrialSpawner::new));

    /**
     * Horizontal spread: each axis offset is (r1 - r2) * 4, so draws of 0.75 and 0.25 put a mob 2
     * blocks from the centre.
     */
    private static final int SPAWN_RANGE = 4;
    /**
     * The radius handed to the detector on every tick of WAITING_FOR_PLAYERS and ACTIVE.
     */
    private static final double REQUIRED_PLAYER_RANGE = 14.0D;
    /**
     * Mob quota per trial is 6 + 2 * (players - 1): 1 player faces 6 mobs, 3 players face 10.
     */
    private static final int BASE_TOTAL_MOBS = 6;
    private static final int TOTAL_MOBS_ADDED_PER_PLAYER = 2;
    /**
     * The cap on mobs alive at once is 2 + 1 * (players - 1), so 3 players face up to 4 at a time.
     */
    private static final int BASE_SIMULTANEOUS_MOBS = 2;
    private static final int SIMULTANEOUS_MOBS_ADDED_PER_PLAYER = 1;
    /**
     * The minimum gap between spawn attempts; it applies even when an attempt spawns nothing.
     */
    private static final int TICKS_BETWEEN_SPAWN = 40;
    /**
     * Counted from the moment the last mob is gone, so the reward phases use up part of these
     * ticks rather than adding to them.
     */
    private static final int COOLDOWN_LENGTH = 36000;
    private static final int TICKS_BEFORE_EJECTION = 40;
    private static final int TICKS_BETWEEN_EJECTIONS = 30;
    private static final ResourceLocation REWARD_LOOT_TABLE = GoetyAwaken.location("spawners/trial_spawner_reward");

    /**
     * These three are not part of the saved data. A spawner made by CODEC has all three null until
     * the setters run, and tickServer reads all of them.
     */
    private StateAccessor stateAccessor;
    private PlayerDetector playerDetector;
    private PlayerDetector.EntitySelector entitySelector;
    private final Data data;

    public TrialSpawner(StateAccessor stateAccessor, PlayerDetector playerDetector, PlayerDetector.EntitySelector entitySelector) {
        this.stateAccessor = stateAccessor;
        this.playerDetector = playerDetector;
        this.entitySelector = entitySelector;
        // Data starts with no "entity" id, so tickServer keeps the spawner at INACTIVE, or sends
        // it there, until setEntityId or setEntityWithNbt runs.
        this.data = new Data();
    }

    private TrialSpawner(CompoundTag saved) {
        this.data = new Data();
        this.data.load(saved);
    }

    public void setStateAccessor(StateAccessor stateAccessor) {
        this.stateAccessor = stateAccessor;
    }

    public void setPlayerDetector(PlayerDetector playerDetector) {
        this.playerDetector = playerDetector;
    }

    public void setEntitySelector(PlayerDetector.EntitySelector entitySelector) {
        this.entitySelector = entitySelector;
    }

    public Data getData() {
        // Returns the live Data, so setEntityId and setEntityWithNbt called on it change this
        // spawner directly.
        return this.data;
    }

    public void tickClient(Level level, BlockPos pos) {
        // The client only shows particles and the spinning mob, which draw nothing here.
    }

    public void tickServer(ServerLevel level, BlockPos pos) {
        // Deadlines are compared against level.m_46467_(), and each one is stored as that value
        // plus a length in ticks.
        TrialSpawnerState state = this.stateAccessor.getState();
        // Pruning runs first in every phase, so the ACTIVE checks below count only mobs that
        // m_8791_ still finds and that pass m_6084_.
        this.data.currentMobs.removeIf(id -> {
            Entity mob = level.m_8791_(id);
            return mob == null || !mob.m_6084_();
        });
        TrialSpawnerState next = switch (state) {
            // INACTIVE waits only for spawn data and makes no player check.
            case INACTIVE -> this.data.hasSpawnData() ? TrialSpawnerState.WAITING_FOR_PLAYERS : TrialSpawnerState.INACTIVE;
            case WAITING_FOR_PLAYERS -> {
                if (!this.data.hasSpawnData()) {
                    yield TrialSpawnerState.INACTIVE;
                }
                // Players are only ever added until the cooldown ends, so anyone seen once counts
                // toward the quotas and the reward count, even after leaving.
                this.detectPlayers(level, pos);
                yield this.data.detectedPlayers.isEmpty() ? TrialSpawnerState.WAITING_FOR_PLAYERS : TrialSpawnerState.ACTIVE;
            }
            case ACTIVE -> {
                // Losing spawn data mid-trial drops to INACTIVE without a reset, so the counters
                // carry over if the spawner becomes ACTIVE again.
                if (!this.data.hasSpawnData()) {
                    yield TrialSpawnerState.INACTIVE;
                }
                this.detectPlayers(level, pos);
                // With an empty set the quotas take their one-player values of 6 and 2; without
                // max they would be 4 and 1.
                int players = Math.max(1, this.data.detectedPlayers.size());
                // Once the quota is met no more mobs spawn, and the trial ends only when every
                // spawned mob has been pruned.
                if (this.data.totalMobsSpawned >= BASE_TOTAL_MOBS + TOTAL_MOBS_ADDED_PER_PLAYER * (players - 1)) {
                    if (this.data.currentMobs.isEmpty()) {
                        // Both deadlines are taken from the same tick: the first reward comes 40
                        // ticks later, and cooldown ends 36000 ticks later.
                        this.data.cooldownEndsAt = level.m_46467_() + COOLDOWN_LENGTH;
                        this.data.nextEjectionAt = level.m_46467_() + TICKS_BEFORE_EJECTION;
                        yield TrialSpawnerState.WAITING_FOR_REWARD_EJECTION;
                    }
                } else if (level.m_46467_() >= this.data.nextMobSpawnsAt
                        && this.data.currentMobs.size() < BASE_SIMULTANEOUS_MOBS + SIMULTANEOUS_MOBS_ADDED_PER_PLAYER * (players - 1)) {
                    // A spawn is tried only when the gap has passed and fewer mobs are alive than
                    // the cap. With 2 players the cap is 3, so 3 live mobs block it.
                    this.spawnMob(level, pos);
                    // The next attempt is pushed back 40 ticks even when spawnMob returned early
                    // without spawning anything.
                    this.data.nextMobSpawnsAt = level.m_46467_() + TICKS_BETWEEN_SPAWN;
                }
                yield TrialSpawnerState.ACTIVE;
            }
            // Holds until nextEjectionAt, which is 40 ticks after the clear.
            case WAITING_FOR_REWARD_EJECTION -> level.m_46467_() >= this.data.nextEjectionAt ? TrialSpawnerState.EJECTING_REWARD : state;
            case EJECTING_REWARD -> {
                // Between rewards the phase holds until nextEjectionAt, which is 30 ticks after
                // the previous reward.
                if (level.m_46467_() < this.data.nextEjectionAt) {
                    yield state;
                }
                // Gives one reward per detected player. With 2 players the order is reward, 30
                // ticks, reward, 30 ticks, then COOLDOWN; with none, COOLDOWN comes at once.
                if (this.data.rewardsEjected >= this.data.detectedPlayers.size()) {
                    yield TrialSpawnerState.COOLDOWN;
                }
                this.ejectReward(level, pos);
                this.data.rewardsEjected++;
                this.data.nextEjectionAt = level.m_46467_() + TICKS_BETWEEN_EJECTIONS;
                yield state;
            }
            case COOLDOWN -> {
                if (level.m_46467_() < this.data.cooldownEndsAt) {
                    yield state;
                }
                // The reset sets nextMobSpawnsAt to 0, so the next trial's first spawn does not
                // wait. currentMobs is left as it is, because it was empty when ACTIVE ended.
                this.data.resetAfterCooldown();
                yield TrialSpawnerState.WAITING_FOR_PLAYERS;
            }
        };
        // Only a change of phase reaches the accessor; counter changes within a phase never
        // trigger setState or markUpdated here.
        if (next != state) {
            this.stateAccessor.setState(level, next);
            this.stateAccessor.markUpdated();
        }
    }

    private void detectPlayers(ServerLevel level, BlockPos pos) {
        // Adding into a set of UUIDs means a player found on many ticks still counts once.
        this.data.detectedPlayers.addAll(this.playerDetector.detect(level, this.entitySelector, pos, REQUIRED_PLAYER_RANGE));
    }

    private void spawnMob(ServerLevel level, BlockPos pos) {
        RandomSource random = level.m_213780_();
        // The "entity" template is read from spawnData again on every attempt.
        CompoundTag entityTag = this.data.spawnData.m_128469_("entity").m_6426_();
        // Draws of 0.75 and 0.25 give an offset of (0.75 - 0.25) * 4 = 2, plus the 0.5 that
        // centres it on the block.
        double x = pos.m_123341_() + (random.m_188500_() - random.m_188500_()) * SPAWN_RANGE + 0.5D;
        // A draw d gives the spawner's y plus d - 1, so d = 0 puts the mob one block lower.
        double y = pos.m_123342_() + random.m_188503_(3) - 1;
        double z = pos.m_123343_() + (random.m_188500_() - random.m_188500_()) * SPAWN_RANGE + 0.5D;
        // If the block at the chosen spot fails m_60795_, this attempt ends and the 40-tick wait
        // still follows.
        if (!level.m_8055_(BlockPos.m_274561_(x, y, z)).m_60795_()) {
            return;
        }
        // The callback passes each created entity through m_6034_ with the chosen coordinates
        // before it is added.
        Entity entity = EntityType.m_20645_(entityTag, level, e -> {
            e.m_6034_(x, y, z);
            return e;
        });
        // A null result spawns nothing and counts nothing toward the quota.
        if (entity == null) {
            return;
        }
        if (entity instanceof Mob mob) {
            mob.m_21530_();
        }
        // Only an entity that m_7967_ accepts is tracked and counted, so a rejected one does not
        // use up the quota.
        if (level.m_7967_(entity)) {
            this.data.currentMobs.add(entity.m_20148_());
            this.data.totalMobsSpawned++;
        }
    }

    private void ejectReward(ServerLevel level, BlockPos pos) {
        LootParams params = new LootParams.Builder(level)
                .m_287286_(LootContextParams.f_81460_, Vec3.m_82512_(pos))
                .m_287235_(LootContextParamSets.f_81411_);
        // Each call rolls REWARD_LOOT_TABLE once, and tickServer calls it once per detected
        // player, so 3 players get 3 separate rolls.
        for (ItemStack stack : level.m_7654_().m_278653_().m_278676_(REWARD_LOOT_TABLE).m_287195_(params)) {
            // Items start 0.5 in on both horizontal axes and 1.2 up from the block's corner, and
            // then get m_20334_(0, 0.2, 0).
            ItemEntity item = new ItemEntity(level, pos.m_123341_() + 0.5D, pos.m_123342_() + 1.2D, pos.m_123343_() + 0.5D, stack);
            item.m_20334_(0.0D, 0.2D, 0.0D);
            level.m_7967_(item);
        }
    }

    /** Where a trial spawner keeps its phase. */
    public interface StateAccessor {
        /**
         * tickServer compares this value with the phase it computes, so getState must return what
         * the last setState stored.
         */
        TrialSpawnerState getState();

        void setState(Level level, TrialSpawnerState state);

        /**
         * Called only right after setState, on a phase change.
         */
        void markUpdated();
    }

    /** What the spawner is spawning and how far its trial has come. */
    public static class Data {
        /**
         * Holds a single compound under "entity"; hasSpawnData needs an "id" inside it.
         */
        private CompoundTag spawnData = new CompoundTag();
        private final Set<UUID> detectedPlayers = new HashSet<>();
        /**
         * UUIDs of the spawned mobs not yet pruned; an empty set is what ends ACTIVE once the
         * quota is met.
         */
        private final Set<UUID> currentMobs = new HashSet<>();
        private int totalMobsSpawned;
        /**
         * This field and the two below hold deadlines in the units of level.m_46467_().
         */
        private long nextMobSpawnsAt;
        private long cooldownEndsAt;
        private long nextEjectionAt;
        private int rewardsEjected;

        boolean hasSpawnData() {
            return this.spawnData.m_128469_("entity").m_128441_("id");
        }

        public void setEntityId(TrialSpawner spawner, RandomSource random, EntityType<?> type) {
            CompoundTag entity = new CompoundTag();
            // The "id" is taken from EntityType.m_20613_ of the given type; this is the key
            // hasSpawnData checks.
            entity.m_128359_("id", EntityType.m_20613_(type).toString());
            this.setSpawnData(entity);
        }

        public void setEntityWithNbt(TrialSpawner spawner, RandomSource random, EntityType<?> type, CompoundTag tag) {
            CompoundTag entity = tag.m_6426_();
            // "UUID" is passed to m_128473_ before "id" is written from type, so the id written
            // here comes last.
            entity.m_128473_("UUID");
            entity.m_128359_("id", EntityType.m_20613_(type).toString());
            this.setSpawnData(entity);
        }

        private void setSpawnData(CompoundTag entity) {
            // A new compound replaces the old one, so nothing but "entity" is kept.
            this.spawnData = new CompoundTag();
            this.spawnData.m_128365_("entity", entity);
        }

        /**
         * cooldownEndsAt and nextEjectionAt are left as they were; ACTIVE sets both again before
         * either is read.
         */
        void resetAfterCooldown() {
            this.detectedPlayers.clear();
            this.totalMobsSpawned = 0;
            this.rewardsEjected = 0;
            this.nextMobSpawnsAt = 0L;
        }

        /** The data a client needs to show the spawner in this state: the mob while it can spawn. */
        public CompoundTag getUpdateTag(TrialSpawnerState state) {
            CompoundTag data = new CompoundTag();
            // The mob is sent only in phases where it can still spawn; in every other phase an
            // empty data compound is sent.
            if (state == TrialSpawnerState.ACTIVE || state == TrialSpawnerState.WAITING_FOR_PLAYERS) {
                data.m_128365_("spawn_data", this.spawnData.m_6426_());
            }
            CompoundTag tag = new CompoundTag();
            // The key matches the CODEC field name.
            tag.m_128365_("trial_spawner_data", data);
            return tag;
        }

        CompoundTag save() {
            CompoundTag tag = new CompoundTag();
            // Writes eight keys, and load reads the same eight back.
            tag.m_128365_("spawn_data", this.spawnData.m_6426_());
            tag.m_128365_("detected_players", uuids(this.detectedPlayers));
            tag.m_128365_("current_mobs", uuids(this.currentMobs));
            tag.m_128405_("total_mobs_spawned", this.totalMobsSpawned);
            tag.m_128356_("next_mob_spawns_at", this.nextMobSpawnsAt);
            tag.m_128356_("cooldown_ends_at", this.cooldownEndsAt);
            tag.m_128356_("next_ejection_at", this.nextEjectionAt);
            tag.m_128405_("rewards_ejected", this.rewardsEjected);
            return tag;
        }

        void load(CompoundTag tag) {
            this.spawnData = tag.m_128469_("spawn_data");
            // readUuids clears each set first, so a load replaces the sets rather than merging
            // into them.
            readUuids(tag, "detected_players", this.detectedPlayers);
            readUuids(tag, "current_mobs", this.currentMobs);
            this.totalMobsSpawned = tag.m_128451_("total_mobs_spawned");
            this.nextMobSpawnsAt = tag.m_128454_("next_mob_spawns_at");
            this.cooldownEndsAt = tag.m_128454_("cooldown_ends_at");
            this.nextEjectionAt = tag.m_128454_("next_ejection_at");
            this.rewardsEjected = tag.m_128451_("rewards_ejected");
        }

        private static ListTag uuids(Set<UUID> ids) {
            ListTag list = new ListTag();
            for (UUID id : ids) {
                // UUIDs are stored in their string form.
                list.add(StringTag.m_129297_(id.toString()));
            }
            return list;
        }

        private static void readUuids(CompoundTag tag, String key, Set<UUID> into) {
            into.clear();
            // 8 is the element tag type requested for the list; it must match the StringTag
            // entries that uuids writes.
            for (Tag id : tag.m_128437_(key, 8)) {
                // UUID.fromString throws IllegalArgumentException on a malformed string, so one
                // bad entry stops the whole load.
                into.add(UUID.fromString(id.getAsString()));
            }
        }
    }
}
