// Stand-in for Minecraft's Level (host engine, not available here).
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

/**
 * A world: blocks kept in a map (air where nothing is set), block entities, the entities in it,
 * game time and a random source. There are no chunks, fluids, light or weather.
 */
public abstract class Level implements LevelAccessor, AutoCloseable {
    public static final ResourceKey<Level> OVERWORLD = ResourceKey.m_135785_(Registries.DIMENSION, new ResourceLocation("overworld"));
    /** NETHER */
    public static final ResourceKey<Level> f_46429_ = ResourceKey.m_135785_(Registries.DIMENSION, new ResourceLocation("the_nether"));
    /** END */
    public static final ResourceKey<Level> f_46430_ = ResourceKey.m_135785_(Registries.DIMENSION, new ResourceLocation("the_end"));
    public static final ResourceKey<Level> END = f_46430_;

    /** isClientSide */
    public final boolean f_46443_;
    /** random */
    public final RandomSource f_46441_ = RandomSource.m_216327_();
    /** random (the same source as f_46441_) */
    public final RandomSource random = f_46441_;
    private final ResourceKey<Level> dimension;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    private final Map<Integer, Entity> entities = new LinkedHashMap<>();
    private final Map<UUID, Entity> entitiesByUuid = new HashMap<>();
    private final DamageSources damageSources = new DamageSources();
    private final GameRules gameRules = new GameRules();
    private Difficulty difficulty = Difficulty.NORMAL;
    private ResourceKey<net.minecraft.world.level.biome.Biome> biome;
    private final net.minecraft.world.level.biome.Biome biomeValue = new net.minecraft.world.level.biome.Biome(0.8F);
    private final net.minecraft.core.RegistryAccess registryAccess = new net.minecraft.core.RegistryAccess() {
    };
    private final List<ScheduledTick> scheduledTicks = new ArrayList<>();
    private boolean raining;
    private boolean thundering;
    protected long gameTime;
    protected long dayTime;

    protected Level(ResourceKey<Level> dimension, boolean isClientSide) {
        this.dimension = dimension;
        this.f_46443_ = isClientSide;
        if (dimension == f_46429_) {
            this.biome = net.minecraft.world.level.biome.Biomes.NETHER_WASTES;
            net.minecraft.tags.BiomeTags.f_207612_.bind(biomeValue);
        } else if (dimension == f_46430_) {
            this.biome = net.minecraft.world.level.biome.Biomes.THE_END;
            net.minecraft.tags.BiomeTags.f_215818_.bind(biomeValue);
        } else {
            this.biome = net.minecraft.world.level.biome.Biomes.PLAINS;
        }
    }

    /** dimension */
    public ResourceKey<Level> m_46472_() {
        return dimension;
    }

    @Override
    public boolean m_5776_() {
        return f_46443_;
    }

    @Override
    public RandomSource m_213780_() {
        return f_46441_;
    }

    @Override
    public MinecraftServer m_7654_() {
        return null;
    }

    /** damageSources */
    public DamageSources m_269111_() {
        return damageSources;
    }

    /** getGameRules */
    public GameRules m_46469_() {
        return gameRules;
    }

    @Override
    public Difficulty m_46791_() {
        return difficulty;
    }

    public void setDifficulty(Difficulty difficulty) {
        this.difficulty = difficulty;
    }

    @Override
    public DifficultyInstance m_6436_(BlockPos pos) {
        return new DifficultyInstance(difficulty, dayTime, 0L, 0.25F);
    }

    /** getGameTime */
    public long m_46467_() {
        return gameTime;
    }

    /** getDayTime */
    public long m_46468_() {
        return dayTime;
    }

    /** isDay */
    public boolean m_46462_() {
        return dayTime % 24000L < 12000L;
    }

    /** isThundering */
    public boolean m_46470_() {
        return thundering;
    }

    public boolean isRaining() {
        return raining;
    }

    /** isRainingAt: where it rains and the sky is open. */
    public boolean m_46758_(BlockPos pos) {
        return raining && this.m_45527_(pos);
    }

