/*
 * Runs an illager spellcaster that grants mob enchantments to nearby raiders and keeps those
 * enchantments alive while the raiders stay close. EnchantSpellGoal picks a target and starts an
 * 80-tick cast, which also arms EnchantCastingGoal. The tick code counts the cast down, plays
 * timed sounds and calls performEnchant once at the midpoint. performEnchant applies a short
 * temporary enchantment owned by this entity's UUID. refreshLinkedTargets then renews every such
 * enchantment every 10 game ticks and drops targets that die or move out of range.
 */
package com.jaldatix.goetyawaken.common.entities.hostile.illager;

import com.Polarice3.Goety.client.particles.ModParticleTypes;
import com.Polarice3.Goety.common.entities.hostile.illagers.HuntingIllagerEntity;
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

import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;

import javax.annotation.Nullable;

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
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.monster.AbstractIllager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.raid.Raider;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class Enchanter extends HuntingIllagerEntity {
    /**
     * Synced cast flag: 0 means idle and 1 is written when a cast starts, so the other side can
     * drive the arm pose and animation without knowing castingTime.
     */
    private static final EntityDataAccessor<Byte> IS_CASTING_SPELL =
            SynchedEntityData.m_135353_(Enchanter.class, EntityDataSerializers.f_135027_);
    /**
     * Synced copy of the target's UUID; setEnchantTarget and getEnchantTarget keep it in step with
     * the enchantTarget field.
     */
    private static final EntityDataAccessor<Optional<UUID>> ENCHANT_TARGET =
            SynchedEntityData.m_135353_(Enchanter.class, EntityDataSerializers.f_135041_);

    /**
     * A cast starts at 80 and counts down; with the 48-tick warmup, the enchant lands when
     * castingTime reaches 80 - 48 = 32.
     */
    private static final int ENCHANT_CAST_TIME = 80;
    private static final int ENCHANT_WARMUP = 48;
    /**
     * Horizontal reach of the target search; the vertical reach is a fixed 4 blocks.
     */
    private static final int ENCHANT_SEARCH_RANGE = 16;
    /**
     * Radius for keeping linked targets, compared squared (32 * 32 = 1024) in the prune pass and
     * used as the box inflation in the scan.
     */
    private static final int LINK_RANGE = 32;
    /**
     * Temporary-enchant duration written on each apply and each refresh; refreshes happen every 10
     * game ticks.
     */
    private static final int TEMP_TICKS = 20 * 1;
    /**
     * Compared squared, so performEnchant gives up when the target is more than 256 squared units
     * away.
     */
    private static final double ENCHANT_MAX_DISTANCE = 16.0D;

    public final AnimationState castAnimationState = new AnimationState();
    public final AnimationState celebrateAnimationState = new AnimationState();

    /**
     * UUIDs of entities that hold a temporary enchantment owned by this entity. Its size caps new
     * casts, and it is rebuilt by refreshLinkedTargets rather than saved.
     */
    private final Set<UUID> linkedTargets = new HashSet<>();

    /**
     * Server-side countdown of the current cast; any value above zero counts as casting and keeps
     * EnchantCastingGoal eligible.
     */
    protected int castingTime;
    private int enchantCooldown;
    /**
     * Makes sure performEnchant runs at most once per cast. It is reset only when a new cast
     * starts.
     */
    private boolean enchantPerformed;
    @Nullable
    private LivingEntity enchantTarget;

    public Enchanter(EntityType<? extends HuntingIllagerEntity> type, Level worldIn) {
        super(type, worldIn);
    }

    /**
     * Builds the registration attribute set from the same five config values that
     * setConfigurableAttributes reapplies to a live instance.
     */
    public static AttributeSupplier.Builder setCustomAttributes() {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, AttributesConfig.EnchanterServantHealth.get())
                .m_22268_(Attributes.f_22284_, AttributesConfig.EnchanterServantArmor.get())
                .m_22268_(Attributes.f_22285_, AttributesConfig.EnchanterServantArmorToughness.get())
                .m_22268_(Attributes.f_22277_, AttributesConfig.EnchanterServantFollowRange.get())
                .m_22268_(Attributes.f_22279_, AttributesConfig.EnchanterServantMovementSpeed.get());
    }

    public void setConfigurableAttributes() {
        MobUtil.setBaseAttributes(m_21051_(Attributes.f_22276_), AttributesConfig.EnchanterServantHealth.get());
        MobUtil.setBaseAttributes(m_21051_(Attributes.f_22284_), AttributesConfig.EnchanterServantArmor.get());
        MobUtil.setBaseAttributes(m_21051_(Attributes.f_22285_), AttributesConfig.EnchanterServantArmorToughness.get());
        MobUtil.setBaseAttributes(m_21051_(Attributes.f_22277_), AttributesConfig.EnchanterServantFollowRange.get());
        MobUtil.setBaseAttributes(m_21051_(Attributes.f_22279_), AttributesConfig.EnchanterServantMovementSpeed.get());
    }

    private int getEnchantInterval() {
        return AttributesConfig.EnchanterInterval.get();
    }

    private int getMaxLinkedTargets() {
        return AttributesConfig.EnchanterMaxLinkedTargets.get();
    }

    /**
     * Gives 32 with the current constants; the floor of 1 keeps the value reachable by m_8024_,
     * which only fires while castingTime is above zero.
     */
    private int getEnchantPerformTick() {
        return Math.max(1, ENCHANT_CAST_TIME - ENCHANT_WARMUP);
    }

    private boolean isExcludedTarget(LivingEntity living) {
        // Matches the target's registry id string against the configured exclusion list. It is
        // used both in the target search and again right before the enchant lands.
        return Config.ENCHANTER_EXCLUDED_ENTITIES.get().contains(EntityType.m_20613_(living.m_6095_()).toString());
    }

    @Override
    protected void m_8099_() {
        super.m_8099_();
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(1, new EnchantCastingGoal());
        this.f_21345_.m_25352_(1, new EnchantSpellGoal());
        this.f_21345_.m_25352_(4, new AvoidEntityGoal<>(this, Player.class, 8.0F, 0.6D, 1.0D));
    }

    @Override
    protected void m_8097_() {
        // Defaults mean an idle cast flag and no target until a cast begins.
        super.m_8097_();
        this.f_19804_.m_135372_(IS_CASTING_SPELL, (byte) 0);
        this.f_19804_.m_135372_(ENCHANT_TARGET, Optional.empty());
    }

    @Override
    public void m_7380_(CompoundTag compound) {
        // Only the cooldown is persisted; a cast in progress and the linked set start empty after
        // a reload.
        super.m_7380_(compound);
        compound.m_128405_("EnchantCooldown", this.enchantCooldown);
    }

    @Override
    public void m_7378_(CompoundTag compound) {
        super.m_7378_(compound);
        // A missing key leaves the cooldown at its default of 0, so a casting attempt may follow
        // at once.
        if (compound.m_128441_("EnchantCooldown")) {
            this.enchantCooldown = compound.m_128451_("EnchantCooldown");
        }
    }

    @Override
    public boolean m_33736_() {
        return false;
    }

    /**
     * The f_46443_ branch reads the synced byte, while the other branch uses the authoritative
     * castingTime countdown.
     */
    public boolean isCastingSpell2() {
        if (this.m_9236_().f_46443_) {
            return this.f_19804_.m_135370_(IS_CASTING_SPELL) > 0;
        } else {
            return this.castingTime > 0;
        }
    }

    public void setIsCastingSpell(int id) {
        this.f_19804_.m_135381_(IS_CASTING_SPELL, (byte) id);
    }

    public AbstractIllager.IllagerArmPose m_6768_() {
        // Casting outranks celebrating, and both outrank the default crossed-arm pose.
        if (this.isCastingSpell2()) {
            return AbstractIllager.IllagerArmPose.SPELLCASTING;
        } else {
            return this.m_37888_() ? AbstractIllager.IllagerArmPose.CELEBRATING : AbstractIllager.IllagerArmPose.CROSSED;
        }
    }

    @Override
    protected void m_8024_() {
        super.m_8024_();
        // The countdown runs only where f_46443_ is false. Each step decrements first and then
        // checks the fixed ticks: the sounds play at 77, 67, 60 and 3.
        if (!this.m_9236_().f_46443_) {
            if (this.castingTime > 0) {
                --this.castingTime;
            }
            if (this.castingTime == Math.max(ENCHANT_CAST_TIME - 3, 1)) {
                this.m_5496_(ModSounds.ENCHANTER_THROW_BOOK.get(), 1.0F, 1.0F);
            } else if (this.castingTime == Math.max(ENCHANT_CAST_TIME - 13, 1)) {
                this.m_5496_(ModSounds.ENCHANTER_CAST.get(), 1.0F, 1.0F);
            } else if (this.castingTime == Math.max(ENCHANT_CAST_TIME - 20, 1)) {
                this.m_5496_(ModSounds.ENCHANTER_BOOK_FLOAT.get(), 1.0F, 1.0F);
            } else if (this.castingTime == 3) {
                this.m_5496_(ModSounds.ENCHANTER_CLOSE_BOOK.get(), 1.0F, 1.0F);
            }

            // With castingTime at 32, this fires once per cast. It also fires when the target has
            // been cleared mid-cast; performEnchant then returns early, but enchantPerformed is
            // still set.
            if (!this.enchantPerformed && this.castingTime > 0 && this.castingTime == this.getEnchantPerformTick()) {
                this.enchantPerformed = true;
                this.performEnchant();
            }
        }
    }

    private void performEnchant() {
        LivingEntity target = this.enchantTarget;
        // The target is checked again at the moment of casting, because it may have died, been
        // excluded, become lifespan-limited or moved more than 16 blocks away during the warmup.
        if (target == null || target.m_21224_() || this.isExcludedTarget(target) || EnchanterEnchantPool.isLifespanLimited(target) || this.m_20280_(target) > ENCHANT_MAX_DISTANCE * ENCHANT_MAX_DISTANCE) {
            return;
        }

        // A null pick or a target without the capability ends the cast before anything is applied.
        EnchanterEnchantPool.EnchantResult result = EnchanterEnchantPool.pickEnchant(target, this.f_19796_);
        if (result == null) return;
        MobEnchantCapability cap = MobEnchantEventHandler.getCapability(target);
        if (cap == null) return;

        // The enchant is applied, then marked temporary for 20 ticks under this entity's UUID. The
        // target is linked so refreshLinkedTargets can keep renewing it.
        MobEnchantEventHandler.applyEnchantment(target, result.type(), result.level());
        cap.setTemporaryTicks(result.type(), TEMP_TICKS, this.m_20148_());
        cap.setEnchanterUUID(this.m_20148_());
        this.linkedTargets.add(target.m_20148_());

        if (this.m_9236_() instanceof ServerLevel serverLevel) {
            // 巫术释放烟雾
            ColorUtil purple = new ColorUtil(0x800080);
            ServerParticleUtil.summonUndeadParticles(serverLevel, target, purple, 0x800080, 0xFFFFFF);
            
            // 上升魔法符文圆（目标身体中部）
            ServerParticleUtil.circularParticles(serverLevel,
                    ModParticleTypes.RISING_ENCHANT.get(),
                    target.m_20185_(), target.m_20186_() + target.m_20206_() * 0.5, target.m_20189_(),
                    0.6D, 0.3D, 0.9D, 1.0F);
            
            // 传递路径
            for (int i = 0; i < 10; ++i) {
                serverLevel.m_8767_(net.minecraft.core.particles.ParticleTypes.f_123808_,
                        this.m_20208_(1.0D), this.m_20187_(), this.m_20262_(1.0D),
                        1, 0.0D, 0.1D, 0.0D, 0.2D);
            }
            
            // 上升魔法符文圆（头顶）
            ServerParticleUtil.circularParticles(serverLevel,
                    ModParticleTypes.RISING_ENCHANT.get(),
                    this.m_20185_(), this.m_20186_() + 1.6D, this.m_20189_(),
                    0.9D, 0.6D, 1.0D, 1.0F);
        }

        ModNetwork network = GoetyAwaken.network;
        // Tells players tracking the target which enchant type linked it to this caster. The
        // entity ids and the current game time are included.
        ModNetwork.sentToTrackingEntityAndPlayer(target, new SEnchantLinkPacket(
                target.m_19879_(),
                result.type().getName(),
                this.m_19879_(),
                this.m_9236_().m_46467_()
        ));

        if (this.m_9236_() instanceof ServerLevel serverLevel) {
            serverLevel.m_5594_(null, target.m_20183_(),
                    com.Polarice3.Goety.init.ModSounds.PREPARE_SPELL.get(),
                    SoundSource.NEUTRAL, 1.0F, 1.0F);
        }
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // On the f_46443_ side this only drives animation states and hand particles, using the
        // synced cast flag.
        if (this.m_9236_().f_46443_) {
            if (this.isCastingSpell2()) {
                this.castAnimationState.m_216982_(this.f_19797_);
            } else {
                this.castAnimationState.m_216973_();
            }
            if (this.m_37888_()) {
                this.celebrateAnimationState.m_216982_(this.f_19797_);
            } else {
                this.celebrateAnimationState.m_216973_();
            }
            if (this.isCastingSpell2()) {
                // Converts the body rotation from degrees to radians and adds a small cosine
                // wobble. The two particles are placed at mirrored points 0.6 blocks to either
                // side, at height 1.8.
                float armAngle = this.f_20883_ * ((float)Math.PI / 180F) + Mth.m_14089_((float)this.f_19797_ * 0.6662F) * 0.25F;
                float armX = Mth.m_14089_(armAngle);
                float armZ = Mth.m_14031_(armAngle);
                this.m_9236_().m_7106_(net.minecraft.core.particles.ParticleTypes.f_123811_,
                        this.m_20185_() + (double)armX * 0.6D, this.m_20186_() + 1.8D,
                        this.m_20189_() + (double)armZ * 0.6D, 0.6D, 0.3D, 0.9D);
                this.m_9236_().m_7106_(net.minecraft.core.particles.ParticleTypes.f_123811_,
                        this.m_20185_() - (double)armX * 0.6D, this.m_20186_() + 1.8D,
                        this.m_20189_() - (double)armZ * 0.6D, 0.6D, 0.3D, 0.9D);
            }
        } else {
            // The cooldown counts down every tick, whether or not a cast is running, until
            // EnchantSpellGoal can start again.
            if (this.enchantCooldown > 0) --this.enchantCooldown;

            long gameTime = this.m_9236_().m_46467_();
            // Linked enchantments are renewed every 10 game ticks. Each renewal resets them to 20,
            // so they stay active as long as these passes keep finding them.
            if (gameTime % 10 == 0) {
                this.refreshLinkedTargets();
            }

            if (this.m_9236_() instanceof ServerLevel serverLevel) {
                // 施法手部紫色粒子
                if (this.isCastingSpell2() && this.f_19797_ % 4 == 0) {
                    Vec3 look = this.m_20154_();
                    // The hand point sits 0.7 blocks ahead along the look vector at height 1.1.
                    // Five particles are jittered by up to ±0.25 horizontally and ±0.2 vertically,
                    // plus one more within ±0.15.
                    double bx = this.m_20185_() + look.f_82479_ * 0.7D;
                    double by = this.m_20186_() + 1.1D;
                    double bz = this.m_20189_() + look.f_82481_ * 0.7D;
                    for (int i = 0; i < 5; i++) {
                        serverLevel.m_8767_(
                                net.minecraft.core.particles.ParticleTypes.f_123809_,
                                bx + (this.f_19796_.m_188500_() - 0.5D) * 0.5D,
                                by + (this.f_19796_.m_188500_() - 0.5D) * 0.4D,
                                bz + (this.f_19796_.m_188500_() - 0.5D) * 0.5D,
                                1, 0.0D, 0.14D, 0.0D, 0.4D
                        );
                    }
                    serverLevel.m_8767_(
                            net.minecraft.core.particles.ParticleTypes.f_123811_,
                            bx + (this.f_19796_.m_188500_() - 0.5D) * 0.3D,
                            by + (this.f_19796_.m_188500_() - 0.5D) * 0.3D,
                            bz + (this.f_19796_.m_188500_() - 0.5D) * 0.3D,
                            1, 0.6D, 0.3D, 0.9D, 1.0D
                    );
                }

                // 施法目标周围紫色粒子
                if (this.isCastingSpell2() && this.enchantTarget != null && this.enchantTarget.m_6084_()
                        && this.castingTime > this.getEnchantPerformTick() && this.castingTime <= this.getEnchantPerformTick() + 15
                        && this.f_19797_ % 5 == 0) {
                    LivingEntity target = this.enchantTarget;
                    serverLevel.m_8767_(net.minecraft.core.particles.ParticleTypes.f_123811_,
                            target.m_20208_(0.8D), target.m_20187_(), target.m_20262_(0.8D),
                            1, 0.6D, 0.3D, 0.9D, 1.0D);
                }
            }
        }
    }

    private void refreshLinkedTargets() {
        // The prune pass keeps a UUID only if the entity still resolves, is alive, is within 32
        // blocks and still holds an enchant owned by this caster. Everything else is removed
        // through the iterator, so the set can be changed safely while looping.
        if (!this.linkedTargets.isEmpty()) {
            double range = LINK_RANGE;
            java.util.Iterator<UUID> iterator = this.linkedTargets.iterator();
            while (iterator.hasNext()) {
                UUID uuid = iterator.next();
                Entity entity = this.m_9236_() instanceof ServerLevel serverLevel ? serverLevel.m_8791_(uuid) : null;
                if (entity instanceof LivingEntity living && living.m_6084_() && living.m_20280_(this) <= range * range) {
                    MobEnchantCapability cap = MobEnchantEventHandler.getCapability(living);
                    if (cap != null && this.refreshOwnedTemporaryEnchants(cap)) {
                        continue;
                    }
                }
                iterator.remove();
            }
        }

        // The scan picks up any entity in the inflated box that carries this caster's temporary
        // enchant but is missing from the set, such as targets enchanted before a reload. Entities
        // already kept by the prune pass get renewed a second time, which only rewrites the same
        // 20 ticks.
        if (this.m_9236_().m_46467_() % 10 == 0) {
            List<LivingEntity> list = this.m_9236_().m_45976_(LivingEntity.class, this.m_20191_().m_82400_(LINK_RANGE));
            for (LivingEntity living : list) {
                MobEnchantCapability cap = MobEnchantEventHandler.getCapability(living);
                if (cap != null && this.refreshOwnedTemporaryEnchants(cap)) {
                    this.linkedTargets.add(living.m_20148_());
                }
            }
        }
    }

    /**
     * Goes over every enchant type and renews only those with ticks left whose recorded enchanter
     * is this entity. The return value tells the caller whether the entity is still linked.
     */
    private boolean refreshOwnedTemporaryEnchants(MobEnchantCapability cap) {
        boolean refreshed = false;
        for (MobEnchantType type : MobEnchantType.values()) {
            if (cap.getTemporaryTicks(type) > 0 && this.m_20148_().equals(cap.getTemporaryEnchanter(type))) {
                cap.setTemporaryTicks(type, TEMP_TICKS, this.m_20148_());
                refreshed = true;
            }
        }
        return refreshed;
    }

    @Nullable
    private LivingEntity findEnchantTarget() {
        int searchRange = ENCHANT_SEARCH_RANGE;
        // Only living raiders other than this entity qualify. They must also pass the exclusion,
        // lifespan and m_142582_ checks and accept enchantment, within a box 16 blocks out
        // horizontally and 4 vertically.
        List<LivingEntity> candidates = this.m_9236_().m_6443_(LivingEntity.class,
                this.m_20191_().m_82377_(searchRange, 4.0D, searchRange),
                living -> living instanceof Raider && living != this
                        && living.m_6084_()
                        && !this.isExcludedTarget(living)
                        && !EnchanterEnchantPool.isLifespanLimited(living)
                        && this.m_142582_(living)
                        && EnchanterEnchantPool.canEnchant(living));
        if (candidates.isEmpty()) return null;

        // Candidates with no enchantment yet are preferred. For example, with three candidates
        // where one is unenchanted, that one is always chosen, and only when all are enchanted is
        // the pick made from every candidate.
        List<LivingEntity> unenchanted = candidates.stream()
                .filter(living -> {
                    MobEnchantCapability cap = MobEnchantEventHandler.getCapability(living);
                    return cap == null || !cap.hasMobEnchantment();
                })
                .toList();
        List<LivingEntity> pool = unenchanted.isEmpty() ? candidates : unenchanted;
        // A uniform random index into the chosen pool; the pool is never empty here because of the
        // early return above.
        return pool.get(this.f_19796_.m_188503_(pool.size()));
    }

    public void setEnchantTarget(@Nullable LivingEntity target) {
        this.enchantTarget = target;
        // Writes the field and the synced UUID together so both sides agree; null clears both.
        this.f_19804_.m_135381_(ENCHANT_TARGET, target == null ? Optional.empty() : Optional.of(target.m_20148_()));
    }

    @Nullable
    public LivingEntity getEnchantTarget() {
        // When m_213877_ reports true for the held target, both the field and the synced value are
        // dropped before returning.
        if (this.enchantTarget != null && this.enchantTarget.m_213877_()) {
            this.enchantTarget = null;
            this.f_19804_.m_135381_(ENCHANT_TARGET, Optional.empty());
        }
        return this.enchantTarget;
    }

    public boolean m_21531_() {
        return false;
    }

    public void m_7895_(int wave, boolean flag) {
    }

    public boolean m_7490_() {
        return false;
    }

    protected SoundEvent m_7515_() { return com.Polarice3.Goety.init.ModSounds.SORCERER_AMBIENT.get(); }
    protected SoundEvent m_5592_() { return com.Polarice3.Goety.init.ModSounds.SORCERER_DEATH.get(); }
    protected SoundEvent m_7975_(DamageSource damageSource) { return com.Polarice3.Goety.init.ModSounds.SORCERER_HURT.get(); }
    protected SoundEvent m_7894_() { return com.Polarice3.Goety.init.ModSounds.CAST_SPELL.get(); }
    public SoundEvent m_7930_() { return com.Polarice3.Goety.init.ModSounds.SORCERER_AMBIENT.get(); }

    private class EnchantCastingGoal extends Goal {
        public EnchantCastingGoal() {
            // Claiming MOVE and LOOK keeps the caster still and facing the target while
            // castingTime runs.
            this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
        }

        @Override
        public boolean m_8036_() {
            return Enchanter.this.castingTime > 0;
        }

        @Override
        public void m_8056_() {
            super.m_8056_();
            // Navigation is stopped on start so the caster does not walk off mid-cast.
            Enchanter.this.f_21344_.m_26573_();
        }

        @Override
        public void m_8041_() {
            super.m_8041_();
            // Stopping for any reason resets the countdown and the synced flag, so the pose and
            // animation end together.
            Enchanter.this.castingTime = 0;
            Enchanter.this.setIsCastingSpell(0);
        }

        @Override
        public void m_8037_() {
            LivingEntity target = Enchanter.this.enchantTarget;
            if (target != null) {
                // The look control is re-aimed at the target every tick, so the caster keeps
                // tracking it if it moves.
                Enchanter.this.m_21563_().m_24960_(target, Enchanter.this.m_8085_(), Enchanter.this.m_8132_());
            }
        }
    }

    private class EnchantSpellGoal extends Goal {
        @Override
        public boolean m_8036_() {
            // Refuses while casting or celebrating, while on cooldown, or once the linked set
            // reaches the configured cap.
            if (Enchanter.this.isCastingSpell2() || Enchanter.this.m_37888_()) return false;
            if (Enchanter.this.enchantCooldown > 0) return false;
            if (Enchanter.this.linkedTargets.size() >= Enchanter.this.getMaxLinkedTargets()) return false;
            LivingEntity target = Enchanter.this.findEnchantTarget();
            if (target == null) return false;
            // The target is stored during the eligibility check itself, so it is already set when
            // the goal starts.
            Enchanter.this.setEnchantTarget(target);
            return true;
        }

        @Override
        public boolean m_8045_() {
            LivingEntity target = Enchanter.this.enchantTarget;
            // The goal ends as soon as the enchant lands or the target dies. The casting countdown
            // continues on its own after that.
            return target != null && target.m_6084_() && !Enchanter.this.enchantPerformed;
        }

        @Override
        public void m_8056_() {
            // Setting castingTime to 80 is what makes EnchantCastingGoal eligible.
            Enchanter.this.castingTime = ENCHANT_CAST_TIME;
            Enchanter.this.enchantPerformed = false;
            Enchanter.this.m_5496_(SoundEvents.f_11713_, 1.0F, 1.0F);
            Enchanter.this.setIsCastingSpell(1);
            Enchanter.this.f_21344_.m_26573_();
        }

        @Override
        public void m_8037_() {
        }

        @Override
        public void m_8041_() {
            super.m_8041_();
            // Whether the cast succeeded or the target was lost, stopping starts the configured
            // cooldown and clears the target.
            Enchanter.this.enchantCooldown = Enchanter.this.getEnchantInterval();
            Enchanter.this.setEnchantTarget(null);
        }
    }
}
