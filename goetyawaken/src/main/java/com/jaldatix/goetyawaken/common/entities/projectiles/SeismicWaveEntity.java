package com.jaldatix.goetyawaken.common.entities.projectiles;

import com.Polarice3.Goety.api.entities.IOwned;
import com.Polarice3.Goety.client.particles.ModParticleTypes;
import com.Polarice3.Goety.common.blocks.fluids.ModFluids;
import com.Polarice3.Goety.common.entities.neutral.AbstractMonolith;
import com.Polarice3.Goety.common.entities.neutral.TotemicBomb;
import com.Polarice3.Goety.common.entities.util.CameraShake;
import com.Polarice3.Goety.init.ModSounds;
import com.Polarice3.Goety.utils.MathHelper;
import com.jaldatix.goetyawaken.common.entities.ModEntityType;
import com.jaldatix.goetyawaken.common.entities.ally.SeismicMonolith;
import com.jaldatix.goetyawaken.common.particle.SeismicSquareParticleOption;
import com.jaldatix.goetyawaken.utils.SeismicElement;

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
 * A server-side seismic wave. Starting at its origin, the entity reveals one square ring
 * (Chebyshev distance) per {@code ringInterval} ticks until {@code maxRadius} is reached.
 *
 * <p>Every revealed cell stands up as a {@link TremorBlockEntity}. Living entities inside a
 * ring get a tremor under them, other seismic monoliths are charged once, and other
 * monoliths are destroyed or set off. A grinding sound plays every 4 rings.
 */
public class SeismicWaveEntity extends Entity {

    /** Ring interval in ticks when no positive frequency is given. */
    public static final double DEFAULT_RING_INTERVAL = 4.0;

    /** Sixteenths per block. */
    private static final int HEIGHT_SCALE = 16;

    /** Maximum number of blocks scanned downward when resolving a column's surface. */
    private static final int MAX_SURFACE_SCAN = 512;

    /** Height and band passed to the wave indicator particle. */
    private static final float INDICATOR_HEIGHT = 0.75f;
    private static final float INDICATOR_BAND = 1.25f;

    /** Vertical offset of the wave indicator above the origin. */
    private static final double INDICATOR_LIFT = 0.05;

    /** Camera shake magnitude when the wave starts. */
    private static final float SHAKE_MAGNITUDE = 0.1f;

    /** Maximum height difference, in blocks, a ring column may have to its baseline; also the scan headroom. */
    private static final int MAX_CLIMB = 4;

    /** Extra lift for a tremor floating on a fluid. */
    private static final double FLUID_TREMOR_LIFT = 0.6;

    /** Vertical pop velocity for a rising tremor. */
    private static final double TREMOR_POP_UP = 0.2366;

    /** Fire-tremor burn duration. */
    private static final int TREMOR_FIRE_TICKS = 60;

    // --- runtime state ---
    /** Ring index of each revealed column, keyed by its offset from the origin via {@link #cellKey}. */
    private final Long2IntMap ringIndex = new Long2IntOpenHashMap();
    /** Charged monolith entity IDs — each monolith is charged exactly once per wave. */
    private final IntOpenHashSet chargedMonoliths = new IntOpenHashSet();
    /** Offsets of cells that already got a tremor under a living entity. */
    private final LongOpenHashSet forcedCells = new LongOpenHashSet();
    /** Entities that already got a tremor placed under them. */
    private final Set<UUID> forcedTremor = new HashSet<>();
    /**
     * broadcastStart runs once, on the first server tick, not at construction.
     */
    private boolean built;

    // --- settings (set by setup) ---
    private int originX, originZ;
    private double originHeight;
    private int maxRadius;
    private float baseDamage;
    private int effectDuration;
    private int burningLevel;
    private float launch;
    private double ringInterval = DEFAULT_RING_INTERVAL;
    private int wildVariant;
    private SeismicElement element = SeismicElement.NONE;

    // --- progress ---
    private int currentRadius = -1;
    /**
     * It starts at 0, so the first ring fires without waiting a full interval.
     */
    private double ringTimer;
    private boolean finished;

