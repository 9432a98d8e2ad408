/*
 * Runs an allied spellcaster illager that gives nearby allies temporary mob enchantments instead
 * of fighting. Its spell goal picks a target through findEnchantTarget and starts an 80-tick cast.
 * The server AI step plays timed sounds and calls performEnchant once, at the perform tick.
 * performEnchant applies an enchantment, tags it with this mob's UUID and adds the target to
 * linkedTargets. Every 10 game ticks, tick calls refreshLinkedTargets to renew each timer this mob
 * owns and drop links that fail its checks. When the goal stops it starts the cooldown and clears
 * the target.
 */
package com.jaldatix.goetyawaken.common.entities.ally.illager;

import com.Polarice3.Goety.client.particles.ModParticleTypes;
import com.Polarice3.Goety.common.entities.ally.illager.SpellcasterIllagerServant;
import com.Polarice3.Goety.utils.ColorUtil;
import com.Polarice3.Goety.utils.CuriosFinder;
import com.Polarice3.Goety.utils.MobUtil;
import com.Polarice3.Goety.utils.ServerParticleUtil;
import com.jaldatix.goetyawaken.Config;
import com.jaldatix.goetyawaken.GoetyAwaken;
import com.jaldatix.goetyawaken.common.entities.ModEntityType;
import com.jaldatix.goetyawaken.common.entities.ally.undead.BoundEnchanter;
import com.jaldatix.goetyawaken.common.mobenchant.EnchanterEnchantPool;
import com.jaldatix.goetyawaken.common.mobenchant.MobEnchantCapability;
import com.jaldatix.goetyawaken.common.mobenchant.MobEnchantEventHandler;
import com.jaldatix.goetyawaken.common.mobenchant.MobEnchantType;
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
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.AvoidEntityGoal;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.ForgeEventFactory;

public class EnchanterServant extends SpellcasterIllagerServant {
    /**
     * Synced copy of the target's UUID. setEnchantTarget and getEnchantTarget keep it in step with
     * the enchantTarget field, which holds the entity itself.
     */
    private static final EntityDataAccessor<Optional<UUID>> ENCHANT_TARGET =
            SynchedEntityData.m_135353_(EnchanterServant.class, EntityDataSerializers.f_135041_);

    /**
     * Full cast length. start loads it into spellCastingTickCount, and the sound cues in the AI
     * step are offsets from it (counts 77, 67 and 60).
     */
    private static final int ENCHANT_CAST_TIME = 80;
    /**
     * Subtracted from the cast time to give the perform tick: 80 - 48 = 32, the
     * spellCastingTickCount value at which performEnchant runs.
     */
    private static final int ENCHANT_WARMUP = 48;
    private static final int ENCHANT_SEARCH_RANGE = 16;
    private static final int LINK_RANGE = 32;
    /**
     * Value written to each owned temporary enchantment. refreshLinkedTargets resets it every 10
     * game ticks, which is half this value.
     */
    private static final int TEMP_TICKS = 20;
    /**
     * Compared squared against the distance. A target more than 16 blocks away (over 256 squared)
     * when the enchant fires is skipped.
     */
    private static final double ENCHANT_MAX_DISTANCE = 16.0;
    public final AnimationState castAnimationState = new AnimationState();
    public final AnimationState celebrateAnimationState = new AnimationState();
    /**
     * UUIDs of mobs holding enchantments from this mob. Its size is checked against the configured
     * maximum before a new cast. It is not written to NBT, so after loading only the area scan in
     * refreshLinkedTargets can refill it.
     */
    private final Set<UUID> linkedTargets = new HashSet<>();
    /**
     * Ticks until a new cast may start. It is set from the configured interval when the spell goal
     * stops, lowered once per server tick and saved to NBT.
     */
    private int enchantCooldown;
    /**
     * Makes performEnchant run at most once per cast. start resets it, and once it is true
     * canContinueToUse ends the goal.
     */
    private boolean enchantPerformed;
    @Nullable
    private LivingEntity enchantTarget;

    public EnchanterServant(EntityType<? extends EnchanterServant> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder setCustomAttributes() {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, AttributesConfig.EnchanterServantHealth.get())
                .m_22268_(Attributes.f_22284_, AttributesConfig.EnchanterServantArmor.get())
                .m_22268_(Attributes.f_22285_, AttributesConfig.EnchanterServantArmorToughness.get())
                .m_22268_(Attributes.f_22277_, AttributesConfig.EnchanterServantFollowRange.get())
                .m_22268_(Attributes.f_22279_, AttributesConfig.EnchanterServantMovementSpeed.get());
    }

