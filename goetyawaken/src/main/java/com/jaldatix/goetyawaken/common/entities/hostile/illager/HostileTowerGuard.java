/*
 * Keeps a synced charging flag, a charge counter, a cooldown and a fixed direction, which
 * ChargeGoal drives and the tick, save and load methods keep up. ChargeGoal start picks the
 * direction and raises the flag. Its tick moves the guard along that direction and strikes what
 * the box ahead touches. Its stop lowers the flag, arms the cooldown and plays an end sound. The
 * per-tick countdown in m_8119_ must reach zero before another charge can begin. Melee and
 * strolling goals fill the time between charges.
 */
package com.jaldatix.goetyawaken.common.entities.hostile.illager;

import com.Polarice3.Goety.common.entities.hostile.illagers.HuntingIllagerEntity;
import com.Polarice3.Goety.utils.ModelSnapshot;
import com.jaldatix.goetyawaken.config.AttributesConfig;
import com.jaldatix.goetyawaken.init.ModSounds;
import com.mojang.datafixers.util.Pair;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * The hostile tower guard: an illager that fights in melee and, at a target 4 to 16 blocks away,
 * charges straight at it for up to {@link #CHARGE_TICKS} ticks, striking whatever it runs into;
 * then it rests {@link #CHARGE_COOLDOWN} ticks. While it charges, its renderer records the pose
 * snapshots kept here and draws them as afterimages.
 */
public class HostileTowerGuard extends HuntingIllagerEntity {
    /**
     * Synced charging flag, so the client can tell that a charge is under way and start its trail.
     */
    private static final EntityDataAccessor<Boolean> DATA_CHARGING = SynchedEntityData.m_135353_(HostileTowerGuard.class, EntityDataSerializers.f_135035_);
    public static final int CHARGE_TICKS = 40;
    public static final int CHARGE_COOLDOWN = 200;
    /** Newest first; filled by the renderer while shouldAddTrailSnapshot holds. */
    public final List<Pair<Vec3, ModelSnapshot>> trailSnapshots = new ArrayList<>();
    public float lastTrailTick = 0;
    /**
     * Ticks spent in the current charge. ChargeGoal start resets it, and its tick counts it up to
     * CHARGE_TICKS.
     */
    public int chargeTick;
    /**
     * Ticks left before another charge may start; zero means ready.
     */
    public int chargeCooldown;
    /**
     * Unit vector on the flat plane, fixed when the charge begins; the target's later movement
     * does not steer it.
     */
    public Vec3 chargeDirection = Vec3.f_82478_;

    public HostileTowerGuard(EntityType<? extends HuntingIllagerEntity> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder setCustomAttributes() {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, AttributesConfig.TowerGuardHealth.get())
                .m_22268_(Attributes.f_22277_, 35.0D)
                .m_22268_(Attributes.f_22279_, 0.25D)
                .m_22268_(Attributes.f_22281_, AttributesConfig.TowerGuardDamage.get())
                .m_22268_(Attributes.f_22284_, AttributesConfig.TowerGuardArmor.get())
                .m_22268_(Attributes.f_22285_, AttributesConfig.TowerGuardArmorToughness.get());
    }

    @Override
    protected void m_8099_() {
        super.m_8099_();
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        // Charge sits at priority 2, ahead of melee at 4, and claims the same MOVE and LOOK flags,
        // so it takes over from melee whenever it can start.
        this.f_21345_.m_25352_(2, new ChargeGoal());
        this.f_21345_.m_25352_(4, new MeleeAttackGoal(this, 1.0D, true));
        this.f_21345_.m_25352_(7, new WaterAvoidingRandomStrollGoal(this, 0.6D));
        this.f_21345_.m_25352_(8, new LookAtPlayerGoal(this, Player.class, 8.0F));
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(DATA_CHARGING, false);
    }

    public boolean isCharging() {
        return this.f_19804_.m_135370_(DATA_CHARGING);
    }

    public void setCharging(boolean charging) {
        this.f_19804_.m_135381_(DATA_CHARGING, charging);
    }

    @Override
    public SoundEvent m_7930_() {
        return SoundEvents.f_12577_;
    }

    public boolean shouldAddTrailSnapshot() {
        return this.isCharging();
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Counts down once per tick and stops at zero; ChargeGoal refuses to start while it is
        // above zero.
        if (this.chargeCooldown > 0) {
            --this.chargeCooldown;
        }
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        // Only the cooldown is saved, so a reload cannot skip the rest period. The charge counter
        // and direction are not kept.
        tag.m_128405_("ChargeCooldown", this.chargeCooldown);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        this.chargeCooldown = tag.m_128451_("ChargeCooldown");
    }

    /** Runs at the target along the flat line to it and ends on a hit, a wall or time. */
    class ChargeGoal extends Goal {
        private boolean hit;

        ChargeGoal() {
            this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
        }

        @Override
        public boolean m_8036_() {
            LivingEntity target = HostileTowerGuard.this.m_5448_();
            if (target == null || !target.m_6084_() || HostileTowerGuard.this.chargeCooldown > 0) {
                return false;
            }
            // m_20280_ gives the squared distance, so these bounds are 4 and 16 blocks. A target
            // 10 blocks away gives 100 and qualifies.
            double distance = HostileTowerGuard.this.m_20280_(target);
            return distance > 16.0D && distance < 256.0D;
        }

        @Override
        public boolean m_8045_() {
            // The charge ends on the first landed hit, after CHARGE_TICKS ticks, or when the guard
            // bumps into a wall (f_19862_).
            return !this.hit && HostileTowerGuard.this.chargeTick < CHARGE_TICKS && !HostileTowerGuard.this.f_19862_;
        }

        @Override
        public void m_8056_() {
            LivingEntity target = HostileTowerGuard.this.m_5448_();
            // The height difference is dropped before normalising, so the charge runs level. Start
            // follows a passing check, so the target is non-null here.
            HostileTowerGuard.this.chargeDirection = new Vec3(target.m_20185_() - HostileTowerGuard.this.m_20185_(), 0.0D, target.m_20189_() - HostileTowerGuard.this.m_20189_()).m_82541_();
            HostileTowerGuard.this.chargeTick = 0;
            HostileTowerGuard.this.setCharging(true);
            this.hit = false;
        }

        @Override
        public void m_8041_() {
            HostileTowerGuard.this.setCharging(false);
            // The cooldown is armed however the charge ended, whether by a hit, a wall or running
            // out of time.
            HostileTowerGuard.this.chargeCooldown = CHARGE_COOLDOWN;
            // Stops the horizontal slide the charge built up and keeps vertical motion, so falling
            // still works.
            HostileTowerGuard.this.m_20334_(0.0D, HostileTowerGuard.this.m_20184_().f_82480_, 0.0D);
            // A hit or a wall picks the collide sound; a timeout picks the normal one.
            boolean collided = this.hit || HostileTowerGuard.this.f_19862_;
            HostileTowerGuard.this.m_5496_((collided ? ModSounds.TOWER_GUARD_CHARGE_END_COLLIDE : ModSounds.TOWER_GUARD_CHARGE_END_NORMAL).get(), HostileTowerGuard.this.m_6121_(), HostileTowerGuard.this.m_6100_());
        }

        @Override
        public boolean m_183429_() {
            return true;
        }

        @Override
        public void m_8037_() {
            HostileTowerGuard guard = HostileTowerGuard.this;
            // Counted before the continue check reads it, so the 40th tick ends the charge.
            ++guard.chargeTick;
            Vec3 dir = guard.chargeDirection;
            // With the default speed of 0.25, that is 0.625 blocks per tick.
            double speed = guard.m_21133_(Attributes.f_22279_) * 2.5D;
            guard.m_20334_(dir.f_82479_ * speed, guard.m_20184_().f_82480_, dir.f_82481_ * speed);
            // Turns the direction into a yaw in degrees. A direction of (0, 0, 1) gives atan2 =
            // 90°, minus 90 = 0.
            float yaw = (float) Mth.m_14136_(dir.f_82481_, dir.f_82479_) * 57.295776F - 90.0F;
            guard.m_146922_(yaw);
            // Body and head are set to the same yaw, so the whole model faces along the charge.
            guard.f_20883_ = yaw;
            guard.f_20885_ = yaw;
            // Damage is dealt only on the server; the client only moves and turns.
            if (!guard.m_9236_().f_46443_) {
                // Grows the bounding box by 0.5 on every side, then stretches it 1.5 blocks ahead
                // along the charge.
                AABB hitbox = guard.m_20191_().m_82400_(0.5D).m_82369_(dir.m_82490_(1.5D));
                // attack damage / 2 + 0.5 + speed * 10: 5 with the default 4 damage and 0.25 speed
                float damage = (float) (guard.m_21133_(Attributes.f_22281_) / 2.0D + 0.5D + guard.m_21133_(Attributes.f_22279_) * 10.0D);
                for (LivingEntity target : guard.m_9236_().m_45976_(LivingEntity.class, hitbox)) {
                    // Skips the guard itself and its allies. Knockback and the hit flag follow
                    // only when the hurt call reports that damage landed.
                    if (target != guard && !guard.m_7307_(target) && target.m_6469_(guard.m_269291_().m_269333_(guard), damage)) {
                        // Pushes the victim 1.5 along the charge and 0.3 upward.
                        target.m_5997_(dir.f_82479_ * 1.5D, 0.3D, dir.f_82481_ * 1.5D);
                        // Every entity in the box this tick is still struck; the charge ends at
                        // the next continue check.
                        this.hit = true;
                    }
                }
            }
        }
    }
}
