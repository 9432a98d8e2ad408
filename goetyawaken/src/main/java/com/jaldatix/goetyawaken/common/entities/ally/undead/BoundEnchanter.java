/*
 * Defines a bound illager ally that, on a cooldown, picks a random allied mob nearby, casts for a
 * while and then gives it a temporary mob enchantment that it keeps renewing. Control runs from
 * EnchantSpellGoal, which chooses the target and starts the cast counter, to the server AI step,
 * which plays cue sounds at fixed counter values and calls performEnchant once at value 32. Ending
 * the goal sets the cooldown and clears the target. Each enchanted mob's UUID goes into
 * linkedTargets, and every 10 game ticks refreshLinkedTargets resets the 20-tick temporary timers
 * of the enchants this entity owns, and the size of that set limits new casts. The client tick
 * only drives particles and animation states.
 */
package com.jaldatix.goetyawaken.common.entities.ally.undead;

import com.Polarice3.Goety.client.particles.ModParticleTypes;
import com.Polarice3.Goety.common.entities.ally.undead.bound.AbstractBoundIllager;
import com.Polarice3.Goety.utils.ColorUtil;
import com.Polarice3.Goety.utils.MobUtil;
import com.Polarice3.Goety.utils.ServerParticleUtil;
import com.jaldatix.goetyawaken.Config;
import com.jaldatix.goetyawaken.GoetyAwaken;
import com.jaldatix.goetyawaken.common.mobenchant.EnchanterEnchantPool;
import com.jaldatix.goetyawaken.common.mobenchant.MobEnchantCapability;
import com.jaldatix.goetyawaken.common.mobenchant.MobEnchantEventHandler;
import com.jaldatix.goetyawaken.common.mobenchant.MobEnchantType;
import com.jaldatix.goetyawaken.common.network.ModNetwork;
import com.jaldatix.goetyawaken.common.network.server.SEnchantLinkPacket;
import com.jaldatix.goetyawaken.config.AttributesConfig;
import com.jaldatix.goetyawaken.init.ModSounds;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.AnimationState;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * 附魔术师 — 施法时面前悬浮古籍动画。
 * 按间隔为 16 格内随机友方生物附魔，持续附魔（20tick 刷新）。
 * 可连环附魔多个目标。
 */
public class BoundEnchanter extends AbstractBoundIllager {

    /**
     * Mirrors the chosen target's UUID into synced entity data; setEnchantTarget and
     * getEnchantTarget keep it in step with the server-side field, and it starts empty.
     */
    private static final EntityDataAccessor<Optional<UUID>> ENCHANT_TARGET =
            SynchedEntityData.m_135353_(BoundEnchanter.class, EntityDataSerializers.f_135041_);

    /**
     * The cast counter starts at 80 and the enchant lands when it equals 80 - 48 = 32; the sound
     * cues at 77, 67 and 60 are also derived from 80.
     */
    private static final int ENCHANT_CAST_TIME = 80;
    private static final int ENCHANT_WARMUP = 48;
    private static final int ENCHANT_SEARCH_RANGE = 16;
    /**
     * Linked mobs beyond this distance are dropped, and the adoption scan uses a box grown by this
     * much.
     */
    private static final int LINK_RANGE = 32;
    /**
     * Value each owned temporary enchant is reset to; refreshes run every 10 game ticks, so a
     * linked mob's timer is topped up twice within one 20-tick span.
     */
    private static final int TEMP_TICKS = 20;
    private static final double ENCHANT_MAX_DISTANCE = 16.0;

    public final AnimationState castAnimationState = new AnimationState();
    public final AnimationState celebrateAnimationState = new AnimationState();