    private int getEnchantInterval() {
        return AttributesConfig.EnchanterInterval.get();
    }

    private int getMaxLinkedTargets() {
        return AttributesConfig.EnchanterMaxLinkedTargets.get();
    }

    /**
     * With the current constants this is 32. The max keeps it at least 1 if the warmup ever
     * reaches the cast time; the AI step also requires a count above 0.
     */
    private int getEnchantPerformTick() {
        return Math.max(1, ENCHANT_CAST_TIME - ENCHANT_WARMUP);
    }

    /**
     * Compares the target type's registry key, as a string, against the configured exclusion list.
     */
    private boolean isExcludedTarget(LivingEntity target) {
        return ((List<?>) Config.ENCHANTER_EXCLUDED_ENTITIES.get()).contains(
                EntityType.m_20613_(target.m_6095_()).toString());
    }

    /**
     * Adds movement and spell goals. The two spell goals share priority 1, monster avoidance sits
     * at 3, and wandering and looking around come below.
     */
    @Override
    protected void m_8099_() {
        super.m_8099_();
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(1, new EnchantCastingGoal());
        this.f_21345_.m_25352_(1, new EnchantSpellGoal());
        // Flees monsters within 8 blocks that are alive and not allied, at walk speed 0.8 and
        // sprint speed 1.05.
        this.f_21345_.m_25352_(3, new AvoidEntityGoal<>(this, Monster.class, 8.0F, 0.8, 1.05,
                living -> living.m_6084_() && !MobUtil.areAllies(this, living)));
        this.f_21345_.m_25352_(8, new WaterAvoidingRandomStrollGoal(this, 0.8));
        this.f_21345_.m_25352_(11, new RandomLookAroundGoal(this));
    }

    /**
     * Left empty, like the two overrides below, so these hooks add no targeting goals to this
     * servant.
     */
    @Override
    public void ownerHurtGoals() {
    }

    @Override
    public void targetRetaliateGoal() {
    }

    @Override
    public void targetSelectGoal() {
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(ENCHANT_TARGET, Optional.empty());
    }

    /**
     * Only the cooldown is saved; the current target and linkedTargets are not.
     */
    @Override
    public void m_7380_(CompoundTag compound) {
        super.m_7380_(compound);
        compound.m_128405_("EnchantCooldown", this.enchantCooldown);
    }

    /**
     * The key check leaves the cooldown at its default of 0 for tags written without it.
     */
    @Override
    public void m_7378_(CompoundTag compound) {
        super.m_7378_(compound);
        if (compound.m_128441_("EnchantCooldown")) {
            this.enchantCooldown = compound.m_128451_("EnchantCooldown");
        }
    }

    /**
     * Server-only timeline keyed on spellCastingTickCount. With an 80-tick cast the sounds fall at
     * counts 77, 67 and 60, and the book closes at 3.
     */
    @Override
    protected void m_8024_() {
        super.m_8024_();
        if (!this.m_9236_().f_46443_) {
            if (this.spellCastingTickCount == Math.max(1, ENCHANT_CAST_TIME - 3)) {
                this.m_5496_(ModSounds.ENCHANTER_THROW_BOOK.get(), 1.0F, 1.0F);
            } else if (this.spellCastingTickCount == Math.max(1, ENCHANT_CAST_TIME - 13)) {
                this.m_5496_(ModSounds.ENCHANTER_CAST.get(), 1.0F, 1.0F);
            } else if (this.spellCastingTickCount == Math.max(1, ENCHANT_CAST_TIME - 20)) {
                this.m_5496_(ModSounds.ENCHANTER_BOOK_FLOAT.get(), 1.0F, 1.0F);
            } else if (this.spellCastingTickCount == 3) {
                this.m_5496_(ModSounds.ENCHANTER_CLOSE_BOOK.get(), 1.0F, 1.0F);
            }
            // The enchant fires at count 32. enchantPerformed blocks a repeat if the count stays
            // on that value for more than one step.
            if (!this.enchantPerformed && this.spellCastingTickCount > 0 && this.spellCastingTickCount == getEnchantPerformTick()) {
                this.enchantPerformed = true;
                this.performEnchant();
            }
        }
    }

