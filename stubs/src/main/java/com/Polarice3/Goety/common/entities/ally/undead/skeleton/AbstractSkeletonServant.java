// Stand-in for Goety's AbstractSkeletonServant (parent mod, not available here).
package com.Polarice3.Goety.common.entities.ally.undead.skeleton;

import javax.annotation.Nullable;

import com.Polarice3.Goety.api.entities.ICustomAttributes;
import com.Polarice3.Goety.common.entities.ai.ModRangedAttackGoal;
import com.Polarice3.Goety.common.entities.ally.Summoned;
import com.Polarice3.Goety.common.entities.neutral.Owned;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.monster.RangedAttackMob;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.state.BlockState;

/** An undead skeleton servant that shoots arrows at its target. */
public abstract class AbstractSkeletonServant extends Summoned implements RangedAttackMob, ICustomAttributes {
    protected AbstractSkeletonServant(EntityType<? extends Owned> type, Level level) {
        super(type, level);
    }

    @Override
    protected void m_8099_() {
        super.m_8099_();
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(4, new ModRangedAttackGoal<>(this, 1.0D, 20, 15.0F));
        this.f_21345_.m_25352_(8, new WaterAvoidingRandomStrollGoal(this, 1.0D));
        this.f_21345_.m_25352_(9, new RandomLookAroundGoal(this));
    }

    /** Fights with what it holds: a bow shoots, anything else strikes in melee. */
    public void reassessWeaponGoal() {
        if (!this.m_9236_().f_46443_) {
            this.f_21345_.m_262460_(goal -> goal instanceof ModRangedAttackGoal || goal instanceof net.minecraft.world.entity.ai.goal.MeleeAttackGoal);
            if (this.m_21205_().m_41720_() instanceof net.minecraft.world.item.BowItem) {
                this.f_21345_.m_25352_(4, new ModRangedAttackGoal<>(this, 1.0D, 20, 15.0F));
            } else {
                this.f_21345_.m_25352_(4, new net.minecraft.world.entity.ai.goal.MeleeAttackGoal(this, 1.2D, false));
            }
        }
    }

    /** The base attributes of the builder stay; subclasses set theirs from the config. */
    @Override
    public void setConfigurableAttributes() {
    }

    /** finalizeSpawn: a skeleton servant that spawns with an empty main hand gets a bow. */
    @Nullable
    @Override
    public SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType reason, @Nullable SpawnGroupData spawnData, @Nullable CompoundTag tag) {
        SpawnGroupData data = super.m_6518_(level, difficulty, reason, spawnData, tag);
        if (this.m_21205_().m_41619_()) {
            this.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.f_42411_));
        }
        return data;
    }

    private int arrowPower;

    /** The arrow this skeleton shoots; subclasses add to it. */
    protected AbstractArrow getMobArrow(ItemStack arrow, float distanceFactor) {
        Arrow shot = new Arrow(this.m_9236_(), this);
        shot.m_36781_(distanceFactor * 2.0D + this.f_19796_.m_188583_() * 0.25D + this.m_9236_().m_46791_().m_19028_() * 0.11D);
        if (this.arrowPower > 0) {
            shot.m_36781_(shot.m_36789_() + this.arrowPower * 0.5D + 0.5D);
        }
        return shot;
    }

    /** Power levels added to this skeleton's arrows, as the bow enchantment does. */
    public void setArrowPower(int arrowPower) {
        this.arrowPower = arrowPower;
    }

    /** Shoots an arrow that arcs onto the target. */
    @Override
    public void m_6504_(LivingEntity target, float distanceFactor) {
        AbstractArrow arrow = this.getMobArrow(new ItemStack(Items.f_42412_), distanceFactor);
        double dx = target.m_20185_() - this.m_20185_();
        double dy = target.m_20227_(1.0D / 3.0D) - arrow.m_20186_();
        double dz = target.m_20189_() - this.m_20189_();
        double horizontal = Math.sqrt(dx * dx + dz * dz);
        arrow.m_6686_(dx, dy + horizontal * 0.2D, dz, 1.6F, (float) (14 - this.m_9236_().m_46791_().m_19028_() * 4));
        this.m_5496_(SoundEvents.f_12382_, 1.0F, 1.0F / (this.m_217043_().m_188501_() * 0.4F + 0.8F));
        this.m_9236_().m_7967_(arrow);
    }

    protected SoundEvent getStepSound() {
        return SoundEvents.f_12383_;
    }

    @Override
    protected void m_7355_(BlockPos pos, BlockState state) {
        this.m_5496_(this.getStepSound(), 0.15F, 1.0F);
    }

    @Override
    public MobType m_6336_() {
        return MobType.f_21641_;
    }

    /** Shakes while fully frozen, as a skeleton does before it turns into a stray. */
    public boolean isShaking() {
        return this.m_146890_();
    }
}
