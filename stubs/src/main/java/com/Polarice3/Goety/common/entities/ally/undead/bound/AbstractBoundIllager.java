// Stand-in for Goety's AbstractBoundIllager (parent mod, not available here).
package com.Polarice3.Goety.common.entities.ally.undead.bound;

import java.util.EnumSet;

import javax.annotation.Nullable;

import com.Polarice3.Goety.api.entities.ICustomAttributes;
import com.Polarice3.Goety.common.entities.ally.Summoned;
import com.Polarice3.Goety.common.entities.neutral.Owned;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.level.Level;

/**
 * The undead form of an illager bound to a servant's owner: it celebrates (synched) and casts
 * spells the way living spellcasters do (a spell goal warms up then casts; the casting goal holds
 * it still while spellCastingTickCount lasts).
 */
public abstract class AbstractBoundIllager extends com.Polarice3.Goety.common.entities.ally.illager.raider.RaiderServant implements ICustomAttributes {
    private static final EntityDataAccessor<Boolean> IS_CELEBRATING = SynchedEntityData.m_135353_(AbstractBoundIllager.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Byte> DATA_SPELL_CASTING_ID = SynchedEntityData.m_135353_(AbstractBoundIllager.class, EntityDataSerializers.f_135027_);
    protected int spellCastingTickCount;
    private BoundSpell currentSpell = BoundSpell.NONE;

    protected AbstractBoundIllager(EntityType<? extends Owned> type, Level level) {
        super(type, level);
    }

    /** The base attributes of the builder stay; subclasses set theirs from the config. */
    @Override
    public void setConfigurableAttributes() {
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(DATA_SPELL_CASTING_ID, (byte) 0);
        this.f_19804_.m_135372_(IS_CELEBRATING, false);
    }

    public boolean isCelebrating() {
        return this.f_19804_.m_135370_(IS_CELEBRATING);
    }

    public void setCelebrating(boolean celebrating) {
        this.f_19804_.m_135381_(IS_CELEBRATING, celebrating);
    }

    @Override
    public MobType m_6336_() {
        return MobType.f_21641_;
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        this.spellCastingTickCount = tag.m_128451_("SpellTicks");
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128405_("SpellTicks", this.spellCastingTickCount);
    }

    public BoundArmPose getArmPose() {
        if (this.isCastingSpell()) {
            return BoundArmPose.SPELLCASTING;
        }
        return this.isCelebrating() ? BoundArmPose.CELEBRATING : BoundArmPose.CROSSED;
    }

    public boolean isCastingSpell() {
        if (this.m_9236_().f_46443_) {
            return this.f_19804_.m_135370_(DATA_SPELL_CASTING_ID) > 0;
        }
        return this.spellCastingTickCount > 0;
    }

    public void setIsCastingSpell(BoundSpell spell) {
        this.currentSpell = spell;
        this.f_19804_.m_135381_(DATA_SPELL_CASTING_ID, (byte) spell.id);
    }

    protected BoundSpell getCurrentSpell() {
        return !this.m_9236_().f_46443_ ? this.currentSpell : BoundSpell.byId(this.f_19804_.m_135370_(DATA_SPELL_CASTING_ID));
    }

    @Override
    protected void m_8024_() {
        super.m_8024_();
        if (this.spellCastingTickCount > 0) {
            --this.spellCastingTickCount;
        }
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (this.m_9236_().f_46443_ && this.isCastingSpell()) {
            this.spellParticles();
        }
    }

    /** The particles about the hands while casting (drawn on the client only). */
    public void spellParticles() {
    }

    protected int getSpellCastingTime() {
        return this.spellCastingTickCount;
    }

    protected abstract SoundEvent getCastingSoundEvent();

    public enum BoundArmPose {
        CROSSED, ATTACKING, SPELLCASTING, BOW_AND_ARROW, CROSSBOW_HOLD, CROSSBOW_CHARGE, CELEBRATING, NEUTRAL
    }

    public enum BoundSpell {
        NONE(0), SUMMON_VEX(1), FANGS(2), WOLOLO(3), DISAPPEAR(4), BLINDNESS(5), CLOUDLESS(6);

        final int id;

        BoundSpell(int id) {
            this.id = id;
        }

        public static BoundSpell byId(int id) {
            for (BoundSpell spell : values()) {
                if (spell.id == id) {
                    return spell;
                }
            }
            return NONE;
        }
    }

    /** Holds the caster still, facing its target, while a cast lasts; ends the cast when done. */
    public static class BoundCastingSpellGoal extends Goal {
        private final AbstractBoundIllager spellcaster;

        public BoundCastingSpellGoal(AbstractBoundIllager spellcaster) {
            this.spellcaster = spellcaster;
            this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
        }

        @Override
        public boolean m_8036_() {
            return this.spellcaster.getSpellCastingTime() > 0;
        }

        @Override
        public void m_8056_() {
            super.m_8056_();
            this.spellcaster.m_21573_().m_26573_();
        }

        @Override
        public void m_8041_() {
            super.m_8041_();
            this.spellcaster.setIsCastingSpell(BoundSpell.NONE);
        }

        @Override
        public void m_8037_() {
            LivingEntity target = this.spellcaster.m_5448_();
            if (target != null) {
                this.spellcaster.m_21563_().m_24960_(target, (float) this.spellcaster.m_8085_(), (float) this.spellcaster.m_8132_());
            }
        }
    }

    /** Casts a spell at the target: warms up, then performs it, then waits out its interval. */
    public abstract static class BoundUseSpellGoal extends Goal {
        private final AbstractBoundIllager spellcaster;
        protected int attackWarmupDelay;
        protected int nextAttackTickCount;

        public BoundUseSpellGoal(AbstractBoundIllager spellcaster) {
            this.spellcaster = spellcaster;
        }

        @Override
        public boolean m_8036_() {
            LivingEntity target = this.spellcaster.m_5448_();
            if (target == null || !target.m_6084_()) {
                return false;
            }
            return !this.spellcaster.isCastingSpell() && this.spellcaster.f_19797_ >= this.nextAttackTickCount;
        }

        @Override
        public boolean m_8045_() {
            LivingEntity target = this.spellcaster.m_5448_();
            return target != null && target.m_6084_() && this.attackWarmupDelay > 0;
        }

        @Override
        public void m_8056_() {
            this.attackWarmupDelay = this.m_183277_(this.getCastWarmupTime());
            this.spellcaster.spellCastingTickCount = this.getCastingTime();
            this.nextAttackTickCount = this.spellcaster.f_19797_ + this.getCastingInterval();
            SoundEvent sound = this.getSpellPrepareSound();
            if (sound != null) {
                this.spellcaster.m_5496_(sound, 1.0F, 1.0F);
            }
            this.spellcaster.setIsCastingSpell(this.getSpell());
        }

        @Override
        public void m_8037_() {
            --this.attackWarmupDelay;
            if (this.attackWarmupDelay == 0) {
                this.performSpellCasting();
                this.spellcaster.m_5496_(this.spellcaster.getCastingSoundEvent(), 1.0F, 1.0F);
            }
        }

        protected abstract void performSpellCasting();

        protected int getCastWarmupTime() {
            return 20;
        }

        protected abstract int getCastingTime();

        protected abstract int getCastingInterval();

        @Nullable
        protected abstract SoundEvent getSpellPrepareSound();

        protected abstract BoundSpell getSpell();
    }
}
