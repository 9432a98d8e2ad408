/*
 * Gives a summoned skull servant flight and a single attack goal. Each tick the goal looks at the
 * target, steers 4 blocks above it and counts an attack timer down. The health check chooses the
 * timer's next reset value, so taking damage shortens the gap between skulls. The goal has no
 * continue check of its own, so it runs as long as its start condition holds.
 */
package com.jaldatix.goetyawaken.common.entities.ally.undead;

import com.Polarice3.Goety.common.entities.ally.Summoned;
import com.Polarice3.Goety.common.entities.neutral.Owned;
import com.Polarice3.Goety.common.entities.projectiles.HauntedSkullProjectile;
import com.Polarice3.Goety.utils.MobUtil;

import java.util.EnumSet;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.level.Level;

/**
 * The skull lord, a floating undead skull that hovers above its target and shoots haunted skulls
 * at it, every 40 ticks, or every 20 once it is down to half its health. Its bone lords take their
 * target from it and grow stronger while it is at half health.
 */
public class SkullLordServant extends Summoned {
    public SkullLordServant(EntityType<? extends Owned> type, Level level) {
        super(type, level);
        // Uses the minion move control and turns gravity off at construction, so the goal can
        // steer it freely in the air.
        this.f_21342_ = new MobUtil.MinionMoveControl(this);
        this.m_20242_(true);
    }

    @Override
    protected void m_8099_() {
        super.m_8099_();
        this.f_21345_.m_25352_(2, new SkullAttackGoal());
    }

    public static AttributeSupplier.Builder setCustomAttributes() {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, 100.0D)
                .m_22268_(Attributes.f_22284_, 4.0D)
                .m_22268_(Attributes.f_22279_, 0.25D)
                .m_22268_(Attributes.f_22277_, 32.0D);
    }

    public boolean isHalfHealth() {
        // Inclusive at exactly half: with 100 max health it is true from 50 health down.
        return this.m_21223_() <= this.m_21233_() / 2.0F;
    }

    @Override
    public MobType m_6336_() {
        return MobType.f_21641_;
    }

    @Override
    public boolean m_142535_(float distance, float multiplier, DamageSource source) {
        // Returning false means falls never hurt it.
        return false;
    }

    class SkullAttackGoal extends Goal {
        /**
         * Ticks until the next skull; it keeps counting below 0 while the target is out of range.
         */
        private int attackTime;

        SkullAttackGoal() {
            this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
        }

        @Override
        public boolean m_8036_() {
            LivingEntity target = SkullLordServant.this.m_5448_();
            // Also serves as the continue check, so the goal drops the moment the target is gone
            // or no longer alive.
            return target != null && target.m_6084_();
        }

        @Override
        public void m_8056_() {
            // The first skull comes 20 ticks after the goal starts, whatever the health.
            this.attackTime = 20;
        }

        @Override
        public boolean m_183429_() {
            return true;
        }

        @Override
        public void m_8037_() {
            SkullLordServant lord = SkullLordServant.this;
            LivingEntity target = lord.m_5448_();
            if (target == null) {
                return;
            }
            lord.m_21563_().m_24960_(target, 30.0F, 30.0F);
            // Hovers 4 blocks above the target's feet, following it every tick even between shots.
            lord.m_21566_().m_6849_(target.m_20185_(), target.m_20186_() + 4.0D, target.m_20189_(), 1.0D);
            // 1024 is 32 squared. Out of range the timer keeps falling, so the first tick back in
            // range fires at once.
            if (--this.attackTime <= 0 && lord.m_20280_(target) < 1024.0D) {
                // The interval is chosen at the moment of each shot, so crossing half health takes
                // effect from the following shot.
                this.attackTime = lord.isHalfHealth() ? 20 : 40;
                double dx = target.m_20185_() - lord.m_20185_();
                // Aims from its own m_20227_(0.5D) point to the target's, and spawns the skull at
                // that same point of its own.
                double dy = target.m_20227_(0.5D) - lord.m_20227_(0.5D);
                double dz = target.m_20189_() - lord.m_20189_();
                HauntedSkullProjectile skull = new HauntedSkullProjectile(lord, dx, dy, dz, lord.m_9236_());
                skull.m_6034_(lord.m_20185_(), lord.m_20227_(0.5D), lord.m_20189_());
                lord.m_9236_().m_7967_(skull);
            }
        }
    }
}