    /** Sets the weather (what ServerLevel.setWeatherParameters does). */
    public void setWeather(boolean raining, boolean thundering) {
        this.raining = raining;
        this.thundering = thundering;
    }

    /** isNight */
    public boolean m_46461_() {
        return !this.m_46462_();
    }

    /** getBiome: the whole level is one biome (plains, nether wastes or the end). */
    @Override
    public net.minecraft.core.Holder<net.minecraft.world.level.biome.Biome> m_204166_(BlockPos pos) {
        return net.minecraft.core.Holder.reference(biome, biomeValue);
    }

    /** Sets the biome the whole level reports. */
    public void setBiome(ResourceKey<net.minecraft.world.level.biome.Biome> biome) {
        this.biome = biome;
    }

    public ResourceKey<Level> dimension() {
        return dimension;
    }

    public DifficultyInstance getCurrentDifficultyAt(BlockPos pos) {
        return this.m_6436_(pos);
    }

    public MinecraftServer getServer() {
        return this.m_7654_();
    }

    public int getMinBuildHeight() {
        return this.m_141937_();
    }

    public int getMaxBuildHeight() {
        return this.m_151558_();
    }

    // ---- blocks ----

    @Override
    public BlockState m_8055_(BlockPos pos) {
        BlockState state = blocks.get(pos);
        return state != null ? state : Blocks.f_50016_.m_49966_();
    }

