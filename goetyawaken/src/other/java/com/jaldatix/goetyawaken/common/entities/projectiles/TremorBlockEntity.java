/*
 * Short-lived, invisible-to-interaction entity that carries a block appearance and an elemental
 * tag, falls or hovers for at most twenty ticks, and strikes the first eligible living entity it
 * overlaps. All configuration (block, owner, damage, element, durations, launch strength,
 * floating, wild variant) lives in synchronized entity data, so clients can draw block and element
 * particles while only the server deals damage. Each server tick runs lifetime and gravity checks,
 * then element particles, then a hit scan; a hit applies armour-scaled damage, an element-specific
 * effect and a knockback push, and always removes the entity. The same data fields are written to
 * and read from saved NBT so a reloaded entity keeps its setup.
 */
package com.jaldatix.goetyawaken.common.entities.projectiles;

import com.Polarice3.Goety.client.particles.ModParticleTypes;
import com.Polarice3.Goety.common.effects.GoetyEffects;
import com.Polarice3.Goety.utils.ColorUtil;
import com.Polarice3.Goety.utils.MobUtil;
import com.Polarice3.Goety.utils.ServerParticleUtil;
import com.Polarice3.Goety.utils.WandUtil;
import com.jaldatix.goetyawaken.Config;
import com.jaldatix.goetyawaken.common.entities.util.SeismicElement;
import com.jaldatix.goetyawaken.init.ModEffects;
import com.jaldatix.goetyawaken.utils.ModDamageSource;

import java.util.Optional;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderGetter;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkHooks;

