// Stand-in for the parent mod's MiniGhast (parent mod, not available here).
package com.Polarice3.Goety.common.entities.ally;

import com.Polarice3.Goety.common.entities.neutral.Owned;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.MoveControl;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/** A small ghast that can serve an owner: it floats without gravity and does not burn. */
public class MiniGhast extends Summoned {
    private static final EntityDataAccessor<Boolean> DATA_IS_CHARGING = SynchedEntityData.m_135353_(MiniGhast.class, EntityDataSerializers.f_135035_);
    /** Ticks it takes to swell fully while charging. */
    private static final int MAX_SWELL = 10;
    private int oldSwell;
    private int swell;

    public MiniGhast(EntityType<? extends Owned> type, Level level) {
        super(type, level);
        this.m_20242_(true);
        this.f_21342_ = new FloatMoveControl(this);
    }

    public static AttributeSupplier.Builder setCustomAttributes() {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, 10.0D)
                .m_22268_(Attributes.f_22277_, 32.0D);
    }

    /** registerGoals: it shoots its target from afar, and its owner's goals come from its base. */
    @Override
    protected void m_8099_() {
        super.m_8099_();
        this.f_21345_.m_25352_(4, new ShootGoal(this));
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(DATA_IS_CHARGING, false);
    }

    public boolean isCharging() {
        return this.f_19804_.m_135370_(DATA_IS_CHARGING);
    }

    public void setCharging(boolean charging) {
        this.f_19804_.m_135381_(DATA_IS_CHARGING, charging);
    }

    /** Swells by one tick while charging and shrinks back otherwise. */
    @Override
    public void m_8119_() {
        this.oldSwell = this.swell;
        this.swell = Mth.m_14045_(this.swell + (this.isCharging() ? 1 : -1), 0, MAX_SWELL);
        super.m_8119_();
    }

    /** How far it has swelled, 0 to 1, between the last tick and this one. */
    public float getSwelling(float partialTicks) {
        return Mth.m_14179_(partialTicks, (float) this.oldSwell, (float) this.swell) / (float) MAX_SWELL;
    }

    @Override
    public boolean m_5825_() {
        return true;
    }

    /**
     * Shoots a target it sees within its follow range: it charges (swells) for half a second, lets
     * a bolt of hellfire go a second after it began, then rests two seconds.
     */
    static class ShootGoal extends net.minecraft.world.entity.ai.goal.Goal {
        private final MiniGhast ghast;
        private int chargeTime;

        ShootGoal(MiniGhast ghast) {
            this.ghast = ghast;
        }

        @Override
        public boolean m_8036_() {
            return this.ghast.m_5448_() != null && this.ghast.m_5448_().m_6084_();
        }

        @Override
        public void m_8041_() {
            this.chargeTime = 0;
            this.ghast.setCharging(false);
        }

        @Override
        public boolean m_183429_() {
            return true;
        }

        @Override
        public void m_8037_() {
            net.minecraft.world.entity.LivingEntity target = this.ghast.m_5448_();
            double range = this.ghast.m_21133_(Attributes.f_22277_);
            if (target == null || this.ghast.m_20280_(target) > range * range || !this.ghast.m_142582_(target)) {
                this.chargeTime = Math.max(0, this.chargeTime - 1);
            } else {
                this.ghast.m_21563_().m_24960_(target, 10.0F, (float) this.ghast.m_8132_());
                if (++this.chargeTime == 20) {
                    Vec3 view = this.ghast.m_20252_(1.0F);
                    com.Polarice3.Goety.common.entities.projectiles.HellBolt bolt = new com.Polarice3.Goety.common.entities.projectiles.HellBolt(this.ghast,
                            target.m_20185_() - (this.ghast.m_20185_() + view.f_82479_), target.m_20227_(0.5D) - this.ghast.m_20227_(0.5D), target.m_20189_() - (this.ghast.m_20189_() + view.f_82481_), this.ghast.m_9236_());
                    bolt.m_6034_(this.ghast.m_20185_() + view.f_82479_, this.ghast.m_20227_(0.5D), this.ghast.m_20189_() + view.f_82481_);
                    this.ghast.m_9236_().m_7967_(bolt);
                    this.chargeTime = -40;
                }
            }
            this.ghast.setCharging(this.chargeTime > 10);
        }
    }

    /** Floats straight towards the wanted spot at its speed, and keeps the spot until it is there. */
    static class FloatMoveControl extends MoveControl {
        FloatMoveControl(MiniGhast ghast) {
            super(ghast);
        }

        @Override
        public void m_8126_() {
            if (this.f_24981_ != MoveControl.Operation.MOVE_TO) {
                return;
            }
            Vec3 toward = new Vec3(this.f_24975_ - this.mob.m_20185_(), this.f_24976_ - this.mob.m_20186_(), this.f_24977_ - this.mob.m_20189_());
            double distance = toward.m_82553_();
            if (distance < 1.0D) {
                this.f_24981_ = MoveControl.Operation.WAIT;
                this.mob.m_20256_(this.mob.m_20184_().m_82490_(0.5D));
            } else {
                this.mob.m_20256_(this.mob.m_20184_().m_82549_(toward.m_82490_(0.1D / distance)));
            }
        }
    }
}