    @Nullable
    private UUID ownerUUID;
    @Nullable
    private Entity cachedOwner;
    /** Entity id of the caster, never charged by this wave. */
    private int sourceMonolith = -1;

    public SeismicWaveEntity(EntityType<?> type, Level level) {
        super(type, level);
        this.f_19811_ = true;
    }

    /**
     * @param radialFrequency rings per tick; the ring interval is its reciprocal, and
     *                        non-positive values fall back to {@link #DEFAULT_RING_INTERVAL}.
     */
    public void setup(@Nullable Entity owner, int originX, int originZ, double originHeight,
                      int maxRadius, float baseDamage, int effectDuration, int burningLevel,
                      float launch, float radialFrequency, int wildVariant, SeismicElement element) {
        this.ownerUUID = owner == null ? null : owner.m_20148_();
        this.cachedOwner = owner;
        // The caster's entity id is kept so the wave never charges the monolith that cast it.
        this.sourceMonolith = owner == null ? -1 : owner.m_19879_();
        this.originX = originX;
        this.originZ = originZ;
        this.originHeight = originHeight;
        // The clamp means every wave reveals at least the origin and ring 1.
        this.maxRadius = Math.max(1, maxRadius);
        this.baseDamage = baseDamage;
        this.effectDuration = effectDuration;
        this.burningLevel = burningLevel;
        this.launch = launch;
        // A frequency of 0.5 gives an interval of 2 ticks, while 0 or a negative value gives 4.
        this.ringInterval = radialFrequency > 0 ? (1.0 / radialFrequency) : DEFAULT_RING_INTERVAL;
        this.wildVariant = wildVariant;
        this.element = element;
        this.m_6034_(originX + 0.5, originHeight, originZ + 0.5);
        this.f_19854_ = this.m_20185_();
        this.f_19855_ = this.m_20186_();
        this.f_19856_ = this.m_20189_();
    }

    /** The owner, unwrapped to its true owner when it has one. */
    @Nullable
    public Entity getOwnerEntity() {
        Entity entity = cachedOwner;
        // The owner is looked up by UUID only on the server and only while the cache is empty. A
        // found entity is then cached.
        if (entity == null && ownerUUID != null && this.m_9236_() instanceof ServerLevel serverLevel) {
            entity = serverLevel.m_8791_(ownerUUID);
            cachedOwner = entity;
        }
        return trueOwnerOf(entity);
    }

    /** Unwraps an {@link IOwned} entity to its true owner, if it has one. */
    @Nullable
    private static Entity trueOwnerOf(@Nullable Entity entity) {
        if (entity instanceof IOwned owned) {
            LivingEntity real = owned.getTrueOwner();
            if (real != null) {
                return real;
            }
        }
        return entity;
    }

    public SeismicElement getElement() {
        return element;
    }

    @Override
    protected void m_8097_() {
    }

    /**
     * The wave's settings and progress are written to and read from the given tag.
     */
    @Override
    protected void m_7378_(CompoundTag compound) {
        // A tag saved before these keys existed holds no wave to resume, so that wave just ends.
        if (!compound.m_128441_("MaxRadius")) {
            this.finished = true;
            return;
        }
        this.originX = compound.m_128451_("OriginX");
        this.originZ = compound.m_128451_("OriginZ");
        this.originHeight = compound.m_128459_("OriginHeight");
        this.maxRadius = compound.m_128451_("MaxRadius");
        this.baseDamage = compound.m_128457_("BaseDamage");
        this.effectDuration = compound.m_128451_("EffectDuration");
        this.burningLevel = compound.m_128451_("BurningLevel");
        this.launch = compound.m_128457_("Launch");
        this.ringInterval = compound.m_128459_("RingInterval");
        this.wildVariant = compound.m_128451_("WildVariant");
        this.element = SeismicElement.byId(compound.m_128451_("Element"));
        this.currentRadius = compound.m_128451_("CurrentRadius");
        this.ringTimer = compound.m_128459_("RingTimer");
        this.built = compound.m_128471_("Built");
        if (compound.m_128403_("Owner")) {
            this.ownerUUID = compound.m_128342_("Owner");
        }
    }