    @Override
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        if (!this.m_46805_(pos)) {
            return false;
        }
        BlockPos key = pos.m_7949_();
        BlockState old = this.m_8055_(key);
        if (old == state) {
            return false;
        }
        if (state.m_60795_()) {
            blocks.remove(key);
        } else {
            blocks.put(key, state);
        }
        // on the server the old block hears of its removal (its block entity still there), then,
        // once the new block's entity is made, the new block of its placing
        if (!this.f_46443_) {
            old.m_60734_().m_6810_(old, this, key, state, false);
        }
        if (old.m_60734_() != state.m_60734_()) {
            BlockEntity removed = blockEntities.remove(key);
            if (removed != null) {
                removed.setRemoved();
            }
            if (state.m_60734_() instanceof net.minecraft.world.level.block.EntityBlock entityBlock) {
                BlockEntity created = entityBlock.m_142194_(key, state);
                if (created != null) {
                    this.setBlockEntity(created);
                }
            }
        } else if (blockEntities.get(key) != null) {
            blockEntities.get(key).m_155250_(state);
        }
        if (!this.f_46443_ && this.m_8055_(key) == state) {
            state.m_60734_().m_6807_(state, this, key, old, false);
        }
        return true;
    }

    /** setBlockAndUpdate */
    public boolean m_46597_(BlockPos pos, BlockState state) {
        return this.m_7731_(pos, state, 3);
    }

    /** removeBlock */
    public boolean m_7471_(BlockPos pos, boolean isMoving) {
        return this.m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
    }

    /** destroyBlock: sets it to air; nothing drops here. */
    public boolean m_46961_(BlockPos pos, boolean drop) {
        return this.m_46953_(pos, drop, null);
    }

    /** destroyBlock(pos, drop, breaker) */
    public boolean m_46953_(BlockPos pos, boolean drop, Entity breaker) {
        if (this.m_8055_(pos).m_60795_()) {
            return false;
        }
        return this.m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
    }

    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        return this.m_7731_(pos, state, flags);
    }

    /** getBestNeighborSignal: the strongest signal any neighbour sends into pos. */
    public int m_277086_(BlockPos pos) {
        int best = 0;
        for (net.minecraft.core.Direction direction : net.minecraft.core.Direction.values()) {
            best = Math.max(best, this.m_277075_(pos.m_121945_(direction), direction));
        }
        return best;
    }

    /** loadedAndEntityCanStandOn: a loaded, non-air block. */
    public boolean m_46575_(BlockPos pos, Entity entity) {
        return this.m_46805_(pos) && !this.m_8055_(pos).m_60795_();
    }

    @Override
    public void m_186460_(BlockPos pos, net.minecraft.world.level.block.Block block, int delay) {
        scheduledTicks.add(new ScheduledTick(pos.m_7949_(), block, gameTime + delay));
    }

    /** Takes out the scheduled block ticks that are due, in the order they were asked for. */
    protected List<ScheduledTick> takeDueTicks() {
        List<ScheduledTick> due = new ArrayList<>();
        scheduledTicks.removeIf(t -> {
            if (t.dueTime() <= gameTime) {
                due.add(t);
                return true;
            }
            return false;
        });
        return due;
    }

    /** A block tick asked for at a game time. */
    protected record ScheduledTick(BlockPos pos, net.minecraft.world.level.block.Block block, long dueTime) {
    }

    /** sendBlockUpdated: there are no clients to tell. */
    public void m_7260_(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
    }

    @Override
    public BlockEntity m_7702_(BlockPos pos) {
        return blockEntities.get(pos);
    }

    /** getBlockEntity(pos, type): the block entity there if it is of that type. */
    @SuppressWarnings("unchecked")
    public <T extends BlockEntity> java.util.Optional<T> m_141902_(BlockPos pos, net.minecraft.world.level.block.entity.BlockEntityType<T> type) {
        BlockEntity be = this.m_7702_(pos);
        return be != null && be.m_58903_() == type ? java.util.Optional.of((T) be) : java.util.Optional.empty();
    }

    public void setBlockEntity(BlockEntity blockEntity) {
        BlockPos pos = blockEntity.m_58899_();
        blockEntity.setLevel(this);
        BlockEntity old = blockEntities.put(pos, blockEntity);
        if (old != null && old != blockEntity) {
            old.setRemoved();
        }
    }

    /** getSignal: the signal the block at pos sends toward direction */
    public int m_277075_(BlockPos pos, net.minecraft.core.Direction direction) {
        return this.m_8055_(pos).m_60746_(this, pos, direction);
    }

    /** hasNeighborSignal: any neighbour sends a signal into pos */
    public boolean m_276867_(BlockPos pos) {
        for (net.minecraft.core.Direction direction : net.minecraft.core.Direction.values()) {
            if (this.m_277075_(pos.m_121945_(direction), direction) > 0) {
                return true;
            }
        }
        return false;
    }

    /** tickBlockEntities: each block entity whose block gives a ticker is ticked. */
    public void tickBlockEntities() {
        for (BlockEntity blockEntity : new ArrayList<>(blockEntities.values())) {
            if (blockEntity.m_58901_()) {
                continue;
            }
            BlockState state = this.m_8055_(blockEntity.m_58899_());
            if (state.m_60734_() instanceof net.minecraft.world.level.block.EntityBlock entityBlock) {
                tickBlockEntity(entityBlock.m_142354_(this, state, blockEntity.m_58903_()), state, blockEntity);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private <T extends BlockEntity> void tickBlockEntity(net.minecraft.world.level.block.entity.BlockEntityTicker<T> ticker, BlockState state, BlockEntity blockEntity) {
        if (ticker != null) {
            ticker.m_155252_(this, blockEntity.m_58899_(), state, (T) blockEntity);
        }
    }

    /** removeBlockEntity */
    public void m_46747_(BlockPos pos) {
        BlockEntity old = blockEntities.remove(pos);
        if (old != null) {
            old.setRemoved();
        }
    }

    /** getHeightmapPos: just above the highest block of the column that counts for the kind. */
    public BlockPos m_5452_(net.minecraft.world.level.levelgen.Heightmap.Types type, BlockPos pos) {
        int top = this.m_141937_();
        for (Map.Entry<BlockPos, BlockState> e : blocks.entrySet()) {
            BlockPos p = e.getKey();
            if (p.m_123341_() == pos.m_123341_() && p.m_123343_() == pos.m_123343_() && p.m_123342_() + 1 > top && type.isOpaque(e.getValue())) {
                top = p.m_123342_() + 1;
            }
        }
        return new BlockPos(pos.m_123341_(), top, pos.m_123343_());
    }

    /** canSeeSky: nothing but air above. */
    public boolean m_45527_(BlockPos pos) {
        for (BlockPos p : blocks.keySet()) {
            if (p.m_123341_() == pos.m_123341_() && p.m_123343_() == pos.m_123343_() && p.m_123342_() > pos.m_123342_()) {
                return false;
            }
        }
        return true;
    }

    /** noCollision(entity, box): no block with a collision shape in the box. */
    public boolean m_45756_(Entity entity, AABB box) {
        return this.m_45772_(box);
    }

    /** noCollision: no block with a collision shape (water has none) in the box. */
    public boolean m_45772_(AABB box) {
        for (Map.Entry<BlockPos, BlockState> e : blocks.entrySet()) {
            BlockPos p = e.getKey();
            if (box.m_82381_(new AABB(p)) && !e.getValue().m_60812_(this, p).m_83281_()) {
                return false;
            }
        }
        return true;
    }

    // ---- entities ----

    public boolean addFreshEntity(Entity entity) {
        return this.m_7967_(entity);
    }

    @Override
    public boolean m_7967_(Entity entity) {
        if (entitiesByUuid.containsKey(entity.m_20148_())) {
            return false;
        }
        entity.unsetRemoved();
        entity.setLevel(this);
        entities.put(entity.m_19879_(), entity);
        entitiesByUuid.put(entity.m_20148_(), entity);
        return true;
    }

    /** Takes an entity out of the level (Entity.remove calls this). */
    public void removeEntity(Entity entity) {
        if (entities.get(entity.m_19879_()) == entity) {
            entities.remove(entity.m_19879_());
            entitiesByUuid.remove(entity.m_20148_());
            entity.onRemovedFromWorld();
        }
    }

    /** getEntity(id) */
    public Entity m_6815_(int id) {
        return entities.get(id);
    }

    /** The entity with that UUID, or null. */
    public Entity getEntityByUuid(UUID id) {
        return entitiesByUuid.get(id);
    }

    /** Every entity in the level, in the order they were added. */
    public List<Entity> getAllEntities() {
        return new ArrayList<>(entities.values());
    }

    @Override
    public <T extends Entity> List<T> m_6443_(Class<T> clazz, AABB area, Predicate<? super T> filter) {
        List<T> out = new ArrayList<>();
        for (Entity e : new ArrayList<>(entities.values())) {
            if (clazz.isInstance(e) && e.m_20191_().m_82381_(area)) {
                T t = clazz.cast(e);
                if (filter.test(t)) {
                    out.add(t);
                }
            }
        }
        return out;
    }

    @Override
    public List<Entity> m_6249_(Entity except, AABB area, Predicate<? super Entity> filter) {
        List<Entity> out = new ArrayList<>();
        for (Entity e : new ArrayList<>(entities.values())) {
            if (e != except && e.m_20191_().m_82381_(area) && filter.test(e)) {
                out.add(e);
            }
        }
        return out;
    }

    /** isUnobstructed: no other entity that can be collided with overlaps it. */
    @Override
    public boolean m_45784_(Entity entity) {
        for (Entity e : this.m_6249_(entity, entity.m_20191_(), Entity::m_5829_)) {
            if (!e.m_213877_() && e.m_20202_() != entity && entity.m_20202_() != e) {
                return false;
            }
        }
        return true;
    }

    /** updateNeighbourForOutputSignal: there is no redstone here. */
    public void m_46717_(BlockPos pos, net.minecraft.world.level.block.Block block) {
    }

    /** getBlockCollisions: a full block shape for each non-air block the box touches. */
    public Iterable<net.minecraft.world.phys.shapes.VoxelShape> m_186434_(Entity entity, AABB box) {
        List<net.minecraft.world.phys.shapes.VoxelShape> out = new ArrayList<>();
        for (Map.Entry<BlockPos, BlockState> e : blocks.entrySet()) {
            AABB b = new AABB(e.getKey());
            if (b.m_82381_(box)) {
                out.add(net.minecraft.world.phys.shapes.Shapes.m_83048_(b.f_82288_, b.f_82289_, b.f_82290_, b.f_82291_, b.f_82292_, b.f_82293_));
            }
        }
        return out;
    }

    /** players */
    public List<? extends Player> m_6907_() {
        return this.m_6443_(Player.class, new AABB(-3.0E7, -3.0E7, -3.0E7, 3.0E7, 3.0E7, 3.0E7), p -> true);
    }

    /** getNearestPlayer(x, y, z, distance, filter): within the distance (negative: any), or null. */
    /** getPlayerByUUID: the player in this level with that id, or null */
    public Player m_46003_(java.util.UUID uuid) {
        for (Player p : this.m_6907_()) {
            if (uuid.equals(p.m_20148_())) {
                return p;
            }
        }
        return null;
    }

    public Player m_5788_(double x, double y, double z, double distance, Predicate<Entity> filter) {
        Player nearest = null;
        double best = -1.0;
        for (Player p : this.m_6907_()) {
            if (filter == null || filter.test(p)) {
                double d = p.m_20275_(x, y, z);
                if ((distance < 0.0 || d < distance * distance) && (best == -1.0 || d < best)) {
                    best = d;
                    nearest = p;
                }
            }
        }
        return nearest;
    }

    /** getNearestEntity(class, conditions, looker, x, y, z, area) */
    public <T extends net.minecraft.world.entity.LivingEntity> T m_45963_(Class<? extends T> clazz, net.minecraft.world.entity.ai.targeting.TargetingConditions conditions, net.minecraft.world.entity.LivingEntity looker, double x, double y, double z, AABB area) {
        T nearest = null;
        double best = -1.0;
        for (T e : this.m_6443_(clazz, area, t -> true)) {
            if (conditions.test(looker, e)) {
                double d = e.m_20275_(x, y, z);
                if (best == -1.0 || d < best) {
                    best = d;
                    nearest = e;
                }
            }
        }
        return nearest;
    }

    /** getNearbyEntities: the entities of the class in the box that pass the conditions for the looker. */
    public <T extends net.minecraft.world.entity.LivingEntity> List<T> m_45971_(Class<T> clazz, net.minecraft.world.entity.ai.targeting.TargetingConditions conditions, net.minecraft.world.entity.LivingEntity looker, AABB area) {
        List<T> out = new ArrayList<>();
        for (T e : this.m_6443_(clazz, area, t -> true)) {
            if (conditions.test(looker, e)) {
                out.add(e);
            }
        }
        return out;
    }

    /** getNearestEntity(list, conditions, looker, x, y, z): the nearest of the list that passes, or null. */
    public <T extends net.minecraft.world.entity.LivingEntity> T m_45982_(List<? extends T> entities, net.minecraft.world.entity.ai.targeting.TargetingConditions conditions, net.minecraft.world.entity.LivingEntity looker, double x, double y, double z) {
        T nearest = null;
        double best = -1.0;
        for (T e : entities) {
            if (conditions.test(looker, e)) {
                double d = e.m_20275_(x, y, z);
                if (best == -1.0 || d < best) {
                    best = d;
                    nearest = e;
                }
            }
        }
        return nearest;
    }

    public void broadcastEntityEvent(Entity entity, byte event) {
        this.m_7605_(entity, event);
    }

    /** gameEvent(entity, event, vec) */
    public void m_220400_(Entity entity, net.minecraft.world.level.gameevent.GameEvent event, net.minecraft.world.phys.Vec3 pos) {
        this.m_214171_(event, pos, net.minecraft.world.level.gameevent.GameEvent.Context.m_223717_(entity));
    }

    /**
     * gameEvent(event, pos, context): on the server, every vibration listener among the block
     * entities within its listener radius starts receiving it (events no entity caused reach none).
     */
    public void m_214171_(net.minecraft.world.level.gameevent.GameEvent event, net.minecraft.world.phys.Vec3 pos, net.minecraft.world.level.gameevent.GameEvent.Context context) {
        if (this.f_46443_ || context.sourceEntity() == null) {
            return;
        }
        for (BlockEntity blockEntity : new ArrayList<>(blockEntities.values())) {
            if (blockEntity instanceof net.minecraft.world.level.gameevent.vibrations.VibrationSystem listener && !blockEntity.m_58901_()) {
                double distance = Math.sqrt(net.minecraft.world.phys.Vec3.m_82512_(blockEntity.m_58899_()).m_82557_(pos));
                if (distance <= listener.m_280445_().m_280351_()
                        && listener.m_280445_().m_280080_((net.minecraft.server.level.ServerLevel) this, BlockPos.m_274446_(pos), event, context)) {
                    listener.m_280002_().receive(event, context.sourceEntity(), (float) distance);
                }
            }
        }
    }

    /** gameEvent(entity, event, pos) */
    public void m_142346_(Entity entity, net.minecraft.world.level.gameevent.GameEvent event, BlockPos pos) {
        this.m_214171_(event, net.minecraft.world.phys.Vec3.m_82512_(pos), net.minecraft.world.level.gameevent.GameEvent.Context.m_223717_(entity));
    }

    /** holderLookup: the values of a registry the loader fills, by key. */
    @SuppressWarnings("unchecked")
    public <T> net.minecraft.core.HolderGetter<T> m_246945_(ResourceKey<? extends net.minecraft.core.Registry<? extends T>> registry) {
        return key -> {
            for (net.minecraftforge.registries.ForgeRegistry<?> r : net.minecraftforge.registries.ForgeRegistries.ALL) {
                if ((Object) r.getRegistryKey() == registry) {
                    T value = (T) r.getValue(key.location());
                    return value == null ? java.util.Optional.empty() : java.util.Optional.of(net.minecraft.core.Holder.reference(key, value));
                }
            }
            return java.util.Optional.empty();
        };
    }

    /** registryAccess */
    public net.minecraft.core.RegistryAccess m_9598_() {
        return registryAccess;
    }

    public net.minecraft.core.RegistryAccess registryAccess() {
        return this.m_9598_();
    }

    private final net.minecraft.world.item.crafting.RecipeManager recipeManager = new net.minecraft.world.item.crafting.RecipeManager();

    /** getRecipeManager */
    public net.minecraft.world.item.crafting.RecipeManager m_7465_() {
        return recipeManager;
    }

    private final net.minecraft.world.level.lighting.LevelLightEngine lightEngine = new net.minecraft.world.level.lighting.LevelLightEngine();

    /** getLightEngine */
    public net.minecraft.world.level.lighting.LevelLightEngine m_5518_() {
        return lightEngine;
    }

    /** getShade: how much a face turned that way is darkened (lit from above, as in the overworld). */
    public float m_7717_(net.minecraft.core.Direction direction, boolean shade) {
        if (!shade) {
            return 1.0F;
        }
        return switch (direction) {
            case DOWN -> 0.5F;
            case UP -> 1.0F;
            case NORTH, SOUTH -> 0.8F;
            case WEST, EAST -> 0.6F;
        };
    }

    /** getBlockTint: the resolver's colour for the level's biome at the place. */
    public int m_6171_(BlockPos pos, ColorResolver resolver) {
        return resolver.m_130045_(biomeValue, pos.m_123341_(), pos.m_123343_());
    }

    /** broadcastEntityEvent: client and server share the entity here, so it handles the event at once. */
    public void m_7605_(Entity entity, byte event) {
        entity.m_7822_(event);
    }

    // ---- sound and particles (nothing is played or drawn) ----

    /** playSound(except, x, y, z, sound, source, volume, pitch) */
    public void m_6263_(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
    }

    public void playSound(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
    }

    /** playSound(except, entity, sound, source, volume, pitch) */
    public void m_6269_(Player except, Entity entity, SoundEvent sound, SoundSource source, float volume, float pitch) {
    }

    /** addAlwaysVisibleParticle */
    public void m_7107_(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {
    }

    @Override
    public void m_5594_(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
    }

    /** playLocalSound */
    public void m_7785_(double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch, boolean distanceDelay) {
    }

    @Override
    public void m_7106_(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {
    }

    @Override
    public void m_5898_(Player except, int type, BlockPos pos, int data) {
    }

    @Override
    public void close() {
    }

    @Override
    public String toString() {
        return this.getClass().getSimpleName() + "[" + dimension.location() + "]";
    }
}
