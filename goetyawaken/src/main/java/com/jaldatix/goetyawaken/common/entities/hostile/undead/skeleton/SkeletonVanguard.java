/*
 * Couples a synced melee flag with a counter that only this entity's tick advances.
 * SwingAttackGoal raises the flag, and m_8119_ counts the swing and lands the single strike. When
 * the count reaches SWING_TICKS, the tick lowers the flag again. Each call to setMeleeAttacking
 * resets the counter to zero, so every swing counts from zero. Target goals pick players before
 * iron golems, and the swing goal paths toward whichever target is set.
 */
package com.jaldatix.goetyawaken.common.entities.hostile.undead.skeleton;

import com.Polarice3.Goety.common.entities.ally.Summoned;

import java.util.EnumSet;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/**
 * A hostile skeleton of the vanguard: an undead melee fighter that walks up to its target and
 * swings. A swing lasts {@link #SWING_TICKS} ticks (attackTick counts them) and strikes on tick
 * {@link #STRIKE_TICK} if the target is still in reach.
 */
public class SkeletonVanguard extends Summoned implements Enemy {
    /**
     * Synced swing flag, so the client sees when a swing is in progress.
     */
    private static final EntityDataAccessor<Boolean> DATA_MELEE_ATTACKING = SynchedEntityData.m_135353_(SkeletonVanguard.class, EntityDataSerializers.f_135035_);
    public static final int SWING_TICKS = 10;
    public static final int STRIKE_TICK = 5;
    /**
     * Ticks since the current swing began; not synced, and reset whenever the flag changes.
     */
    public int attackTick;

    public SkeletonVanguard(EntityType<? extends Summoned> type, Level level) {
        super(type, level);
        // Set at construction, so every vanguard is hostile from the moment it spawns.
        this.setHostile(true);
    }

    public static AttributeSupplier.Builder setCustomAttributes() {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, 24.0D)
                .m_22268_(Attributes.f_22279_, 0.25D)
                .m_22268_(Attributes.f_22281_, 5.0D)
                .m_22268_(Attributes.f_22284_, 4.0D)
                .m_22268_(Attributes.f_22277_, 32.0D);
    }

    @Override
    protected void m_8099_() {
        super.m_8099_();
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        // The swing goal at 2 ranks ahead of strolling (8) and looking around (9), and takes MOVE
        // and LOOK while it runs.
        this.f_21345_.m_25352_(2, new SwingAttackGoal(this));
        this.f_21345_.m_25352_(8, new WaterAvoidingRandomStrollGoal(this, 1.0D));
        this.f_21345_.m_25352_(9, new RandomLookAroundGoal(this));
        // Players are picked as targets ahead of iron golems.
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, IronGolem.class, true));
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(DATA_MELEE_ATTACKING, false);
    }

    public boolean isMeleeAttacking() {
        return this.f_19804_.m_135370_(DATA_MELEE_ATTACKING);
    }

    /** Starting or ending a swing restarts the count. */
    public void setMeleeAttacking(boolean melee) {
        this.f_19804_.m_135381_(DATA_MELEE_ATTACKING, melee);
        this.attackTick = 0;
    }

    /** Whether the target stands within arm's reach, counted from both widths. */
    public boolean inReach(LivingEntity target) {
        // Twice its own width plus the target's width. With both widths 0.6 this gives 1.8,
        // compared below as 1.8² = 3.24 against the squared distance.
        double reach = this.m_20205_() * 2.0F + target.m_20205_();
        return this.m_20280_(target) <= reach * reach;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (this.isMeleeAttacking()) {
            // Counted before the checks, so the strike falls on the fifth tick of the swing.
            ++this.attackTick;
            LivingEntity target = this.m_5448_();
            // Only one tick can equal STRIKE_TICK, so each swing strikes at most once. If the
            // target has stepped out of reach by then, the swing misses.
            if (this.attackTick == STRIKE_TICK && target != null && this.inReach(target)) {
                this.m_7327_(target);
            }
            // After SWING_TICKS ticks the flag drops and the counter resets, letting the goal
            // start a new swing.
            if (this.attackTick >= SWING_TICKS) {
                this.setMeleeAttacking(false);
            }
        }
    }

    @Override
    public MobType m_6336_() {
        // Reports the undead mob type.
        return MobType.f_21641_;
    }

    /** Walks to the target and starts a swing once it is in reach. */
    static class SwingAttackGoal extends Goal {
        private final SkeletonVanguard vanguard;

        SwingAttackGoal(SkeletonVanguard vanguard) {
            this.vanguard = vanguard;
            this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
        }

        @Override
        public boolean m_8036_() {
            // Only a live target is needed; with no continue check of its own, the same test
            // decides whether it keeps running.
            LivingEntity target = this.vanguard.m_5448_();
            return target != null && target.m_6084_();
        }

        @Override
        public void m_8041_() {
            // Halts any path left over, so the vanguard doesn't keep walking after losing its
            // target.
            this.vanguard.m_21573_().m_26573_();
        }

        @Override
        public boolean m_183429_() {
            // Runs every tick, so reach is checked and a swing starts without delay.
            return true;
        }

        @Override
        public void m_8037_() {
            LivingEntity target = this.vanguard.m_5448_();
            if (target == null) {
                return;
            }
            this.vanguard.m_21563_().m_24960_(target, 30.0F, 30.0F);
            if (!this.vanguard.inReach(target)) {
                // Repaths at speed 1.0 each tick while out of reach, even during a swing that is
                // still counting.
                this.vanguard.m_21573_().m_5624_(target, 1.0D);
            } else if (!this.vanguard.isMeleeAttacking()) {
                // Stops before swinging and starts a swing only if none is running, so swings
                // never overlap or restart early.
                this.vanguard.m_21573_().m_26573_();
                this.vanguard.setMeleeAttacking(true);
            }
        }
    }
}