    /**
     * Checks the stored target again at the moment of casting, since it was picked when the cast
     * began and may have died, moved away or become lifespan-limited since.
     */
    private void performEnchant() {
        LivingEntity target = this.enchantTarget;
        double maxEnchantDistance = ENCHANT_MAX_DISTANCE;
        // A failed check returns with no effect. enchantPerformed is already set, so the goal
        // still ends and the cooldown still starts.
        if (target == null || target.m_21224_()
                || this.isExcludedTarget(target)
                || EnchanterEnchantPool.isLifespanLimited(target)
                || this.m_20280_(target) > maxEnchantDistance * maxEnchantDistance) {
            return;
        }

        // A null result means the pool had nothing to give; the cast is spent all the same.
        EnchanterEnchantPool.EnchantResult result = EnchanterEnchantPool.pickEnchant(target, this.f_19796_);
        if (result == null) {
            return;
        }

        MobEnchantCapability cap = MobEnchantEventHandler.getCapability(target);
        if (cap == null) {
            return;
        }

        // Apply enchantment and record this mob as its enchanter
        MobEnchantEventHandler.applyEnchantment(target, result.type(), result.level());
        // Tags the temporary timer with this mob's UUID. refreshOwnedTemporaryEnchants only renews
        // timers that carry this UUID, so timers from other enchanters are left alone.
        cap.setTemporaryTicks(result.type(), TEMP_TICKS, this.m_20148_());
        cap.setEnchanterUUID(this.m_20148_());
        // Linking lets the next 10-tick refresh renew the timer, and it counts toward the maximum
        // that blocks new casts.
        this.linkedTargets.add(target.m_20148_());

        // Particles sent to clients: purple marks on the target, a ring of rising enchant
        // particles at its mid-height, and a ring above this mob.
        if (this.m_9236_() instanceof ServerLevel serverLevel) {
            ColorUtil purple = new ColorUtil(0x800080);
            ServerParticleUtil.summonUndeadParticles(serverLevel, target, purple, 0x800080, 0xFFFFFF);
            ServerParticleUtil.circularParticles(serverLevel, (ParticleOptions) ModParticleTypes.RISING_ENCHANT.get(),
                    target.m_20185_(), target.m_20186_() + target.m_20206_() * 0.5, target.m_20189_(),
                    0.6F, 0.3F, 0.9F, 1.0F);
            for (int i = 0; i < 10; i++) {
                serverLevel.m_8767_(ParticleTypes.f_123808_, this.m_20208_(1.0), this.m_20187_(), this.m_20262_(1.0),
                        1, 0.0, 0.1, 0.0, 0.2);
            }
            ServerParticleUtil.circularParticles(serverLevel, (ParticleOptions) ModParticleTypes.RISING_ENCHANT.get(),
                    this.m_20185_(), this.m_20186_() + 1.6, this.m_20189_(),
                    0.9F, 0.6F, 1.0F, 1.0F);
        }

        // Send link packet to clients tracking the target
        GoetyAwaken.network.sentToTrackingEntityAndPlayer(target,
                new SEnchantLinkPacket(target.m_19879_(), result.type().getName(),
                        this.m_19879_(), this.m_9236_().m_46467_()));

        // Play the spell prepare sound at the enchanted target
        if (this.m_9236_() instanceof ServerLevel serverLevel) {
            serverLevel.m_5594_(null, target.m_20183_(), com.Polarice3.Goety.init.ModSounds.PREPARE_SPELL.get(), SoundSource.NEUTRAL, 1.0F, 1.0F);
        }
    }

