/*
 * A clone servant that depends on an owner of type VizierServant. On each m_8119_ call it removes
 * itself with particles when that owner is absent, of another type or reports m_21224_. It
 * teleports back when more than 32.0 from the owner, and while the owner is spellcasting it steers
 * to a spot beside it. Its goals share the spellCool counter (decremented in m_8119_, refilled by
 * ShootSpellGoal) and a synced flag byte: ChargeAttackGoal sets and clears its charging bit, and
 * ShootSpellGoal toggles its spellcasting bit. CopyOwnerTargetGoal supplies the target that the
 * shooting and charging goals act on.
 */
package com.jaldatix.goetyawaken.common.entities.ally.illager;

import com.Polarice3.Goety.common.entities.ally.illager.SpellcasterIllagerServant;
import com.Polarice3.Goety.common.entities.projectiles.SwordProjectile;
import com.Polarice3.Goety.config.AttributesConfig;
import com.Polarice3.Goety.init.ModSounds;
import com.Polarice3.Goety.utils.BlockFinder;
import com.Polarice3.Goety.utils.MobUtil;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.target.TargetGoal;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.RangedAttackMob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.phys.Vec3;

public class VizierCloneServant extends SpellcasterIllagerServant implements RangedAttackMob {

    /**
     * Synced integer choosing the side the clone takes beside a spellcasting owner: 0 means the
     * left offset in m_8119_, any other value the right; only 0 and 1 are written to saved data.
     */
    private static final EntityDataAccessor<Integer> POSITION = SynchedEntityData.m_135353_(VizierCloneServant.class, EntityDataSerializers.f_135028_);
    /**
     * Synced bit set: bit value 1 marks charging and bit value 2 marks spellcasting; each setter
     * changes only its own bit and leaves the rest untouched.
     */
    private static final EntityDataAccessor<Byte> VIZIER_FLAGS = SynchedEntityData.m_135353_(VizierCloneServant.class, EntityDataSerializers.f_135027_);

    /**
     * Cooldown counter, lowered by one per m_8119_ call until it reaches 0; ShootSpellGoal may
     * start only at 0 or below and refills it. Starting at 200 means a fresh clone waits 200 calls
     * before its first volley unless saved data overrides it.
     */
    public int spellCool = 200;

    public VizierCloneServant(EntityType<? extends VizierCloneServant> type, Level world) {
        super(type, world);
        // MoveRandomGoal and ChargeAttackGoal both drive this f_21342_ directly with target points
        // and speeds.
        this.f_21342_ = new MobUtil.MinionMoveControl(this);
    }

    @Override
    public void m_6478_(MoverType movementType, Vec3 movement) {
        super.m_6478_(movementType, movement);
        this.m_20101_();
    }

