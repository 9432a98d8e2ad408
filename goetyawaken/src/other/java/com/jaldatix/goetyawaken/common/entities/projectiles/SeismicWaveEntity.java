package com.jaldatix.goetyawaken.common.entities.projectiles;

import com.Polarice3.Goety.api.entities.IOwned;
import com.Polarice3.Goety.client.particles.ModParticleTypes;
import com.Polarice3.Goety.common.blocks.fluids.ModFluids;
import com.Polarice3.Goety.common.entities.neutral.AbstractMonolith;
import com.Polarice3.Goety.common.entities.neutral.TotemicBomb;
import com.Polarice3.Goety.common.entities.util.CameraShake;
import com.Polarice3.Goety.init.ModSounds;
import com.Polarice3.Goety.utils.MathHelper;
import com.jaldatix.goetyawaken.client.particle.SeismicSquareParticleOption;
import com.jaldatix.goetyawaken.common.entities.ModEntityType;
import com.jaldatix.goetyawaken.common.entities.ally.SeismicMonolith;
import com.jaldatix.goetyawaken.common.entities.util.SeismicElement;

import it.unimi.dsi.fastutil.ints.IntOpenHashSet;
import it.unimi.dsi.fastutil.longs.Long2IntMap;
import it.unimi.dsi.fastutil.longs.Long2IntOpenHashMap;
import it.unimi.dsi.fastutil.longs.LongOpenHashSet;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.EvokerFangs;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.network.NetworkHooks;

/**
 * Invisible controller for one seismic-wave cast. A square grows outward from the origin one ring
 * every {@link #ringInterval} ticks; on every newly reached column the surface block is lifted into a
 * {@link TremorBlockEntity}. Damage does not happen here — the tremor entities collide.
 *
 * <p>Besides the terrain ring, every living entity inside the square reached so far gets one tremor
 * on its own column, so the grid ring cannot pass an entity without hitting it.
 */
public class SeismicWaveEntity extends Entity {
    /** Wave speed when the caster doesn't specify one: one ring every four ticks. */
    public static final double DEFAULT_RING_INTERVAL = 4;

    /** Height of the wave indicator particle. */
    private static final float INDICATOR_HEIGHT = 0.75F;

    /** Band width of the wave indicator particle. */
    private static final float INDICATOR_BAND = 1.25F;

    /** Vertical offset of the wave indicator above the origin. */
    private static final double INDICATOR_LIFT = 0.05;

    /** Camera shake strength when the wave starts. */
    private static final float SHAKE_MAGNITUDE = 0.1F;

    /** A ring block may sit at most this many blocks above/below the inner ring. */
    private static final int MAX_CLIMB = 4;

    /** Extra height for a tremor spawned on a fluid column, so it rides the surface. */
    private static final double FLUID_TREMOR_LIFT = 0.6;

    /** Initial upward speed of a tremor; a little random jitter is subtracted from it. */
    private static final double TREMOR_POP_UP = 0.2366;

    /** Fire ticks given to Nether tremors. */
    private static final int TREMOR_FIRE_TICKS = 60;

    /** One column the wave reaches: the surface block and whether its column stands on a fluid. */
    public record Surface(double y, BlockState state, FluidState fluid, boolean onFluid) {
    }

    // Ring index of each revealed terrain cell, keyed by its offset from the origin.
    private final Long2IntMap ringIndex = new Long2IntOpenHashMap();
    private final IntOpenHashSet chargedMonoliths = new IntOpenHashSet();
    /** Columns already laid out for a standing entity, so we don't raise the same tremor twice. */
    private final LongOpenHashSet forcedCells = new LongOpenHashSet();
    /** Entities already given a tremor, keyed by UUID. */
    private final Set<UUID> forcedTremor = new HashSet<>();

    private boolean built;
    private int originX, originZ;
    private double originY;
    private int maxRadius;
    private float baseDamage;
    private int effectDuration, burningLevel;
    private float launch;
    private double ringInterval = DEFAULT_RING_INTERVAL;
    private int wildVariant;
    private SeismicElement element = SeismicElement.NONE;
    private int currentRadius = -1;
    private double ringTimer;
    private boolean finished;
    @Nullable
    private UUID ownerUUID;
    @Nullable
    private Entity cachedOwner;
    private int sourceMonolith = -1;

