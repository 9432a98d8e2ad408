/*
 * An undead minister servant that fights at range, casts spells through goals, and directs nearby
 * illager servants that share its true owner. Two synced values hold whether the staff is held and
 * which outfit is shown. The fields staffDamage, coolDown and staffRecoveryTime are saved to NBT
 * and read back from it. The spell goals and the damage handler share coolDown, and the two ranged
 * goals at priority 6 split on whether allied illagers are nearby. Animations start from byte
 * events sent with m_7605_ and dispatched in m_7822_. While the staff is held, eligible hits are
 * absorbed into staffDamage until the staff breaks; it comes back after 2400 ticks.
 */
package com.jaldatix.goetyawaken.common.entities.ally.undead;

import com.Polarice3.Goety.common.entities.ModEntityType;
import com.Polarice3.Goety.common.entities.ally.illager.AbstractIllagerServant;
import com.Polarice3.Goety.common.entities.ally.illager.raider.RaiderServant;
import com.Polarice3.Goety.common.entities.ally.undead.bound.AbstractBoundIllager;
import com.Polarice3.Goety.common.entities.projectiles.FlyingItem;
import com.Polarice3.Goety.common.entities.projectiles.IllBomb;
import com.Polarice3.Goety.common.entities.projectiles.MagicBolt;
import com.Polarice3.Goety.common.entities.projectiles.ViciousTooth;
import com.Polarice3.Goety.common.items.ModItems;
import com.Polarice3.Goety.config.MobsConfig;
import com.Polarice3.Goety.init.ModSounds;
import com.Polarice3.Goety.utils.MathHelper;
import com.Polarice3.Goety.utils.MobUtil;
import com.Polarice3.Goety.utils.ModDamageSource;
import com.Polarice3.Goety.utils.SEHelper;
import com.Polarice3.Goety.utils.ServerParticleUtil;
import com.jaldatix.goetyawaken.config.AttributesConfig;

import java.util.EnumSet;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ItemParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.util.Mth;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.AnimationState;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.RangedAttackMob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

public class BoundMinister extends AbstractBoundIllager implements RangedAttackMob {
    /**
     * Synced flag for the staff, registered as true in m_8097_. It is cleared when the staff
     * breaks, both in m_6469_ and by event 13 on the receiving side, and restored by the tick
     * counter in m_8119_.
     */
    private static final EntityDataAccessor<Boolean> HAS_STAFF = SynchedEntityData.m_135353_(BoundMinister.class, EntityDataSerializers.f_135035_);
    /**
     * Synced outfit index. setOutfitType keeps it in 0..OutfitTypeNumber()-1, which is 0..2.
     */
    private static final EntityDataAccessor<Integer> DATA_TYPE_ID = SynchedEntityData.m_135353_(BoundMinister.class, EntityDataSerializers.f_135028_);

    /**
     * Damage absorbed by the staff so far. It is compared with 64 before a hit is added, so the
     * hit that crosses 64 is still absorbed and the break happens on the next eligible hit. For
     * example, 60 plus an axe hit of 5 (doubled to 10) gives 70, and the following hit breaks the
     * staff.
     */
    public float staffDamage;
    /**
     * Server-side tick countdown, lowered by one per tick down to 0. The spell goals set it to 20
     * when they start and stop, and need it at 0 or below to start. Blocking needs it at 10 or
     * below, so hits during the first 10 ticks after a spell starts or ends are not blocked.
     */
    public int coolDown;
    /**
     * Ticks spent without the staff. At 2400 (two minutes at 20 ticks per second) the staff
     * returns and the counter resets. It is saved, so the count carries over a reload.
     */
    public int staffRecoveryTime;

    // 死亡动画进度
    public int deathTime = 0;

    // 死亡时的固定旋转角度
    public float deathRotation = 0.0F;

    // 攻击动画状态
    public final AnimationState attackAnimationState = new AnimationState();
    // 施法动画状态
    public final AnimationState castAnimationState = new AnimationState();
    // 嘲笑动画状态（通用）
    public final AnimationState laughAnimationState = new AnimationState();
    // 嘲笑目标动画状态
    public final AnimationState laughTargetAnimationState = new AnimationState();
    // 命令动画状态
    public final AnimationState commandAnimationState = new AnimationState();
    // 防御动画状态
    public final AnimationState blockAnimationState = new AnimationState();
    // 武器损坏动画状态
    public final AnimationState smashedAnimationState = new AnimationState();
    // 演讲动画状态
    public final AnimationState speechAnimationState = new AnimationState();
    // 死亡动画状态
    public final AnimationState deathAnimationState = new AnimationState();

    public BoundMinister(EntityType<? extends AbstractBoundIllager> type, Level worldIn) {
        super(type, worldIn);
    }