    /**
     * UUIDs of mobs carrying temporary enchants owned by this entity; it is not written to NBT, so
     * after loading it starts empty and is rebuilt by the range scan in refreshLinkedTargets.
     */
    private final Set<UUID> linkedTargets = new HashSet<>();
    /**
     * Ticks left before another cast may start; set from the config interval when the spell goal
     * stops, counted down once per server tick and saved to NBT.
     */
    private int enchantCooldown;
    /**
     * Set when the spell goal decides to start and cleared when it stops; not saved.
     */
    @Nullable private LivingEntity enchantTarget;

    public BoundEnchanter(EntityType<? extends AbstractBoundIllager> type, Level worldIn) {
        super(type, worldIn);
    }

    /**
     * Health, armor and follow range are read from the config when this builder is called; the
     * other two attributes are fixed.
     */
    public static AttributeSupplier.Builder setCustomAttributes() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, AttributesConfig.BoundEnchanterHealth.get())
                .m_22268_(Attributes.f_22284_, AttributesConfig.BoundEnchanterArmor.get())
                .m_22268_(Attributes.f_22277_, AttributesConfig.BoundEnchanterFollowRange.get())
                .m_22268_(Attributes.f_22279_, 0.35D)
                .m_22268_(Attributes.f_22280_, 0.15D);
    }

    /**
     * Reapplies the same three config values to this entity's live attribute instances, so values
     * read now replace those taken when the attributes were built.
     */
    @Override
    public void setConfigurableAttributes() {
        MobUtil.setBaseAttributes(this.m_21051_(Attributes.f_22276_),
                AttributesConfig.BoundEnchanterHealth.get());
        MobUtil.setBaseAttributes(this.m_21051_(Attributes.f_22284_),
                AttributesConfig.BoundEnchanterArmor.get());
        MobUtil.setBaseAttributes(this.m_21051_(Attributes.f_22277_),
                AttributesConfig.BoundEnchanterFollowRange.get());
    }

    private int getEnchantInterval() {
        return AttributesConfig.EnchanterInterval.get();
    }

    private int getMaxLinkedTargets() {
        return AttributesConfig.EnchanterMaxLinkedTargets.get();
    }

    /**
     * Math.max keeps the result at least 1: with the current constants it is 32, and if the warmup
     * ever reached the cast time the result would still be a value the positive-counter check in
     * the AI step can match.
     */
    private int getEnchantPerformTick() {
        return Math.max(1, ENCHANT_CAST_TIME - ENCHANT_WARMUP);
    }

    /**
     * Compares the entity type's registry key as text, such as minecraft:zombie, against the
     * configured list, so entries must use that full namespace:path form.
     */
    private boolean isExcludedTarget(LivingEntity living) {
        return ((List<?>)Config.ENCHANTER_EXCLUDED_ENTITIES.get())
                .contains(EntityType.m_20613_(living.m_6095_()).toString());
    }

    /**
     * Both spell goals share priority 1; EnchantCastingGoal only steers the head, while
     * EnchantSpellGoal decides when to cast.
     */
    @Override
    protected void m_8099_() {
        super.m_8099_();
        this.f_21345_.m_25352_(1, new EnchantCastingGoal());
        this.f_21345_.m_25352_(1, new EnchantSpellGoal());
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(ENCHANT_TARGET, Optional.empty());
    }

    /**
     * Only the cooldown is persisted; the target, the linked set and the performed flag are
     * rebuilt at runtime.
     */
    @Override
    public void m_7380_(CompoundTag compound) {
        super.m_7380_(compound);
        compound.m_128405_("EnchantCooldown", this.enchantCooldown);
    }

    @Override
    public void m_7378_(CompoundTag compound) {
        super.m_7378_(compound);
        // The guard lets saves without the key keep the default of 0, so a cast may start right
        // away.
        if (compound.m_128441_("EnchantCooldown")) {
            this.enchantCooldown = compound.m_128451_("EnchantCooldown");
        }
    }

    /**
     * Pitch passed to the cast sounds played in this file.
     */
    @Override
    public float m_6100_() {
        return 0.45F;
    }

    @Override
    protected void m_8024_() {
        super.m_8024_();

        // Cue sounds at counter values 77, 67, 60 and 3, played only on the server; the else-if
        // chain means at most one plays per tick.
        if (!this.m_9236_().f_46443_ && this.spellCastingTickCount == Math.max(1, ENCHANT_CAST_TIME - 3)) {
            this.m_5496_(ModSounds.ENCHANTER_THROW_BOOK.get(), 1.0F, this.m_6100_());
        } else if (!this.m_9236_().f_46443_ && this.spellCastingTickCount == Math.max(1, ENCHANT_CAST_TIME - 13)) {
            this.m_5496_(ModSounds.ENCHANTER_CAST.get(), 1.0F, this.m_6100_());
        } else if (!this.m_9236_().f_46443_ && this.spellCastingTickCount == Math.max(1, ENCHANT_CAST_TIME - 20)) {
            this.m_5496_(ModSounds.ENCHANTER_BOOK_FLOAT.get(), 1.0F, this.m_6100_());
        } else if (!this.m_9236_().f_46443_ && this.spellCastingTickCount == 3) {
            this.m_5496_(ModSounds.ENCHANTER_CLOSE_BOOK.get(), 1.0F, this.m_6100_());
        }

        // Runs the enchant exactly once per cast: the flag, cleared when the spell goal starts,
        // blocks a second call while the counter still reads 32, and once set it makes the goal's
        // continue check fail, which ends the cast and starts the cooldown.
        if (!this.m_9236_().f_46443_ && !enchantPerformed
                && this.spellCastingTickCount > 0
                && this.spellCastingTickCount == getEnchantPerformTick()) {
            enchantPerformed = true;
            performEnchant();
        }
    }

    private boolean enchantPerformed;

    /**
     * Re-checks the stored target because it may have died, moved or become excluded since it was
     * chosen at the start of the cast.
     */
    private void performEnchant() {
        LivingEntity target = this.enchantTarget;
        if (target == null || target.m_21224_()) return;
        if (isExcludedTarget(target)) return;
        if (EnchanterEnchantPool.isLifespanLimited(target)) return;

        double searchDist = ENCHANT_MAX_DISTANCE;
        // Compares squared distances: 16 × 16 = 256, so a target 17 blocks away (289) is skipped
        // with no enchant, and the cast still ends and sets the cooldown.
        if (this.m_20280_(target) > searchDist * searchDist) return;

        EnchanterEnchantPool.EnchantResult result = EnchanterEnchantPool.pickEnchant(target, this.f_19796_);
        // When the pool offers nothing for this mob, or it has no capability, nothing is applied
        // but the cast still counts as performed.
        if (result == null) return;

        MobEnchantCapability cap = MobEnchantEventHandler.getCapability(target);
        if (cap == null) return;

        // The enchant is marked temporary for 20 ticks and tagged with this entity's UUID, which
        // refreshOwnedTemporaryEnchants later matches to keep renewing it; adding the UUID to
        // linkedTargets counts it toward the link limit.
        MobEnchantEventHandler.applyEnchantment(target, result.type(), result.level());
        cap.setTemporaryTicks(result.type(), TEMP_TICKS, this.m_20148_());
        cap.setEnchanterUUID(this.m_20148_());
        linkedTargets.add(target.m_20148_());

        // Purple burst and a rising enchant ring on the target, plus ten particles and a second
        // ring around the caster's head.
        if (this.m_9236_() instanceof ServerLevel serverLevel) {
            ColorUtil purple = new ColorUtil(8388736);
            ServerParticleUtil.summonUndeadParticles(serverLevel, target, purple,
                    8388736, 16777215);
            // 附魔目标浮光粒子
            ServerParticleUtil.circularParticles(serverLevel,
                    (ParticleOptions) ModParticleTypes.RISING_ENCHANT.get(),
                    target.m_20185_(), target.m_20186_() + target.m_20206_() * 0.5, target.m_20189_(),
                    0.6F, 0.3F, 0.9F, 1.0F);
            // 术师施法粒子
            for (int i = 0; i < 10; ++i) {
                serverLevel.m_8767_(ParticleTypes.f_123808_,
                        this.m_20208_(1.0D), this.m_20187_(), this.m_20262_(1.0D),
                        1, 0.0D, 0.1D, 0.0D, 0.2D);
            }
            ServerParticleUtil.circularParticles(serverLevel,
                    (ParticleOptions) ModParticleTypes.RISING_ENCHANT.get(),
                    this.m_20185_(), this.m_20186_() + 1.6D, this.m_20189_(), 0.9F, 0.6F, 1.0D, 1.0F);
        }

        // Tells clients tracking the target which enchant was linked from which caster, along with
        // the current game time.
        ModNetwork network = GoetyAwaken.network;
        ModNetwork.sentToTrackingEntityAndPlayer(target,
                new SEnchantLinkPacket(target.m_19879_(), result.type().getName(), this.m_19879_(),
                        this.m_9236_().m_46467_()));

        // The prepare sound plays at the target's position, not the caster's.
        if (this.m_9236_() instanceof ServerLevel serverLevel) {
            serverLevel.m_5594_(null, target.m_20183_(),
                    com.Polarice3.Goety.init.ModSounds.PREPARE_SPELL.get(),
                    SoundSource.NEUTRAL, 1.0F, this.m_6100_());
        }
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        // The client side handles only particles and animation states; all timing and refresh
        // logic runs in the server branch.
        if (this.m_9236_().f_46443_) {
            for(int i = 0; i < 2; ++i) {
                this.m_9236_().m_7106_(ParticleTypes.f_123796_,
                        this.m_20208_(0.5D), this.m_20186_() + 0.5D, this.m_20262_(0.5D),
                        (0.5D - this.f_19796_.m_188500_()) * 0.15D,
                        (double)0.01F,
                        (0.5D - this.f_19796_.m_188500_()) * 0.15D);
            }
            if (this.isCastingSpell()) {
                this.castAnimationState.m_216982_(this.f_19797_);
            } else {
                this.castAnimationState.m_216973_();
            }
            if (this.isCelebrating()) {
                this.celebrateAnimationState.m_216982_(this.f_19797_);
            } else {
                this.celebrateAnimationState.m_216973_();
            }
            if (this.isCastingSpell()) {
                // Two particles at head height, 0.6 blocks out on opposite sides along the body
                // yaw; the yaw is shifted by a cosine of the tick count scaled to at most 0.25
                // radians, so the pair sways back and forth.
                float yawRad = this.f_20883_ * ((float)Math.PI / 180F);
                float dodge = Mth.m_14089_(this.f_19797_ * 0.6662F) * 0.25F;
                float cosYaw = Mth.m_14089_(yawRad + dodge);
                float sinYaw = Mth.m_14031_(yawRad + dodge);
                this.m_9236_().m_7106_(ParticleTypes.f_123811_,
                        this.m_20185_() + cosYaw * 0.6D, this.m_20186_() + 1.8D, this.m_20189_() + sinYaw * 0.6D,
                        0.6D, 0.3D, 0.9D);
                this.m_9236_().m_7106_(ParticleTypes.f_123811_,
                        this.m_20185_() - cosYaw * 0.6D, this.m_20186_() + 1.8D, this.m_20189_() - sinYaw * 0.6D,
                        0.6D, 0.3D, 0.9D);
            }
        } else {
            if (enchantCooldown > 0) {
                --enchantCooldown;
            }

            long gameTime = this.m_9236_().m_46467_();

            // World game time gates the refresh to every 10th tick, for example at game times 1230
            // and 1240 but none in between.
            if (gameTime % 10 == 0) {
                refreshLinkedTargets();
            }

            if (this.m_9236_() instanceof ServerLevel serverLevel) {
                // 施法时每 4 tick 在身前生成粒子
                if (this.isCastingSpell() && this.f_19797_ % 4 == 0) {
                    // Five particles around a point 0.7 blocks ahead along the look vector at
                    // height 1.1, each jittered up to 0.25 blocks sideways and 0.2 vertically,
                    // plus one more with a tighter 0.15 jitter.
                    Vec3 look = this.m_20154_();
                    double bx = this.m_20185_() + look.f_82479_ * 0.7D;
                    double by = this.m_20186_() + 1.1D;
                    double bz = this.m_20189_() + look.f_82481_ * 0.7D;
                    for (int i = 0; i < 5; i++) {
                        serverLevel.m_8767_(ParticleTypes.f_123809_,
                                bx + (this.f_19796_.m_188500_() - 0.5D) * 0.5D,
                                by + (this.f_19796_.m_188500_() - 0.5D) * 0.4D,
                                bz + (this.f_19796_.m_188500_() - 0.5D) * 0.5D,
                                1, 0.0D, 0.14D, 0.0D, 0.4D);
                    }
                    serverLevel.m_8767_(
                            ParticleTypes.f_123811_,
                            bx + (this.f_19796_.m_188500_() - 0.5D) * 0.3D,
                            by + (this.f_19796_.m_188500_() - 0.5D) * 0.3D,
                            bz + (this.f_19796_.m_188500_() - 0.5D) * 0.3D,
                            1, 0.6D, 0.3D, 0.9D, 1.0D);
                }

                // 附魔生效前 15 tick 内在目标身上生成粒子
                if (this.isCastingSpell() && enchantTarget != null && enchantTarget.m_6084_()
                        && this.spellCastingTickCount > getEnchantPerformTick()
                        && this.spellCastingTickCount <= getEnchantPerformTick() + 15) {
                    // Within that window (counter values 33 to 47) a particle appears only on
                    // ticks that are multiples of 5, giving about three bursts per cast.
                    if (this.f_19797_ % 5 == 0) {
                        LivingEntity target = enchantTarget;
                        serverLevel.m_8767_(ParticleTypes.f_123811_,
                                target.m_20208_(0.8D), target.m_20187_(), target.m_20262_(0.8D),
                                1, 0.6D, 0.3D, 0.9D, 1.0D);
                    }
                }
            }
        }
    }

    /**
     * First pass over the linked set removes any UUID whose mob cannot be found as a living
     * entity, is dead, is over 32 blocks away (squared 1024), is no longer an ally, has no enchant
     * capability, or holds no live temporary enchant owned by this entity; each remaining mob has
     * its owned timers reset to 20.
     */
    private void refreshLinkedTargets() {
        if (!linkedTargets.isEmpty()) {
            int linkRange = LINK_RANGE;
            Iterator<UUID> iterator = linkedTargets.iterator();
            while (iterator.hasNext()) {
                UUID uuid = iterator.next();
                // Lookup by UUID needs a ServerLevel; elsewhere the entity is null and the entry
                // is removed.
                Entity entity = this.m_9236_() instanceof ServerLevel s ? s.m_8791_(uuid) : null;
                if (!(entity instanceof LivingEntity living)
                        || !living.m_6084_()
                        || living.m_20280_(this) > (double) linkRange * linkRange
                        || !MobUtil.areAllies(this, living)) {
                    iterator.remove();
                    continue;
                }

                MobEnchantCapability cap = MobEnchantEventHandler.getCapability(living);
                if (cap == null) {
                    iterator.remove();
                    continue;
                }

                if (!refreshOwnedTemporaryEnchants(cap)) {
                    iterator.remove();
                }
            }
        }

        // Second pass: any living entity in the 32-block grown box carrying a live temporary
        // enchant owned by this entity is refreshed and added, which restores links after loading;
        // the caller already ensures the game time is a multiple of 10, and mobs kept by the first
        // pass are simply reset to 20 again.
        if (this.m_9236_().m_46467_() % 10 == 0) {
            List<LivingEntity> list = this.m_9236_().m_45976_(
                    LivingEntity.class,
                    this.m_20191_().m_82400_(LINK_RANGE));
            for (LivingEntity living : list) {
                MobEnchantCapability livingCap = MobEnchantEventHandler.getCapability(living);
                if (livingCap != null && refreshOwnedTemporaryEnchants(livingCap)) {
                    linkedTargets.add(living.m_20148_());
                }
            }
        }
    }

    /**
     * Resets each enchant type whose temporary ticks are still positive and whose recorded
     * enchanter is this entity; other casters' enchants and expired ones at 0 ticks are left
     * alone, and the result tells the caller whether any were found.
     */
    private boolean refreshOwnedTemporaryEnchants(MobEnchantCapability cap) {
        boolean refreshed = false;
        for (MobEnchantType type : MobEnchantType.values()) {
            if (cap.getTemporaryTicks(type) <= 0 || !this.m_20148_().equals(cap.getTemporaryEnchanter(type))) {
                continue;
            }
            cap.setTemporaryTicks(type, TEMP_TICKS, this.m_20148_());
            refreshed = true;
        }
        return refreshed;
    }

    /**
     * Chooses among allies within 16 blocks horizontally and 4 vertically that are alive, not
     * excluded or lifespan-limited, in line of sight and enchantable, returning null when none
     * qualify.
     */
    @Nullable
    private LivingEntity findEnchantTarget() {
        int searchRange = ENCHANT_SEARCH_RANGE;
        List<LivingEntity> candidates = this.m_9236_().m_6443_(LivingEntity.class,
                this.m_20191_().m_82377_(searchRange, 4.0D, searchRange),
                living -> living != this
                        && living.m_6084_()
                        && !isExcludedTarget(living)
                        && !EnchanterEnchantPool.isLifespanLimited(living)
                        && MobUtil.areAllies(this, living)
                        && this.m_142582_(living)
                        && EnchanterEnchantPool.canEnchant(living));

        if (candidates.isEmpty()) return null;

        // Mobs with no capability or no enchant are preferred, and the full list is used only when
        // every candidate already has one; for example, of five candidates with two bare, each
        // bare one is picked with a one-in-two chance.
        List<LivingEntity> unenchanted = candidates.stream()
                .filter(living -> {
                    MobEnchantCapability cap = MobEnchantEventHandler.getCapability(living);
                    return cap == null || !cap.hasMobEnchantment();
                })
                .toList();

        List<LivingEntity> pool = unenchanted.isEmpty() ? candidates : unenchanted;
        return pool.get(this.f_19796_.m_188503_(pool.size()));
    }

    /**
     * Writes both the server-side reference and the synced UUID; passing null clears both.
     */
    public void setEnchantTarget(@Nullable LivingEntity target) {
        this.enchantTarget = target;
        this.f_19804_.m_135381_(ENCHANT_TARGET, target == null ? Optional.empty() : Optional.of(target.m_20148_()));
    }

    @Nullable
    public LivingEntity getEnchantTarget() {
        // A target that has been removed from the level is cleared on read, so this getter does
        // not return it.
        if (this.enchantTarget != null && this.enchantTarget.m_213877_()) {
            this.enchantTarget = null;
            this.f_19804_.m_135381_(ENCHANT_TARGET, Optional.empty());
        }
        return this.enchantTarget;
    }

    public boolean m_21531_() {
        return false;
    }

    public boolean canBeLeader() {
        return false;
    }

    protected SoundEvent m_7515_() {
        return com.Polarice3.Goety.init.ModSounds.SORCERER_AMBIENT.get();
    }

    @Override
    protected SoundEvent m_5592_() {
        return com.Polarice3.Goety.init.ModSounds.SORCERER_DEATH.get();
    }

    @Override
    protected SoundEvent m_7975_(DamageSource source) {
        return com.Polarice3.Goety.init.ModSounds.SORCERER_HURT.get();
    }

    protected SoundEvent getCastingSoundEvent() {
        return com.Polarice3.Goety.init.ModSounds.CAST_SPELL.get();
    }

    public SoundEvent getCelebrateSound() {
        return com.Polarice3.Goety.init.ModSounds.SORCERER_AMBIENT.get();
    }

    /**
     * Turns the head toward the current target during the cast using the entity's own head
     * rotation limits; with no target it does nothing.
     */
    private class EnchantCastingGoal extends AbstractBoundIllager.BoundCastingSpellGoal {

        private EnchantCastingGoal() {
            super(BoundEnchanter.this);
        }

        @Override
        public void m_8037_() {
            LivingEntity target = BoundEnchanter.this.enchantTarget;
            if (target != null) {
                BoundEnchanter.this.m_21563_().m_24960_(target,
                        (float) BoundEnchanter.this.m_8085_(),
                        (float) BoundEnchanter.this.m_8132_());
            }
        }
    }

    private class EnchantSpellGoal extends AbstractBoundIllager.BoundUseSpellGoal {
        private EnchantSpellGoal() {
            super(BoundEnchanter.this);
        }

        /**
         * Starts a cast only when idle, off cooldown and below the configured link limit, and
         * fixes the target before start runs; for example, with a limit of 3 and three mobs still
         * linked, no cast begins until the refresh drops one.
         */
        @Override
        public boolean m_8036_() {
            if (BoundEnchanter.this.isCastingSpell() || BoundEnchanter.this.isCelebrating()) {
                return false;
            }
            if (BoundEnchanter.this.enchantCooldown > 0) {
                return false;
            }
            if (BoundEnchanter.this.linkedTargets.size() >= BoundEnchanter.this.getMaxLinkedTargets()) {
                return false;
            }
            LivingEntity target = BoundEnchanter.this.findEnchantTarget();
            if (target == null) return false;
            BoundEnchanter.this.setEnchantTarget(target);
            return true;
        }

        /**
         * Keeps the goal running until the enchant has been performed or the target dies; either
         * way stop then applies the cooldown.
         */
        @Override
        public boolean m_8045_() {
            LivingEntity target = BoundEnchanter.this.enchantTarget;
            return target != null && target.m_6084_()
                    && !BoundEnchanter.this.enchantPerformed;
        }

        /**
         * Starts the counter at 80, clears the performed flag, and halts navigation so the caster
         * stands still while casting.
         */
        @Override
        public void m_8056_() {
            BoundEnchanter.this.spellCastingTickCount = getCastingTime();
            BoundEnchanter.this.enchantPerformed = false;
            BoundEnchanter.this.m_5496_(this.getSpellPrepareSound(),
                    1.0F, BoundEnchanter.this.m_6100_());
            BoundEnchanter.this.setIsCastingSpell(this.getSpell());
            BoundEnchanter.this.f_21344_.m_26573_();
        }

        /**
         * Left empty along with performSpellCasting: the enchant and its sound cues are driven by
         * the counter in the server AI step instead.
         */
        @Override
        public void m_8037_() {
        }

        @Override
        protected void performSpellCasting() {
        }

        @Override
        protected int getCastingTime() {
            return ENCHANT_CAST_TIME;
        }

        protected int getCastingInterval() {
            return BoundEnchanter.this.getEnchantInterval();
        }

        /**
         * Every end of the goal, including a cast whose enchant was skipped, resets the cooldown
         * to the configured interval and clears the target.
         */
        @Override
        public void m_8041_() {
            super.m_8041_();
            BoundEnchanter.this.enchantCooldown = getCastingInterval();
            BoundEnchanter.this.setEnchantTarget(null);
        }

        protected SoundEvent getSpellPrepareSound() {
            return SoundEvents.f_11713_;
        }

        protected AbstractBoundIllager.BoundSpell getSpell() {
            return AbstractBoundIllager.BoundSpell.CLOUDLESS;
        }
    }
}