    public SeismicWaveEntity(EntityType<?> type, Level level) {
        super(type, level);
        this.f_19811_ = true;
    }

    /**
     * Stamp down the wave's full spec, centred on the column {@code (cx, cz)} at height {@code cy}.
     */
    public void setup(@Nullable Entity caster, int cx, int cz, double cy, int maxRadius,
            float baseDamage, int effectDuration, int burningLevel, float launch, float radiusSpeed,
            int wildVariant, SeismicElement element) {
        this.ownerUUID = caster == null ? null : caster.m_20148_();
        this.cachedOwner = caster;
        this.sourceMonolith = caster == null ? -1 : caster.m_19879_();
        this.originX = cx;
        this.originZ = cz;
        this.originY = cy;
        this.maxRadius = Math.max(1, maxRadius);
        this.baseDamage = baseDamage;
        this.effectDuration = effectDuration;
        this.burningLevel = burningLevel;
        this.launch = launch;
        this.ringInterval = radiusSpeed > 0 ? 1.0 / radiusSpeed : DEFAULT_RING_INTERVAL;
        this.wildVariant = wildVariant;
        this.element = element;
        this.m_6034_(cx + 0.5, cy, cz + 0.5);
        this.f_19854_ = this.m_20185_();
        this.f_19855_ = this.m_20186_();
        this.f_19856_ = this.m_20189_();
    }

    /**
     * Who cast this wave. The direct owner is looked up by UUID if not cached and then resolved to
     * its {@link IOwned#getTrueOwner()} when it has one.
     */
    @Nullable
    public Entity getOwnerEntity() {
        Entity direct = this.cachedOwner;
        if (direct == null && this.ownerUUID != null && this.m_9236_() instanceof ServerLevel serverLevel) {
            direct = serverLevel.m_8791_(this.ownerUUID);
            this.cachedOwner = direct;
        }
        return trueOwnerOf(direct);
    }

    /** Resolve an owned entity ({@link IOwned#getTrueOwner()}) to its true owner, if any. */
    @Nullable
    private static Entity trueOwnerOf(@Nullable Entity entity) {
        if (entity instanceof IOwned owned) {
            LivingEntity trueOwner = owned.getTrueOwner();
            if (trueOwner != null) {
                return trueOwner;
            }
        }
        return entity;
    }

    public SeismicElement getElement() {
        return this.element;
    }

    @Override
    protected void m_8097_() {
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        // A tag saved before these keys existed holds no wave to resume, so that wave just ends.
        if (!tag.m_128441_("MaxRadius")) {
            this.finished = true;
            return;
        }
        this.originX = tag.m_128451_("OriginX");
        this.originZ = tag.m_128451_("OriginZ");
        this.originY = tag.m_128459_("OriginY");
        this.maxRadius = tag.m_128451_("MaxRadius");
        this.baseDamage = tag.m_128457_("BaseDamage");
        this.effectDuration = tag.m_128451_("EffectDuration");
        this.burningLevel = tag.m_128451_("BurningLevel");
        this.launch = tag.m_128457_("Launch");
        this.ringInterval = tag.m_128459_("RingInterval");
        this.wildVariant = tag.m_128451_("WildVariant");
        this.element = SeismicElement.byId(tag.m_128451_("Element"));
        this.currentRadius = tag.m_128451_("CurrentRadius");
        this.ringTimer = tag.m_128459_("RingTimer");
        this.built = tag.m_128471_("Built");
        if (tag.m_128403_("Owner")) {
            this.ownerUUID = tag.m_128342_("Owner");
        }
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        tag.m_128405_("OriginX", this.originX);
        tag.m_128405_("OriginZ", this.originZ);
        tag.m_128347_("OriginY", this.originY);
        tag.m_128405_("MaxRadius", this.maxRadius);
        tag.m_128350_("BaseDamage", this.baseDamage);
        tag.m_128405_("EffectDuration", this.effectDuration);
        tag.m_128405_("BurningLevel", this.burningLevel);
        tag.m_128350_("Launch", this.launch);
        tag.m_128347_("RingInterval", this.ringInterval);
        tag.m_128405_("WildVariant", this.wildVariant);
        tag.m_128405_("Element", this.element.ordinal());
        tag.m_128405_("CurrentRadius", this.currentRadius);
        tag.m_128347_("RingTimer", this.ringTimer);
        tag.m_128379_("Built", this.built);
        if (this.ownerUUID != null) {
            tag.m_128362_("Owner", this.ownerUUID);
        }
    }

