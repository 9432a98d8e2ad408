// Stand-in for Minecraft's ServerLevel (host engine, not available here).
package net.minecraft.server.level;

import java.util.List;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraft.world.phys.AABB;

/** A level on the server; its tick moves time on and ticks every entity that rides nothing. */
public class ServerLevel extends Level implements ServerLevelAccessor {
    private final MinecraftServer server;
    private final long seed = 0L;
    private final DimensionDataStorage dataStorage = new DimensionDataStorage();
    /** The chunks kept loaded by setChunkForced, by ChunkPos.asLong; the host saves them with the world. */
    private final it.unimi.dsi.fastutil.longs.LongSet forcedChunks = new it.unimi.dsi.fastutil.longs.LongOpenHashSet();

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
        super(dimension, false);
        this.server = server;
    }

    private final java.util.Map<AABB, ResourceKey<net.minecraft.world.level.levelgen.structure.Structure>> structures = new java.util.LinkedHashMap<>();

    /** Places a structure of the key over the box (no structures are generated here, only placed). */
    public void placeStructure(ResourceKey<net.minecraft.world.level.levelgen.structure.Structure> structure, AABB box) {
        structures.put(box, structure);
    }

    /** The keys of the placed structures whose box holds the position. */
    public List<ResourceKey<net.minecraft.world.level.levelgen.structure.Structure>> structuresAt(net.minecraft.core.BlockPos pos) {
        return structures.entrySet().stream().filter(e -> e.getKey().m_82390_(net.minecraft.world.phys.Vec3.m_82512_(pos))).map(java.util.Map.Entry::getValue).toList();
    }

    private final net.minecraft.world.entity.ai.village.poi.PoiManager poiManager = new net.minecraft.world.entity.ai.village.poi.PoiManager();

    /** getPoiManager */
    public net.minecraft.world.entity.ai.village.poi.PoiManager m_8904_() {
        return poiManager;
    }

    @Override
    public MinecraftServer m_7654_() {
        return server;
    }

    @Override
    public ServerLevel m_6018_() {
        return this;
    }

    /**
     * addFreshEntity; the players in the level start tracking it (and a player, every entity), each
     * start told to Forge's bus; a player new to the server has logged in.
     */
    @Override
    public boolean m_7967_(Entity entity) {
        if (!super.m_7967_(entity)) {
            return false;
        }
        if (entity instanceof ServerPlayer player && this.server.m_6846_().join(player)) {
            net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.entity.player.PlayerEvent.PlayerLoggedInEvent(player));
        }
        for (Entity other : this.getAllEntities()) {
            if (other != entity) {
                if (other instanceof ServerPlayer player) {
                    entity.m_6457_(player);
                    net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.entity.player.PlayerEvent.StartTracking(player, entity));
                }
                if (entity instanceof ServerPlayer player) {
                    other.m_6457_(player);
                    net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.entity.player.PlayerEvent.StartTracking(player, other));
                }
            }
        }
        return true;
    }

    /** Takes the entity out; the players stop tracking it (and a leaving player, every entity). */
    @Override
    public void removeEntity(Entity entity) {
        if (this.m_6815_(entity.m_19879_()) != entity) {
            return;
        }
        super.removeEntity(entity);
        for (Entity other : this.getAllEntities()) {
            if (other instanceof ServerPlayer player) {
                entity.m_6452_(player);
            }
            if (entity instanceof ServerPlayer player) {
                other.m_6452_(player);
            }
        }
    }

    public <T extends net.minecraft.core.particles.ParticleOptions> int sendParticles(T particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        return this.m_8767_(particle, x, y, z, count, dx, dy, dz, speed);
    }

    /** getEntity(UUID) */
    public Entity m_8791_(UUID id) {
        return this.getEntityByUuid(id);
    }

    /** getDataStorage */
    public DimensionDataStorage getDataStorage() {
        return dataStorage;
    }

    @Override
    @SuppressWarnings("unchecked")
    public List<ServerPlayer> m_6907_() {
        return (List<ServerPlayer>) (List<?>) this.m_6443_(ServerPlayer.class, new AABB(-3.0E7, -3.0E7, -3.0E7, 3.0E7, 3.0E7, 3.0E7), p -> true);
    }

    /**
     * sendParticles: goes to the players within 32 blocks; returns how many. When the client shows
     * this dimension, the options travel to it written and read back as the packet's are, and it
     * adds them: one with speed-scaled motion for count 0, else count spread by gaussian offsets.
     */
    @SuppressWarnings("unchecked")
    public <T extends ParticleOptions> int m_8767_(T particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        int sent = (int) this.m_6907_().stream().filter(p -> p.m_20275_(x, y, z) < 1024.0D).count();
        net.minecraft.client.multiplayer.ClientLevel client = net.minecraft.client.Minecraft.m_91087_().f_91073_;
        if (sent == 0 || client == null || !client.m_46472_().equals(this.m_46472_())) {
            return sent;
        }
        net.minecraft.network.FriendlyByteBuf buf = new net.minecraft.network.FriendlyByteBuf();
        particle.m_7711_(buf);
        net.minecraft.core.particles.ParticleType<T> type = (net.minecraft.core.particles.ParticleType<T>) particle.m_6012_();
        T received = type.m_123743_().m_6507_(type, buf);
        net.minecraft.util.RandomSource random = client.m_213780_();
        if (count == 0) {
            client.m_7106_(received, x, y, z, speed * dx, speed * dy, speed * dz);
        }
        for (int i = 0; i < count; ++i) {
            client.m_7106_(received, x + random.m_188583_() * dx, y + random.m_188583_() * dy, z + random.m_188583_() * dz,
                    random.m_188583_() * speed, random.m_188583_() * speed, random.m_188583_() * speed);
        }
        return sent;
    }

    /** getSeed */
    public long m_7328_() {
        return seed;
    }

    /** setChunkForced: true when the chunk's forced state changed. */
    public boolean m_8602_(int chunkX, int chunkZ, boolean forced) {
        long chunk = net.minecraft.world.level.ChunkPos.asLong(chunkX, chunkZ);
        return forced ? forcedChunks.add(chunk) : forcedChunks.remove(chunk);
    }

    /** getForcedChunks */
    public it.unimi.dsi.fastutil.longs.LongSet m_8902_() {
        return it.unimi.dsi.fastutil.longs.LongSets.unmodifiable(forcedChunks);
    }

    /** setWeatherParameters */
    public void m_8606_(int clearTime, int weatherTime, boolean raining, boolean thundering) {
        this.setWeather(raining, thundering);
    }

    /** one game tick of time and entities. */
    public void tick(BooleanSupplier hasTimeLeft) {
        ++this.gameTime;
        ++this.dayTime;
        for (ScheduledTick t : this.takeDueTicks()) {
            net.minecraft.world.level.block.state.BlockState state = this.m_8055_(t.pos());
            if (state.m_60713_(t.block())) {
                t.block().m_213897_(state, this, t.pos(), this.f_46441_);
            }
        }
        for (Entity entity : this.getAllEntities()) {
            if (!entity.m_213877_() && !entity.m_20159_()) {
                this.tickNonPassenger(entity);
            }
        }
        this.tickBlockEntities();
    }

    private final ServerChunkCache chunkSource = new ServerChunkCache(this);

    /** getChunkSource */
    public ServerChunkCache m_7726_() {
        return chunkSource;
    }

    public ServerChunkCache getChunkSource() {
        return this.m_7726_();
    }

    /** tickNonPassenger: ticks the entity, then its passengers. */
    public void tickNonPassenger(Entity entity) {
        entity.f_19790_ = entity.m_20185_();
        entity.f_19791_ = entity.m_20186_();
        entity.f_19792_ = entity.m_20189_();
        ++entity.f_19797_;
        entity.m_8119_();
        for (Entity passenger : entity.m_20197_()) {
            if (!passenger.m_213877_() && passenger.m_20202_() == entity) {
                this.tickNonPassenger(passenger);
            }
        }
    }
}