    @Override
    public void m_8119_() {
        // The owner checks and steering run only when m_21515_ is true; otherwise the method goes
        // straight to the shared tail below, which still decrements spellCool.
        if (this.m_21515_()) {
            // 检查主人状态
            LivingEntity owner = this.getTrueOwner();
            // A missing owner, or one that is not a VizierServant, ends the clone at once; the
            // particle burst is sent only when f_46443_ is false, which is also the only case
            // where the cast to ServerLevel is made.
            if (owner == null || !(owner instanceof VizierServant)) {
                // 如果没有主人或主人不是维齐尔，则移除自己
                if (!this.m_9236_().f_46443_) {
                    for (int i = 0; i < this.m_9236_().f_46441_.m_188503_(35) + 10; ++i) {
                        ((ServerLevel)this.m_9236_()).m_8767_(ParticleTypes.f_123759_,
                            this.m_20185_(), this.m_20188_(), this.m_20189_(), 0,
                            0.0, 0.0, 0.0, 0.05);
                    }
                }
                this.m_146870_();
                // Returning skips the tail, so neither the superclass call nor the cooldown step
                // happens after removal.
                return;
            }
            
            LivingEntity trueOwner = this.getTrueOwner();
            if (trueOwner != null) {
                // An owner reporting m_21224_ also removes the clone with the same particle burst,
                // but this branch does not return, so the tail below still runs this call.
                if (trueOwner.m_21224_()) {
                    if (!this.m_9236_().f_46443_) {
                        for (int i = 0; i < this.m_9236_().f_46441_.m_188503_(35) + 10; ++i) {
                            ((ServerLevel)this.m_9236_()).m_8767_(ParticleTypes.f_123759_,
                                this.m_20185_(), this.m_20188_(), this.m_20189_(), 0,
                                0.0, 0.0, 0.0, 0.05);
                        }
                    }
                    this.m_146870_();
                } else {
                    // 距离检测
                    if (this.m_20270_(trueOwner) > 32.0F) {
                        LivingEntity target = this.m_5448_();
                        if (target != null && this.m_20270_(target) > 8.0F) {
                            this.m_20219_(Vec3.m_82512_(BlockFinder.SummonPosition(this, trueOwner.m_20183_())));
                        } else if (target == null) {
                            this.m_20219_(Vec3.m_82512_(BlockFinder.SummonPosition(this, trueOwner.m_20183_())));
                        }
                    }
                    
                    // 维齐尔施法时移动到其左侧或右侧
                    if (trueOwner instanceof VizierServant) {
                        VizierServant vizier = (VizierServant) trueOwner;
                        if (vizier.isSpellcasting()) {
                            // Despite the names, these hold the offset of the wanted spot from the
                            // owner: POSITION 0 takes the owner's horizontal left look vector,
                            // anything else the right one, each scaled by 4.
                            double desiredSpeedX = 0.0;
                            double desiredSpeedZ = 0.0;
                            
                            // 根据分身位置计算目标偏移
                            if (this.getVizierPosition() == 0) {
                                // 左侧分身
                                desiredSpeedX = 4.0 * MobUtil.getHorizontalLeftLookAngle(vizier).f_82479_;
                                desiredSpeedZ = 4.0 * MobUtil.getHorizontalLeftLookAngle(vizier).f_82481_;
                            } else {
                                // 右侧分身
                                desiredSpeedX = 4.0 * MobUtil.getHorizontalRightLookAngle(vizier).f_82479_;
                                desiredSpeedZ = 4.0 * MobUtil.getHorizontalRightLookAngle(vizier).f_82481_;
                            }
                            
                            // Vertical motion is damped to 60% each call while horizontal motion
                            // is kept; the server branch below may then lift or steer it.
                            Vec3 motion = this.m_20184_().m_82542_(1.0D, 0.6D, 1.0D);
                            if (!this.m_9236_().f_46443_) {
                                double desiredSpeedY = motion.f_82480_;
                                // Below one block above the owner, downward motion is cancelled
                                // and the Y speed is pushed up: 0.1 becomes about 0.1 + 0.3 - 0.06
                                // = 0.34, and a falling -0.2 is first set to 0 and then becomes
                                // 0.3.
                                if (this.m_20186_() < vizier.m_20186_() + 1.0) {
                                    desiredSpeedY = Math.max(0.0, desiredSpeedY);
                                    desiredSpeedY += 0.3 - desiredSpeedY * (double)0.6F;
                                }
                                
                                motion = new Vec3(motion.f_82479_, desiredSpeedY, motion.f_82481_);
                                Vec3 toSpot = new Vec3(
                                    vizier.m_20185_() + desiredSpeedX - this.m_20185_(), 
                                    0.0D, 
                                    vizier.m_20189_() + desiredSpeedZ - this.m_20189_()
                                );
                                
                                // Horizontal steering happens only more than 3 blocks (squared
                                // 9.0) from the spot; closer in, horizontal motion is left as is.
                                // Each step keeps 40% of the old speed and adds 0.3 along the unit
                                // direction, so an X speed of 0.5 toward the spot stays 0.5 + 0.3
                                // - 0.3 = 0.5.
                                if (VizierCloneServant.getHorizontalDistanceSqr(toSpot) > 9.0D) {
                                    Vec3 direction = toSpot.m_82541_();
                                    motion = motion.m_82520_(
                                        direction.f_82479_ * 0.3D - motion.f_82479_ * 0.6D, 
                                        0.0D, 
                                        direction.f_82481_ * 0.3D - motion.f_82481_ * 0.6D
                                    );
                                }
                            }
                            
                            // Motion is set on both sides, but only the server adjusts it first;
                            // the client applies just the damped Y.
                            this.m_20256_(motion);
                            
                            // The clone faces its own target only when that target is farther than
                            // 3.0. With no target of its own it faces the owner's target instead,
                            // and a target within 3.0 gets no forced look here.
                            LivingEntity target = this.m_5448_();
                            if (target != null) {
                                if (this.m_20270_(target) > 3.0F) {
                                    MobUtil.instaLook(this, target);
                                }
                            } else if (vizier.m_5448_() != null) {
                                MobUtil.instaLook(this, vizier.m_5448_());
                            }
                        }
                    }
                }
            }
        }
        // f_19794_ is held true only for the superclass call and set back to false right after, so
        // code outside that call sees it false.
        this.f_19794_ = true;
        super.m_8119_();
        this.f_19794_ = false;
        // m_20242_(true) is reapplied after every call, whatever the superclass set.
        this.m_20242_(true);

        // Stops at 0, so this path never drives spellCool negative.
        if (this.spellCool > 0) {
            this.spellCool--;
        }
    }