    /**
     * Work splits by side. Clients drive the cast and celebrate animations from the synced flags.
     * The server lowers the cooldown, refreshes links and spawns the cast particles.
     */
    @Override
    public void m_8119_() {
        super.m_8119_();
        if (this.m_9236_().f_46443_) {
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
        } else {
            if (enchantCooldown > 0) {
                --enchantCooldown;
            }
            long gameTime = this.m_9236_().m_46467_();
            // Runs on game-time multiples of 10, so each TEMP_TICKS value of 20 is reset twice
            // within its span.
            if (gameTime % 10L == 0L) {
                this.refreshLinkedTargets();
            }
            if (this.m_9236_() instanceof ServerLevel serverLevel) {
                // Every 4 ticks while casting, places 5 jittered particles and one more at a point
                // 0.7 blocks ahead along the look direction and 1.1 blocks up.
                if (this.isCastingSpell() && this.f_19797_ % 4 == 0) {
                    Vec3 look = this.m_20154_();
                    double bx = this.m_20185_() + look.f_82479_ * 0.7;
                    double by = this.m_20186_() + 1.1;
                    double bz = this.m_20189_() + look.f_82481_ * 0.7;
                    for (int i = 0; i < 5; i++) {
                        serverLevel.m_8767_(ParticleTypes.f_123809_,
                                bx + (this.f_19796_.m_188500_() - 0.5) * 0.5,
                                by + (this.f_19796_.m_188500_() - 0.5) * 0.4,
                                bz + (this.f_19796_.m_188500_() - 0.5) * 0.5,
                                1, 0.0, 0.14, 0.0, 0.4);
                    }
                    serverLevel.m_8767_(ParticleTypes.f_123811_,
                            bx + (this.f_19796_.m_188500_() - 0.5) * 0.3,
                            by + (this.f_19796_.m_188500_() - 0.5) * 0.3,
                            bz + (this.f_19796_.m_188500_() - 0.5) * 0.3,
                            1, 0.6, 0.3, 0.9, 1.0);
                }
                // Adds a particle at the target every 5 ticks while the count is 33 through 47,
                // the 15 counts just above the perform tick.
                if (this.isCastingSpell() && this.enchantTarget != null && this.enchantTarget.m_6084_()
                        && this.spellCastingTickCount > getEnchantPerformTick()
                        && this.spellCastingTickCount <= getEnchantPerformTick() + 15 && this.f_19797_ % 5 == 0) {
                    LivingEntity target = this.enchantTarget;
                    serverLevel.m_8767_(ParticleTypes.f_123811_,
                            target.m_20208_(0.8), target.m_20187_(), target.m_20262_(0.8),
                            1, 0.6, 0.3, 0.9, 1.0);
                }
            }
        }
    }

    /**
     * Spawns a client-side pair of particles mirrored across the body, 0.6 blocks out and 1.8
     * blocks up. The angle is the body yaw in radians plus a wobble of up to 0.25 radians, taken
     * from a cosine of the tick count.
     */
    @Override
    public void spellParticles() {
        if (this.m_9236_().f_46443_ && this.isCastingSpell()) {
            float angle = this.f_20883_ * ((float) Math.PI / 180F) + Mth.m_14089_((float) this.f_19797_ * 0.6662F) * 0.25F;
            float cosAngle = Mth.m_14089_(angle);
            float sinAngle = Mth.m_14031_(angle);
            this.m_9236_().m_7106_(ParticleTypes.f_123811_,
                    this.m_20185_() + cosAngle * 0.6, this.m_20186_() + 1.8, this.m_20189_() + sinAngle * 0.6,
                    0.6, 0.3, 0.9);
            this.m_9236_().m_7106_(ParticleTypes.f_123811_,
                    this.m_20185_() - cosAngle * 0.6, this.m_20186_() + 1.8, this.m_20189_() - sinAngle * 0.6,
                    0.6, 0.3, 0.9);
        }
    }

    /**
     * First drops stale links, then scans the area for mobs that still hold this mob's
     * enchantments and links them again.
     */
    private void refreshLinkedTargets() {
        if (!this.linkedTargets.isEmpty()) {
            double linkRange = LINK_RANGE;
            Iterator<UUID> iterator = this.linkedTargets.iterator();
            while (iterator.hasNext()) {
                Entity entity;
                UUID uuid = iterator.next();
                // Entities can be looked up by UUID only on a server level. Elsewhere the entity
                // stays null and the link is dropped.
                if (this.m_9236_() instanceof ServerLevel serverLevel) {
                    entity = serverLevel.m_8791_(uuid);
                } else {
                    entity = null;
                }
                // A link survives only if the mob is alive, within 32 blocks (1024 squared),
                // allied, and still holds a running enchantment from this mob. That enchantment is
                // renewed as part of this check.
                if (entity instanceof LivingEntity living && living.m_6084_()
                        && living.m_20280_(this) <= linkRange * linkRange && MobUtil.areAllies(this, living)) {
                    MobEnchantCapability cap = MobEnchantEventHandler.getCapability(living);
                    if (cap != null && this.refreshOwnedTemporaryEnchants(cap)) {
                        continue;
                    }
                }
                // Removing through the iterator lets entries be dropped while the set is being
                // walked.
                iterator.remove();
            }
        }
        // Scans a box grown by 32 blocks. Every mob in it whose owned timer gets renewed is linked
        // again. This pass checks neither alliance nor the spherical range.
        if (this.m_9236_().m_46467_() % 10L == 0L) {
            List<LivingEntity> list = this.m_9236_().m_45976_(LivingEntity.class,
                    this.m_20191_().m_82400_(LINK_RANGE));
            for (LivingEntity living : list) {
                MobEnchantCapability cap = MobEnchantEventHandler.getCapability(living);
                if (cap != null && this.refreshOwnedTemporaryEnchants(cap)) {
                    this.linkedTargets.add(living.m_20148_());
                }
            }
        }
    }

