/*
 * Defines a flying summoned minion that, while it has a live target, turns to face it and, after
 * sixty accumulated sightings on the server, strikes it with a lifeLeech hit credited to its
 * owner. On every server call with a clear line of sight it also applies two short effects and a
 * small horizontal pull. Movement comes from three inner goals that share the move control and the
 * inherited charging flag: a charge that steers toward the target's eyes, a one-shot random
 * wander, and a climb to the column's surface while m_5830_ holds. Each server call of m_8119_
 * copies the target's entity id into a synced field so clients can resolve it through
 * getTargetClient. Health and damage come from AttributesConfig, and seeTime survives saving under
 * the key "seeTime".
 */
package com.jaldatix.goetyawaken.common.entities.ally.undead;

import com.Polarice3.Goety.api.entities.ICustomAttributes;
import com.Polarice3.Goety.common.entities.ai.MinionFollowGoal;
import com.Polarice3.Goety.common.entities.ai.SummonTargetGoal;
import com.Polarice3.Goety.common.entities.neutral.Minion;
import com.Polarice3.Goety.common.items.ModItems;
import com.Polarice3.Goety.config.MobsConfig;
import com.Polarice3.Goety.utils.CuriosFinder;
import com.Polarice3.Goety.utils.MobUtil;
import com.Polarice3.Goety.utils.ModDamageSource;
import com.jaldatix.goetyawaken.config.AttributesConfig;