public class TremorBlockEntity extends Entity {
    /**
     * Variant ids stored in WILD_VARIANT; any other value, including the default 0, gives the
     * plain WILD behaviour in applyElementEffect and spawnElementParticles.
     */
    public static final int VARIANT_PLAIN = 0;
    public static final int VARIANT_WILD_POWER = 1;
    public static final int VARIANT_POTATO = 2;
    private static final int POTENT_VENOM_TICKS = 100;
    private static final int BURN_SECONDS_PER_LEVEL = 2;
    private static final int BASE_BURN_SECONDS = 4;
    private static final float ARMOR_DAMAGE_CAP = 30.0f;
    private static final float ARMOR_DAMAGE_FACTOR = 0.01f;
    private static final float WIND_KNOCKBACK_MULTIPLIER = 2.0f;
    /**
     * Every tunable lives in synched data rather than plain fields, so the client copy sees the
     * block state for its particles and the element for rendering without extra packets.
     */
    private static final EntityDataAccessor<BlockState> BLOCK_STATE = SynchedEntityData.m_135353_(
            TremorBlockEntity.class,
            EntityDataSerializers.f_135034_);
    private static final EntityDataAccessor<Optional<UUID>> OWNER_ID = SynchedEntityData.m_135353_(
            TremorBlockEntity.class,
            EntityDataSerializers.f_135041_);
    private static final EntityDataAccessor<Float> DAMAGE = SynchedEntityData.m_135353_(TremorBlockEntity.class,
            EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Integer> ELEMENT = SynchedEntityData.m_135353_(TremorBlockEntity.class,
            EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Integer> EFFECT_DURATION = SynchedEntityData.m_135353_(
            TremorBlockEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Integer> BURNING = SynchedEntityData.m_135353_(TremorBlockEntity.class,
            EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Float> LAUNCH = SynchedEntityData.m_135353_(TremorBlockEntity.class,
            EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Boolean> FLOATING = SynchedEntityData.m_135353_(TremorBlockEntity.class,
            EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Integer> WILD_VARIANT = SynchedEntityData.m_135353_(TremorBlockEntity.class,
            EntityDataSerializers.f_135028_);
    private static final double GRAVITY = 0.04D;
    private static final int MAX_LIFETIME = 20;

    public TremorBlockEntity(EntityType<?> type, Level level) {
        super((EntityType)type, level);
        this.f_19811_ = true;
    }

    /**
     * Registers defaults for every accessor; the owner starts empty, damage starts at 0 (which
     * damageAgainst treats as use-the-config-value), effect duration at 100 ticks and launch at
     * 0.5.
     */
    protected void m_8097_() {
        this.f_19804_.m_135372_(BLOCK_STATE, Blocks.f_50069_.m_49966_());
        this.f_19804_.m_135372_(OWNER_ID, Optional.empty());
        this.f_19804_.m_135372_(DAMAGE, Float.valueOf(0.0F));
        this.f_19804_.m_135372_(ELEMENT, Integer.valueOf(0));
        this.f_19804_.m_135372_(EFFECT_DURATION, Integer.valueOf(100));
        this.f_19804_.m_135372_(BURNING, Integer.valueOf(0));
        this.f_19804_.m_135372_(LAUNCH, Float.valueOf(0.5F));
        this.f_19804_.m_135372_(FLOATING, Boolean.valueOf(false));
        this.f_19804_.m_135372_(WILD_VARIANT, Integer.valueOf(0));
    }

    /**
     * Keys missing from the tag come back as zero values from the CompoundTag getters, so an old
     * save yields zero damage (config fallback), zero launch strength and zero effect duration
     * rather than the defaults above.
     */
    protected void m_7378_(CompoundTag compound) {
        if (compound.m_128441_("BlockState"))
            setBlockState(NbtUtils.m_247651_(
                    (HolderGetter) m_9236_().m_246945_(Registries.f_256747_),
                    compound.m_128469_("BlockState")));
        if (compound.m_128403_("Owner"))
            setOwnerId(compound.m_128342_("Owner"));
        setDamage(compound.m_128457_("Damage"));
        // Element is stored as an enum ordinal, so reordering SeismicElement constants would
        // change which element a saved entity reloads with.
        setElement(SeismicElement.byId(compound.m_128451_("Element")));
        setEffectDuration(compound.m_128451_("EffectDuration"));
        setBurning(compound.m_128451_("Burning"));
        setLaunch(compound.m_128457_("Launch"));
        setFloating(compound.m_128471_("Floating"));
        setWildVariant(compound.m_128451_("WildVariant"));
    }

    /**
     * Owner is written only when set, matching the hasUUID guard on read, so an ownerless entity
     * round-trips as ownerless.
     */
    protected void m_7380_(CompoundTag compound) {
        compound.m_128365_("BlockState",
                NbtUtils.m_129202_((BlockState) this.f_19804_.m_135370_(BLOCK_STATE)));
        UUID uuid = getOwnerId();
        if (uuid != null)
            compound.m_128362_("Owner", uuid);
        compound.m_128350_("Damage", ((Float) this.f_19804_.m_135370_(DAMAGE)).floatValue());
        compound.m_128405_("Element", getElement().ordinal());
        compound.m_128405_("EffectDuration", ((Integer) this.f_19804_.m_135370_(EFFECT_DURATION)).intValue());
        compound.m_128405_("Burning", ((Integer) this.f_19804_.m_135370_(BURNING)).intValue());
        compound.m_128350_("Launch", ((Float) this.f_19804_.m_135370_(LAUNCH)).floatValue());
        compound.m_128379_("Floating", isFloating());
        compound.m_128405_("WildVariant", ((Integer) this.f_19804_.m_135370_(WILD_VARIANT)).intValue());
    }

    public BlockState getBlockState() {
        return (BlockState) this.f_19804_.m_135370_(BLOCK_STATE);
    }

    public void setBlockState(BlockState state) {
        this.f_19804_.m_135381_(BLOCK_STATE, state);
    }

    @Nullable
    public UUID getOwnerId() {
        return ((Optional<UUID>) this.f_19804_.m_135370_(OWNER_ID)).orElse(null);
    }

    public void setOwnerId(@Nullable UUID uuid) {
        this.f_19804_.m_135381_(OWNER_ID, Optional.ofNullable(uuid));
    }

    /**
     * A null owner is ignored rather than clearing an existing owner id.
     */
    public void setOwner(@Nullable LivingEntity owner) {
        if (owner != null)
            setOwnerId(owner.m_20148_());
    }

    /**
     * Resolves the stored UUID by lookup in the server level each call; on the client, or once the
     * owner is gone, it returns null, and hitTargets then runs with a null owner.
     */
    @Nullable
    public LivingEntity getOwnerEntity() {
        UUID uuid = getOwnerId();
        if (uuid != null && m_9236_() instanceof ServerLevel serverLevel) {
            Entity entity = serverLevel.m_8791_(uuid);
            if (entity instanceof LivingEntity living)
                return living;
        }
        return null;
    }

    public float getDamage() {
        return ((Float) this.f_19804_.m_135370_(DAMAGE)).floatValue();
    }

    public void setDamage(float damage) {
        this.f_19804_.m_135381_(DAMAGE, Float.valueOf(damage));
    }

    public SeismicElement getElement() {
        return SeismicElement.byId(((Integer) this.f_19804_.m_135370_(ELEMENT)).intValue());
    }

    public void setElement(SeismicElement element) {
        this.f_19804_.m_135381_(ELEMENT, Integer.valueOf(element.ordinal()));
    }

    public int getEffectDuration() {
        return ((Integer) this.f_19804_.m_135370_(EFFECT_DURATION)).intValue();
    }

    public void setEffectDuration(int duration) {
        this.f_19804_.m_135381_(EFFECT_DURATION, Integer.valueOf(duration));
    }

    public int getBurning() {
        return ((Integer) this.f_19804_.m_135370_(BURNING)).intValue();
    }

    public void setBurning(int burning) {
        this.f_19804_.m_135381_(BURNING, Integer.valueOf(burning));
    }

    public float getLaunch() {
        return ((Float) this.f_19804_.m_135370_(LAUNCH)).floatValue();
    }

    public void setLaunch(float launch) {
        this.f_19804_.m_135381_(LAUNCH, Float.valueOf(launch));
    }

    public boolean isFloating() {
        return ((Boolean) this.f_19804_.m_135370_(FLOATING)).booleanValue();
    }

    public void setFloating(boolean floating) {
        this.f_19804_.m_135381_(FLOATING, Boolean.valueOf(floating));
    }

    public int getWildVariant() {
        return ((Integer) this.f_19804_.m_135370_(WILD_VARIANT)).intValue();
    }

    public void setWildVariant(int wildVariant) {
        this.f_19804_.m_135381_(WILD_VARIANT, Integer.valueOf(wildVariant));
    }

    /**
     * Order matters: the lifetime cap runs first so even a floating entity disappears after
     * MAX_LIFETIME ticks, and the landing check runs before any hit scan so a grounded entity
     * never deals damage that tick.
     */
    public void m_8119_() {
        super.m_8119_();
        if (this.f_19797_ > MAX_LIFETIME) {
            m_146870_();
            return;
        }
        if (!isFloating()) {
            Vec3 vec3 = m_20184_();
            // Gravity of 0.04 per tick accumulates into vertical velocity, e.g. after 5 falling
            // ticks from rest the downward speed is 0.2.
            m_20334_(vec3.f_82479_, vec3.f_82480_ - GRAVITY, vec3.f_82481_);
            m_6478_(MoverType.SELF, m_20184_());
            if (m_20096_()) {
                m_146870_();
                return;
            }
        }
        // Client copies only draw the block particle on even ticks and stop here; damage and
        // element particles are server-only.
        if (m_9236_().f_46443_) {
            if (this.f_19797_ % 2 == 0)
                spawnBlockParticle();
            return;
        }
        spawnElementParticles();
        hitTargets();
    }

    private void spawnBlockParticle() {
        m_9236_().m_7106_(new BlockParticleOption(ParticleTypes.f_123794_, getBlockState()),
                m_20185_(), m_20186_() + (m_20206_() / 2.0D), m_20189_(), 0.0D, 0.0D, 0.0D);
    }

    /**
     * Only the first eligible target in the bounding box is handled: the entity is discarded after
     * that attempt even if hurt returned false, so one entity never hits twice or hits several
     * targets.
     */
    private void hitTargets() {
        LivingEntity owner = getOwnerEntity();
        for (LivingEntity target : m_9236_().m_45976_(LivingEntity.class, m_20191_())) {
            if (target == owner || !target.m_6084_() || target.m_5833_())
                continue;
            if (MobUtil.areAllies(owner, target))
                continue;
            // A non-floating wave only hits targets that are on or just above solid ground;
            // floating waves also catch airborne targets.
            if (!isFloating() && !isGroundBound(target))
                continue;
            // The effect and push are applied only when the hurt call reports the damage landed,
            // so an immune or invulnerable target gets neither.
            if (target.m_6469_(ModDamageSource.seismicWave(m_9236_(), this, owner), damageAgainst(target))) {
                applyElementEffect(target);
                launch(target);
            }
            m_146870_();
            return;
        }
    }

    /**
     * Besides the target's own ground flag, probes the block 0.06 below the bottom of its box and
     * counts it as ground when that block has a non-empty collision shape, which catches targets a
     * hair above a floor.
     */
    private boolean isGroundBound(LivingEntity target) {
        if (target.m_20096_())
            return true;
        BlockPos below = BlockPos.m_274561_(target.m_20185_(), target.m_20191_().f_82289_ - 0.06D,
                target.m_20189_());
        return !m_9236_().m_8055_(below).m_60812_(m_9236_(), below).m_83281_();
    }

    /**
     * Armour raises rather than lowers damage: each armour point adds 1%, capped at 30 points.
     * Example: base 6 and armour 20 gives 6 × 1.2 × 1 = 7.2; armour 40 is capped, giving 6 × 1.3 =
     * 7.8.
     */
    private float damageAgainst(LivingEntity target) {
        float base = (getDamage() > 0.0F) ? getDamage() : (float) Config.seismicWaveBaseDamage;
        int armor = target.m_21230_();
        float armorFactor = 1.0F + Math.min(armor, ARMOR_DAMAGE_CAP) * ARMOR_DAMAGE_FACTOR;
        float multiplier = WandUtil.damageMultiply();
        // A non-positive multiplier from WandUtil falls back to 1 so the hit never drops to zero
        // or flips sign.
        if (multiplier <= 0.0F)
            multiplier = 1.0F;
        return base * armorFactor * multiplier;
    }

    private void spawnElementParticles() {
        if (!(m_9236_() instanceof ServerLevel serverLevel))
            return;
        // Throttles element particles to every third tick and then a 30% roll, so on average about
        // one burst per ten ticks.
        if (this.f_19797_ % 3 != 0 || this.f_19796_.m_188501_() >= 0.3F)
            return;
        double x = m_20185_();
        double y = m_20186_() + 0.5D;
        double z = m_20189_();
        switch (getElement()) {
            case STORM:
                serverLevel.m_8767_((SimpleParticleType)
                        ModParticleTypes.SPELL_ELECTRIC.get(), x, y, z, 1, 0.35D, 0.35D, 0.35D, 0.02D);
                break;
            case WIND:
                serverLevel.m_8767_(ParticleTypes.f_123796_, x, y, z, 1, 0.35D, 0.35D, 0.35D, 0.02D);
                ServerParticleUtil.windParticle(serverLevel, ColorUtil.WHITE, 1.0F, 0.0F, m_19879_(),
                        m_20182_());
                break;
            case NETHER:
                serverLevel.m_8767_(ParticleTypes.f_123744_, x, y, z, 1, 0.3D, 0.3D, 0.3D, 0.01D);
                serverLevel.m_8767_(ParticleTypes.f_123756_, x, y, z, 1, 0.2D, 0.2D, 0.2D, 0.0D);
                break;
            case FROST:
                serverLevel.m_8767_(ParticleTypes.f_175821_, x, y, z, 1, 0.3D, 0.3D, 0.3D, 0.01D);
                serverLevel.m_8767_(ParticleTypes.f_123754_, x, y, z, 1, 0.2D, 0.2D, 0.2D, 0.0D);
                break;
            case ABYSS:
                serverLevel.m_8767_(ParticleTypes.f_123795_, x, y, z, 1, 0.3D, 0.3D, 0.3D, 0.02D);
                serverLevel.m_8767_(ParticleTypes.f_123769_, x, y, z, 1, 0.3D, 0.3D, 0.3D, 0.02D);
                break;
            case NECRO:
                serverLevel.m_8767_(ParticleTypes.f_123746_, x, y, z, 1, 0.3D, 0.3D, 0.3D, 0.01D);
                if (this.f_19796_.m_188501_() < 0.2F)
                    serverLevel.m_8767_(ParticleTypes.f_123745_, x, y, z, 1, 0.2D, 0.2D, 0.2D, 0.0D);
                break;
            case WILD:
                // The particle colour comes from the carried block's map colour at the entity's
                // position.
                ColorUtil color = new ColorUtil(
                        getBlockState().m_284242_(serverLevel, m_20183_()).f_283871_);
                // Count 0 makes the three offset arguments carry the colour's red, green and blue
                // components instead of a random spread.
                serverLevel.m_8767_((SimpleParticleType) ModParticleTypes.BIG_CULT_SPELL.get(),
                        x, y, z, 0, color.red, color.green, color.blue, 0.4000000059604645D);
                if (getWildVariant() == VARIANT_POTATO)
                    serverLevel.m_8767_(ParticleTypes.f_123753_, x, y, z, 1, 0.2D, 0.2D, 0.2D, 0.0D);
                break;
            case VOID:
                // Coin flip between two particle types, so each burst shows one or the other,
                // never both.
                if (this.f_19796_.m_188499_()) {
                    serverLevel.m_8767_(ParticleTypes.f_123760_, x, y, z, 1, 0.3D, 0.3D, 0.3D, 0.05D);
                    break;
                }
                serverLevel.m_8767_(ParticleTypes.f_123789_, x, y, z, 1, 0.2D, 0.2D, 0.2D, 0.0D);
                break;
            case ILL:
                serverLevel.m_8767_(ParticleTypes.f_123745_, x, y, z, 1, 0.3D, 0.3D, 0.3D, 0.01D);
                break;
            default:
                serverLevel.m_8767_(ParticleTypes.f_123797_, x, y, z, 1, 0.3D, 0.3D, 0.3D, 0.02D);
                break;
        }
    }

    /**
     * Most elements use the synched effect duration; the potato wild variant always uses
     * POTENT_VENOM_TICKS instead, and unlisted elements such as WIND get no effect beyond the
     * push.
     */
    private void applyElementEffect(LivingEntity target) {
        int duration = getEffectDuration();
        switch (getElement()) {
            case STORM:
                target.m_7292_(new MobEffectInstance((MobEffect) GoetyEffects.SPASMS.get(), duration, 0,
                        false, false, false));
                break;
            case NETHER:
                // Fire time in seconds grows with the burning level: level 0 gives 4 seconds,
                // level 3 gives 4 + 3 × 2 = 10 seconds.
                target.m_20254_(4 + getBurning() * 2);
                break;
            case FROST:
                target.m_7292_(new MobEffectInstance((MobEffect) GoetyEffects.FREEZING.get(), duration, 0,
                        false, false, false));
                break;
            case ABYSS:
                // Abyss puts out any fire on the target and then empties its air supply.
                target.m_20095_();
                target.m_20301_(0);
                break;
            case NECRO:
                target.m_7292_(new MobEffectInstance((MobEffect) GoetyEffects.SAPPED.get(), duration, 0,
                        false, false, false));
                break;
            case WILD:
                // Potato is checked before wild power; any other variant value falls through to
                // the vanilla effect.
                if (getWildVariant() == VARIANT_POTATO) {
                    target.m_7292_(new MobEffectInstance((MobEffect) ModEffects.POTENT_VENOM.get(),
                            POTENT_VENOM_TICKS, 0, false, false, false));
                    break;
                }
                if (getWildVariant() == VARIANT_WILD_POWER) {
                    target.m_7292_(new MobEffectInstance((MobEffect) GoetyEffects.ACID_VENOM.get(),
                            duration, 0, false, false, false));
                    break;
                }
                target.m_7292_(new MobEffectInstance(MobEffects.f_19614_, duration, 0,
                        false, false, false));
                break;
            case VOID:
                target.m_7292_(new MobEffectInstance((MobEffect) GoetyEffects.ENDER_GROUND.get(), duration,
                        0, false, false, false));
                break;
            default:
                break;
        }
    }

    /**
     * Pushes the target away from the wave's centre horizontally with half the launch strength and
     * upward with the full strength, doubled for WIND. Example: launch 0.5, target 3 east and 4
     * south, distance 5, gives push (0.15, 0.5, 0.2); as WIND the vertical part becomes 1.0.
     */
    private void launch(LivingEntity target) {
        double dx = target.m_20185_() - m_20185_();
        double dz = target.m_20189_() - m_20189_();
        // The 0.001 floor avoids dividing by zero when the target stands exactly at the centre,
        // which then yields an almost zero horizontal push.
        double distance = Math.max(0.001D, Math.sqrt(dx * dx + dz * dz));
        double horizontal = getLaunch() * 0.5D;
        double vertical = (getElement() == SeismicElement.WIND) ? (getLaunch() * 2.0F) : getLaunch();
        MobUtil.push((Entity) target, dx / distance * horizontal, vertical, dz / distance * horizontal);
        // Marks the target so its changed velocity is sent to clients instead of waiting for a
        // later sync.
        target.f_19864_ = true;
    }

    public boolean m_6087_() {
        return false;
    }

    public boolean m_6094_() {
        return false;
    }

    public boolean m_6063_() {
        return false;
    }

    public boolean m_6072_() {
        return false;
    }

    /**
     * Render range scales with the box's average edge: a box of size 1 gives 4 × 64 = 256 blocks,
     * compared against the squared distance as 65536; a NaN size falls back to 4.
     */
    public boolean m_6783_(double distance) {
        double d1 = m_20191_().m_82309_() * 4.0D;
        if (Double.isNaN(d1))
            d1 = 4.0D;
        d1 *= 64.0D;
        return (distance < d1 * d1);
    }

    /**
     * Uses the entity's own block position rather than the block beneath it.
     */
    public BlockPos m_20099_() {
        return m_20183_();
    }

    /**
     * Uses the Forge spawn packet so the client can build this custom entity type.
     */
    public Packet<ClientGamePacketListener> m_5654_() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }
}
