// Stand-in for Goety's Apostle (parent mod, not available here).
package com.Polarice3.Goety.common.entities.boss;

import com.Polarice3.Goety.common.entities.hostile.cultists.SpellCastingCultist;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.level.Level;

/**
 * The parent mod's apostle boss: a spell-casting cultist in its second phase at half health or
 * below; its ranged summon spell calls help while it fights at range.
 */
public class Apostle extends SpellCastingCultist {
    public Apostle(EntityType<? extends Apostle> type, Level level) {
        super(type, level);
    }

    @Override
    protected void m_8099_() {
        super.m_8099_();
        this.f_21345_.m_25352_(3, new RangedSummonSpellGoal());
    }

    public boolean isSecondPhase() {
        return this.m_21223_() <= this.m_21233_() / 2.0F;
    }

    public boolean isInNether() {
        return this.m_9236_().m_46472_() == Level.f_46429_;
    }

    @Override
    protected SoundEvent getCastingSoundEvent() {
        return SoundEvents.f_11862_;
    }

    @Override
    public SoundEvent m_7930_() {
        return SoundEvents.f_11862_;
    }

    /** Casts the summon spell (every 200 ticks) while the apostle has a living target. */
    public class RangedSummonSpellGoal extends Goal {
        private int nextCastTick;

        @Override
        public boolean m_8036_() {
            LivingEntity target = Apostle.this.m_5448_();
            return target != null && target.m_6084_() && !Apostle.this.m_9236_().f_46443_ && Apostle.this.f_19797_ >= this.nextCastTick;
        }

        @Override
        public boolean m_8045_() {
            return false;
        }

        @Override
        public void m_8056_() {
            this.nextCastTick = Apostle.this.f_19797_ + 200;
            this.castSpell();
        }

        /** The parent's own summons are not stood in for; the cast plays its sound. */
        protected void castSpell() {
            Apostle.this.m_5496_(Apostle.this.getCastingSoundEvent(), 1.0F, 1.0F);
        }
    }
}