    @Override
    protected void m_7380_(CompoundTag compound) {
        compound.m_128405_("OriginX", originX);
        compound.m_128405_("OriginZ", originZ);
        compound.m_128347_("OriginHeight", originHeight);
        compound.m_128405_("MaxRadius", maxRadius);
        compound.m_128350_("BaseDamage", baseDamage);
        compound.m_128405_("EffectDuration", effectDuration);
        compound.m_128405_("BurningLevel", burningLevel);
        compound.m_128350_("Launch", launch);
        compound.m_128347_("RingInterval", ringInterval);
        compound.m_128405_("WildVariant", wildVariant);
        compound.m_128405_("Element", element.ordinal());
        compound.m_128405_("CurrentRadius", currentRadius);
        compound.m_128347_("RingTimer", ringTimer);
        compound.m_128379_("Built", built);
        if (ownerUUID != null) {
            compound.m_128362_("Owner", ownerUUID);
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

    private static long cellKey(int x, int z) {
        // Packs x into the high 32 bits and z into the low 32. The mask stops a negative z from
        // sign-extending over x. For example, (0,-1) gives 0x00000000FFFFFFFF and (-1,-1) gives
        // 0xFFFFFFFFFFFFFFFF, so the two keys stay distinct.
        return ((long) x << 32) | (z & 0xFFFFFFFFL);
    }

    /** Block-space value to 16ths, rounded. */
    private static int toHeight(double blocks) {
        return (int) Math.round(blocks * 16.0);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // All wave logic is server-side, and clients only run the base tick.
        if (this.m_9236_().f_46443_) {
            return;
        }
        if (finished) {
            this.m_146870_();
            return;
        }
        if (!built) {
            built = true;
            broadcastStart();
        }

        // Ring timer: one ring per ringInterval ticks.
        ringTimer -= 1;
        // The timer starts at 0, so ring 0 is revealed on the first server tick. A fractional
        // interval keeps its remainder: 2.5 reveals rings alternately 2 and 3 ticks apart. At most
        // one ring is revealed per tick, so frequencies above 1 act as 1 ring per tick.
        if (ringTimer > 0) {
            return;
        }
        ringTimer += ringInterval;
        revealRing(++currentRadius);
        // Ring maxRadius is revealed before finishing, so a wave shows maxRadius + 1 rings
        // counting the origin.
        if (currentRadius >= maxRadius) {
            finish();
        }
    }

    private void broadcastStart() {
        if (!(this.m_9236_() instanceof ServerLevel serverLevel)) {
            return;
        }

        // Wave indicator at the origin, lasting as long as the wave takes to reach maxRadius.
        int lifetime = (int) Math.round(maxRadius * ringInterval);
        serverLevel.m_8767_(
                SeismicSquareParticleOption.waveIndicator(maxRadius, INDICATOR_HEIGHT, INDICATOR_BAND, (float) ringInterval, lifetime),
                originX + 0.5, originHeight + INDICATOR_LIFT, originZ + 0.5, 1, 0, 0, 0, 0);

        if (SHAKE_MAGNITUDE > 0) {
            CameraShake.cameraShake(serverLevel, this.m_20182_(), maxRadius * 0.8f, SHAKE_MAGNITUDE, 8, 12);
        }
        serverLevel.m_6263_(null, originX + 0.5, originHeight, originZ + 0.5,
                ModSounds.WALL_SPAWN.get(), SoundSource.PLAYERS, 1.6f, 0.7f);
        serverLevel.m_6263_(null, originX + 0.5, originHeight, originZ + 0.5,
                SoundEvents.f_11913_, SoundSource.PLAYERS, 1.0f, 0.6f);
    }

    private void revealRing(int radius) {
        if (!(this.m_9236_() instanceof ServerLevel serverLevel)) {
            return;
        }
        if (radius == 0) {
            // Ring 0 is the wave's origin: one column at its own surface.
            Surface surface = resolveSurface(serverLevel, originX, originZ, (int) Math.floor(originHeight) + 1);
            if (surface != null) {
                spawnTremor(serverLevel, originX, originZ, surface);
                monolithInteract(serverLevel, originX, originZ, surface);
            }
            return;
        }

        // This must run before the frame loop so that forcedCells already holds this ring's entity
        // cells when the loop checks it.
        guaranteeEntityTremors(serverLevel, radius);

        // At radius r, reveal every cell whose Chebyshev distance from the origin is exactly
        // r — a square frame.
        for (int dx = -radius; dx <= radius; dx++) {
            for (int dz = -radius; dz <= radius; dz++) {
                if (Math.max(Math.abs(dx), Math.abs(dz)) != radius) {
                    continue;
                }
                int x = originX + dx;
                int z = originZ + dz;

                Surface surface = terrainSurface(serverLevel, x, z, dx, dz);
                if (surface == null) {
                    continue;
                }
                // Only accepted cells are recorded. A rejected cell makes the cells it leads to
                // fall back to the origin height as their baseline.
                ringIndex.put(cellKey(dx, dz), radius);
                // Cells that already got a tremor under an entity are not doubled.
                if (!forcedCells.contains(cellKey(dx, dz))) {
                    spawnTremor(serverLevel, x, z, surface);
                }
                // Fangs rise where the Manhattan distance is a multiple of 3, for example (3,0),
                // (2,1) and (-1,2).
                if (element == SeismicElement.ILL && (Math.abs(dx) + Math.abs(dz)) % 3 == 0) {
                    spawnFang(serverLevel, x, z, surface);
                }
                monolithInteract(serverLevel, x, z, surface);
            }
        }
        // Grinding sound every 4 rings.
        if (radius % 4 == 0) {
            // The sound is placed radius blocks east of the origin, once at rings 4, 8, 12 and so
            // on.
            serverLevel.m_6263_(null, originX + 0.5 + radius, originHeight, originZ + 0.5,
                    ModSounds.STONE_DRAG.get(), SoundSource.PLAYERS, 0.8f, 0.8f + serverLevel.f_46441_.m_188501_() * 0.4f);
        }
    }

    // ---- surface resolution ----

    /** Resolved reveal height for a column, and the block/fluid it stands on. */
    public record Surface(double y, BlockState state, FluidState fluid, boolean onFluid) {
    }

    /**
     * The surface for a ring column at offset ({@code dx},{@code dz}) from the origin. It is
     * rejected when it lies more than {@link #MAX_CLIMB} blocks from its baseline — the origin
     * height when the inner neighbour on the previous ring was never revealed, otherwise the
     * height from {@link #heightFor} — or when it is a fluid the element cannot ride.
     */
    @Nullable
    private Surface terrainSurface(ServerLevel level, int x, int z, int dx, int dz) {
        // Ring of the inner neighbour, one step toward the origin along the dominant axis.
        int neighbourRadius;
        // This steps one block toward the origin along the longer axis, using x when the two are
        // equal. The ring value itself is only used to tell revealed from never revealed.
        if (Math.abs(dx) >= Math.abs(dz)) {
            neighbourRadius = ringIndex.getOrDefault(cellKey(dx - (dx > 0 ? 1 : -1), dz), Integer.MIN_VALUE);
        } else {
            neighbourRadius = ringIndex.getOrDefault(cellKey(dx, dz - (dz > 0 ? 1 : -1)), Integer.MIN_VALUE);
        }

        // The scan starts MAX_CLIMB + 1 blocks above the origin's block, so columns up to 4 blocks
        // higher can still be found. An originHeight of 64.0 starts the scan at 69.
        int window = (int) Math.floor(originHeight) + 1 + MAX_CLIMB;
        Surface surface = resolveSurface(level, x, z, window);
        if (surface == null) {
            return null;
        }

        double baseline = neighbourRadius == Integer.MIN_VALUE
                ? originHeight : heightFor(level, x, z, dx, dz);
        // With a baseline of 64, a surface at 68 is kept and one at 69 is dropped.
        if (Math.abs(surface.y() - baseline) > MAX_CLIMB) {
            return null;
        }
        // Fluid cells are kept only when the element rides that fluid.
        if (surface.onFluid() && !fluidAllows(element, surface.fluid())) {
            return null;
        }
        return surface;
    }

    /**
     * Surface height of the column one step toward the origin on each axis, or the origin
     * height when that column has no surface.
     */
    private double heightFor(ServerLevel level, int x, int z, int dx, int dz) {
        // Unlike the neighbour test, this steps on both axes at once, and a zero axis stays zero:
        // (3,-2) looks at (2,-1), and (3,0) looks at (2,0).
        int tdx = dx - (dx > 0 ? 1 : dx < 0 ? -1 : 0);
        int tdz = dz - (dz > 0 ? 1 : dz < 0 ? -1 : 0);
        Surface surface = resolveSurface(level, originX + tdx, originZ + tdz, (int) Math.floor(originHeight) + 1 + MAX_CLIMB);
        return surface == null ? originHeight : surface.y();
    }

    /**
     * Resolves the surface of a column by scanning down from {@code startY}: the first block
     * with a collision shape, or the first water source, lava or void fluid, stands the
     * tremor on its top. Returns {@code null} when no surface exists within the scan budget.
     */
    @Nullable
    private Surface resolveSurface(ServerLevel level, int x, int z, int startY) {
        int minY = level.m_141937_();
        // The start is clamped below the build limit. At most MAX_SURFACE_SCAN blocks are checked
        // even in tall worlds, so a deep column yields null.
        int scanY = Math.min(startY, level.m_151558_() - 1);
        int scanned = 0;
        for (int y = scanY; y >= minY && scanned < MAX_SURFACE_SCAN; y--, scanned++) {
            BlockPos pos = new BlockPos(x, y, z);
            BlockState state = level.m_8055_(pos);
            if (!state.m_60812_(level, pos).m_83281_()) {
                // The tremor stands on top of the hit block, y + 1.
                return new Surface(y + 1, state, Fluids.f_76191_.m_76145_(), false);
            }
            // Water sources, lava and void fluid form a surface; other fluids are passed through.
            FluidState fluidState = state.m_60819_();
            if (fluidState.m_76178_()) {
                continue;
            }
            // Flowing water is passed through, but lava counts whether it is a source or flowing.
            boolean waterSource = fluidState.m_205070_(FluidTags.f_13131_) && fluidState.m_76170_();
            boolean lava = fluidState.m_205070_(FluidTags.f_13132_);
            if (waterSource || lava || isVoidFluid(fluidState)) {
                return new Surface(y + 1, state, fluidState, true);
            }
        }
        return null;
    }

    private static boolean isVoidFluid(FluidState state) {
        return state.m_76152_() == ModFluids.VOID_FLUID_SOURCE.get()
                || state.m_76152_() == ModFluids.VOID_FLUID_FLOWING.get();
    }

    /** Whether a surface's fluid is acceptable for the wave's element. */
    private static boolean fluidAllows(SeismicElement element, FluidState fluid) {
        if (fluid.m_76178_()) {
            return true; // no fluid
        }
        // Water is checked first, so only ABYSS waves cross water, only NETHER cross lava and only
        // VOID cross void fluid.
        if (fluid.m_205070_(FluidTags.f_13131_)) {
            return element == SeismicElement.ABYSS;
        }
        if (fluid.m_205070_(FluidTags.f_13132_)) {
            return element == SeismicElement.NETHER;
        }
        if (isVoidFluid(fluid)) {
            return element == SeismicElement.VOID;
        }
        return true; // other fluids
    }

    // ---- tremor spawning ----

    /** Places one tremor under each living entity inside the ring that has not had one yet. */
    private void guaranteeEntityTremors(ServerLevel level, int radius) {
        // The box reaches 1.5 blocks past the frame horizontally and 8 blocks above and below the
        // origin. At r = 3 it is 9 blocks wide.
        double reach = radius + 1.5;
        AABB box = new AABB(originX + 0.5 - reach, originHeight - 8.0, originZ + 0.5 - reach,
                originX + 0.5 + reach, originHeight + 8.0, originZ + 0.5 + reach);
        Entity owner = getOwnerEntity();

        for (LivingEntity living : level.m_45976_(LivingEntity.class, box)) {
            if (living == owner || !living.m_6084_() || living.m_5833_()) {
                continue;
            }
            int x = Mth.m_14107_(living.m_20185_());
            int z = Mth.m_14107_(living.m_20189_());
            // The distance test comes first, so an entity still outside the ring is not marked.
            // Once marked, an entity never gets another tremor from this wave, even when no
            // surface was found for it.
            if (Math.max(Math.abs(x - originX), Math.abs(z - originZ)) > radius
                    || !forcedTremor.add(living.m_20148_())) {
                continue;
            }
            // The scan starts one block above the entity's feet, not at the wave's height window.
            Surface surface = resolveSurface(level, x, z, Mth.m_14107_(living.m_20186_()) + 1);
            if (surface == null) {
                continue;
            }
            // The key uses the same origin offset as the frame loop, so the ring that reaches this
            // cell will not spawn a second tremor there.
            forcedCells.add(cellKey(x - originX, z - originZ));
            spawnTremor(level, x, z, surface);
        }
    }

    private void spawnTremor(ServerLevel level, int x, int z, Surface surface) {
        TremorBlockEntity tremor = new TremorBlockEntity(ModEntityType.TREMOR_BLOCK.get(), level);
        tremor.setBlockState(surface.state());
        // An owner that is not a living entity leaves the tremor ownerless.
        tremor.setOwner(getOwnerEntity() instanceof LivingEntity living ? living : null);
        tremor.setDamage(baseDamage);
        tremor.setElement(element);
        tremor.setEffectDuration(effectDuration);
        tremor.setBurning(burningLevel);
        tremor.setLaunch(launch);
        tremor.setFloating(surface.onFluid());
        tremor.setWildVariant(wildVariant);

        // Start partly sunk into the surface; floating cells sit higher on the fluid.
        double startY = surface.y() - 0.4 + (surface.onFluid() ? FLUID_TREMOR_LIFT : 0.0);
        tremor.m_6034_(x + 0.5, startY, z + 0.5);
        tremor.m_20334_(0.0, TREMOR_POP_UP - level.f_46441_.m_188500_() * 0.04, 0.0);

        if (element == SeismicElement.NETHER) {
            // The fire is set before the tremor is added to the level.
            tremor.m_7311_(TREMOR_FIRE_TICKS);
        }
        // Particles are sent only when the level accepted the tremor.
        if (!level.m_7967_(tremor)) {
            return;
        }

        // Block and element-themed emerge particles, broadcast to nearby players.
        level.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, surface.state()),
                x + 0.5, surface.y() + 0.1, z + 0.5, 2, 0.25, 0.05, 0.25, 0.02);
        switch (element) {
            case STORM -> level.m_8767_(ModParticleTypes.SPELL_ELECTRIC.get(),
                    x + 0.5, surface.y() + 0.3, z + 0.5, 1, 0.1, 0.1, 0.1, 0.0);
            case WIND -> level.m_8767_(ParticleTypes.f_123796_,
                    x + 0.5, surface.y() + 0.3, z + 0.5, 2, 0.2, 0.1, 0.2, 0.02);
            case NETHER -> {
                level.m_8767_(ParticleTypes.f_123744_,
                        x + 0.5, surface.y() + 0.3, z + 0.5, 3, 0.2, 0.1, 0.2, 0.01);
                level.m_8767_(ParticleTypes.f_123756_,
                        x + 0.5, surface.y() + 0.3, z + 0.5, 1, 0.1, 0.0, 0.1, 0.0);
            }
            case FROST -> level.m_8767_(ParticleTypes.f_175821_,
                    x + 0.5, surface.y() + 0.3, z + 0.5, 2, 0.2, 0.1, 0.2, 0.01);
            case ABYSS -> level.m_8767_(ParticleTypes.f_123795_,
                    x + 0.5, surface.y() + 0.3, z + 0.5, 3, 0.2, 0.1, 0.2, 0.01);
            case NECRO -> level.m_8767_(ParticleTypes.f_123746_,
                    x + 0.5, surface.y() + 0.3, z + 0.5, 2, 0.2, 0.1, 0.2, 0.01);
            case WILD -> level.m_8767_(ParticleTypes.f_123753_,
                    x + 0.5, surface.y() + 0.3, z + 0.5, 2, 0.2, 0.1, 0.2, 0.01);
            case VOID -> level.m_8767_(ParticleTypes.f_123760_,
                    x + 0.5, surface.y() + 0.3, z + 0.5, 3, 0.2, 0.1, 0.2, 0.02);
            case ILL -> level.m_8767_(ParticleTypes.f_123745_,
                    x + 0.5, surface.y() + 0.3, z + 0.5, 2, 0.2, 0.1, 0.2, 0.01);
            default -> {
            }
        }
    }