import java.util.EnumSet;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.navigation.FlyingPathNavigation;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class ScarletVex extends Minion implements ICustomAttributes {

    /**
     * Synced id of the current target, where -1 means none; m_8097_ registers it with -1 as the
     * default.
     */
    private static final EntityDataAccessor<Integer> TARGET_CLIENT_ID =
            SynchedEntityData.m_135353_(ScarletVex.class, EntityDataSerializers.f_135028_);
    /**
     * Counts calls with a clear line of sight since the last hit. Losing sight does not reset it,
     * so sightings add up across breaks. Only the server-side hit branch sets it back to zero.
     */
    private int seeTime;

    /**
     * Builds the flying navigation that the constructor stores in f_21344_, passing false to
     * m_26440_ and true to m_26443_.
     */
    protected PathNavigation m_6037_(Level pLevel) {
        FlyingPathNavigation flyingpathnavigation = new FlyingPathNavigation(this, pLevel);
        flyingpathnavigation.m_26440_(false);
        flyingpathnavigation.m_26443_(true);
        return flyingpathnavigation;
    }

    public ScarletVex(EntityType<? extends ScarletVex> type, Level worldIn) {
        super(type, worldIn);
        this.f_21344_ = m_6037_(worldIn);
        seeTime = 0;
    }

    public MobType m_6336_() {
        return MobType.f_21641_;
    }

    /**
     * Casts a ray from this vex's eyes to the target's eyes that collides with block colliders and
     * ignores fluids, so water between them never blocks sight. A null target gives false.
     */
    public boolean canSee(LivingEntity living) {
        if (living == null) {
            return false;
        } else {
            Vec3 eyes = this.m_20299_(1.0F);
            Vec3 targetEyes = living.m_20299_(1.0F);
            return this.m_9236_().m_45547_(new ClipContext(eyes, targetEyes, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this)).m_6662_() == HitResult.Type.MISS;
        }
    }

    public void m_8119_() {
        super.m_8119_();

        if (!this.m_9236_().f_46443_) {
            syncTargetToClient();
        }

        LivingEntity target = this.m_5448_();
        if (target != null && target.m_6084_()) {
            // Turns the horizontal offset to the target into an angle, converts it from radians to
            // degrees and negates it, then copies the result into f_20883_ so both yaw fields
            // agree.
            this.m_146922_(-((float) Mth.m_14136_(target.m_20185_() - this.m_20185_(), target.m_20189_() - this.m_20189_())) * (180F / (float)Math.PI));
            this.f_20883_ = this.m_146908_();

            if (canSee(target)) {
                this.seeTime++;
                // Example: with sight on 60 separate calls the count reaches 60, the hit lands,
                // and counting starts again from zero.
                if (seeTime >= 60) {
                    if (this.m_9236_() instanceof ServerLevel) {
                        // The damage is the attribute that setCustomAttributes fills from
                        // AttributesConfig.ScarletVexDamage.
                        float damage = (float) this.m_21133_(Attributes.f_22281_);
                        target.m_6469_(ModDamageSource.lifeLeech(this, this.getTrueOwner()), damage);
                        // Clearing the charging flag makes ChargeAttackGoal's m_8045_ fail, so the
                        // charge ends after each hit and has to start again.
                        this.setIsCharging(false);
                        this.seeTime = 0;
                    }
                }

                if (!this.m_9236_().f_46443_ && target != null && target.m_6084_()) {
                    // Both effects last 40 ticks at amplifier 0 with particles hidden, and they
                    // are reapplied on every server call with sight, so they stay in place while
                    // the target remains visible.
                    MobEffectInstance srpInstance = new MobEffectInstance(MobEffects.f_19597_, 40, 0, false, false);
                    MobEffectInstance poisonInstance = new MobEffectInstance(MobEffects.f_19613_, 40, 0, false, false);
                    target.m_147207_(srpInstance, this.getTrueOwner());
                    target.m_147207_(poisonInstance, this.getTrueOwner());

                    // Pull the target slightly towards the vex
                    double dx = this.m_20185_() - target.m_20185_();
                    double dz = this.m_20189_() - target.m_20189_();
                    // Example: with the vex 3 blocks east and 4 blocks south of the target, the
                    // distance is 5, so 0.03 and 0.04 are added to the target's x and z motion, a
                    // pull of 0.05 in total. Vertical motion is left as it was.
                    double distance = Math.sqrt(dx * dx + dz * dz);

                    // Guards the division when the two share the same x and z, such as when the
                    // target is directly below.
                    if (distance > 0) {
                        double force = 0.05;
                        Vec3 motion = target.m_20184_();
                        target.m_20334_(
                                motion.f_82479_ + (dx / distance) * force,
                                motion.f_82480_,
                                motion.f_82481_ + (dz / distance) * force
                        );
                    }
                }
            }
        }

        LivingEntity owner = this.getTrueOwner();
        // Always checks the true owner, even when the config below switches the curio check to the
        // master owner.
        if (this.getTrueOwner() != null && this.getTrueOwner().m_21224_()) {
            this.m_6074_();
        }
        if (MobsConfig.ServantOwnedServantPlayerBenefit.get()) {
            owner = this.getMasterOwner();
        }

        if (owner != null) {
            // Wearing the crown removes the lifespan limit. Without it, the limit comes back only
            // if some lifespan is still left.
            if (CuriosFinder.hasCurio(owner, (Item) ModItems.NAMELESS_CROWN.get())) {
                this.setHasLifespan(false);
            } else if (this.getLifespan() > 0) {
                this.setHasLifespan(true);
            }
        }
    }

    protected void m_8099_() {
        super.m_8099_();
        // Lower numbers take precedence. The stuck-in-blocks climb at 1 outranks following at 2
        // and charging at 4, and all three share the MOVE flag.
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(1, new ScarletVex.OutofBoundsGoal());
        this.f_21345_.m_25352_(2, new MinionFollowGoal(this, 0.5D, 6.0F, 3.0F, true));
        this.f_21345_.m_25352_(8, new ScarletVex.MoveRandomGoal());
        // Numbered 4, so it ranks above the random wander at 8 even though it is added later.
        this.f_21345_.m_25352_(4, new ScarletVex.ChargeAttackGoal());
        this.f_21346_.m_25352_(1, new SummonTargetGoal(this));
    }

    public static AttributeSupplier.Builder setCustomAttributes() {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, AttributesConfig.ScarletVexHealth.get())
                .m_22268_(Attributes.f_22281_, AttributesConfig.ScarletVexDamage.get());
    }

    @Override
    public void setConfigurableAttributes() {
        // Applies the current config values to the live attribute instances, so a changed config
        // also reaches existing vexes.
        MobUtil.setBaseAttributes(this.m_21051_(Attributes.f_22276_), (double) AttributesConfig.ScarletVexHealth.get());
        MobUtil.setBaseAttributes(this.m_21051_(Attributes.f_22281_), (double) AttributesConfig.ScarletVexDamage.get());
    }

    protected SoundEvent m_7515_() {
        return SoundEvents.f_12499_;
    }

    protected SoundEvent m_5592_() {
        return SoundEvents.f_12501_;
    }

    protected SoundEvent m_7975_(DamageSource pDamageSource) {
        return SoundEvents.f_12502_;
    }

    /**
     * Squared distance in the x-z plane only. Example: (3, 10, 4) gives 9 + 16 = 25.
     */
    public static double getHorizontalDistanceSqr(Vec3 pVec) {
        return pVec.f_82479_ * pVec.f_82479_ + pVec.f_82481_ * pVec.f_82481_;
    }

    @Override
    public void m_6667_(DamageSource source){
        // Any living entity that the source's m_7639_ returns gets m_5634_(2.0F) before the
        // inherited handling runs.
        if (source.m_7639_() instanceof LivingEntity livingEntity) {
            livingEntity.m_5634_(2.0F);
        }
        super.m_6667_(source);
    }

    public int getSeeTime() {
        return seeTime;
    }

    /**
     * Flies at the target's eye position, keeping the inherited charging flag set while it runs
     * and clearing it when it stops.
     */
    class ChargeAttackGoal extends Goal {
        public ChargeAttackGoal() {
            this.m_7021_(EnumSet.of(Goal.Flag.MOVE));
        }

        public boolean m_8036_() {
            // Starts only when the move control holds no wanted position and the target is not
            // m_7307_ with this vex.
            if (ScarletVex.this.m_5448_() != null && !ScarletVex.this.m_21566_().m_24995_()) {
                return !ScarletVex.this.m_5448_().m_7307_(ScarletVex.this);
            }
            return false;
        }

        public boolean m_8045_() {
            // Continues only while a wanted position is held, the flag is still set, and the
            // target is present and alive.
            return ScarletVex.this.m_21566_().m_24995_() && ScarletVex.this.isCharging() && ScarletVex.this.m_5448_() != null && ScarletVex.this.m_5448_().m_6084_();
        }

        public void m_8056_() {
            LivingEntity livingentity = ScarletVex.this.m_5448_();
            if (livingentity != null) {
                Vec3 vector3d = livingentity.m_20299_(1.0F);
                // A wanted position is set only when the target is more than 4 blocks away, but
                // charging is flagged at any distance.
                if (ScarletVex.this.m_20270_(livingentity) > 4.0F) {
                    ScarletVex.this.m_21566_().m_6849_(vector3d.f_82479_, vector3d.f_82480_, vector3d.f_82481_, 1.0D);
                }
                ScarletVex.this.setIsCharging(true);
            }
        }

        public void m_8041_() {
            ScarletVex.this.setIsCharging(false);
        }

        public void m_8037_() {
            LivingEntity livingentity = ScarletVex.this.m_5448_();
            if (livingentity != null) {
                Vec3 targetEyes = livingentity.m_20299_(1.0F);
                Vec3 motion = ScarletVex.this.m_20184_();
                // Vertical motion is scaled by 0.6. Below the target's eyes it is clamped to zero
                // or more and then lifted. Example: 0.1 becomes 0.1 + 0.3 - 0.06 = 0.34.
                Vec3 newMotion = motion.m_82542_(1.0D, 0.6D, 1.0D);
                double motionY = newMotion.f_82480_;
                if (ScarletVex.this.m_20186_() < targetEyes.f_82480_) {
                    motionY = Math.max(0.0D, motionY);
                    motionY += 0.3D - motionY * (double) 0.6F;
                }

                newMotion = new Vec3(newMotion.f_82479_, motionY, newMotion.f_82481_);
                Vec3 toTarget = new Vec3(targetEyes.f_82479_ - ScarletVex.this.m_20185_(), 0.0D, targetEyes.f_82481_ - ScarletVex.this.m_20189_());
                // 9 is 3 blocks squared. Farther out, each horizontal component becomes 0.4 of its
                // old value plus 0.3 of the unit direction. Example: x motion 0.5 with direction x
                // 1 gives 0.5 - 0.3 + 0.3 = 0.5. Within 3 blocks, horizontal motion is left alone.
                if (ScarletVex.getHorizontalDistanceSqr(toTarget) > 9.0D) {
                    Vec3 direction = toTarget.m_82541_();
                    newMotion = newMotion.m_82520_(direction.f_82479_ * 0.3D - newMotion.f_82479_ * 0.6D, 0.0D,  direction.f_82481_ * 0.3D - newMotion.f_82481_ * 0.6D);
                }

                ScarletVex.this.m_20256_(newMotion);
                double dx = ScarletVex.this.m_5448_().m_20185_() - ScarletVex.this.m_20185_();
                double dz = ScarletVex.this.m_5448_().m_20189_() - ScarletVex.this.m_20189_();
                ScarletVex.this.m_146922_(-((float) Mth.m_14136_(dx, dz)) * (180F / (float)Math.PI));
                ScarletVex.this.f_20883_ = ScarletVex.this.m_146908_();
            } else {
                ScarletVex.this.setIsCharging(false);
            }
        }
    }

    class MoveRandomGoal extends Goal {
        public MoveRandomGoal() {
            this.m_7021_(EnumSet.of(Goal.Flag.MOVE));
        }

        public boolean m_8036_() {
            // Runs on roughly one call in seven, only when no wanted position is held and no
            // charge is under way.
            return !ScarletVex.this.m_21566_().m_24995_() && ScarletVex.this.f_19796_.m_188503_(7) == 0 && !ScarletVex.this.isCharging();
        }

        /**
         * Never continues, so each start gives a single wander step.
         */
        public boolean m_8045_() {
            return false;
        }

        public void m_8037_() {
            BlockPos blockpos = ScarletVex.this.m_20183_();

            for(int i = 0; i < 3; ++i) {
                // Tries up to three offsets, with x and z in -4..3 and y in -2..3, and keeps the
                // first candidate that passes m_46859_. If none passes, nothing moves.
                BlockPos candidate = blockpos.m_7918_(ScarletVex.this.f_19796_.m_188503_(8) - 4, ScarletVex.this.f_19796_.m_188503_(6) - 2, ScarletVex.this.f_19796_.m_188503_(8) - 4);
                if (ScarletVex.this.m_9236_().m_46859_(candidate)) {
                    ScarletVex.this.f_21342_.m_6849_((double)candidate.m_123341_() + 0.5D, (double)candidate.m_123342_() + 0.5D, (double)candidate.m_123343_() + 0.5D, 0.25D);
                    // The vex looks at the new spot only when it has no target.
                    if (ScarletVex.this.m_5448_() == null) {
                        ScarletVex.this.m_21563_().m_24950_((double)candidate.m_123341_() + 0.5D, (double)candidate.m_123342_() + 0.5D, (double)candidate.m_123343_() + 0.5D, 180.0F, 20.0F);
                    }
                    break;
                }
            }

        }
    }


    class OutofBoundsGoal extends Goal {
        public OutofBoundsGoal() {
            this.m_7021_(EnumSet.of(Goal.Flag.MOVE));
        }

        public boolean m_8036_() {
            // Uses the same condition as m_8045_, so the goal keeps running until m_5830_ clears
            // or a wanted position is set.
            return ScarletVex.this.m_5830_() && !ScarletVex.this.m_21566_().m_24995_();
        }

        public boolean m_8045_() {
            return ScarletVex.this.m_5830_() && !ScarletVex.this.m_21566_().m_24995_();
        }

        // Moves the vex up to the surface when it is stuck inside blocks
        public void m_8037_() {
            BlockPos.MutableBlockPos blockpos = ScarletVex.this.m_20183_().m_122032_();
            // Keeps the block x and z but replaces y with the column's MOTION_BLOCKING_NO_LEAVES
            // heightmap height.
            blockpos.m_142448_(ScarletVex.this.m_9236_().m_5452_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, blockpos).m_123342_());
            ScarletVex.this.m_21566_().m_6849_(blockpos.m_123341_(), blockpos.m_123342_(), blockpos.m_123343_(), 1.0D);
        }
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(TARGET_CLIENT_ID, -1);
    }

    @Nullable
    public LivingEntity getTargetClient() {
        // On the server the live target is returned directly. Only clients go through the synced
        // id.
        if (!this.m_9236_().f_46443_) {
            return this.m_5448_();
        } else {
            int id = this.getTargetClientId();
            // Ids of -1 or below mean no target was synced.
            if (id <= -1) {
                return null;
            } else {
                return (LivingEntity) this.m_9236_().m_6815_(id);
            }
        }
    }

    public int getTargetClientId() {
        return this.f_19804_.m_135370_(TARGET_CLIENT_ID);
    }

    public void setTargetClientId(int id){
        this.f_19804_.m_135381_(TARGET_CLIENT_ID, id);
    }

    /**
     * Called from m_8119_ on the server only. It writes -1 when there is no target, so clients
     * drop a stale target.
     */
    public void syncTargetToClient() {
        LivingEntity target = this.m_5448_();
        if (target != null) {
            this.setTargetClientId(target.m_19879_());
        } else {
            this.setTargetClientId(-1);
        }
    }

    @Override
    public void m_7378_(CompoundTag compound) {
        super.m_7378_(compound);
        // Restores the sighting count, so a vex reloaded partway toward 60 keeps its progress.
        this.seeTime = compound.m_128451_("seeTime");
    }

    @Override
    public void m_7380_(CompoundTag compound) {
        super.m_7380_(compound);
        compound.m_128405_("seeTime",this.seeTime);
    }
}