    @Override
    public boolean m_6087_() {
        return false;
    }

    @Override
    public boolean m_6094_() {
        return false;
    }

    @Override
    public boolean m_6063_() {
        return false;
    }

    @Override
    public boolean m_6072_() {
        return false;
    }

    @Override
    public boolean m_6060_() {
        return false;
    }

    @Override
    public boolean m_6783_(double distance) {
        return false;
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }

    private static long cellKey(int dx, int dz) {
        return ((long) dx << 32) | (dz & 0xffffffffL);
    }

    /** The height in 1/16-block units. */
    private static int toHeight(double y) {
        return (int) Math.round(y * 16);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (this.m_9236_().f_46443_) {
            return;
        }
        if (this.finished) {
            this.m_146870_();
            return;
        }
        if (!this.built) {
            this.built = true;
            this.broadcastStart();
        }
        this.ringTimer--;
        if (this.ringTimer > 0) {
            return;
        }
        this.ringTimer += this.ringInterval;
        this.currentRadius++;
        this.revealRing(this.currentRadius);
        if (this.currentRadius >= this.maxRadius) {
            this.finish();
        }
    }

    private void broadcastStart() {
        if (!(this.m_9236_() instanceof ServerLevel server)) {
            return;
        }
        int duration = (int) Math.round(this.maxRadius * this.ringInterval);
        server.m_8767_(SeismicSquareParticleOption.waveIndicator(this.maxRadius, INDICATOR_HEIGHT, INDICATOR_BAND,
                (float) this.ringInterval, duration), this.originX + 0.5, this.originY + INDICATOR_LIFT,
                this.originZ + 0.5, 1, 0.0, 0.0, 0.0, 0.0);
        if (SHAKE_MAGNITUDE > 0) {
            net.minecraft.world.phys.Vec3 shakePos = this.m_20182_();
            CameraShake.cameraShake(server, shakePos, this.maxRadius * 0.8F, SHAKE_MAGNITUDE, 8, 12);
        }
        server.m_6263_(null, this.originX + 0.5, this.originY, this.originZ + 0.5,
                ModSounds.WALL_SPAWN.get(), SoundSource.PLAYERS, 1.6F, 0.7F);
        server.m_6263_(null, this.originX + 0.5, this.originY, this.originZ + 0.5,
                SoundEvents.f_11913_, SoundSource.PLAYERS, 1.0F, 0.6F);
    }

    /**
     * Raise tremors on every cell of the square ring at {@code radius}; radius 0 is the origin column.
     * Entities inside the square reached so far get their own tremor first.
     */
    private void revealRing(int radius) {
        if (!(this.m_9236_() instanceof ServerLevel server)) {
            return;
        }
        if (radius == 0) {
            Surface surface = this.resolveSurface(server, this.originX, this.originZ,
                    (int) Math.floor(this.originY) + 1);
            if (surface != null) {
                this.spawnTremor(server, this.originX, this.originZ, surface);
                this.monolithInteract(server, this.originX, this.originZ, surface);
            }
            return;
        }
        this.guaranteeEntityTremors(server, radius);
        for (int dx = -radius; dx <= radius; dx++) {
            for (int dz = -radius; dz <= radius; dz++) {
                if (Math.max(Math.abs(dx), Math.abs(dz)) != radius) {
                    continue;
                }
                int rx = this.originX + dx;
                int rz = this.originZ + dz;
                Surface surface = this.terrainSurface(server, rx, rz, dx, dz);
                if (surface == null) {
                    continue;
                }
                this.ringIndex.put(cellKey(dx, dz), radius);
                if (!this.forcedCells.contains(cellKey(dx, dz))) {
                    this.spawnTremor(server, rx, rz, surface);
                }
                if (this.element == SeismicElement.ILL && (Math.abs(dx) + Math.abs(dz)) % 3 == 0) {
                    this.spawnFang(server, rx, rz, surface);
                }
                this.monolithInteract(server, rx, rz, surface);
            }
        }
        if (radius % 4 == 0) {
            server.m_6263_(null, this.originX + 0.5 + radius, this.originY, this.originZ + 0.5,
                    ModSounds.STONE_DRAG.get(), SoundSource.PLAYERS, 0.8F, 0.8F + server.f_46441_.m_188501_() * 0.4F);
        }
    }