    private void spawnFang(ServerLevel level, int x, int z, Surface surface) {
        // Fangs need a living owner. Without one the ILL pattern spawns only tremors.
        if (getOwnerEntity() instanceof LivingEntity owner) {
            float angle = (float) Mth.m_14136_(originX + 0.5 - (x + 0.5), originZ + 0.5 - (z + 0.5));
            level.m_7967_(new EvokerFangs(level, x + 0.5, surface.y(), z + 0.5, angle, 10, owner));
        }
    }

    /**
     * Charges each other seismic monolith in the column exactly once; other monoliths take
     * their full health as damage, and totemic bombs are set off.
     */
    private void monolithInteract(ServerLevel level, int x, int z, Surface surface) {
        // The box is two blocks wide around the column, from 2 below to 6 above the surface.
        // Neighbouring columns overlap, so one monolith can be found by several cells.
        AABB box = new AABB(x - 0.5, surface.y() - 2.0, z - 0.5, x + 1.5, surface.y() + 6.0, z + 1.5);
        Entity owner = getOwnerEntity();

        for (SeismicMonolith monolith : level.m_45976_(SeismicMonolith.class, box)) {
            // The caster is skipped by its entity id as well as by the owner check.
            if (monolith.m_19879_() == sourceMonolith || monolith == owner) {
                continue;
            }
            // The ID set keeps a seismic monolith to one charge however many cells find it. Other
            // monoliths have no such set and are hit again by every overlapping cell.
            if (chargedMonoliths.add(monolith.m_19879_())) {
                monolith.receiveWaveCharge();
            }
        }

        for (AbstractMonolith monolith : level.m_45976_(AbstractMonolith.class, box)) {
            // Seismic monoliths, including the caster, are handled only by the loop above.
            if (monolith instanceof SeismicMonolith) {
                continue;
            }
            if (monolith instanceof TotemicBomb bomb) {
                // Age the bomb to the end of its lifespan so it detonates.
                bomb.f_19797_ = MathHelper.secondsToTicks(bomb.getLifeSpan());
            } else {
                monolith.m_6469_(monolith.m_269291_().m_287172_(), monolith.m_21233_());
            }
        }
    }

    private void finish() {
        // This guard keeps the closing sound from playing twice.
        if (finished) {
            return;
        }
        finished = true;
        if (this.m_9236_() instanceof ServerLevel serverLevel) {
            serverLevel.m_6263_(null, originX + 0.5, originHeight, originZ + 0.5,
                    ModSounds.WALL_DISAPPEAR.get(), SoundSource.PLAYERS, 1.0f, 0.8f);
        }
        this.m_146870_();
    }
}
