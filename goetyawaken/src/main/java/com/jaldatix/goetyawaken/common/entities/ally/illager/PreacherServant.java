/*
 * Gives the servant a heal that needs no target. HealAlliesGoal asks findHurtAlly for the ally
 * with the lowest health fraction, heals it and starts a 20-tick WOLOLO cast. While a spell is
 * being cast, canUse stays false. nextHealTick, measured on the servant's own tick count, spaces
 * the heals 100 ticks apart.
 */
package com.jaldatix.goetyawaken.common.entities.ally.illager;

import com.Polarice3.Goety.common.entities.ally.illager.SpellcasterIllagerServant;
import com.Polarice3.Goety.common.entities.neutral.Owned;
import com.jaldatix.goetyawaken.common.entities.ModEntityType;
import com.Polarice3.Goety.utils.MobUtil;

import java.util.EnumSet;

import javax.annotation.Nullable;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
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
 * The preacher servant, a healer: every 100 ticks it heals the most hurt of its allies within 8
 * blocks (its owner or the owner's mobs) by 4 and gives it regeneration for 5 seconds.
 */
public class PreacherServant extends SpellcasterIllagerServant {
    /**
     * This is added on every side of the servant's box, so the reach is a box 8 blocks out each
     * way and reaches further at its corners than a sphere would.
     */
    private static final double HEAL_RANGE = 8.0D;

    public PreacherServant(EntityType<? extends Owned> type, Level level) {
        super(type, level);
    }

    /** Rises as the bound preacher when it dies while its owner wears the nameless set. */
    @Override
    public EntityType<? extends Mob> getNecroConvert() {
        return ModEntityType.BOUND_PREACHER.get();
    }

    @Override
    protected void m_8099_() {
        // The superclass goals are added first, and the ones below join them at their own
        // priorities, where a lower number wins.
        super.m_8099_();
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(1, new SpellcasterIllagerServant.SpellcasterCastingSpellGoal(this));
        // The goal claims only the look flag, so the servant can keep strolling while it heals.
        this.f_21345_.m_25352_(2, new HealAlliesGoal());
        this.f_21345_.m_25352_(8, new WaterAvoidingRandomStrollGoal(this, 0.6D));
        this.f_21345_.m_25352_(9, new RandomLookAroundGoal(this));
    }

    public static AttributeSupplier.Builder setCustomAttributes() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 24.0D)
                .m_22268_(Attributes.f_22279_, 0.5D)
                .m_22268_(Attributes.f_22277_, 32.0D);
    }

    @Override
    protected SoundEvent getCastingSoundEvent() {
        return SoundEvents.f_11862_;
    }

    /** The most hurt living ally in range, or null when none is hurt. */
    @Nullable
    public LivingEntity findHurtAlly() {
        LivingEntity best = null;
        for (LivingEntity living : this.m_9236_().m_45976_(LivingEntity.class, this.m_20191_().m_82400_(HEAL_RANGE))) {
            // Allies are compared by health fraction, not by points: one at 10 of 20 (0.5) is
            // chosen over one at 15 of 24 (0.625). A tie keeps the one found first, because the
            // comparison is strict.
            if (living != this && living.m_6084_() && living.m_21223_() < living.m_21233_() && MobUtil.areAllies(this, living)
                    && (best == null || living.m_21223_() / living.m_21233_() < best.m_21223_() / best.m_21233_())) {
                best = living;
            }
        }
        return best;
    }

    class HealAlliesGoal extends Goal {
        private int nextHealTick;

        HealAlliesGoal() {
            this.m_7021_(EnumSet.of(Goal.Flag.LOOK));
        }

        @Override
        public boolean m_8036_() {
            // nextHealTick starts at 0, so the first heal can come as soon as any ally is hurt.
            return PreacherServant.this.f_19797_ >= this.nextHealTick && !PreacherServant.this.isCastingSpell() && PreacherServant.this.findHurtAlly() != null;
        }

        @Override
        public boolean m_8045_() {
            // Returning false makes each heal a single start, and the goal gives way at once. The
            // 100-tick wait comes from nextHealTick, not from the goal staying active.
            return false;
        }

        @Override
        public void m_8056_() {
            // The ally is searched for again rather than reused from canUse. The wait is set
            // before the null check, so losing the ally still costs the full 100 ticks.
            LivingEntity ally = PreacherServant.this.findHurtAlly();
            this.nextHealTick = PreacherServant.this.f_19797_ + 100;
            if (ally != null) {
                PreacherServant.this.spellCastingTickCount = 20;
                PreacherServant.this.setIsCastingSpell(SpellcasterIllagerServant.IllagerServantSpell.WOLOLO);
                PreacherServant.this.m_21563_().m_24960_(ally, 30.0F, 30.0F);
                ally.m_5634_(4.0F);
                ally.m_7292_(new MobEffectInstance(MobEffects.f_19605_, 100));
                PreacherServant.this.m_5496_(PreacherServant.this.getCastingSoundEvent(), 1.0F, 1.0F);
            }
        }
    }
}
