/*
 * Gives an allied spellcaster illager a melee attack and a spell that throws a projectile copy of
 * its held sword. It spawns with a sword in its main hand. Goals are ranked so that floating and
 * spell casting come before the sword spell, which comes before melee and idle wandering.
 * SwordSpellGoal depends on the parent spellcaster goals for its timing, sound and spell type, and
 * on the main-hand item being a SwordItem. The arm pose shows casting before attacking, and
 * attacking before the parent's default.
 */
package com.jaldatix.goetyawaken.common.entities.ally.illager;

import com.Polarice3.Goety.common.entities.ally.illager.AbstractIllagerServant;
import com.Polarice3.Goety.common.entities.ally.illager.SpellcasterIllagerServant;
import com.Polarice3.Goety.common.entities.neutral.Owned;
import com.jaldatix.goetyawaken.common.entities.ModEntityType;
import com.Polarice3.Goety.common.entities.projectiles.SwordProjectile;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

/**
 * The envioker servant: a sword-wielding spellcaster. It fights in melee and, with a sword in
 * hand, casts a copy of it at its target now and then.
 */
public class EnviokerServant extends SpellcasterIllagerServant {
    public EnviokerServant(EntityType<? extends Owned> type, Level level) {
        super(type, level);
    }

    /** Rises as the bound envioker when it dies while its owner wears the nameless set. */
    @Override
    public EntityType<? extends Mob> getNecroConvert() {
        return ModEntityType.BOUND_ENVIOKER.get();
    }

    @Override
    protected void m_8099_() {
        super.m_8099_();
        // Lower numbers take precedence. The general casting goal (1) outranks the sword spell
        // (3), which outranks melee (4); strolling and looking around come last.
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(1, new SpellcasterIllagerServant.SpellcasterCastingSpellGoal(this));
        this.f_21345_.m_25352_(3, new SwordSpellGoal());
        this.f_21345_.m_25352_(4, new MeleeAttackGoal(this, 1.0D, false));
        this.f_21345_.m_25352_(8, new WaterAvoidingRandomStrollGoal(this, 0.6D));
        this.f_21345_.m_25352_(9, new RandomLookAroundGoal(this));
    }

    public static AttributeSupplier.Builder setCustomAttributes() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 24.0D)
                .m_22268_(Attributes.f_22281_, 5.0D)
                .m_22268_(Attributes.f_22279_, 0.5D)
                .m_22268_(Attributes.f_22277_, 32.0D);
    }

    @Override
    public SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType spawnType, @Nullable SpawnGroupData data, @Nullable CompoundTag tag) {
        // The sword is placed before the parent spawn setup runs, so SwordSpellGoal can start as
        // soon as the mob has a target.
        this.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.f_42383_));
        return super.m_6518_(level, difficulty, spawnType, data, tag);
    }

    @Override
    public AbstractIllagerServant.IllagerServantArmPose getArmPose() {
        // Casting is checked first, so a mob that is both casting and aggressive shows the
        // spellcasting pose.
        if (this.isCastingSpell()) {
            return AbstractIllagerServant.IllagerServantArmPose.SPELLCASTING;
        }
        return this.m_5912_() ? AbstractIllagerServant.IllagerServantArmPose.ATTACKING : super.getArmPose();
    }

    @Override
    protected SoundEvent getCastingSoundEvent() {
        return SoundEvents.f_11862_;
    }

    /** Throws a copy of the held sword at the target, aimed 0.2 higher per block of distance. */
    class SwordSpellGoal extends SpellcasterIllagerServant.SpellcasterUseSpellGoal {
        SwordSpellGoal() {
            super(EnviokerServant.this);
        }

        @Override
        public boolean m_8036_() {
            // If the main-hand item is replaced by anything other than a SwordItem, the spell
            // never starts, though melee still runs.
            return super.m_8036_() && EnviokerServant.this.m_21205_().m_41720_() instanceof SwordItem;
        }

        @Override
        protected void performSpellCasting() {
            LivingEntity target = EnviokerServant.this.m_5448_();
            // The target can be lost during the 20-tick cast, so the spell ends without a
            // projectile when none remains.
            if (target == null) {
                return;
            }
            // The projectile is built from the held stack, so it copies whatever sword the mob
            // currently holds.
            SwordProjectile sword = new SwordProjectile(EnviokerServant.this, EnviokerServant.this.m_9236_(), EnviokerServant.this.m_21205_());
            double dx = target.m_20185_() - EnviokerServant.this.m_20185_();
            double dy = target.m_20227_(0.3333333333333333D) - sword.m_20186_();
            double dz = target.m_20189_() - EnviokerServant.this.m_20189_();
            double horizontalDistance = (double) Mth.m_14116_((float) (dx * dx + dz * dz));
            // With pickup limited to creative mode, a survival player cannot collect the thrown
            // copy.
            sword.f_36705_ = AbstractArrow.Pickup.CREATIVE_ONLY;
            // Aimed like the apostle's arrows, 0.2 higher per horizontal block, but with a spread
            // of only 1.0.
            sword.m_6686_(dx, dy + horizontalDistance * 0.2D, dz, 1.6F, 1.0F);
            EnviokerServant.this.m_9236_().m_7967_(sword);
        }

        @Override
        protected int getCastingTime() {
            // A 20-tick cast with a 100-tick interval between casts.
            return 20;
        }

        @Override
        protected int getCastingInterval() {
            return 100;
        }

        @Nullable
        @Override
        protected SoundEvent getSpellPrepareSound() {
            return SoundEvents.f_11868_;
        }

        @Override
        protected SpellcasterIllagerServant.IllagerServantSpell getSpell() {
            return SpellcasterIllagerServant.IllagerServantSpell.WOLOLO;
        }
    }
}
