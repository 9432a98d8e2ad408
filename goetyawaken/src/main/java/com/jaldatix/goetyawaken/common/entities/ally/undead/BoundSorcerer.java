/*
 * A single goal drives the undead sorcerer's attack through two synced booleans. The goal sets
 * charging when it starts, switches to shoot on the tick it fires, and clears both when it stops.
 * The goal's own countdowns set the timing: a charge counter that runs past zero to add a hold
 * after the shot, and a cooldown that counts down each time the goal is asked whether it can
 * start.
 */
package com.jaldatix.goetyawaken.common.entities.ally.undead;

import com.Polarice3.Goety.common.entities.ally.undead.bound.AbstractBoundIllager;
import com.Polarice3.Goety.common.entities.neutral.Owned;
import com.Polarice3.Goety.common.entities.projectiles.MagicBolt;

import java.util.EnumSet;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

/**
 * The bound sorcerer, an undead sorcerer: at a target within 16 blocks it charges for 20 ticks,
 * then shoots a magic bolt at it, and waits 40 ticks before it charges again.
 */
public class BoundSorcerer extends AbstractBoundIllager {
    /**
     * Synced so both sides see it: true from the start of a charge until the bolt is fired.
     */
    private static final EntityDataAccessor<Boolean> DATA_CHARGING = SynchedEntityData.m_135353_(BoundSorcerer.class, EntityDataSerializers.f_135035_);
    /**
     * Synced, false while charging; set on the firing tick and kept until the goal stops.
     */
    private static final EntityDataAccessor<Boolean> DATA_SHOOT = SynchedEntityData.m_135353_(BoundSorcerer.class, EntityDataSerializers.f_135035_);

    public BoundSorcerer(EntityType<? extends Owned> type, Level level) {
        super(type, level);
    }

    @Override
    protected void m_8099_() {
        super.m_8099_();
        // Floating at 0 and the bolt goal at 2 come before wandering at 8 and looking around at 9.
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(2, new BoltGoal());
        this.f_21345_.m_25352_(8, new WaterAvoidingRandomStrollGoal(this, 0.6D));
        this.f_21345_.m_25352_(9, new RandomLookAroundGoal(this));
    }

    public static AttributeSupplier.Builder setCustomAttributes() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 24.0D)
                .m_22268_(Attributes.f_22284_, 2.0D)
                .m_22268_(Attributes.f_22279_, 0.35D)
                .m_22268_(Attributes.f_22277_, 32.0D);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(DATA_CHARGING, false);
        this.f_19804_.m_135372_(DATA_SHOOT, false);
    }

    public boolean isCharging() {
        return this.f_19804_.m_135370_(DATA_CHARGING);
    }

    public void setCharging(boolean charging) {
        this.f_19804_.m_135381_(DATA_CHARGING, charging);
    }

    public boolean isShoot() {
        return this.f_19804_.m_135370_(DATA_SHOOT);
    }

    public void setShoot(boolean shoot) {
        this.f_19804_.m_135381_(DATA_SHOOT, shoot);
    }

    @Override
    protected SoundEvent getCastingSoundEvent() {
        return SoundEvents.f_11862_;
    }

    class BoltGoal extends Goal {
        /**
         * Counts down from 20 each tick: the bolt fires when it reaches 0, and the goal keeps
         * running until it reaches -10.
         */
        private int chargeTime;
        /**
         * Starts at 0 and is set to 40 when the goal stops; it is decremented only inside the
         * start check.
         */
        private int cooldown;

        BoltGoal() {
            this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
        }

        @Override
        public boolean m_8036_() {
            LivingEntity target = BoundSorcerer.this.m_5448_();
            // The decrement runs first, so the cooldown drains even with no target, and it simply
            // keeps going negative while idle. 256 is 16 squared, the range in squared distance.
            return --this.cooldown <= 0 && target != null && target.m_6084_() && BoundSorcerer.this.m_20280_(target) < 256.0D;
        }

        @Override
        public void m_8056_() {
            this.chargeTime = 20;
            // Halts its current navigation so it stands still while charging.
            BoundSorcerer.this.m_21573_().m_26573_();
            BoundSorcerer.this.setCharging(true);
            BoundSorcerer.this.setShoot(false);
        }

        @Override
        public boolean m_8045_() {
            // Keeps running 10 ticks past the shot: after the 30th tick the counter reads -10 and
            // the goal stops.
            return this.chargeTime > -10 && BoundSorcerer.this.m_5448_() != null;
        }

        @Override
        public void m_8041_() {
            BoundSorcerer.this.setCharging(false);
            BoundSorcerer.this.setShoot(false);
            // Starts the wait before the next charge, whether the goal ended by timing out or by
            // losing its target.
            this.cooldown = 40;
        }

        @Override
        public boolean m_183429_() {
            // Ticking every tick keeps the 20-tick charge and the 10-tick hold exact.
            return true;
        }

        @Override
        public void m_8037_() {
            BoundSorcerer sorcerer = BoundSorcerer.this;
            LivingEntity target = sorcerer.m_5448_();
            if (target == null) {
                return;
            }
            sorcerer.m_21563_().m_24960_(target, 30.0F, 30.0F);
            // Only the step that lands exactly on 0 fires, so one bolt is shot per run of the
            // goal.
            if (--this.chargeTime == 0) {
                sorcerer.setCharging(false);
                sorcerer.setShoot(true);
                // Aims from the sorcerer's m_20188_ height toward the target's m_20227_(0.5D)
                // point, and spawns the bolt 0.2 lower than that height.
                double dx = target.m_20185_() - sorcerer.m_20185_();
                double dy = target.m_20227_(0.5D) - sorcerer.m_20188_();
                double dz = target.m_20189_() - sorcerer.m_20189_();
                MagicBolt bolt = new MagicBolt(sorcerer.m_9236_(), sorcerer, dx, dy, dz);
                bolt.m_6034_(sorcerer.m_20185_(), sorcerer.m_20188_() - 0.2D, sorcerer.m_20189_());
                sorcerer.m_9236_().m_7967_(bolt);
                sorcerer.m_5496_(sorcerer.getCastingSoundEvent(), 1.0F, 1.0F);
            }
        }
    }
}