    /**
     * Squared length in the X-Z plane, ignoring Y: (3, 10, 4) gives 9 + 16 = 25. Callers compare
     * it against squared thresholds such as 9.0.
     */
    public static double getHorizontalDistanceSqr(Vec3 dis) {
        return dis.f_82479_ * dis.f_82479_ + dis.f_82481_ * dis.f_82481_;
    }

    protected SoundEvent getCastingSoundEvent() {
        return SoundEvents.f_11862_;
    }

    @Override
    protected void m_8099_() {
        super.m_8099_();
        // ShootSpellGoal and MoveRandomGoal share priority 1 and ChargeAttackGoal sits at 4; in
        // the goal selector a lower number takes precedence.
        this.f_21345_.m_25352_(1, new VizierCloneServant.ShootSpellGoal());
        this.f_21345_.m_25352_(1, new VizierCloneServant.MoveRandomGoal());
        this.f_21345_.m_25352_(4, new VizierCloneServant.ChargeAttackGoal());
        this.f_21345_.m_25352_(9, new LookAtPlayerGoal(this, Player.class, 3.0F, 1.0F));
        // This look goal only runs while the clone has no target, so it does not turn the head
        // away from a fight.
        this.f_21345_.m_25352_(10, new LookAtPlayerGoal(this, Mob.class, 8.0F) {
            @Override
            public boolean m_8036_() {
                return super.m_8036_() && VizierCloneServant.this.m_5448_() == null;
            }
        });
        // Added at priority 0 of the target selector, this goal copies the owner's target.
        this.f_21346_.m_25352_(0, new VizierCloneServant.CopyOwnerTargetGoal(this));
    }