    /**
     * The terrain column at ring cell {@code (dx, dz)}, or {@code null} when there is no surface, it
     * lies more than {@link #MAX_CLIMB} blocks from the reference height, or it is an off-element fluid.
     * The reference is the origin height, or the inner cell's surface once the inner ring was revealed.
     */
    @Nullable
    private Surface terrainSurface(ServerLevel server, int rx, int rz, int dx, int dz) {
        int parentRing = Math.abs(dx) >= Math.abs(dz)
                ? this.ringIndex.getOrDefault(cellKey(dx - (dx > 0 ? 1 : -1), dz), Integer.MIN_VALUE)
                : this.ringIndex.getOrDefault(cellKey(dx, dz - (dz > 0 ? 1 : -1)), Integer.MIN_VALUE);
        Surface resolved = this.resolveSurface(server, rx, rz, (int) Math.floor(this.originY) + 1 + MAX_CLIMB);
        if (resolved == null) {
            return null;
        }
        double prevY = parentRing == Integer.MIN_VALUE ? this.originY : this.heightFor(server, rx, rz, dx, dz);
        if (Math.abs(resolved.y() - prevY) > MAX_CLIMB) {
            return null;
        }
        if (resolved.onFluid() && !fluidAllows(this.element, resolved.fluid())) {
            return null;
        }
        return resolved;
    }

    /** The surface height of the cell one step further in, or the origin height if it has none. */
    private double heightFor(ServerLevel server, int rx, int rz, int dx, int dz) {
        int pdx = dx - (dx > 0 ? 1 : dx < 0 ? -1 : 0);
        int pdz = dz - (dz > 0 ? 1 : dz < 0 ? -1 : 0);
        Surface prev = this.resolveSurface(server, this.originX + pdx, this.originZ + pdz,
                (int) Math.floor(this.originY) + 1 + MAX_CLIMB);
        return prev == null ? this.originY : prev.y();
    }

    /**
     * Find the top of the column at (x, z), scanning down from {@code fromY} for at most 512 blocks.
     * The first block with a collision shape is a solid surface; a water source, lava or void fluid
     * is a fluid surface ({@code onFluid=true}).
     */
    @Nullable
    private Surface resolveSurface(ServerLevel server, int rx, int rz, int fromY) {
        int minY = server.m_141937_();
        int startY = Math.min(fromY, server.m_151558_() - 1);
        int scanned = 0;
        int maxDepth = 512;
        for (int y = startY; y >= minY && scanned < maxDepth; y--, scanned++) {
            BlockPos pos = new BlockPos(rx, y, rz);
            BlockState state = server.m_8055_(pos);
            if (!state.m_60812_(server, pos).m_83281_()) {
                return new Surface(y + 1.0, state, Fluids.f_76191_.m_76145_(), false);
            }
            FluidState fluidState = state.m_60819_();
            if (fluidState.m_76178_()) {
                continue;
            }
            boolean water = fluidState.m_205070_(FluidTags.f_13131_) && fluidState.m_76170_();
            boolean lava = fluidState.m_205070_(FluidTags.f_13132_);
            boolean voiding = isVoidFluid(fluidState);
            if (water || lava || voiding) {
                return new Surface(y + 1.0, state, fluidState, true);
            }
        }
        return null;
    }