    /**
     * Walks every enchant type and resets each running timer that names this mob as its enchanter
     * to 20. It returns whether any timer was reset, which the callers take as proof that the link
     * still holds.
     */
    private boolean refreshOwnedTemporaryEnchants(MobEnchantCapability cap) {
        boolean refreshed = false;
        for (MobEnchantType type : MobEnchantType.values()) {
            if (cap.getTemporaryTicks(type) > 0
                    && this.m_20148_().equals(cap.getTemporaryEnchanter(type))) {
                cap.setTemporaryTicks(type, TEMP_TICKS, this.m_20148_());
                refreshed = true;
            }
        }
        return refreshed;
    }

    /**
     * Candidates lie in a box 16 blocks out horizontally and 4 vertically. Each must be another
     * living ally in line of sight, not on the exclusion list, and accepted by the pool.
     */
    @Nullable
    private LivingEntity findEnchantTarget() {
        int searchRange = ENCHANT_SEARCH_RANGE;
        List<LivingEntity> candidates = this.m_9236_().m_6443_(LivingEntity.class,
                this.m_20191_().m_82377_(searchRange, 4.0, searchRange),
                living -> living != this
                        && living.m_6084_()
                        && !this.isExcludedTarget(living)
                        && MobUtil.areAllies(this, living)
                        && this.m_142582_(living)
                        && EnchanterEnchantPool.canEnchant(living));
        // Returning null means the spell goal cannot start on this check.
        if (candidates.isEmpty()) {
            return null;
        }
        // Prefer allies that have no enchantment yet
        List<LivingEntity> unenchanted = candidates.stream()
                .filter(living -> {
                    MobEnchantCapability cap = MobEnchantEventHandler.getCapability(living);
                    return cap == null || !cap.hasMobEnchantment();
                })
                .toList();
        // Falls back to all candidates when every one is already enchanted; a mob with no
        // capability counts as unenchanted. Example: with three candidates of which two are bare,
        // the pick is uniform between those two.
        List<LivingEntity> pool = unenchanted.isEmpty() ? candidates : unenchanted;
        return pool.get(this.f_19796_.m_188503_(pool.size()));
    }

    /**
     * Keeps the field and the synced UUID in step; null clears both.
     */
    public void setEnchantTarget(@Nullable LivingEntity target) {
        this.enchantTarget = target;
        this.f_19804_.m_135381_(ENCHANT_TARGET, target == null ? Optional.empty() : Optional.of(target.m_20148_()));
    }

    /**
     * Drops a target that has been removed from the level, clearing the synced UUID too, before
     * returning it.
     */
    @Nullable
    public LivingEntity getEnchantTarget() {
        if (this.enchantTarget != null && this.enchantTarget.m_213877_()) {
            this.enchantTarget = null;
            this.f_19804_.m_135381_(ENCHANT_TARGET, Optional.empty());
        }
        return this.enchantTarget;
    }

    @Override
    public boolean m_21531_() {
        return false;
    }

    /**
     * On a server-side death with no idol and an owner wearing the nameless set, converts into a
     * bound enchanter for the same owner. Normal death handling runs afterwards either way.
     */
    @Override
    public void m_6667_(DamageSource pCause) {
        if (!this.m_9236_().f_46443_ && this.getIdol() == null && this.getTrueOwner() != null
                && CuriosFinder.hasNamelessSet(this.getTrueOwner())) {
            // On a null result the owner and convert-event steps are skipped, and the death goes
            // on unchanged.
            BoundEnchanter boundEnchanter = this.m_21406_(ModEntityType.BOUND_ENCHANTER.get(), true);
            if (boundEnchanter != null) {
                boundEnchanter.setTrueOwner(this.getTrueOwner());
                ForgeEventFactory.onLivingConvert(this, boundEnchanter);
                if (!this.m_20067_()) {
                    // Plays level event 1026 at this position unless the mob is silent.
                    this.m_9236_().m_5898_(null, 1026, this.m_20183_(), 0);
                }
            }
        }
        super.m_6667_(pCause);
    }