    public static AttributeSupplier.Builder setCustomAttributes() {
        // Maximum health comes from AttributesConfig.VizierHealth, the same value that
        // setConfigurableAttributes reapplies to an existing entity.
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22277_, 32.0)
                .m_22268_(Attributes.f_22276_, AttributesConfig.VizierHealth.get())
                .m_22268_(Attributes.f_22279_, 0.35)
                .m_22268_(Attributes.f_22278_, 0.75D)
                .m_22268_(Attributes.f_22281_, 5.0D);
    }

    @Override
    public void setConfigurableAttributes() {
        MobUtil.setBaseAttributes(this.m_21051_(Attributes.f_22276_), AttributesConfig.VizierHealth.get());
    }

    protected SoundEvent m_7515_() {
        return ModSounds.VIZIER_AMBIENT.get();
    }

    @Override
    protected SoundEvent m_5592_() {
        return ModSounds.VIZIER_DEATH.get();
    }

    @Override
    protected SoundEvent m_7975_(DamageSource source) {
        return ModSounds.VIZIER_HURT.get();
    }

    public SoundEvent getCelebrateSound() {
        return ModSounds.VIZIER_CELEBRATE.get();
    }

    @Override
    public SpawnGroupData m_6518_(ServerLevelAccessor pLevel, DifficultyInstance pDifficulty, MobSpawnType pSpawnType, @Nullable SpawnGroupData pSpawnGroupData, @Nullable CompoundTag pDataTag) {
        // Equipment is set before the superclass runs its own spawn setup.
        this.m_213945_(pLevel.m_213780_(), pDifficulty);
        this.m_213946_(pLevel.m_213780_(), pDifficulty);
        return super.m_6518_(pLevel, pDifficulty, pSpawnType, pSpawnGroupData, pDataTag);
    }

    @Override
    protected void m_213945_(RandomSource pRandom, DifficultyInstance pDifficulty) {
        // Puts the fixed item f_42383_ in the main hand and sets m_21409_ for that slot to 0.0.
        this.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.f_42383_));
        this.m_21409_(EquipmentSlot.MAINHAND, 0.0F);
    }

    @Override
    public boolean m_6072_() {
        return false;
    }

    /**
     * Left empty; this class launches its projectiles from ShootSpellGoal.attack instead.
     */
    public void m_6504_(LivingEntity pTarget, float pVelocity) {
    }

    /**
     * Reads bit value 1 of VIZIER_FLAGS. ChargeAttackGoal sets this bit on start and clears it on
     * contact or stop.
     */
    public boolean isCharging() {
        return (this.f_19804_.m_135370_(VIZIER_FLAGS) & 1) != 0;
    }

    public void setCharging(boolean pIsCharging) {
        byte flags = this.f_19804_.m_135370_(VIZIER_FLAGS);
        byte newFlags;
        if (pIsCharging) {
            newFlags = (byte)(flags | 1);
        } else {
            // -2 has every bit set except the lowest, so only the charging bit is cleared: flags 3
            // becomes 2.
            newFlags = (byte)(flags & -2);
        }
        this.f_19804_.m_135381_(VIZIER_FLAGS, newFlags);
    }

    public void setSpellcasting(boolean pSpellcasting) {
        byte flags = this.f_19804_.m_135370_(VIZIER_FLAGS);
        byte newFlags;
        if (pSpellcasting) {
            newFlags = (byte)(flags | 2);
        } else {
            // -3 masks out only bit value 2: flags 3 becomes 1, leaving charging intact.
            newFlags = (byte)(flags & -3);
        }
        this.f_19804_.m_135381_(VIZIER_FLAGS, newFlags);
    }

    public boolean isSpellcasting() {
        return (this.f_19804_.m_135370_(VIZIER_FLAGS) & 2) != 0;
    }

    public int getVizierPosition() {
        return this.f_19804_.m_135370_(POSITION);
    }

    public void setVizierPosition(int number) {
        this.f_19804_.m_135381_(POSITION, number);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // Defaults are the left side and no flags set.
        this.f_19804_.m_135372_(POSITION, 0);
        this.f_19804_.m_135372_(VIZIER_FLAGS, (byte)0);
    }

    @Override
    public void m_7378_(CompoundTag compound) {
        super.m_7378_(compound);
        // Keys are read only when present, so a tag without them leaves POSITION at 0 and
        // spellCool at 200.
        if (compound.m_128441_("Position")) {
            this.setVizierPosition(compound.m_128451_("Position"));
        }
        if (compound.m_128441_("SpellCool")) {
            this.spellCool = compound.m_128451_("SpellCool");
        }
    }

    @Override
    public void m_7380_(CompoundTag compound) {
        super.m_7380_(compound);
        // Only 0 and 1 are saved; any other POSITION is dropped and comes back as 0 after loading.
        if (this.getVizierPosition() > -1 && this.getVizierPosition() < 2) {
            compound.m_128405_("Position", this.getVizierPosition());
        }
        compound.m_128405_("SpellCool", this.spellCool);
    }

    @Override
    public IllagerServantArmPose getArmPose() {
        // Charging outranks spellcasting, which outranks celebrating, so a clone with both flags
        // set shows ATTACKING.
        if (this.isCharging()) {
            return IllagerServantArmPose.ATTACKING;
        } else if (this.isSpellcasting()) {
            return IllagerServantArmPose.SPELLCASTING;
        } else {
            return this.isCelebrating() ? IllagerServantArmPose.CELEBRATING : IllagerServantArmPose.NEUTRAL;
        }
    }

    // 分身只承受绕过无敌的伤害
    @Override
    public boolean m_6469_(DamageSource pSource, float pAmount) {
        // The damage filter applies only when m_21515_ is true; otherwise every source passes to
        // the superclass. With the filter active, sources outside tag f_268738_ are refused with
        // false.
        if (!this.m_21515_()) {
            return super.m_6469_(pSource, pAmount);
        }
        
        if (pSource.m_269533_(DamageTypeTags.f_268738_)) {
            return super.m_6469_(pSource, pAmount);
        } else {
            return false;
        }
    }

    // 维齐尔施法时发射剑弹
    class ShootSpellGoal extends SpellcasterIllagerServant.SpellcasterUseSpellGoal {
        /**
         * Fires sword projectiles at the clone's target only while the owner is spellcasting; the
         * timing lives in duration and duration2, and performSpellCasting is left empty.
         */
        ShootSpellGoal() {
            super(VizierCloneServant.this);
        }

        /**
         * Counts calls since the last shot; a sword is fired each time it reaches 20.
         */
        int duration;
        /**
         * Counts calls in the current volley; at 160 the volley ends and the cooldown is set.
         */
        int duration2;

        @Override
        public boolean m_8036_() {
            // Besides needing a target and a finished cooldown, the clone must not be charging,
            // and its owner must be a VizierServant that is itself spellcasting, so the clone only
            // shoots alongside its owner.
            return VizierCloneServant.this.getTrueOwner() != null && 
                   VizierCloneServant.this.m_5448_() != null && 
                   VizierCloneServant.this.spellCool <= 0 && 
                   !VizierCloneServant.this.isCharging() && 
                   VizierCloneServant.this.getTrueOwner() instanceof VizierServant &&
                   ((VizierServant) VizierCloneServant.this.getTrueOwner()).isSpellcasting();
        }

        @Override
        public void m_8056_() {
            super.m_8056_();
            VizierCloneServant.this.setSpellcasting(true);
            VizierCloneServant.this.m_5496_(SoundEvents.f_11867_, 1.0F, 1.0F);
        }

        @Override
        public void m_8041_() {
            super.m_8041_();
            VizierCloneServant.this.setSpellcasting(false);
            // The cooldown after a volley is 100 plus a random value bounded by 100, giving 100 to
            // 199. The counters are cleared so the next volley starts from zero.
            VizierCloneServant.this.spellCool = 100 + VizierCloneServant.this.f_19796_.m_188503_(100);
            this.duration2 = 0;
            this.duration = 0;
        }

        @Override
        public void m_8037_() {
            // Each call with a target advances both counters and sends five particles on the
            // server; without a target the goal calls its own m_8041_ directly.
            LivingEntity livingentity = VizierCloneServant.this.m_5448_();
            if (livingentity != null) {
                ++this.duration;
                ++this.duration2;
                
                if (!VizierCloneServant.this.m_9236_().f_46443_) {
                    ServerLevel serverLevel = (ServerLevel) VizierCloneServant.this.m_9236_();
                    for (int l = 0; l < 5; ++l) {
                        double velX = serverLevel.f_46441_.m_188583_() * 0.02D;
                        double velY = serverLevel.f_46441_.m_188583_() * 0.02D;
                        double velZ = serverLevel.f_46441_.m_188583_() * 0.02D;
                        serverLevel.m_8767_(ParticleTypes.f_123809_, 
                            VizierCloneServant.this.m_20208_(1.0D), 
                            VizierCloneServant.this.m_20187_() + 1.0D, 
                            VizierCloneServant.this.m_20262_(1.0D), 
                            0, velX, velY, velZ, 0.5D);
                    }
                }
                
                // With both counters starting at 0, shots fire on calls 20, 40, ..., 160. The shot
                // on call 160 comes before the end check, which gives 8 swords per volley.
                if (this.duration >= 20) {
                    this.duration = 0;
                    this.attack(livingentity);
                }
                
                // Ending the volley here sets the spell to NONE, clears the flag and starts the
                // cooldown, which makes m_8036_ fail until spellCool runs out again.
                if (this.duration2 >= 160) {
                    VizierCloneServant.this.setIsCastingSpell(IllagerServantSpell.NONE);
                    VizierCloneServant.this.setSpellcasting(false);
                    VizierCloneServant.this.spellCool = 100 + VizierCloneServant.this.f_19796_.m_188503_(100);
                    this.duration2 = 0;
                    this.duration = 0;
                }
            } else {
                this.m_8041_();
            }
        }

        private void attack(LivingEntity target) {
            SwordProjectile swordProjectile = new SwordProjectile(VizierCloneServant.this, 
                VizierCloneServant.this.m_9236_(), VizierCloneServant.this.m_21205_());
            
            double dx = target.m_20185_() - VizierCloneServant.this.m_20185_();
            // Aims at one third of the target's height, measured from the projectile's own
            // starting Y.
            double dy = target.m_20227_(0.3333333333333333D) - swordProjectile.m_20186_();
            double dz = target.m_20189_() - VizierCloneServant.this.m_20189_();
            // The squared sum is narrowed to float before the square root.
            double horizontalDistance = Math.sqrt((float) (dx * dx + dz * dz));
            
            swordProjectile.f_36705_ = AbstractArrow.Pickup.CREATIVE_ONLY;
            // Aim is raised by 0.2 of the horizontal distance, so dx 6 and dz 8 give a distance of
            // 10 and 2 extra in Y. Speed is 1.6, and the last argument is 14 minus 4 times the
            // difficulty's m_19028_ value, so a value of 2 gives 6.
            swordProjectile.m_6686_(dx, dy + horizontalDistance * (double)0.2F, dz, 1.6F, 
                14 - VizierCloneServant.this.m_9236_().m_46791_().m_19028_() * 4);
            
            // When the m_21574_ check on the target fails, m_36790_(true) is set on the projectile
            // before it is added to the level.
            if (!VizierCloneServant.this.m_21574_().m_148306_(target)) {
                swordProjectile.m_36790_(true);
            }
            
            VizierCloneServant.this.m_9236_().m_7967_(swordProjectile);
            
            if (!VizierCloneServant.this.m_20067_()) {
                VizierCloneServant.this.m_5496_(SoundEvents.f_11821_, 1.0F, 1.0F);
            }
        }

        @Override
        protected void performSpellCasting() {}

        /**
         * These timing values match the counters in m_8037_: 20 calls between shots and 160 per
         * volley.
         */
        protected int getCastWarmupTime() {
            return 20;
        }

        @Override
        protected int getCastingTime() {
            return 160;
        }

        @Override
        protected int getCastingInterval() {
            return 200;
        }

        @Nullable
        protected SoundEvent getSpellPrepareSound() {
            return SoundEvents.f_11867_;
        }

        protected IllagerServantSpell getSpell() {
            return IllagerServantSpell.FANGS;
        }
    }

    // 随机移动目标
    class MoveRandomGoal extends Goal {
        /**
         * The goal never starts while a VizierServant owner is staying. Otherwise it needs
         * m_24995_ false, no charge in progress and a one-in-seven roll, so drifting starts
         * irregularly.
         */
        @Override
        public boolean m_8036_() {
            // 如果主人是维齐尔且正在原地待命，不移动
            if (VizierCloneServant.this.getTrueOwner() instanceof VizierServant) {
                VizierServant vizier = (VizierServant) VizierCloneServant.this.getTrueOwner();
                if (vizier.isStaying()) {
                    return false;
                }
            }
            return !VizierCloneServant.this.m_21566_().m_24995_() && 
                   VizierCloneServant.this.f_19796_.m_188503_(7) == 0 && 
                   !VizierCloneServant.this.isCharging();
        }

        @Override
        public void m_8037_() {
            // Without a target the clone drifts slowly (0.25) around its own block; with one it
            // moves at 1.0 to points around the target.
            double speed = 0.25D;
            BlockPos blockpos = VizierCloneServant.this.m_20183_();
            if (VizierCloneServant.this.m_5448_() != null) {
                speed = 1.0D;
                blockpos = VizierCloneServant.this.m_5448_().m_20183_();
            }

            // Up to three random candidates are tried, offset -4 to 3 in X and Z and -2 to 3 in Y.
            // The first that passes m_46859_ becomes the move target; if none pass, nothing is set
            // this call.
            for (int i = 0; i < 3; ++i) {
                BlockPos candidate = blockpos.m_7918_(
                    VizierCloneServant.this.f_19796_.m_188503_(8) - 4, 
                    VizierCloneServant.this.f_19796_.m_188503_(6) - 2, 
                    VizierCloneServant.this.f_19796_.m_188503_(8) - 4);
                if (VizierCloneServant.this.m_9236_().m_46859_(candidate)) {
                    // Adding 0.5 aims at block centres.
                    VizierCloneServant.this.f_21342_.m_6849_(
                        (double)candidate.m_123341_() + 0.5D, 
                        (double)candidate.m_123342_() + 0.5D, 
                        (double)candidate.m_123343_() + 0.5D, speed);
                    // The clone turns to face the new spot only when it has no target, leaving
                    // target facing to the other goals.
                    if (VizierCloneServant.this.m_5448_() == null) {
                        VizierCloneServant.this.m_21563_().m_24950_(
                            (double)candidate.m_123341_() + 0.5D, 
                            (double)candidate.m_123342_() + 0.5D, 
                            (double)candidate.m_123343_() + 0.5D, 180.0F, 20.0F);
                    }
                    break;
                }
            }
        }
    }

    // 冲锋攻击目标
    class ChargeAttackGoal extends Goal {
        /**
         * A VizierServant owner that is staying blocks the charge.
         */
        @Override
        public boolean m_8036_() {
            // 如果主人是维齐尔且正在原地待命，不冲锋
            if (VizierCloneServant.this.getTrueOwner() instanceof VizierServant) {
                VizierServant vizier = (VizierServant) VizierCloneServant.this.getTrueOwner();
                if (vizier.isStaying()) {
                    return false;
                }
            }
            // Beyond that, the charge needs a target, m_24995_ false and no spell being cast. A
            // squared distance above 8.0 (about 2.83 blocks) always starts it; closer in, a random
            // roll with a bound from m_186073_(100) decides.
            if (VizierCloneServant.this.m_5448_() == null) {
                return false;
            } else if (VizierCloneServant.this.m_21566_().m_24995_()) {
                return false;
            } else if (VizierCloneServant.this.isCastingSpell()) {
                return false;
            } else {
                return VizierCloneServant.this.m_20280_(VizierCloneServant.this.m_5448_()) > 8.0D || 
                       VizierCloneServant.this.f_19796_.m_188503_(this.m_186073_(100)) == 0;
            }
        }

        @Override
        public boolean m_8045_() {
            LivingEntity livingentity = VizierCloneServant.this.m_5448_();
            return VizierCloneServant.this.m_21566_().m_24995_() && 
                   VizierCloneServant.this.isCharging() && 
                   !VizierCloneServant.this.isCastingSpell() && 
                   livingentity != null && 
                   livingentity.m_6084_();
        }

        @Override
        public void m_8056_() {
            LivingEntity livingentity = VizierCloneServant.this.m_5448_();
            if (livingentity != null) {
                Vec3 vec3 = livingentity.m_20182_();
                // Aims the move at the target's position at the moment the charge starts; m_8037_
                // updates it only once the clone is within 3 blocks.
                VizierCloneServant.this.f_21342_.m_6849_(vec3.f_82479_, vec3.f_82480_, vec3.f_82481_, 1.0D);
                VizierCloneServant.this.setCharging(true);
                VizierCloneServant.this.m_5496_(ModSounds.VIZIER_CELEBRATE.get(), 1.0F, 1.0F);
            }
        }

        @Override
        public void m_8041_() {
            VizierCloneServant.this.setCharging(false);
        }

        @Override
        public void m_8037_() {
            LivingEntity livingentity = VizierCloneServant.this.m_5448_();
            if (livingentity != null) {
                VizierCloneServant.this.m_21563_().m_24964_(livingentity.m_20182_());
                
                // Contact is tested between the target's box and the clone's box after
                // m_82400_(1.0). On contact m_7327_ is applied and the charging bit is cleared, so
                // m_8045_ fails and the charge ends after one hit.
                if (VizierCloneServant.this.m_20191_().m_82400_(1.0D).m_82381_(livingentity.m_20191_())) {
                    VizierCloneServant.this.m_7327_(livingentity);
                    VizierCloneServant.this.setCharging(false);
                } else {
                    // Within squared 9.0 (3 blocks) the move point is refreshed to the target's
                    // m_146892_ position on each call; farther out, the start point is kept.
                    double distanceSq = VizierCloneServant.this.m_20280_(livingentity);
                    if (distanceSq < 9.0D) {
                        Vec3 vec3 = livingentity.m_146892_();
                        VizierCloneServant.this.f_21342_.m_6849_(vec3.f_82479_, vec3.f_82480_, vec3.f_82481_, 1.0D);
                    }
                }
            }
        }
    }

    // 复制主人目标的AI
    class CopyOwnerTargetGoal extends TargetGoal {
        /**
         * Built once per goal instance; every check of the owner's target in this goal uses it.
         */
        private final TargetingConditions copyOwnerTargeting = TargetingConditions.m_148353_().m_148355_().m_26893_();

        public CopyOwnerTargetGoal(PathfinderMob mob) {
            super(mob, false);
        }

        @Override
        public boolean m_8036_() {
            // Only a Mob owner has a target to copy; with any other owner the goal never starts.
            LivingEntity owner = VizierCloneServant.this.getTrueOwner();
            if (owner != null && owner instanceof Mob) {
                LivingEntity ownerTarget = ((Mob) owner).m_5448_();
                return ownerTarget != null && this.m_26150_(ownerTarget, this.copyOwnerTargeting);
            } else {
                return false;
            }
        }

        @Override
        public boolean m_8045_() {
            // The goal continues exactly as long as it could start, so the copy ends when the
            // owner loses its target or that target fails the checks.
            return this.m_8036_();
        }

        @Override
        public void m_8056_() {
            LivingEntity owner = VizierCloneServant.this.getTrueOwner();
            if (owner != null && owner instanceof Mob) {
                LivingEntity ownerTarget = ((Mob) owner).m_5448_();
                // The owner's target is read again here, so it is re-checked before being set on
                // the clone.
                if (ownerTarget != null && this.m_26150_(ownerTarget, this.copyOwnerTargeting)) {
                    VizierCloneServant.this.m_6710_(ownerTarget);
                }
            }
            super.m_8056_();
        }

        @Override
        public void m_8037_() {
            super.m_8037_();
        }
    }
}