    private static boolean isVoidFluid(FluidState fluidState) {
        return fluidState.m_76152_() == ModFluids.VOID_FLUID_SOURCE.get()
                || fluidState.m_76152_() == ModFluids.VOID_FLUID_FLOWING.get();
    }

    private static boolean fluidAllows(SeismicElement element, FluidState fluidState) {
        if (fluidState.m_76178_()) {
            return true;
        }
        if (fluidState.m_205070_(FluidTags.f_13131_)) {
            return element == SeismicElement.ABYSS;
        }
        if (fluidState.m_205070_(FluidTags.f_13132_)) {
            return element == SeismicElement.NETHER;
        }
        if (isVoidFluid(fluidState)) {
            return element == SeismicElement.VOID;
        }
        return true;
    }

    /**
     * Give every living entity (other than the caster) standing inside the square reached so far one
     * tremor on its own column, regardless of whether the terrain ring passed over its cell.
     */
    private void guaranteeEntityTremors(ServerLevel server, int radius) {
        double entityRadius = radius + 1.5;
        AABB box = new AABB(this.originX + 0.5 - entityRadius, this.originY - 8, this.originZ + 0.5 - entityRadius,
                this.originX + 0.5 + entityRadius, this.originY + 8, this.originZ + 0.5 + entityRadius);
        Entity caster = this.getOwnerEntity();
        for (LivingEntity entity : server.m_45976_(LivingEntity.class, box)) {
            if (entity == caster || !entity.m_6084_() || entity.m_5833_()) {
                continue;
            }
            int ex = Mth.m_14107_(entity.m_20185_());
            int ez = Mth.m_14107_(entity.m_20189_());
            if (Math.max(Math.abs(ex - this.originX), Math.abs(ez - this.originZ)) > radius) {
                continue;
            }
            if (!this.forcedTremor.add(entity.m_20148_())) {
                continue;
            }
            Surface surface = this.resolveSurface(server, ex, ez, Mth.m_14107_(entity.m_20186_()) + 1);
            if (surface == null) {
                continue;
            }
            this.forcedCells.add(cellKey(ex - this.originX, ez - this.originZ));
            this.spawnTremor(server, ex, ez, surface);
        }
    }