    @Override
    public boolean canBeLeader() {
        return false;
    }

    @Override
    protected SoundEvent m_7515_() {
        return com.Polarice3.Goety.init.ModSounds.SORCERER_AMBIENT.get();
    }

    @Override
    protected SoundEvent m_5592_() {
        return com.Polarice3.Goety.init.ModSounds.SORCERER_DEATH.get();
    }

    @Override
    protected SoundEvent m_7975_(DamageSource pDamageSource) {
        return com.Polarice3.Goety.init.ModSounds.SORCERER_HURT.get();
    }

    @Override
    protected SoundEvent getCastingSoundEvent() {
        return com.Polarice3.Goety.init.ModSounds.CAST_SPELL.get();
    }

    @Override
    public SoundEvent getCelebrateSound() {
        return com.Polarice3.Goety.init.ModSounds.SORCERER_AMBIENT.get();
    }

    /**
     * Keeps the servant looking at the current target for the whole cast, within its head-turn and
     * vertical look limits.
     */
    private class EnchantCastingGoal extends SpellcasterCastingSpellGoal {
        private EnchantCastingGoal() {
            super(EnchanterServant.this);
        }

        @Override
        public void m_8037_() {
            LivingEntity target = EnchanterServant.this.enchantTarget;
            if (target != null) {
                EnchanterServant.this.m_21563_().m_24960_(target,
                        EnchanterServant.this.m_8085_(),
                        EnchanterServant.this.m_8132_());
            }
        }
    }

    /**
     * Runs the cast itself: it decides when a cast may start, keeps it going until the enchant
     * fires, and starts the cooldown when it ends.
     */
    private class EnchantSpellGoal extends SpellcasterUseSpellGoal {
        private EnchantSpellGoal() {
            super(EnchanterServant.this);
        }

        /**
         * The checks run cheapest first. The area scan in findEnchantTarget runs only after the
         * busy state, the cooldown and the link cap have passed. Example: with a cap of 3 and
         * three linked mobs, no cast starts until a link is dropped.
         */
        @Override
        public boolean m_8036_() {
            if (EnchanterServant.this.isCastingSpell() || EnchanterServant.this.isCelebrating()) {
                return false;
            }
            if (EnchanterServant.this.enchantCooldown > 0) {
                return false;
            }
            if (EnchanterServant.this.linkedTargets.size() >= EnchanterServant.this.getMaxLinkedTargets()) {
                return false;
            }
            LivingEntity target = EnchanterServant.this.findEnchantTarget();
            if (target == null) {
                return false;
            }
            EnchanterServant.this.setEnchantTarget(target);
            return true;
        }

        /**
         * Ends the cast once the enchant has fired, or once the target is gone or dead. Ending the
         * cast is what triggers stop and the cooldown.
         */
        @Override
        public boolean m_8045_() {
            LivingEntity target = EnchanterServant.this.enchantTarget;
            return target != null && target.m_6084_() && !EnchanterServant.this.enchantPerformed;
        }

        /**
         * Loads the 80-tick count, clears the performed flag, sets the visible spell state and
         * stops pathing so the servant stands still while casting.
         */
        @Override
        public void m_8056_() {
            EnchanterServant.this.spellCastingTickCount = ENCHANT_CAST_TIME;
            EnchanterServant.this.enchantPerformed = false;
            EnchanterServant.this.m_5496_(this.getSpellPrepareSound(), 1.0F, 1.0F);
            EnchanterServant.this.setIsCastingSpell(this.getSpell());
            EnchanterServant.this.f_21344_.m_26573_();
        }

        /**
         * Left empty so the base goal's tick logic does not run. The enchant fires from the AI
         * step instead, and performSpellCasting below is also empty.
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

        @Override
        protected int getCastingInterval() {
            return EnchanterServant.this.getEnchantInterval();
        }

        /**
         * After the base cleanup, starts the configured cooldown and clears the target, so the
         * next cast begins with a fresh search.
         */
        @Override
        public void m_8041_() {
            super.m_8041_();
            EnchanterServant.this.enchantCooldown = EnchanterServant.this.getEnchantInterval();
            EnchanterServant.this.setEnchantTarget(null);
        }

        @Override
        protected SoundEvent getSpellPrepareSound() {
            return SoundEvents.f_11713_;
        }

        /**
         * The casting state clients see uses the WOLOLO spell kind.
         */
        @Override
        protected IllagerServantSpell getSpell() {
            return IllagerServantSpell.WOLOLO;
        }
    }
}
