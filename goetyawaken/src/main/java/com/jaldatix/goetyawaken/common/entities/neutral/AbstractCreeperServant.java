/*
 * Gives summoned servants a creeper's fuse. On each update the swell counter moves by a synced
 * direction, and the swell goal sets that direction to 1 or -1 from the target's distance and
 * visibility. When the counter reaches the fuse length, a blast follows and the servant is
 * removed. Only the powered flag, fuse length and radius go into the tag, so a reloaded servant
 * keeps those but starts its swell count again from zero.
 */
package com.jaldatix.goetyawaken.common.entities.neutral;

import com.Polarice3.Goety.common.entities.ally.Summoned;
import com.Polarice3.Goety.common.entities.neutral.Owned;

import java.util.EnumSet;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.Level;

/**
 * The common base of the creeper servants; the imitator never takes their shape. Like a creeper,
 * it swells while its target is within 3 blocks and explodes once fully swollen; a powered one
 * explodes twice as wide. What the explosion does to blocks is getBlockInteraction's choice: a
 * servant keeps them.
 */
public abstract class AbstractCreeperServant extends Summoned {
    /**
     * Synced so that both sides step the swell counter the same way. It starts at -1, which means
     * shrinking.
     */
    private static final EntityDataAccessor<Integer> DATA_SWELL_DIR = SynchedEntityData.m_135353_(AbstractCreeperServant.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Boolean> DATA_IS_POWERED = SynchedEntityData.m_135353_(AbstractCreeperServant.class, EntityDataSerializers.f_135035_);
    protected int oldSwell;
    protected int swell;
    /**
     * Fuse length in updates: with the direction held at 1, swell goes 1, 2 … 30 and the blast
     * comes on the 30th update.
     */
    protected int maxSwell = 30;
    /**
     * Base radius, doubled when powered, so 3 becomes 6. It is saved as a single byte.
     */
    protected int explosionRadius = 3;

    protected AbstractCreeperServant(EntityType<? extends Owned> type, Level level) {
        super(type, level);
    }

    @Override
    protected void m_8099_() {
        super.m_8099_();
        this.f_21345_.m_25352_(1, new FloatGoal(this));
        // Claims the MOVE flag, which the melee goal at priority 4 also uses, so while swelling
        // the servant stops chasing.
        this.f_21345_.m_25352_(2, new SwellGoal(this));
        this.f_21345_.m_25352_(4, new MeleeAttackGoal(this, 1.0D, false));
        this.f_21345_.m_25352_(5, new WaterAvoidingRandomStrollGoal(this, 0.8D));
        this.f_21345_.m_25352_(6, new RandomLookAroundGoal(this));
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // A fresh servant starts shrinking, and the tick clamps its counter at 0.
        this.f_19804_.m_135372_(DATA_SWELL_DIR, -1);
        this.f_19804_.m_135372_(DATA_IS_POWERED, false);
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128379_("powered", this.isPowered());
        tag.m_128405_("Fuse", this.maxSwell);
        tag.m_128344_("ExplosionRadius", (byte) this.explosionRadius);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        this.f_19804_.m_135381_(DATA_IS_POWERED, tag.m_128471_("powered"));
        // Type 99 accepts any numeric tag, so a missing key keeps the default fuse of 30.
        if (tag.m_128425_("Fuse", 99)) {
            this.maxSwell = tag.m_128451_("Fuse");
        }
        if (tag.m_128425_("ExplosionRadius", 99)) {
            this.explosionRadius = tag.m_128445_("ExplosionRadius");
        }
    }

    @Override
    public void m_8119_() {
        // Swell advances only while alive and before the parent update, so the blast happens in
        // the same update in which the fuse fills.
        if (this.m_6084_()) {
            this.oldSwell = this.swell;
            this.swell += this.getSwellDir();
            // Shrinking never takes the counter below zero, so a later swell starts from 0.
            if (this.swell < 0) {
                this.swell = 0;
            }
            // Clamping keeps swell at maxSwell, so getSwelling tops out at 30/28, about 1.07.
            if (this.swell >= this.maxSwell) {
                this.swell = this.maxSwell;
                this.explodeCreeper();
            }
        }
        super.m_8119_();
    }

    public int getSwellDir() {
        return this.f_19804_.m_135370_(DATA_SWELL_DIR);
    }

    public void setSwellDir(int state) {
        this.f_19804_.m_135381_(DATA_SWELL_DIR, state);
    }

    /** How far the swelling has gone, from 0 to just over 1, smoothed between ticks. */
    public float getSwelling(float partialTicks) {
        // Divides by maxSwell minus 2, so swell 28 already reads 1. For example, old 14 and new 15
        // at partial 0.5 give 14.5/28, about 0.52.
        return (this.oldSwell + (this.swell - this.oldSwell) * partialTicks) / (float) (this.maxSwell - 2);
    }

    public boolean isPowered() {
        return this.f_19804_.m_135370_(DATA_IS_POWERED);
    }

    /** What the explosion does to blocks: a servant keeps them. */
    protected Explosion.BlockInteraction getBlockInteraction() {
        return Explosion.BlockInteraction.KEEP;
    }

    /** Explodes (twice as wide when powered) and is gone. */
    protected void explodeCreeper() {
        if (!this.m_9236_().f_46443_) {
            float scale = this.isPowered() ? 2.0F : 1.0F;
            // Radius 3 gives 3.0, or 6.0 when powered. The false argument means the blast starts
            // no fire.
            Explosion explosion = new Explosion(this.m_9236_(), this, this.m_20185_(), this.m_20186_(), this.m_20189_(), this.explosionRadius * scale, false, this.getBlockInteraction());
            explosion.explode();
            explosion.finalizeExplosion(true);
            // Runs before removal, while the entity is still in the level at its blast position.
            this.afterExplosion();
            this.f_20890_ = true;
            this.m_146870_();
        }
    }

    /** What a kind of creeper does besides the blast; nothing for a plain one. */
    protected void afterExplosion() {
    }

    /** Swells while the target is in sight within 3 blocks, and shrinks back once it is beyond 7. */
    static class SwellGoal extends Goal {
        private final AbstractCreeperServant creeper;
        private LivingEntity target;

        SwellGoal(AbstractCreeperServant creeper) {
            this.creeper = creeper;
            this.m_7021_(EnumSet.of(Goal.Flag.MOVE));
        }

        @Override
        public boolean m_8036_() {
            LivingEntity target = this.creeper.m_5448_();
            // 9 is 3 squared, so the goal starts with a target within 3 blocks. It also keeps
            // running while the direction is already positive.
            return this.creeper.getSwellDir() > 0 || target != null && this.creeper.m_20280_(target) < 9.0D;
        }

        @Override
        public void m_8056_() {
            // Halts pathing so the servant stands still while it swells.
            this.creeper.m_21573_().m_26573_();
            // The target is captured once here, so a later change of target is not followed until
            // the goal starts again.
            this.target = this.creeper.m_5448_();
        }

        @Override
        public void m_8041_() {
            this.target = null;
        }

        @Override
        public boolean m_183429_() {
            return true;
        }

        @Override
        public void m_8037_() {
            // 49 is 7 squared: between 3 and 7 blocks a started swell keeps going. A missing,
            // dead, distant or unseen target reverses the direction, and the counter then drains
            // one per update.
            if (this.target == null || !this.target.m_6084_() || this.creeper.m_20280_(this.target) > 49.0D || !this.creeper.m_21574_().m_148306_(this.target)) {
                this.creeper.setSwellDir(-1);
            } else {
                this.creeper.setSwellDir(1);
            }
        }
    }
}
