/*
 * Defines a bow-using illusioner servant that casts two spells and keeps four offset copies of
 * itself for display. m_8099_ registers float, casting, mirror spell, blindness spell and ranged
 * bow goals; setCustomAttributes reads its stats from AttributesConfig, and m_6518_ puts an
 * f_42411_ item in the main hand on spawn. m_8107_, only where the level's f_46443_ flag is set,
 * rerolls four offsets and getIllusionOffsets blends the old and new sets over three ticks.
 * m_6504_ builds and fires arrows, and m_6071_ lets the owner hand it bows for the main hand or
 * f_13161_-tagged stacks for the off hand.
 */
package com.jaldatix.goetyawaken.common.entities.ally.illager;

import com.Polarice3.Goety.common.effects.GoetyEffects;
import com.Polarice3.Goety.common.entities.ally.illager.AbstractIllagerServant;
import com.Polarice3.Goety.common.entities.ally.illager.SpellcasterIllagerServant;
import com.jaldatix.goetyawaken.config.AttributesConfig;

import javax.annotation.Nullable;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.Difficulty;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.RangedBowAttackGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.RangedAttackMob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class IllusionerServant extends SpellcasterIllagerServant implements RangedAttackMob {
    private static final int NUM_ILLUSIONS = 4;
    private static final int ILLUSION_TRANSITION_TICKS = 3;
    private static final int ILLUSION_SPREAD = 3;
    /**
     * Set to 3 on each reroll or collapse and counted down in m_8107_; while above zero,
     * getIllusionOffsets is mid-blend.
     */
    private int clientSideIllusionTicks;
    /**
     * Row 0 holds the previous four offsets and row 1 the current ones; getIllusionOffsets blends
     * from row 0 toward row 1.
     */
    private final Vec3[][] clientSideIllusionOffsets = new Vec3[2][4];

    public IllusionerServant(EntityType<? extends IllusionerServant> type, Level level) {
        super((EntityType) type, level);
        // Both rows start at Vec3.f_82478_ so no slot is null before the first reroll.
        for (int i = 0; i < 4; i++) {
            this.clientSideIllusionOffsets[0][i] = Vec3.f_82478_;
            this.clientSideIllusionOffsets[1][i] = Vec3.f_82478_;
        }
    }

    @Override
    protected void m_8099_() {
        super.m_8099_();
        // Lower numbers go first in the selector: the casting goal at 1 outranks the spells at 4
        // and 5 and the bow goal at 6.
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(1, new SpellcasterIllagerServant.SpellcasterCastingSpellGoal(this));
        this.f_21345_.m_25352_(4, new IllusionerMirrorSpellGoal());
        this.f_21345_.m_25352_(5, new IllusionerBlindnessSpellGoal());
        // Uses a 0.5 speed modifier, 20 ticks between shots and a 15-block range.
        this.f_21345_.m_25352_(6, new RangedBowAttackGoal(this, 0.5, 20, 15.0F));
    }

    public static AttributeSupplier.Builder setCustomAttributes() {
        // Each value is read from AttributesConfig when this builder is called, on top of
        // Monster's default set.
        return Monster.m_33035_().m_22268_(Attributes.f_22276_, AttributesConfig.IllusionerServantHealth.get())
                .m_22268_(Attributes.f_22284_, AttributesConfig.IllusionerServantArmor.get())
                .m_22268_(Attributes.f_22285_, AttributesConfig.IllusionerServantArmorToughness.get())
                .m_22268_(Attributes.f_22279_, AttributesConfig.IllusionerServantMovementSpeed.get())
                .m_22268_(Attributes.f_22277_, AttributesConfig.IllusionerServantFollowRange.get());
    }

    @Override
    public SpawnGroupData m_6518_(ServerLevelAccessor serverLevelAccessor, DifficultyInstance difficultyInstance, MobSpawnType spawnType, @Nullable SpawnGroupData spawnGroupData, @Nullable CompoundTag compoundTag) {
        // The main-hand item is set before the parent call, so the parent's spawn setup sees it
        // already equipped.
        this.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.f_42411_));
        return super.m_6518_(serverLevelAccessor, difficultyInstance, spawnType, spawnGroupData, compoundTag);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
    }

    @Override
    public AABB m_6921_() {
        // The 3.0 growth on x and z equals the widest offset m_8107_ can roll, (-6 + 12) * 0.5 =
        // 3.
        return this.m_20191_().m_82377_(3.0, 0.0, 3.0);
    }

    @Override
    public void m_8107_() {
        super.m_8107_();
        if (this.m_9236_().f_46443_ && this.m_20145_()) {
            this.clientSideIllusionTicks--;
            if (this.clientSideIllusionTicks < 0) {
                this.clientSideIllusionTicks = 0;
            }
            // Rerolls when f_20916_ equals 1 or every 1200 ticks of f_19797_. Each x and z offset
            // is (-6 + m_188503_(13)) * 0.5, from -3 to 3 in half steps, and y is max(0,
            // m_188503_(6) - 4), so 0 or 1; a roll of 10 gives (-6 + 10) * 0.5 = 2.
            if (this.f_20916_ == 1 || this.f_19797_ % 1200 == 0) {
                this.clientSideIllusionTicks = 3;
                float spread = -6.0F;
                int range = 13;
                for (int i = 0; i < 4; i++) {
                    // The current set moves into row 0 before the new one is written, so the blend
                    // starts from where the copies were.
                    this.clientSideIllusionOffsets[0][i] = this.clientSideIllusionOffsets[1][i];
                    this.clientSideIllusionOffsets[1][i] = new Vec3((double) (-6.0F + (float) this.f_19796_.m_188503_(13)) * 0.5, (double) Math.max(0, this.f_19796_.m_188503_(6) - 4), (double) (-6.0F + (float) this.f_19796_.m_188503_(13)) * 0.5);
                }
                for (int i = 0; i < 16; i++) {
                    this.m_9236_().m_7106_(ParticleTypes.f_123796_, this.m_20208_(0.5), this.m_20187_(), this.m_20246_(0.5), 0.0, 0.0, 0.0);
                }
                this.m_9236_().m_7785_(this.m_20185_(), this.m_20186_(), this.m_20189_(), SoundEvents.f_12052_, this.m_5720_(), 1.0F, 1.0F, false);
            } else if (this.f_20916_ == this.f_20917_ - 1) {
                this.clientSideIllusionTicks = 3;
                for (int i = 0; i < 4; i++) {
                    this.clientSideIllusionOffsets[0][i] = this.clientSideIllusionOffsets[1][i];
                    this.clientSideIllusionOffsets[1][i] = new Vec3(0.0, 0.0, 0.0);
                }
            }
        }
    }

    public SoundEvent getCelebrateSound() {
        return SoundEvents.f_12048_;
    }

    public Vec3[] getIllusionOffsets(float partialTick) {
        if (this.clientSideIllusionTicks <= 0) {
            return this.clientSideIllusionOffsets[1];
        }
        // pow falls from 1 to 0 as the ticks run out, and the fourth root keeps it high until
        // late: with 2 ticks left and partialTick 0.5, (1.5 / 3)^0.25 is about 0.84, giving 16%
        // new offset and 84% old.
        double pow = Math.pow((double) ((float) this.clientSideIllusionTicks - partialTick) / 3.0F, 0.25);
        // A new array is built while blending; once the ticks reach zero, row 1 itself is
        // returned.
        Vec3[] vecs = new Vec3[4];
        for (int i = 0; i < 4; i++) {
            vecs[i] = this.clientSideIllusionOffsets[1][i].m_82490_(1.0 - pow).m_82549_(this.clientSideIllusionOffsets[0][i].m_82490_(pow));
        }
        return vecs;
    }

    protected SoundEvent m_7515_() {
        return SoundEvents.f_12048_;
    }

    @Override
    protected SoundEvent m_5592_() {
        return SoundEvents.f_12050_;
    }

    @Override
    protected SoundEvent m_7975_(DamageSource damageSource) {
        return SoundEvents.f_12051_;
    }

    protected SoundEvent getCastingSoundEvent() {
        return SoundEvents.f_12049_;
    }

    public void applyRaidBuffs(int wave, boolean unused) {
    }

    public void m_6504_(LivingEntity target, float pullProgress) {
        // Takes the arrow from m_6298_ on the stack in whichever hand holds a BowItem, then lets a
        // main-hand bow replace it through customArrow.
        AbstractArrow abstractarrow = ProjectileUtil.m_37300_(this, this.m_6298_(this.m_21120_(ProjectileUtil.getWeaponHoldingHand(this, (item) -> {
            return item instanceof BowItem;
        }))), pullProgress);
        if (this.m_21205_().m_41720_() instanceof BowItem) {
            abstractarrow = ((BowItem) this.m_21205_().m_41720_()).customArrow(abstractarrow);
        }
        double dx = target.m_20185_() - this.m_20185_();
        // Aims at a third of the target's height, and the shot below adds 0.2 per block of
        // horizontal distance to dy; 10 blocks away adds 2.0.
        double dy = target.m_20227_(0.3333333333333333) - abstractarrow.m_20186_();
        double dz = target.m_20189_() - this.m_20189_();
        // Inaccuracy is 14 minus 4 times m_19028_ of the difficulty: a value of 3 gives 2, a value
        // of 1 gives 10.
        abstractarrow.m_6686_(dx, dy + Math.sqrt(dx * dx + dz * dz) * 0.20000000298023224, dz, 1.6F, (float) (14 - this.m_9236_().m_46791_().m_19028_() * 4));
        this.m_5496_(SoundEvents.f_12382_, 1.0F, 1.0F / (this.m_217043_().m_188501_() * 0.4F + 0.8F));
        this.m_9236_().m_7967_(abstractarrow);
    }

    @Override
    public AbstractIllagerServant.IllagerServantArmPose getArmPose() {
        // Spellcasting takes precedence; otherwise m_5912_ picks between the bow pose and crossed
        // arms.
        if (this.isCastingSpell()) {
            return AbstractIllagerServant.IllagerServantArmPose.SPELLCASTING;
        }
        return this.m_5912_() ? AbstractIllagerServant.IllagerServantArmPose.BOW_AND_ARROW : AbstractIllagerServant.IllagerServantArmPose.CROSSED;
    }

    @Override
    public InteractionResult m_6071_(Player player, InteractionHand hand) {
        ItemStack stackInHand = player.m_21120_(hand);
        ItemStack mainHandStack = this.m_21205_();

        // Only the player returned by getTrueOwner can swap equipment here; anyone else, or any
        // other item, goes to the parent.
        if (this.getTrueOwner() != null && player == this.getTrueOwner()) {
            if (stackInHand.m_41720_() instanceof BowItem) {
                this.m_5496_(SoundEvents.f_11675_, 1.0F, 1.0F);
                // A copy of the held stack goes into the main hand and the old main-hand item goes
                // to dropEquipment; one item then leaves the player's hand unless f_35937_ is set
                // on their abilities.
                this.m_8061_(EquipmentSlot.MAINHAND, stackInHand.m_41777_());
                this.dropEquipment(EquipmentSlot.MAINHAND, mainHandStack);
                this.m_21508_(EquipmentSlot.MAINHAND);
                
                for (int i = 0; i < 7; i++) {
                    double velX = this.f_19796_.m_188583_() * 0.02;
                    double velY = this.f_19796_.m_188583_() * 0.02;
                    double velZ = this.f_19796_.m_188583_() * 0.02;
                    this.m_9236_().m_7106_(ParticleTypes.f_123748_,
                        this.m_20208_(1.0),
                        this.m_20187_() + 0.5,
                        this.m_20262_(1.0),
                        velX, velY, velZ);
                }
                
                if (!player.m_150110_().f_35937_) {
                    stackInHand.m_41774_(1);
                }
                return InteractionResult.SUCCESS;
            }

            // Tagged stacks reach the off hand one of three ways: an empty slot takes the whole
            // held stack, a matching stack below its limit is topped up, and anything else is
            // dropped with m_19983_ and replaced by the whole held stack.
            if (stackInHand.m_204117_(ItemTags.f_13161_)) {
                this.m_5496_(SoundEvents.f_12019_, 1.0F, 1.0F);
                ItemStack offhandStack = this.m_21206_();
                
                if (offhandStack.m_41619_()) {
                    // m_41620_ with the full count splits off the whole held stack, leaving the
                    // player's stack empty, so the shrink check below skips it.
                    this.m_8061_(EquipmentSlot.OFFHAND, stackInHand.m_41620_(stackInHand.m_41613_()));
                } else if (offhandStack.m_150930_(stackInHand.m_41720_()) && offhandStack.m_41613_() < offhandStack.m_41741_()) {
                    // Merges only up to the stack limit. With 50 of 64 in the off hand and 20
                    // held, merged = min(14, 20) = 14.
                    int merged = Math.min(offhandStack.m_41741_() - offhandStack.m_41613_(), stackInHand.m_41613_());
                    offhandStack.m_41769_(merged);
                    if (!player.m_150110_().f_35937_) {
                        // The last of the merged items is taken by the check below.
                        stackInHand.m_41774_(merged - 1);
                    }
                } else {
                    this.m_19983_(offhandStack);
                    this.m_8061_(EquipmentSlot.OFFHAND, stackInHand.m_41620_(stackInHand.m_41613_()));
                }
                this.m_21508_(EquipmentSlot.OFFHAND);
                
                for (int i = 0; i < 7; i++) {
                    double velX = this.f_19796_.m_188583_() * 0.02;
                    double velY = this.f_19796_.m_188583_() * 0.02;
                    double velZ = this.f_19796_.m_188583_() * 0.02;
                    this.m_9236_().m_7106_(ParticleTypes.f_123748_,
                        this.m_20208_(1.0),
                        this.m_20187_() + 0.5,
                        this.m_20262_(1.0),
                        velX, velY, velZ);
                }
                
                // The emptiness test stops a second shrink after the whole held stack has been
                // moved into the slot.
                if (!player.m_150110_().f_35937_ && !stackInHand.m_41619_()) {
                    stackInHand.m_41774_(1);
                }
                return InteractionResult.SUCCESS;
            }
        }
        return super.m_6071_(player, hand);
    }

    public boolean canWearArmor() {
        return true;
    }

    public boolean canHaveWeapon() {
        return true;
    }

    public boolean isMainWeapon(ItemStack stack) {
        return stack.m_41720_() instanceof BowItem;
    }

    class IllusionerMirrorSpellGoal extends SpellcasterIllagerServant.SpellcasterUseSpellGoal {
        IllusionerMirrorSpellGoal() {
            super(IllusionerServant.this);
        }

        @Override
        public boolean m_8036_() {
            if (!super.m_8036_()) {
                return false;
            }
            // Won't start while the servant already has f_19609_, which performSpellCasting
            // applies for 1200 ticks.
            return !IllusionerServant.this.m_21023_(MobEffects.f_19609_);
        }

        @Override
        protected int getCastingTime() {
            return 20;
        }

        @Override
        protected int getCastingInterval() {
            return 340;
        }

        @Override
        protected void performSpellCasting() {
            IllusionerServant.this.m_7292_(new MobEffectInstance(MobEffects.f_19609_, 1200));
        }

        @Nullable
        protected SoundEvent getSpellPrepareSound() {
            return SoundEvents.f_12054_;
        }

        protected SpellcasterIllagerServant.IllagerServantSpell getSpell() {
            return SpellcasterIllagerServant.IllagerServantSpell.DISAPPEAR;
        }
    }

    class IllusionerBlindnessSpellGoal extends SpellcasterIllagerServant.SpellcasterUseSpellGoal {
        /**
         * Entity id of the target chosen at the last start; it begins at 0.
         */
        private int lastTargetId;

        IllusionerBlindnessSpellGoal() {
            super(IllusionerServant.this);
        }

        @Override
        public boolean m_8036_() {
            if (!super.m_8036_()) {
                return false;
            }
            if (IllusionerServant.this.m_5448_() == null) {
                return false;
            }
            // Refuses a target whose id matches lastTargetId, so the same target is not chosen
            // again while it stays current.
            if (IllusionerServant.this.m_5448_().m_19879_() == this.lastTargetId) {
                return false;
            }
            // Also needs m_19049_ on the local difficulty at the servant's position to pass
            // against NORMAL's ordinal.
            return IllusionerServant.this.m_9236_().m_6436_(IllusionerServant.this.m_20183_()).m_19049_(Difficulty.NORMAL.ordinal());
        }

        @Override
        public void m_8056_() {
            super.m_8056_();
            LivingEntity livingentity = IllusionerServant.this.m_5448_();
            if (livingentity != null) {
                // The id is recorded when the goal starts, before performSpellCasting runs.
                this.lastTargetId = livingentity.m_19879_();
            }
        }

        @Override
        protected int getCastingTime() {
            return 20;
        }

        @Override
        protected int getCastingInterval() {
            return 180;
        }

        @Override
        protected void performSpellCasting() {
            // Applies GoetyEffects.SENSE_LOSS for 400 ticks, passing the servant as the source
            // entity.
            IllusionerServant.this.m_5448_().m_147207_(new MobEffectInstance(GoetyEffects.SENSE_LOSS.get(), 400), IllusionerServant.this);
        }

        protected SoundEvent getSpellPrepareSound() {
            return SoundEvents.f_12053_;
        }

        protected SpellcasterIllagerServant.IllagerServantSpell getSpell() {
            return SpellcasterIllagerServant.IllagerServantSpell.BLINDNESS;
        }
    }
}