    /**
     * super runs first so the parent's synced entries exist, then this class adds its own two:
     * outfit 0 and staff held.
     */
    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(DATA_TYPE_ID, 0);
        this.f_19804_.m_135372_(HAS_STAFF, true);
    }

    public static AttributeSupplier.Builder setCustomAttributes() {
        // Follow range, health and damage come from config; the other three values are fixed
        // constants.
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22277_, AttributesConfig.BoundMinisterFollowRange.get())
                .m_22268_(Attributes.f_22276_, AttributesConfig.BoundMinisterHealth.get())
                .m_22268_(Attributes.f_22279_, 0.35D)
                .m_22268_(Attributes.f_22280_, 0.15D)
                .m_22268_(Attributes.f_22278_, 0.75D)
                .m_22268_(Attributes.f_22281_, AttributesConfig.BoundMinisterDamage.get());
    }

    @Override
    public void setConfigurableAttributes() {
        // Only health and damage are read again from config on a live entity. Follow range keeps
        // the value it got from setCustomAttributes.
        MobUtil.setBaseAttributes(this.m_21051_(Attributes.f_22276_), AttributesConfig.BoundMinisterHealth.get());
        MobUtil.setBaseAttributes(this.m_21051_(Attributes.f_22281_), AttributesConfig.BoundMinisterDamage.get());
    }

    @Override
    public float m_6100_() {
        return 0.45F;
    }

    protected SoundEvent m_7515_() {
        return ModSounds.MINISTER_AMBIENT.get();
    }

    protected net.minecraft.sounds.SoundEvent m_5592_() {
        return ModSounds.MINISTER_DEATH.get();
    }

    protected net.minecraft.sounds.SoundEvent m_7975_(net.minecraft.world.damagesource.DamageSource damageSourceIn) {
        return ModSounds.MINISTER_HURT.get();
    }

    public SoundEvent getCelebrateSound() {
        return ModSounds.MINISTER_CELEBRATE.get();
    }

    public int getOutfitType() {
        return this.f_19804_.m_135370_(DATA_TYPE_ID);
    }

    /**
     * Any index outside 0..2 is replaced by a random valid one. A saved "Outfit" of 5 or -1
     * therefore loads as a random outfit, not as an error.
     */
    public void setOutfitType(int typeIn) {
        if (typeIn < 0 || typeIn >= this.OutfitTypeNumber()) {
            typeIn = this.f_19796_.m_188503_(this.OutfitTypeNumber());
        }

        this.f_19804_.m_135381_(DATA_TYPE_ID, typeIn);
    }

    /**
     * Upper bound, exclusive, for setOutfitType's range check and for the random roll at spawn.
     */
    public int OutfitTypeNumber() {
        return 3;
    }

    public boolean hasStaff() {
        return this.f_19804_.m_135370_(HAS_STAFF);
    }

    public void setHasStaff(boolean staff) {
        this.f_19804_.m_135381_(HAS_STAFF, staff);
    }

    /**
     * Writes five keys after the parent's data; m_7378_ reads the same keys back.
     */
    public void m_7380_(CompoundTag compound) {
        super.m_7380_(compound);
        compound.m_128379_("HasStaff", this.hasStaff());
        compound.m_128350_("StaffDamage", this.staffDamage);
        compound.m_128405_("Outfit", this.getOutfitType());
        compound.m_128405_("CoolDown", this.coolDown);
        compound.m_128405_("StaffRecoveryTime", this.staffRecoveryTime);
    }

    /**
     * Each key is read only if present, so a tag missing a key leaves the current value in place.
     * Outfit goes through setOutfitType, so a stored index out of range is re-rolled.
     */
    public void m_7378_(CompoundTag compound) {
        super.m_7378_(compound);
        if (compound.m_128441_("HasStaff")) {
            this.setHasStaff(compound.m_128471_("HasStaff"));
        }
        if (compound.m_128441_("StaffDamage")) {
            this.staffDamage = compound.m_128457_("StaffDamage");
        }
        if (compound.m_128441_("Outfit")) {
            this.setOutfitType(compound.m_128451_("Outfit"));
        }
        if (compound.m_128441_("CoolDown")) {
            this.coolDown = compound.m_128451_("CoolDown");
        }
        if (compound.m_128441_("StaffRecoveryTime")) {
            this.staffRecoveryTime = compound.m_128451_("StaffRecoveryTime");
        }
    }

    /**
     * 检查实体是否是本方的仆从
     */
    private boolean isAlliedIllagerServant(LivingEntity living) {
        // Raider servants count as allies only when both true owners are non-null and the same
        // object. This is a reference comparison, not an id comparison.
        if (living instanceof RaiderServant) {
            if (living instanceof RaiderServant allyServant) {
                return allyServant.getTrueOwner() != null && allyServant.getTrueOwner() == this.getTrueOwner();
            }
        }
        // Tamables are matched by calling equals on the m_20148_ values of their owner and of this
        // minister's true owner, and both owners must be non-null.
        if (living instanceof TamableAnimal tamableOwned && (tamableOwned.m_269323_() != null && this.getTrueOwner() != null)) {
            return tamableOwned.m_269323_().m_20148_().equals(this.getTrueOwner().m_20148_());
        }
        // Any other entity, or any entity with a missing owner, is treated as not allied.
        return false;
    }

    /**
     * The two ranged goals share priority 6 but are mutually exclusive through hasNearbyIllagers.
     * Without illagers the attack interval is a fixed 20 ticks; with them it ranges from 20 to 60.
     */
    protected void m_8099_() {
        super.m_8099_();
        this.f_21345_.m_25352_(1, new BoundMinister.CastingSpellGoal());
        this.f_21345_.m_25352_(2, new BoundMinister.TeethSpellGoal());
        this.f_21345_.m_25352_(3, new BoundMinister.SpeechGoal());
        this.f_21345_.m_25352_(4, new BoundMinister.LaughTargetGoal());
        this.f_21345_.m_25352_(5, new BoundMinister.CommandGoal());
        this.f_21345_.m_25352_(6, new MinisterRangedGoalWithoutIllagers(this, 1.0D, 20, 16.0F));
        this.f_21345_.m_25352_(6, new MinisterRangedGoalWithIllagers(this, 1.0D, 20, 60, 16.0F));
    }

    @Override
    public void m_7822_(byte id) {
        // Event ids match the bytes this class sends through m_7605_. These are 4 for the ranged
        // attack, 5 for teeth, 6 for the celebration laugh, 7 for the target laugh, 8 for
        // blocking, 10 for death, 11 for speech, 12 for command and 13 for the staff breaking. Ids
        // 14 and 15 set the flag passed to m_21561_, and anything else goes to super.
        if (id == 4) {
            // 攻击动画
            this.attackAnimationState.m_216977_(this.f_19797_);
        } else if (id == 5) {
            // 施法动画（FANGS）
            this.castAnimationState.m_216977_(this.f_19797_);
        } else if (id == 6) {
            // 嘲笑动画
            this.laughAnimationState.m_216977_(this.f_19797_);
        } else if (id == 7) {
            // Sent only by LaughTargetGoal when it starts; that goal does not start this state
            // locally, so this handler is the only place it starts.
            this.laughTargetAnimationState.m_216977_(this.f_19797_);
        } else if (id == 8) {
            // 防御动画
            this.blockAnimationState.m_216977_(this.f_19797_);
        } else if (id == 10) {
            // The yaw at death is recorded so that m_8119_ and m_6153_ can keep the body facing
            // that way. The sound plays at volume 4 on the side that receives the event.
            this.deathAnimationState.m_216977_(this.f_19797_);
            this.deathRotation = this.m_146908_();
            this.m_5496_(ModSounds.MINISTER_DEATH.get(), 4.0F, 1.0F);
        } else if (id == 11) {
            // 演讲动画（BLINDNESS）
            this.speechAnimationState.m_216977_(this.f_19797_);
        } else if (id == 12) {
            // 命令动画（SUMMON_VEX）
            this.commandAnimationState.m_216977_(this.f_19797_);
        } else if (id == 13) {
            // 武器损坏动画
            this.smashedAnimationState.m_216977_(this.f_19797_);
            // The server has already cleared the flag in m_6469_. Clearing it here too updates the
            // receiving side at once.
            this.setHasStaff(false);
        } else if (id == 14) {
            // 进入攻击状态
            this.m_21561_(true);
        } else if (id == 15) {
            // 退出攻击状态
            this.m_21561_(false);
        } else {
            super.m_7822_(id);
        }
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Staff upkeep, the cooldown and the attack flag are server-side only.
        if (!this.m_9236_().f_46443_) {
            if (this.hasStaff()) {
                if (this.m_9236_() instanceof ServerLevel serverLevel) {
                    // Aura particles mark an 8-block radius while the staff is held.
                    ServerParticleUtil.addAuraParticles(serverLevel, ParticleTypes.f_123809_, this, 8.0F);

                    // The search box is the bounding box grown by 8 horizontally and 4 vertically.
                    // Each allied entity in it gets a 20-tick effect with amplifier 0 and hidden
                    // particles. The effect is reapplied every tick, so it lasts only about a
                    // second after the ally leaves the box or the staff is lost.
                    for (LivingEntity livingentity : this.m_9236_().m_45976_(LivingEntity.class, this.m_20191_().m_82377_(8.0, 4.0, 8.0))) {
                        if (livingentity != this && this.isAlliedIllagerServant(livingentity)) {
                            livingentity.m_7292_(
                                    new MobEffectInstance(
                                            MobEffects.f_19606_,
                                            20,
                                            0,
                                            false,
                                            false
                                    )
                            );
                        }
                    }
                }
            } else {
                // This counts only while the staff is missing.
                this.staffRecoveryTime++;
                if (this.staffRecoveryTime >= 2400) {
                    this.setHasStaff(true);
                    this.staffRecoveryTime = 0;
                    this.m_5496_(SoundEvents.f_12019_, 1.0F, 1.0F);
                }
            }
            // Clamped at 0, so goals testing coolDown <= 0 are never held back by a negative
            // value.
            if (this.coolDown > 0) {
                this.coolDown--;
            }

            // 同步攻击状态
            this.m_21561_(this.m_5448_() != null);
        }

        // 处理死亡动画
        if (this.m_21224_()) {
            // 停止其他动画
            this.attackAnimationState.m_216973_();
            this.castAnimationState.m_216973_();
            this.laughAnimationState.m_216973_();
            this.laughTargetAnimationState.m_216973_();
            this.commandAnimationState.m_216973_();
            this.blockAnimationState.m_216973_();
            this.speechAnimationState.m_216973_();

            // 启动死亡动画
            this.deathAnimationState.m_216982_(this.f_19797_);

            // Both rotation setters are pinned to deathRotation each tick while dead, so the body
            // keeps the facing it had when it died.
            this.m_146922_(this.deathRotation);
            this.m_5618_(this.deathRotation);
        } else {
            // If the entity is alive again, for example after canRevive let it survive, a death
            // animation still running is stopped.
            if (this.deathAnimationState.m_216984_()) {
                this.deathAnimationState.m_216973_();
            }
        }

        // This runs on both sides. Every 100 ticks while celebrating, with f_20916_ not positive,
        // the laugh starts locally and event 6 is sent.
        if (this.isCelebrating() && this.f_19797_ % 100 == 0 && this.f_20916_ <= 0) {
            this.laughAnimationState.m_216977_(this.f_19797_);
            this.m_9236_().m_7605_(this, (byte) 6);
        }

        if (this.m_9236_().f_46443_) {
            // Client-only particles, two per tick. Each horizontal velocity is (0.5 - r) * 0.15
            // with r in [0, 1), which gives a value in (-0.075, 0.075].
            for (int i = 0; i < 2; ++i) {
                this.m_9236_()
                        .m_7106_(
                                ParticleTypes.f_123796_,
                                this.m_20208_(0.5),
                                this.m_20186_() + 0.5,
                                this.m_20262_(0.5),
                                (0.5 - this.f_19796_.m_188500_()) * 0.15,
                                0.01F,
                                (0.5 - this.f_19796_.m_188500_()) * 0.15
                        );
            }
        }
    }

    public boolean hasNearbyIllagers() {
        // This runs a full world query each time it is called, and several goal start checks call
        // it.
        return !this.getNearbyIllagers().isEmpty();
    }

    public List<AbstractIllagerServant> getNearbyIllagers() {
        // Only AbstractIllagerServant entities whose true owner is the same non-null object as
        // this minister's count. The box is the bounding box grown by 32 horizontally and 16
        // vertically, which is wider than the 8 by 4 aura box in m_8119_.
        Predicate<AbstractIllagerServant> predicate = servant -> servant.getTrueOwner() != null && servant.getTrueOwner() == this.getTrueOwner();
        return this.m_9236_().m_6443_(AbstractIllagerServant.class, this.m_20191_().m_82377_(32.0, 16.0, 32.0), predicate);
    }

    protected SoundEvent getCastingSoundEvent() {
        // Played by CastingGoal after the spell fires, but only for goals with hasCastSound set.
        return SoundEvents.f_11862_;
    }

    public void m_6667_(DamageSource cause) {
        // Before the parent death handling runs, every player within 32 blocks gets a rest period.
        // It is the config's day count converted to ticks.
        if (this.m_9236_() instanceof ServerLevel serverLevel) {
            if (!this.m_9236_().f_46443_) {
                for (Player player : serverLevel.m_45976_(Player.class, this.m_20191_().m_82400_(32.0))) {
                    SEHelper.setRestPeriod(player, MathHelper.minecraftDayToTicks(MobsConfig.IllagerAssaultRestMinister.get()));
                }
            }
        }

        // super runs first so that m_21224_ and canRevive below see the state after death was
        // handled.
        super.m_6667_(cause);

        // 检查是否可以复活
        if (this.m_21224_() && !this.canRevive(cause)) {
            // Server-only. This sends the death event, records the yaw, and drops the orb once per
            // death that is not revived.
            if (!this.m_9236_().f_46443_) {
                // 播放死亡动画
                this.m_9236_().m_7605_(this, (byte) 10);

                // 保存死亡时的旋转角度
                this.deathRotation = this.m_146908_();

                // 生成不祥之珠
                ItemStack itemStack = new ItemStack((ItemLike) ModItems.OMINOUS_ORB.get());
                // With a true owner, the orb spawns as a FlyingItem one block up, owned by that
                // owner, with a 30-second cool. Without one, it drops as a normal item through
                // m_19983_, and m_32064_ is called on the dropped entity only if one came back.
                if (this.getTrueOwner() != null) {
                    FlyingItem flyingItem = new FlyingItem(
                            (EntityType<FlyingItem>) ModEntityType.FLYING_ITEM.get(), this.m_9236_(), this.m_20185_(), this.m_20186_() + 1.0, this.m_20189_()
                    );
                    flyingItem.setOwner(this.getTrueOwner());
                    flyingItem.setItem(itemStack);
                    flyingItem.setParticle(ParticleTypes.f_123746_);
                    flyingItem.setSecondsCool(30);
                    this.m_9236_().m_7967_(flyingItem);
                } else {
                    ItemEntity itemEntity = this.m_19983_(itemStack);
                    if (itemEntity != null) {
                        itemEntity.m_32064_();
                    }
                }
            }
        }

        // 仍存活时重置 deathTime
        if (!this.m_21224_()) {
            // A minister still alive after super has its counter cleared, so a later death starts
            // its 40-tick sequence from zero.
            this.deathTime = 0;
        }
    }

    @Override
    protected void m_6153_() {
        // 在这里实现死亡动画
        this.deathTime++;

        // Checked with == so removal happens once, on the 40th call, which gives the death
        // animation 40 ticks. Yaw is still pinned on that same call.
        if (this.deathTime == 40) {
            this.m_21373_();
            this.m_142687_(Entity.RemovalReason.KILLED);
        }

        // 维持死亡时的旋转角度
        this.m_146922_(this.deathRotation);
        this.m_5618_(this.deathRotation);
    }

    public void m_6504_(LivingEntity livingEntity, float distanceFactor) {
        // With the staff, a MagicBolt is aimed along the vector from this minister's mid-height to
        // the target's mid-height. It spawns half a look vector ahead at eye height minus 0.2,
        // copying the minister's rotation.
        if (this.hasStaff()) {
            Vec3 vec = this.m_20252_(1.0F);
            double targetX = livingEntity.m_20185_() - m_20185_();
            double targetY = livingEntity.m_20227_(0.5) - m_20227_(0.5);
            double targetZ = livingEntity.m_20189_() - m_20189_();

            MagicBolt magicBolt = new MagicBolt(this.m_9236_(), this, targetX, targetY, targetZ);
            magicBolt.m_146922_(this.m_146908_());
            magicBolt.m_146926_(this.m_146909_());
            magicBolt.m_6034_((m_20185_() + vec.f_82479_ / 2), this.m_20188_() - 0.2, m_20189_() + vec.f_82481_ / 2);
            // The random float r lies in [0, 1), so the pitch 0.4 / (0.4r + 0.8) lies in (0.333,
            // 0.5].
            this.m_5496_(ModSounds.CAST_SPELL.get(), 1.0F, 0.4F / (this.m_217043_().m_188501_() * 0.4F + 0.8F));
            this.m_9236_().m_7967_(magicBolt);
        } else {
            // Without the staff, an IllBomb is lobbed at a point 1.1 below the target's eye
            // height.
            IllBomb illBomb = new IllBomb(this, m_9236_());
            double aimY = livingEntity.m_20188_() - 1.100000023841858;
            double dx = livingEntity.m_20185_() - this.m_20185_();
            double dy = aimY - illBomb.m_20186_();
            double dz = livingEntity.m_20189_() - this.m_20189_();
            // The upward aim is raised by 0.2 times the horizontal distance, so a target 10 blocks
            // away is aimed 2 blocks higher. The fourth argument is 1.0 when the target is at
            // least 10 blocks away, otherwise 0.5.
            illBomb.m_6686_(dx, dy + Math.sqrt(dx * dx + dz * dz) * 0.20000000298023224, dz, livingEntity.m_20270_(this) >= 10.0F ? 1.0F : 0.5F, 0.5F);
            this.m_5496_(SoundEvents.f_12553_, 1.0F, 0.4F / (this.m_217043_().m_188501_() * 0.4F + 0.8F));
            this.m_9236_().m_7967_(illBomb);
        }
    }

    public SpawnGroupData m_6518_(ServerLevelAccessor world, DifficultyInstance difficulty, MobSpawnType reason, @Nullable SpawnGroupData spawnData, @Nullable CompoundTag dataTag) {
        // A random outfit is chosen before the parent spawn setup.
        this.setOutfitType(this.f_19796_.m_188503_(this.OutfitTypeNumber()));
        return super.m_6518_(world, difficulty, reason, spawnData, dataTag);
    }

    /**
     * 持有法棒且处于攻击状态时用法棒格挡伤害；法棒累计承受64点伤害后被击碎，斧类攻击对法棒造成双倍伤害
     *
     * @param source 伤害来源
     * @param amount 伤害数量
     * @return 是否受到伤害
     */
    public boolean m_6469_(DamageSource source, float amount) {
        // Blocking happens only on the server; on the client every call falls through to super.
        if (!this.m_9236_().f_46443_) {
            if (this.hasStaff()) {
                // Blocking needs m_5912_ true, no spell in progress and coolDown at 10 or below.
                if (this.m_5912_() && !this.isCastingSpell() && this.coolDown <= 10) {
                    // The break check comes before any new damage is added. The hit that breaks
                    // the staff is cancelled, the attacker is knocked back if there is one, and
                    // event 13 plays the smashed animation.
                    if (this.staffDamage >= 64.0F) {
                        this.setHasStaff(false);
                        this.m_9236_().m_7605_(this, (byte) 13);
                        if (this.m_9236_() instanceof ServerLevel serverLevel) {
                            for (int i = 0; i < 20; i++) {
                                ServerParticleUtil.addParticlesAroundSelf(
                                        serverLevel,
                                        new ItemParticleOption(
                                                ParticleTypes.f_123752_,
                                                new ItemStack((ItemLike) ModItems.DARK_FABRIC.get())
                                        ),
                                        this
                                );
                            }
                        }

                        if (source.m_7639_() != null) {
                            MobUtil.knockBack(this, source.m_7639_(), 4.0, 0.2, 4.0);
                        }

                        this.m_5496_(SoundEvents.f_12018_, 4.0F, 1.0F);
                        return false;
                    } else if (!source.m_269533_(DamageTypeTags.f_268738_)
                            && !source.m_269533_(DamageTypeTags.f_268437_)
                            && !source.m_269533_(DamageTypeTags.f_268413_)
                            && !source.m_269533_(DamageTypeTags.f_268415_)
                            && !source.m_19390_()
                            && source.m_7639_() != null) {
                        // Only hits outside the four excluded tags, not passing m_19390_, with an
                        // attacker from m_7639_ and a non-null position from m_7270_ are absorbed.
                        // Hits without a position fall through to normal damage.
                        Vec3 vector3d = source.m_7270_();
                        if (vector3d != null) {
                            MobUtil.instaLook(this, vector3d);
                            // Axe hits count double against the staff. A 6-damage axe hit adds 12
                            // to staffDamage.
                            if (ModDamageSource.toolAttack(source, (Item item) -> item instanceof AxeItem)) {
                                amount *= 2.0F;
                            }

                            // The full amount goes into staffDamage and the method returns false,
                            // so no health is lost.
                            this.staffDamage += amount;
                            this.m_9236_().m_7605_(this, (byte) 8);

                            this.m_216990_(SoundEvents.f_12346_);

                            if (this.m_9236_() instanceof ServerLevel serverLevel) {
                                for (int i = 0; i < 5; i++) {
                                    ServerParticleUtil.addParticlesAroundSelf(
                                            serverLevel,
                                            new ItemParticleOption(
                                                    ParticleTypes.f_123752_,
                                                    new ItemStack((ItemLike) ModItems.DARK_FABRIC.get())
                                            ),
                                            this
                                    );
                                }
                            }

                            // There is a 5% chance per blocked hit to play the laugh sound.
                            if (m_9236_().f_46441_.m_188501_() <= 0.05F) {
                                this.m_216990_(ModSounds.MINISTER_LAUGH.get());
                            }
                            return false;
                        }
                    }
                }
            }
        }
        // This is reached when the staff is missing, when blocking conditions fail, or for
        // excluded damage.
        return super.m_6469_(source, amount);
    }

    public boolean canBeLeader() {
        return true;
    }

    public void warnKill(Player player) {
        // killChance is set to 60 and the player sees the servant's name in an overlay message.
        this.killChance = 60;
        player.m_5661_(Component.m_237110_("info.goety.servant.tryKill", new Object[]{this.m_5446_()}), true);
    }

    @Override
    public void tryKill(Player player) {
        // The first attempt while killChance is 0 or below only warns. An attempt while killChance
        // is still positive goes to the parent's tryKill.
        if (this.killChance <= 0) {
            this.warnKill(player);
        } else {
            super.tryKill(player);
        }
    }

    public AbstractBoundIllager.BoundArmPose getArmPose() {
        // The pose is CROSSED only when the minister is not in the m_5912_ state, not celebrating,
        // not dead and not casting. Any one of those gives NEUTRAL.
        if (!this.m_5912_() && !this.isCelebrating() && !this.m_21224_() && !this.isCastingSpell()) {
            return AbstractBoundIllager.BoundArmPose.CROSSED;
        } else {
            return AbstractBoundIllager.BoundArmPose.NEUTRAL;
        }
    }

    class CastingSpellGoal extends BoundCastingSpellGoal {
        private CastingSpellGoal() {
            super(BoundMinister.this);
        }

        public void m_8037_() {
            // Every tick with a target, the minister snaps to face it and also sets the look
            // control with a turn rate of 500, so casting never faces away.
            if (BoundMinister.this.m_5448_() != null) {
                MobUtil.instaLook(BoundMinister.this, BoundMinister.this.m_5448_());
                BoundMinister.this.m_21563_().m_24960_(BoundMinister.this.m_5448_(), 500.0F, BoundMinister.this.m_8132_());
            }
        }
    }

    /**
     * Shared gate for the four spell goals, which all share coolDown and the casting state on the
     * minister.
     */
    abstract class CastingGoal extends BoundUseSpellGoal {
        public boolean hasCastSound;

        CastingGoal() {
            super(BoundMinister.this);
        }

        public boolean m_8036_() {
            // A goal starts only when no spell is active and coolDown has reached 0. This stops
            // two spell goals from overlapping.
            return super.m_8036_() && !BoundMinister.this.isCastingSpell() && BoundMinister.this.coolDown <= 0;
        }

        public boolean m_8045_() {
            // The goal keeps running while the spell is active or coolDown is still positive, so
            // the 20-tick coolDown set at start keeps it alive briefly.
            return super.m_8045_() && (BoundMinister.this.isCastingSpell() || BoundMinister.this.coolDown > 0);
        }

        public void m_8056_() {
            super.m_8056_();
            // The minister's spellCastingTickCount takes this goal's casting time.
            BoundMinister.this.spellCastingTickCount = this.getCastingTime();
            BoundMinister.this.coolDown = 20;
        }

        public void m_8041_() {
            super.m_8041_();
            BoundMinister.this.setIsCastingSpell(BoundSpell.NONE);
            // coolDown is set to 20 again on stop, so the next spell waits at least 20 ticks after
            // this one ends.
            BoundMinister.this.coolDown = 20;
        }

        public void m_8037_() {
            // The effect fires only on the tick the counter reaches exactly zero, and the cast
            // sound plays then if hasCastSound is set.
            --this.attackWarmupDelay;
            if (this.attackWarmupDelay == 0) {
                this.performSpellCasting();
                if (this.hasCastSound) {
                    BoundMinister.this.m_5496_(BoundMinister.this.getCastingSoundEvent(), 1.0F, 1.0F);
                }
            }
        }
    }

    class CommandGoal extends CastingGoal {
        private CommandGoal() {
            super();
            this.hasCastSound = false;
        }

        public boolean m_8036_() {
            // This starts only with nearby allied illagers and a current target equal to the
            // entity from m_21188_.
            return super.m_8036_() && BoundMinister.this.hasNearbyIllagers() && BoundMinister.this.m_21188_() != null && BoundMinister.this.m_5448_() == BoundMinister.this.m_21188_();
        }

        public void m_8056_() {
            super.m_8056_();
            BoundMinister.this.commandAnimationState.m_216977_(BoundMinister.this.f_19797_);
            // Event 12 starts the command animation on the receiving side; it is also started
            // locally on the line above.
            BoundMinister.this.m_9236_().m_7605_(BoundMinister.this, (byte) 12);
        }

        protected int getCastingTime() {
            return 20;
        }

        protected int getCastingInterval() {
            return 100;
        }

        protected void performSpellCasting() {
            if (BoundMinister.this.hasNearbyIllagers()) {
                for (AbstractIllagerServant servant : BoundMinister.this.getNearbyIllagers()) {
                    // Each nearby servant with a smaller m_21233_ value than the minister and a
                    // different target is switched to the minister's target.
                    if (servant.m_21233_() < BoundMinister.this.m_21233_() && BoundMinister.this.m_5448_() != null && servant.m_5448_() != BoundMinister.this.m_5448_()) {
                        servant.m_6710_(BoundMinister.this.m_5448_());
                    }
                }
            }
        }

        protected SoundEvent getSpellPrepareSound() {
            return ModSounds.MINISTER_COMMAND.get();
        }

        protected BoundSpell getSpell() {
            return BoundSpell.SUMMON_VEX;
        }
    }

    class SpeechGoal extends CastingGoal {
        private SpeechGoal() {
            super();
            this.hasCastSound = false;
        }

        public boolean m_8036_() {
            return super.m_8036_() && BoundMinister.this.hasNearbyIllagers();
        }

        public void m_8056_() {
            super.m_8056_();
            BoundMinister.this.speechAnimationState.m_216977_(BoundMinister.this.f_19797_);
            BoundMinister.this.m_9236_().m_7605_(BoundMinister.this, (byte) 11);
        }

        protected int getCastingTime() {
            // The speech lasts 3 seconds and repeats at most every 10 seconds.
            return MathHelper.secondsToTicks(3);
        }

        protected int getCastingInterval() {
            return MathHelper.secondsToTicks(10);
        }

        public void m_8037_() {
            super.m_8037_();
            // On each tick of the speech, a qualifying servant drops its target, has the m_21561_
            // flag cleared and stops via m_26573_, then is turned to face the minister. A servant
            // qualifies if it is alive, has a smaller m_21233_, is not targeting the minister, and
            // its m_21188_ entity is null or not allied to it by m_7307_.
            for (AbstractIllagerServant nearbyIllager : BoundMinister.this.getNearbyIllagers()) {
                if (nearbyIllager.m_6084_() && nearbyIllager.m_21233_() < BoundMinister.this.m_21233_()
                        && nearbyIllager.m_5448_() != BoundMinister.this
                        && (nearbyIllager.m_21188_() == null || !nearbyIllager.m_7307_(nearbyIllager.m_21188_()))) {
                    nearbyIllager.m_6710_(null);
                    nearbyIllager.m_21561_(false);
                    nearbyIllager.m_21573_().m_26573_();
                    MobUtil.instaLook(nearbyIllager, BoundMinister.this);
                    nearbyIllager.m_21563_().m_24960_(BoundMinister.this, 500.0F, nearbyIllager.m_8132_());
                }
            }
        }

        protected void performSpellCasting() {
            if (BoundMinister.this.hasNearbyIllagers()) {
                for (AbstractIllagerServant servant : BoundMinister.this.getNearbyIllagers()) {
                    // When the speech ends, servants meeting a similar test get a 30-second
                    // effect. This test does not check m_21188_.
                    if (servant.m_6084_() && servant.m_5448_() != BoundMinister.this && servant.m_21233_() < BoundMinister.this.m_21233_()) {
                        servant.m_7292_(new MobEffectInstance(MobEffects.f_19596_, MathHelper.secondsToTicks(30)));
                    }
                }
            }
        }

        protected SoundEvent getSpellPrepareSound() {
            return ModSounds.MINISTER_SPEECH.get();
        }

        protected BoundSpell getSpell() {
            return BoundSpell.BLINDNESS;
        }
    }

    class LaughTargetGoal extends CastingGoal {
        private LaughTargetGoal() {
            super();
            this.hasCastSound = false;
        }

        public boolean m_8036_() {
            // This starts only when the target is alive, within 16 blocks, lacks effect f_19613_
            // and accepts it through m_7301_. The parent gate is checked last.
            LivingEntity attackTarget = BoundMinister.this.m_5448_();
            if (attackTarget != null && attackTarget.m_6084_()) {
                return !attackTarget.m_21023_(MobEffects.f_19613_) && attackTarget.m_7301_(new MobEffectInstance(MobEffects.f_19613_)) && attackTarget.m_20270_(BoundMinister.this) <= 16.0F && super.m_8036_();
            } else {
                return false;
            }
        }

        public void m_8056_() {
            super.m_8056_();
            BoundMinister.this.m_9236_().m_7605_(BoundMinister.this, (byte) 7);
        }

        protected int getCastingTime() {
            return 20;
        }

        protected int getCastingInterval() {
            // Casting takes 20 ticks, and at most once every 300 ticks.
            return 300;
        }

        protected void performSpellCasting() {
            LivingEntity attackTarget = BoundMinister.this.m_5448_();
            if (attackTarget != null) {
                // The effect lasts 600 ticks (30 seconds) with amplifier 0 and hidden particles,
                // and the minister is passed as its source.
                attackTarget.m_147207_(new MobEffectInstance(MobEffects.f_19613_, 600, 0, false, false), BoundMinister.this);
            }

        }

        @Nullable
        protected SoundEvent getSpellPrepareSound() {
            return ModSounds.MINISTER_LAUGH.get();
        }

        protected AbstractBoundIllager.BoundSpell getSpell() {
            return AbstractBoundIllager.BoundSpell.WOLOLO;
        }
    }

    class TeethSpellGoal extends CastingGoal {
        public int teethAmount;

        private TeethSpellGoal() {
            super();
            // This is the only spell goal that plays the casting sound when it fires.
            this.hasCastSound = true;
        }

        public void m_8056_() {
            super.m_8056_();
            BoundMinister.this.castAnimationState.m_216977_(BoundMinister.this.f_19797_);
            BoundMinister.this.m_9236_().m_7605_(BoundMinister.this, (byte) 5);
        }

        protected int getCastingTime() {
            return 30;
        }

        protected int getCastingInterval() {
            // Teeth repeat every 360 ticks with illagers nearby and every 120 without them.
            if (BoundMinister.this.hasNearbyIllagers()) {
                return 360;
            } else {
                return 120;
            }
        }

        protected void performSpellCasting() {
            if (BoundMinister.this.m_5448_() != null) {
                // teethAmount is reset each cast so the fallback below counts only this cast's
                // teeth.
                this.teethAmount = 0;
                BlockPos center = BoundMinister.this.m_5448_().m_20183_();
                BlockPos.MutableBlockPos mutableBlockPos;

                // A target within 4 blocks gets the ring of teeth around the minister instead of
                // the scattered teeth.
                if (BoundMinister.this.m_5448_().m_20270_(BoundMinister.this) <= 4.0F) {
                    this.surroundTeeth();
                } else {
                    for (int i = 0; i < 16; ++i) {
                        // The offset is added to the previous center, not to the target's
                        // position, so the 16 tries form a random walk. Each step moves -2..1 in x
                        // and z, because m_188503_(4) gives 0..3 before the -2.
                        center = center.m_7918_(-2 + BoundMinister.this.m_217043_().m_188503_(4), 0, -2 + BoundMinister.this.m_217043_().m_188503_(4));
                        mutableBlockPos = new BlockPos.MutableBlockPos(center.m_123341_(), center.m_123342_(), center.m_123343_());

                        // The scan moves up from the chosen spot, at most 8 blocks, and stops at
                        // the first block whose state passes m_280555_.
                        while (mutableBlockPos.m_123342_() < center.m_123342_() + 8.0 && !BoundMinister.this.m_9236_().m_8055_(mutableBlockPos).m_280555_()) {
                            mutableBlockPos.m_122173_(Direction.UP);
                        }

                        // A tooth is placed only where m_45772_ accepts that block's box, and each
                        // placed tooth counts toward teethAmount.
                        if (BoundMinister.this.m_9236_().m_45772_(new AABB(mutableBlockPos))) {
                            ++this.teethAmount;
                            ViciousTooth vicious = new ViciousTooth(BoundMinister.this.m_9236_(), BoundMinister.this);
                            vicious.m_146884_(Vec3.m_82512_(mutableBlockPos));
                            vicious.setOwner(BoundMinister.this);
                            if (BoundMinister.this.m_9236_().m_7967_(vicious)) {
                                vicious.m_216990_(ModSounds.TOOTH_SPAWN.get());
                            }
                        }
                    }
                }

                // If none of the 16 tries placed a tooth, the ring is used instead.
                if (this.teethAmount <= 0) {
                    this.surroundTeeth();
                }
            }
        }

        public void surroundTeeth() {
            if (BoundMinister.this.m_5448_() != null) {
                // The ring is centred on the minister, not the target. targetAngle points from the
                // minister toward the target.
                BlockPos blockpos = BoundMinister.this.m_20183_();
                BlockPos.MutableBlockPos mutableBlockPos = new BlockPos.MutableBlockPos(blockpos.m_123341_(), blockpos.m_123342_(), blockpos.m_123343_());

                // The same bounded upward scan runs from the minister's own block, and all ring
                // teeth share the resulting height.
                while (mutableBlockPos.m_123342_() < blockpos.m_123342_() + 8.0 && !BoundMinister.this.m_9236_().m_8055_(mutableBlockPos).m_280555_()) {
                    mutableBlockPos.m_122173_(Direction.UP);
                }

                // Mth.m_14136_ is given dz and then dx, in atan2 order, so targetAngle is the
                // angle in the x-z plane from the minister's block corner to the target.
                float targetAngle = (float) Mth.m_14136_(BoundMinister.this.m_5448_().m_20189_() - blockpos.m_123343_(), BoundMinister.this.m_5448_().m_20185_() - blockpos.m_123341_());

                int i;
                float angle;
                ViciousTooth vicious;
                // Five inner teeth at radius 1.5, spaced 0.4π (72°) apart, starting at
                // targetAngle. With targetAngle 0 they sit at 0°, 72°, 144°, 216° and 288°.
                for (i = 0; i < 5; ++i) {
                    angle = targetAngle + (float) i * (float) Math.PI * 0.4F;
                    vicious = new ViciousTooth(BoundMinister.this.m_9236_(), BoundMinister.this);
                    vicious.m_6034_(
                            (double) blockpos.m_123341_() + (double) Mth.m_14089_(angle) * 1.5,
                            (double) mutableBlockPos.m_123342_(),
                            (double) blockpos.m_123343_() + (double) Mth.m_14031_(angle) * 1.5
                    );
                    vicious.setOwner(BoundMinister.this);
                    if (BoundMinister.this.m_9236_().m_7967_(vicious)) {
                        vicious.m_216990_(ModSounds.TOOTH_SPAWN.get());
                    }
                }

                for (i = 0; i < 8; ++i) {
                    // Eight outer teeth at radius 2.5, spaced 45° apart and offset by 1.2566371
                    // rad (72°). With targetAngle 0 the first sits at 72° and the last at 387°,
                    // which is 27°.
                    angle = targetAngle + (float) i * (float) Math.PI * 2.0F / 8.0F + 1.2566371F;
                    vicious = new ViciousTooth(BoundMinister.this.m_9236_(), BoundMinister.this);
                    vicious.m_6034_(
                            (double) blockpos.m_123341_() + (double) Mth.m_14089_(angle) * 2.5,
                            (double) mutableBlockPos.m_123342_(),
                            (double) blockpos.m_123343_() + (double) Mth.m_14031_(angle) * 2.5
                    );
                    vicious.setOwner(BoundMinister.this);
                    if (BoundMinister.this.m_9236_().m_7967_(vicious)) {
                        vicious.m_216990_(ModSounds.TOOTH_SPAWN.get());
                    }
                }
            }
        }

        protected net.minecraft.sounds.SoundEvent getSpellPrepareSound() {
            return ModSounds.MINISTER_CAST.get();
        }

        protected AbstractBoundIllager.BoundSpell getSpell() {
            return AbstractBoundIllager.BoundSpell.FANGS;
        }
    }

    public class MinisterRangedGoalWithIllagers extends MinisterRangedGoal {
        public MinisterRangedGoalWithIllagers(BoundMinister mobIn, double speedIn, int attackCooldownMinIn, int attackCooldownMaxIn, float maxAttackDistanceIn) {
            super(mobIn, speedIn, attackCooldownMinIn, attackCooldownMaxIn, maxAttackDistanceIn);
        }

        public MinisterRangedGoalWithIllagers(BoundMinister mobIn, double speedIn, int attackCooldownIn, float maxAttackDistanceIn) {
            super(mobIn, speedIn, attackCooldownIn, maxAttackDistanceIn);
        }

        /**
         * The illager query runs only after the parent check finds a live target.
         */
        public boolean m_8036_() {
            // This variant runs only when allied illagers are nearby; the constructor used passes
            // an interval of 20 to 60 ticks.
            return super.m_8036_() && BoundMinister.this.hasNearbyIllagers();
        }
    }

    public class MinisterRangedGoalWithoutIllagers extends MinisterRangedGoal {
        public MinisterRangedGoalWithoutIllagers(BoundMinister mobIn, double speedIn, int attackCooldownMinIn, int attackCooldownMaxIn, float maxAttackDistanceIn) {
            super(mobIn, speedIn, attackCooldownMinIn, attackCooldownMaxIn, maxAttackDistanceIn);
        }

        public MinisterRangedGoalWithoutIllagers(BoundMinister mobIn, double speedIn, int attackCooldownIn, float maxAttackDistanceIn) {
            super(mobIn, speedIn, attackCooldownIn, maxAttackDistanceIn);
        }

        public boolean m_8036_() {
            // The inverse of the variant above; with a single cooldown both interval bounds are
            // 20.
            return super.m_8036_() && !BoundMinister.this.hasNearbyIllagers();
        }
    }

    /**
     * Shared ranged goal. It moves toward the target, holds position once in range and in sight,
     * plays the attack animation 5 ticks ahead, and fires through m_6504_.
     */
    public class MinisterRangedGoal extends Goal {
        private final BoundMinister mob;
        @Nullable
        private LivingEntity target;
        /**
         * -1 means no attack is scheduled; m_8037_ fills it in on its first tick.
         */
        private int attackTime = -1;
        private final double speedModifier;
        private int seeTime;
        private final int attackIntervalMin;
        private final int attackIntervalMax;
        private final float attackRadius;
        private final float attackRadiusSqr;

        public MinisterRangedGoal(BoundMinister mobIn, double speedIn, int attackCooldownIn, float maxAttackDistanceIn) {
            // A single cooldown is used as both the minimum and the maximum.
            this(mobIn, speedIn, attackCooldownIn, attackCooldownIn, maxAttackDistanceIn);
        }

        public MinisterRangedGoal(BoundMinister mobIn, double speedIn, int attackCooldownMinIn, int attackCooldownMaxIn, float maxAttackDistanceIn) {
            this.mob = mobIn;
            this.speedModifier = speedIn;
            this.attackIntervalMin = attackCooldownMinIn;
            this.attackIntervalMax = attackCooldownMaxIn;
            this.attackRadius = maxAttackDistanceIn;
            // Stored squared so m_8037_ can compare against the squared distance without a square
            // root.
            this.attackRadiusSqr = maxAttackDistanceIn * maxAttackDistanceIn;
            // MOVE and LOOK flags stop other goals with those flags from running at the same time.
            this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
        }

        public boolean m_8036_() {
            LivingEntity livingentity = this.mob.m_5448_();
            if (livingentity != null && livingentity.m_6084_()) {
                // The target is cached here so m_8037_ and m_8041_ work on the same entity.
                this.target = livingentity;
                return true;
            } else {
                return false;
            }
        }

        public boolean m_8045_() {
            // The goal also continues after the mob loses its target, while the cached target
            // lives and m_26571_ is false.
            return this.m_8036_() || this.target != null && this.target.m_6084_() && !this.mob.m_21573_().m_26571_();
        }

        public void m_8041_() {
            this.target = null;
            this.seeTime = 0;
            // Resets to the unscheduled state so the next run recomputes its first interval.
            this.attackTime = -1;
        }

        public boolean m_183429_() {
            return true;
        }

        public void m_8037_() {
            if (this.target != null) {
                // Squared distance to the target's position, compared with attackRadiusSqr.
                double distanceSq = this.mob.m_20275_(this.target.m_20185_(), this.target.m_20186_(), this.target.m_20189_());
                boolean canSee = this.mob.m_21574_().m_148306_(this.target);
                if (canSee) {
                    // seeTime counts consecutive visible ticks and drops to 0 as soon as sight is
                    // lost.
                    ++this.seeTime;
                } else {
                    this.seeTime = 0;
                }

                // The minister holds still once within attackRadius with at least 5 consecutive
                // visible ticks. Otherwise it is sent toward the target at speedModifier.
                if (distanceSq <= (double) this.attackRadiusSqr && this.seeTime >= 5) {
                    this.mob.m_21573_().m_26573_();
                } else {
                    this.mob.m_21573_().m_5624_(this.target, this.speedModifier);
                }

                this.mob.m_21563_().m_24960_(this.target, 30.0F, 30.0F);
                --this.attackTime;
                // Event 4 starts the attack animation 5 ticks before the shot, so the swing lines
                // up with the firing tick.
                if (this.attackTime == 5) {
                    this.mob.attackAnimationState.m_216977_(BoundMinister.this.f_19797_);
                    this.mob.m_9236_().m_7605_(BoundMinister.this, (byte) 4);
                } else if (this.attackTime == 0) {
                    // When the target is not visible at 0, nothing fires. The next tick takes
                    // attackTime to -1, and the branch below schedules a new attack.
                    if (!canSee) {
                        return;
                    }

                    float distanceRatio = (float)Math.sqrt(distanceSq) / this.attackRadius;
                    // The distance ratio is clamped to 0.1..1 only for the value passed to
                    // m_6504_.
                    float clampedDistance = Mth.m_14036_(distanceRatio, 0.1F, 1.0F);
                    this.mob.m_6504_(this.target, clampedDistance);
                    // distanceRatio is unclamped here, so a target beyond attackRadius gets an interval
                    // above the maximum. With min 20, max 60 and radius 16, a distance of 8 gives
                    // 40 ticks and a distance of 32 gives 100.
                    this.attackTime = Mth.m_14143_(distanceRatio * (float)(this.attackIntervalMax - this.attackIntervalMin) + (float)this.attackIntervalMin);
                } else if (this.attackTime < 0) {
                    // The first tick takes attackTime from -1 to -2, and this branch sets the
                    // first delay from the distance ratio and the interval bounds through
                    // m_14139_.
                    this.attackTime = Mth.m_14107_(Mth.m_14139_(Math.sqrt(distanceSq) / (double)this.attackRadius, (double)this.attackIntervalMin, (double)this.attackIntervalMax));
                }
            }

        }
    }
}
