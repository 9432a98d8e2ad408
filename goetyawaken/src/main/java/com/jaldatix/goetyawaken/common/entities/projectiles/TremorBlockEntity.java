/*
 * Acts as a short-lived, block-shaped hit volume for a seismic wave. It carries its block look,
 * owner, damage, element and tuning values in synced entity data, so clients can draw it and a
 * save can restore it. Each tick it first checks its age, then either falls under gravity or
 * hovers in place. Clients only draw block particles. The server draws element particles and calls
 * hitTargets, which works out damage, applies the element's effect and knockback, and removes the
 * entity once a target qualifies.
 */
package com.jaldatix.goetyawaken.common.entities.projectiles;

import com.Polarice3.Goety.client.particles.ModParticleTypes;
import com.Polarice3.Goety.common.effects.GoetyEffects;
import com.Polarice3.Goety.utils.ColorUtil;
import com.Polarice3.Goety.utils.MobUtil;
import com.Polarice3.Goety.utils.ServerParticleUtil;
import com.Polarice3.Goety.utils.WandUtil;
import com.jaldatix.goetyawaken.Config;
import com.jaldatix.goetyawaken.init.ModEffects;
import com.jaldatix.goetyawaken.utils.ModDamageSource;
import com.jaldatix.goetyawaken.utils.SeismicElement;