    /**
     * Lift the surface block at the given column into a tremor and play the element's particles.
     */
    private void spawnTremor(ServerLevel server, int rx, int rz, Surface surface) {
        TremorBlockEntity tremor = new TremorBlockEntity(ModEntityType.TREMOR_BLOCK.get(), server);
        tremor.setBlockState(surface.state());
        tremor.setOwner(this.getOwnerEntity() instanceof LivingEntity living ? living : null);
        tremor.setDamage(this.baseDamage);
        tremor.setElement(this.element);
        tremor.setEffectDuration(this.effectDuration);
        tremor.setBurning(this.burningLevel);
        tremor.setLaunch(this.launch);
        tremor.setFloating(surface.onFluid());
        tremor.setWildVariant(this.wildVariant);
        // Spawn 0.4 below the surface; on a fluid column, lift it to ride the surface instead.
        tremor.m_6034_(rx + 0.5, surface.y() - 0.4 + (surface.onFluid() ? FLUID_TREMOR_LIFT : 0.0), rz + 0.5);
        tremor.m_20334_(0.0, TREMOR_POP_UP - server.f_46441_.m_188500_() * 0.04, 0.0);
        // Nether tremors start out burning.
        if (this.element == SeismicElement.NETHER) {
            tremor.m_7311_(TREMOR_FIRE_TICKS);
        }
        if (!server.m_7967_(tremor)) {
            return;
        }
        server.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, surface.state()), rx + 0.5,
                surface.y() + 0.1, rz + 0.5, 2, 0.25, 0.05, 0.25, 0.02);
        switch (this.element) {
            case STORM -> server.m_8767_(ModParticleTypes.SPELL_ELECTRIC.get(), rx + 0.5, surface.y() + 0.3,
                    rz + 0.5, 1, 0.1, 0.1, 0.1, 0.0);
            case WIND -> server.m_8767_(ParticleTypes.f_123796_, rx + 0.5, surface.y() + 0.3, rz + 0.5, 2, 0.2, 0.1, 0.2, 0.02);
            case NETHER -> {
                server.m_8767_(ParticleTypes.f_123744_, rx + 0.5, surface.y() + 0.3, rz + 0.5, 3, 0.2, 0.1, 0.2, 0.01);
                server.m_8767_(ParticleTypes.f_123756_, rx + 0.5, surface.y() + 0.3, rz + 0.5, 1, 0.1, 0.0, 0.1, 0.0);
            }
            case FROST -> server.m_8767_(ParticleTypes.f_175821_, rx + 0.5, surface.y() + 0.3, rz + 0.5, 2, 0.2, 0.1, 0.2, 0.01);
            case ABYSS -> server.m_8767_(ParticleTypes.f_123795_, rx + 0.5, surface.y() + 0.3, rz + 0.5, 3, 0.2, 0.1, 0.2, 0.01);
            case NECRO -> server.m_8767_(ParticleTypes.f_123746_, rx + 0.5, surface.y() + 0.3, rz + 0.5, 2, 0.2, 0.1, 0.2, 0.01);
            case WILD -> server.m_8767_(ParticleTypes.f_123753_, rx + 0.5, surface.y() + 0.3, rz + 0.5, 2, 0.2, 0.1, 0.2, 0.01);
            case VOID -> server.m_8767_(ParticleTypes.f_123760_, rx + 0.5, surface.y() + 0.3, rz + 0.5, 3, 0.2, 0.1, 0.2, 0.02);
            case ILL -> server.m_8767_(ParticleTypes.f_123745_, rx + 0.5, surface.y() + 0.3, rz + 0.5, 2, 0.2, 0.1, 0.2, 0.01);
        }
    }

    private void spawnFang(ServerLevel server, int rx, int rz, Surface surface) {
        Entity casterEntity = this.getOwnerEntity();
        if (!(casterEntity instanceof LivingEntity living)) {
            return;
        }
        float yaw = (float) Mth.m_14136_(this.originX + 0.5 - (rx + 0.5), this.originZ + 0.5 - (rz + 0.5));
        server.m_7967_(new EvokerFangs(server, rx + 0.5, surface.y(), rz + 0.5, yaw, 10, living));
    }

    /**
     * Charge other seismic monoliths once each; run totemic bombs to the end of their lifespan and
     * deal full-health damage to any other monolith in the wave's path.
     */
    private void monolithInteract(ServerLevel server, int rx, int rz, Surface surface) {
        AABB box = new AABB(rx - 0.5, surface.y() - 2, rz - 0.5, rx + 1.5, surface.y() + 6, rz + 1.5);
        Entity caster = this.getOwnerEntity();
        for (SeismicMonolith monolith : server.m_45976_(SeismicMonolith.class, box)) {
            if (monolith.m_19879_() != this.sourceMonolith && monolith != caster && this.chargedMonoliths.add(monolith.m_19879_())) {
                monolith.receiveWaveCharge();
            }
        }
        for (AbstractMonolith monolith : server.m_45976_(AbstractMonolith.class, box)) {
            if (monolith instanceof SeismicMonolith) {
                continue;
            }
            if (monolith instanceof TotemicBomb bomb) {
                bomb.f_19797_ = MathHelper.secondsToTicks(bomb.getLifeSpan());
            } else {
                monolith.m_6469_(monolith.m_269291_().m_287172_(), monolith.m_21233_());
            }
        }
    }

    private void finish() {
        if (this.finished) {
            return;
        }
        this.finished = true;
        if (this.m_9236_() instanceof ServerLevel server) {
            server.m_6263_(null, this.originX + 0.5, this.originY, this.originZ + 0.5,
                    ModSounds.WALL_DISAPPEAR.get(), SoundSource.PLAYERS, 1.0F, 0.8F);
        }
        this.m_146870_();
    }
}