import java.util.Optional;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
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
     * Values held in WILD_VARIANT. They only matter when the element is WILD, where they choose
     * which effect applyElementEffect gives and whether an extra particle is spawned.
     */
    public static final int VARIANT_PLAIN = 0;
    public static final int VARIANT_WILD_POWER = 1;
    public static final int VARIANT_POTATO = 2;

    /**
     * Serves both as the default EFFECT_DURATION and as the fixed venom length for the potato
     * variant, which ignores EFFECT_DURATION.
     */
    private static final int POTENT_VENOM_TICKS = 100;
    /**
     * NETHER sets the target on fire for BASE_BURN_SECONDS + burning * BURN_SECONDS_PER_LEVEL
     * seconds. For example, a burning level of 3 gives 4 + 6 = 10 seconds.
     */
    private static final int BURN_SECONDS_PER_LEVEL = 2;
    private static final int BASE_BURN_SECONDS = 4;
    /**
     * Damage is multiplied by 1 + min(armor, 30) * 0.01. Armor 20 gives x1.2, and any armor of 30
     * or more caps the bonus at x1.3.
     */
    private static final float ARMOR_DAMAGE_CAP = 30.0F;
    private static final float ARMOR_DAMAGE_FACTOR = 0.01F;
    /**
     * For WIND only, the upward push is the launch value doubled. Horizontal push is unaffected.
     */
    private static final float WIND_KNOCKBACK_MULTIPLIER = 2.0F;

    /**
     * Every synced field gets its default in m_8097_ and is read and written only through the
     * getters and setters below.
     */
    private static final EntityDataAccessor<BlockState> BLOCK_STATE = SynchedEntityData.m_135353_(TremorBlockEntity.class, EntityDataSerializers.f_135034_);
    private static final EntityDataAccessor<Optional<UUID>> OWNER_ID = SynchedEntityData.m_135353_(TremorBlockEntity.class, EntityDataSerializers.f_135041_);
    private static final EntityDataAccessor<Float> DAMAGE = SynchedEntityData.m_135353_(TremorBlockEntity.class, EntityDataSerializers.f_135029_);
    /**
     * Holds the SeismicElement ordinal and is turned back into an element with byId, so reordering
     * the enum changes what stored numbers mean.
     */
    private static final EntityDataAccessor<Integer> ELEMENT = SynchedEntityData.m_135353_(TremorBlockEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Integer> EFFECT_DURATION = SynchedEntityData.m_135353_(TremorBlockEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Integer> BURNING = SynchedEntityData.m_135353_(TremorBlockEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Float> LAUNCH = SynchedEntityData.m_135353_(TremorBlockEntity.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Boolean> FLOATING = SynchedEntityData.m_135353_(TremorBlockEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Integer> WILD_VARIANT = SynchedEntityData.m_135353_(TremorBlockEntity.class, EntityDataSerializers.f_135028_);

    /**
     * Taken off the vertical motion once per tick, and only while the block is not floating.
     */
    private static final double GRAVITY = 0.04D;
    /**
     * The entity is removed once its age counter is above this value, so it lives for at most
     * about 21 ticks.
     */
    private static final int MAX_LIFETIME = 20;

    public TremorBlockEntity(EntityType<?> type, Level level) {
        super(type, level);
        this.f_19811_ = true;
    }

    @Override
    protected void m_8097_() {
        // Defaults: no owner, zero damage (which makes damageAgainst fall back to the config
        // value), a launch of 0.5 and an effect duration of 100 ticks.
        this.f_19804_.m_135372_(BLOCK_STATE, Blocks.f_50069_.m_49966_());
        this.f_19804_.m_135372_(OWNER_ID, Optional.empty());
        this.f_19804_.m_135372_(DAMAGE, 0.0F);
        this.f_19804_.m_135372_(ELEMENT, 0);
        this.f_19804_.m_135372_(EFFECT_DURATION, POTENT_VENOM_TICKS);
        this.f_19804_.m_135372_(BURNING, 0);
        this.f_19804_.m_135372_(LAUNCH, 0.5F);
        this.f_19804_.m_135372_(FLOATING, false);
        this.f_19804_.m_135372_(WILD_VARIANT, 0);
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        // Block state and owner are only set when their keys exist. The numeric keys are read
        // without checks, so a missing key reads as zero; for example, a tag without "Launch"
        // gives a launch of 0 rather than the 0.5 default.
        if (tag.m_128441_("BlockState")) {
            this.setBlockState(NbtUtils.m_247651_(this.m_9236_().m_246945_(Registries.f_256747_), tag.m_128469_("BlockState")));
        }

        if (tag.m_128403_("Owner")) {
            this.setOwnerId(tag.m_128342_("Owner"));
        }

        this.setDamage(tag.m_128457_("Damage"));
        this.setElement(SeismicElement.byId(tag.m_128451_("Element")));
        this.setEffectDuration(tag.m_128451_("EffectDuration"));
        this.setBurning(tag.m_128451_("Burning"));
        this.setLaunch(tag.m_128457_("Launch"));
        this.setFloating(tag.m_128471_("Floating"));
        this.setWildVariant(tag.m_128451_("WildVariant"));
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        tag.m_128365_("BlockState", NbtUtils.m_129202_(this.getBlockState()));

        // The owner key is only written when an id is set, which matches the presence check on
        // load.
        UUID ownerId = this.getOwnerId();
        if (ownerId != null) {
            tag.m_128362_("Owner", ownerId);
        }

        tag.m_128350_("Damage", this.getDamage());
        tag.m_128405_("Element", this.getElement().ordinal());
        tag.m_128405_("EffectDuration", this.getEffectDuration());
        tag.m_128405_("Burning", this.getBurning());
        tag.m_128350_("Launch", this.getLaunch());
        tag.m_128379_("Floating", this.isFloating());
        tag.m_128405_("WildVariant", this.getWildVariant());
    }

    public BlockState getBlockState() {
        return this.f_19804_.m_135370_(BLOCK_STATE);
    }

    public void setBlockState(BlockState blockState) {
        this.f_19804_.m_135381_(BLOCK_STATE, blockState);
    }

    @Nullable
    public UUID getOwnerId() {
        return this.f_19804_.m_135370_(OWNER_ID).orElse(null);
    }

    public void setOwnerId(@Nullable UUID ownerId) {
        this.f_19804_.m_135381_(OWNER_ID, Optional.ofNullable(ownerId));
    }

    /**
     * Passing null leaves any existing owner id unchanged instead of clearing it.
     */
    public void setOwner(@Nullable LivingEntity owner) {
        if (owner != null) {
            this.setOwnerId(owner.m_20148_());
        }
    }

    @Nullable
    public LivingEntity getOwnerEntity() {
        UUID ownerId = this.getOwnerId();
        if (ownerId != null && this.m_9236_() instanceof ServerLevel serverLevel) {
            Entity owner = serverLevel.m_8791_(ownerId);
            if (owner instanceof LivingEntity living) {
                return living;
            }
        }
        return null;
    }

    public float getDamage() {
        return this.f_19804_.m_135370_(DAMAGE);
    }

    public void setDamage(float damage) {
        this.f_19804_.m_135381_(DAMAGE, damage);
    }

    public SeismicElement getElement() {
        return SeismicElement.byId(this.f_19804_.m_135370_(ELEMENT));
    }

    public void setElement(SeismicElement element) {
        this.f_19804_.m_135381_(ELEMENT, element.ordinal());
    }

    public int getEffectDuration() {
        return this.f_19804_.m_135370_(EFFECT_DURATION);
    }

    public void setEffectDuration(int ticks) {
        this.f_19804_.m_135381_(EFFECT_DURATION, ticks);
    }

    public int getBurning() {
        return this.f_19804_.m_135370_(BURNING);
    }

    public void setBurning(int burning) {
        this.f_19804_.m_135381_(BURNING, burning);
    }

    public float getLaunch() {
        return this.f_19804_.m_135370_(LAUNCH);
    }

    public void setLaunch(float launch) {
        this.f_19804_.m_135381_(LAUNCH, launch);
    }

    public boolean isFloating() {
        return this.f_19804_.m_135370_(FLOATING);
    }

    public void setFloating(boolean floating) {
        this.f_19804_.m_135381_(FLOATING, floating);
    }

    public int getWildVariant() {
        return this.f_19804_.m_135370_(WILD_VARIANT);
    }

    public void setWildVariant(int variant) {
        this.f_19804_.m_135381_(WILD_VARIANT, variant);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        // The age check runs before any movement, so an expired block neither moves nor hits
        // anything on its final tick.
        if (this.f_19797_ > MAX_LIFETIME) {
            this.m_146870_();
            return;
        }

        // Non-floating blocks fall and vanish on landing
        if (!this.isFloating()) {
            // Gravity is added to the velocity before the move, so the fall speeds up by 0.04 per
            // tick.
            Vec3 motion = this.m_20184_();
            this.m_20334_(motion.f_82479_, motion.f_82480_ - GRAVITY, motion.f_82481_);
            this.m_6478_(MoverType.SELF, this.m_20184_());

            // A falling block is removed as soon as it lands, before it ever reaches the hit
            // check.
            if (this.m_20096_()) {
                this.m_146870_();
                return;
            }
        }

        // The client only spawns block particles, on every second tick, and then returns. Damage
        // and element particles happen only on the server.
        if (this.m_9236_().f_46443_) {
            if (this.f_19797_ % 2 == 0) {
                this.spawnBlockParticle();
            }
            return;
        }

        this.spawnElementParticles();
        this.hitTargets();
    }

    private void spawnBlockParticle() {
        this.m_9236_().m_7106_(
                new BlockParticleOption(ParticleTypes.f_123794_, this.getBlockState()),
                this.m_20185_(),
                this.m_20186_() + this.m_20206_() / 2.0D,
                this.m_20189_(),
                0.0D,
                0.0D,
                0.0D
        );
    }

    /**
     * The owner may be null. The owner, dead or spectating entities and allies are skipped. The
     * first target that qualifies ends the loop and removes the block, even when the hurt call
     * reports no damage, so one block hits at most one target.
     */
    private void hitTargets() {
        LivingEntity owner = this.getOwnerEntity();
        for (LivingEntity target : this.m_9236_().m_45976_(LivingEntity.class, this.m_20191_())) {
            if (target == owner || !target.m_6084_() || target.m_5833_() || MobUtil.areAllies(owner, target)) {
                continue;
            }

            // A floating block hits anything in its box. A falling block only hits targets that
            // are on the ground or standing just above a solid block, and airborne targets are
            // passed over while the search goes on.
            if (this.isFloating() || this.isGroundBound(target)) {
                // The element effect and knockback are only applied when the hurt call reports
                // that damage landed.
                if (target.m_6469_(ModDamageSource.seismicWave(this.m_9236_(), this, owner), this.damageAgainst(target))) {
                    this.applyElementEffect(target);
                    this.launch(target);
                }
                this.m_146870_();
                return;
            }
        }
    }

    // On the ground, or standing right above a block with a collision shape
    private boolean isGroundBound(LivingEntity target) {
        if (target.m_20096_()) {
            return true;
        }
        // Samples the point 0.06 below the bottom of the target's box. With feet at y = 64.0 this
        // is 63.94, which is block 63. A block with an empty collision shape there does not count.
        BlockPos below = BlockPos.m_274561_(target.m_20185_(), target.m_20191_().f_82289_ - 0.06D, target.m_20189_());
        return !this.m_9236_().m_8055_(below).m_60812_(this.m_9236_(), below).m_83281_();
    }

    private float damageAgainst(LivingEntity target) {
        // A damage of zero or less falls back to the configured base. For example, base 6 against
        // armor 20 with a wand multiplier of 1.5 gives 6 * 1.2 * 1.5 = 10.8. A multiplier of zero
        // or less is treated as 1.
        float base = this.getDamage() > 0.0F ? this.getDamage() : (float) Config.seismicWaveBaseDamage;
        float armorMult = 1.0F + Math.min(target.m_21230_(), ARMOR_DAMAGE_CAP) * ARMOR_DAMAGE_FACTOR;
        float wand = WandUtil.damageMultiply();
        if (wand <= 0.0F) {
            wand = 1.0F;
        }
        return base * armorMult * wand;
    }

    private void spawnElementParticles() {
        // Runs only on a server level, on every third tick, with a 30% chance. That means
        // particles appear on about one tick in ten.
        if (!(this.m_9236_() instanceof ServerLevel serverLevel) || this.f_19797_ % 3 != 0 || this.f_19796_.m_188501_() >= 0.3F) {
            return;
        }

        double x = this.m_20185_();
        double y = this.m_20186_() + 0.5D;
        double z = this.m_20189_();

        // Each element gets its own particle mix. Any element without a case gets the default
        // particle.
        switch (this.getElement()) {
            case NETHER -> {
                serverLevel.m_8767_(ParticleTypes.f_123744_, x, y, z, 1, 0.3D, 0.3D, 0.3D, 0.01D);
                serverLevel.m_8767_(ParticleTypes.f_123756_, x, y, z, 1, 0.2D, 0.2D, 0.2D, 0.0D);
            }
            case FROST -> {
                serverLevel.m_8767_(ParticleTypes.f_175821_, x, y, z, 1, 0.3D, 0.3D, 0.3D, 0.01D);
                serverLevel.m_8767_(ParticleTypes.f_123754_, x, y, z, 1, 0.2D, 0.2D, 0.2D, 0.0D);
            }
            case STORM -> {
                serverLevel.m_8767_(ModParticleTypes.SPELL_ELECTRIC.get(), x, y, z, 1, 0.35D, 0.35D, 0.35D, 0.02D);
            }
            case NECRO -> {
                serverLevel.m_8767_(ParticleTypes.f_123746_, x, y, z, 1, 0.3D, 0.3D, 0.3D, 0.01D);
                if (this.f_19796_.m_188501_() < 0.2F) {
                    serverLevel.m_8767_(ParticleTypes.f_123745_, x, y, z, 1, 0.2D, 0.2D, 0.2D, 0.0D);
                }
            }
            case ABYSS -> {
                serverLevel.m_8767_(ParticleTypes.f_123795_, x, y, z, 1, 0.3D, 0.3D, 0.3D, 0.02D);
                serverLevel.m_8767_(ParticleTypes.f_123769_, x, y, z, 1, 0.3D, 0.3D, 0.3D, 0.02D);
            }
            case WIND -> {
                serverLevel.m_8767_(ParticleTypes.f_123796_, x, y, z, 1, 0.35D, 0.35D, 0.35D, 0.02D);
                ServerParticleUtil.windParticle(serverLevel, ColorUtil.WHITE, 1.0F, 0.0F, this.m_19879_(), this.m_20182_());
            }
            case ILL -> serverLevel.m_8767_(ParticleTypes.f_123745_, x, y, z, 1, 0.3D, 0.3D, 0.3D, 0.01D);
            case WILD -> {
                // With a count of zero, the three offset arguments are passed to the particle as
                // motion values. Here they carry the red, green and blue of the block's map color
                // at this position.
                ColorUtil color = new ColorUtil(this.getBlockState().m_284242_(serverLevel, this.m_20183_()).f_283871_);
                serverLevel.m_8767_(ModParticleTypes.BIG_CULT_SPELL.get(), x, y, z, 0, color.red, color.green, color.blue, 0.4F);
                if (this.getWildVariant() == VARIANT_POTATO) {
                    serverLevel.m_8767_(ParticleTypes.f_123753_, x, y, z, 1, 0.2D, 0.2D, 0.2D, 0.0D);
                }
            }
            case VOID -> {
                // VOID picks one of two particle types with an even random chance.
                if (this.f_19796_.m_188499_()) {
                    serverLevel.m_8767_(ParticleTypes.f_123760_, x, y, z, 1, 0.3D, 0.3D, 0.3D, 0.05D);
                } else {
                    serverLevel.m_8767_(ParticleTypes.f_123789_, x, y, z, 1, 0.2D, 0.2D, 0.2D, 0.0D);
                }
            }
            default -> serverLevel.m_8767_(ParticleTypes.f_123797_, x, y, z, 1, 0.3D, 0.3D, 0.3D, 0.02D);
        }
    }

    private void applyElementEffect(LivingEntity target) {
        // Every timed effect uses EFFECT_DURATION except the potato variant, which always uses
        // POTENT_VENOM_TICKS.
        int duration = this.getEffectDuration();
        switch (this.getElement()) {
            // NETHER uses fire seconds rather than the duration.
            case NETHER -> target.m_20254_(BASE_BURN_SECONDS + this.getBurning() * BURN_SECONDS_PER_LEVEL);
            case FROST -> target.m_7292_(new MobEffectInstance(GoetyEffects.FREEZING.get(), duration, 0, false, false, false));
            case ABYSS -> {
                // ABYSS puts out any fire on the target and sets its air supply to zero.
                target.m_20095_();
                target.m_20301_(0);
            }
            case NECRO -> target.m_7292_(new MobEffectInstance(GoetyEffects.SAPPED.get(), duration, 0, false, false, false));
            case WILD -> {
                if (this.getWildVariant() == VARIANT_POTATO) {
                    target.m_7292_(new MobEffectInstance(ModEffects.POTENT_VENOM.get(), POTENT_VENOM_TICKS, 0, false, false, false));
                } else if (this.getWildVariant() == VARIANT_WILD_POWER) {
                    target.m_7292_(new MobEffectInstance(GoetyEffects.ACID_VENOM.get(), duration, 0, false, false, false));
                } else {
                    target.m_7292_(new MobEffectInstance(MobEffects.f_19614_, duration, 0, false, false, false));
                }
            }
            case STORM -> target.m_7292_(new MobEffectInstance(GoetyEffects.SPASMS.get(), duration, 0, false, false, false));
            case VOID -> target.m_7292_(new MobEffectInstance(GoetyEffects.ENDER_GROUND.get(), duration, 0, false, false, false));
            // Elements without a case here, ILL among them, give particles but no effect.
            default -> {
            }
        }
    }

    private void launch(LivingEntity target) {
        // Pushes the target away from the block horizontally at half the launch value, and
        // straight up at the full value. The distance floor of 0.001 avoids dividing by zero when
        // the target stands at the block's center.
        double dx = target.m_20185_() - this.m_20185_();
        double dz = target.m_20189_() - this.m_20189_();
        double dist = Math.max(0.001D, Math.sqrt(dx * dx + dz * dz));
        double horizontal = this.getLaunch() * 0.5D;
        double vertical = this.getElement() == SeismicElement.WIND
                ? this.getLaunch() * WIND_KNOCKBACK_MULTIPLIER
                : this.getLaunch();

        // Example: with launch 0.5, where the target is 3 east and 4 north of the block (dist 5),
        // the push is (0.15, 0.5, -0.2). WIND makes the upward part 1.0.
        MobUtil.push(target, dx / dist * horizontal, vertical, dz / dist * horizontal);
        // Marks the target so its new velocity is sent to clients.
        target.f_19864_ = true;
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
    public boolean m_6783_(double distance) {
        // The average box size times 4 (or 4 if that is not a number) is scaled by 64 and compared
        // squared. A box of size 1 gives a range of 256 blocks.
        double range = this.m_20191_().m_82309_() * 4.0D;
        if (Double.isNaN(range)) {
            range = 4.0D;
        }
        range *= 64.0D;
        return distance < range * range;
    }

    @Override
    public BlockPos m_20099_() {
        return this.m_20183_();
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        // Uses the Forge spawning packet so the modded entity is created on clients with its type.
        return NetworkHooks.getEntitySpawningPacket(this);
    }
}
