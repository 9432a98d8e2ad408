// Stand-in for Goety's Summoned (parent mod, not available here).
package com.Polarice3.Goety.common.entities.ally;

import java.util.EnumSet;

import javax.annotation.Nullable;

import com.Polarice3.Goety.api.entities.ally.IServant;
import com.Polarice3.Goety.common.entities.neutral.Owned;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * A servant: follows its owner, or stays, wanders, guards the place it was left at or walks to a
 * commanded place; attacks what hurts its owner and what its owner hurts.
 */
public abstract class Summoned extends Owned implements IServant {
    private boolean wandering;
    private boolean staying;
    private boolean upgraded;
    @Nullable
    private BlockPos commandPos;
    @Nullable
    private LivingEntity commandPosEntity;
    @Nullable
    private BlockPos boundPos;

    protected Summoned(EntityType<? extends Owned> type, Level level) {
        super(type, level);
    }

    @Override
    protected void m_8099_() {
        super.m_8099_();
        this.f_21345_.m_25352_(6, new FollowOwnerGoal(this, 1.0D, 10.0F, 3.0F));
        this.ownerHurtGoals();
        this.targetRetaliateGoal();
        this.targetSelectGoal();
        this.miscGoal();
    }

    /** Targets what hurts the owner and what the owner hurts. */
    public void ownerHurtGoals() {
        this.f_21346_.m_25352_(1, new OwnerDefenseGoal(this, false));
        this.f_21346_.m_25352_(2, new OwnerDefenseGoal(this, true));
    }

    /** Targets what hurts this servant. */
    public void targetRetaliateGoal() {
        this.f_21346_.m_25352_(3, new HurtByTargetGoal(this));
    }

    /** Further targets of the kind; none for a plain servant. */
    public void targetSelectGoal() {
    }

    /** Other goals of the kind; none for a plain servant. */
    public void miscGoal() {
    }

    @Override
    public boolean isWandering() {
        return this.wandering;
    }

    @Override
    public void setWandering(boolean wandering) {
        this.wandering = wandering;
    }

    @Override
    public boolean isStaying() {
        return this.staying;
    }

    /** Staying keeps the servant where it stands (and guards that spot); it stops walking. */
    @Override
    public void setStaying(boolean staying) {
        this.staying = staying;
        if (staying) {
            this.boundPos = this.m_20183_();
            this.m_21573_().m_26573_();
        } else {
            this.boundPos = null;
        }
    }

    public boolean isGuardingArea() {
        return this.boundPos != null;
    }

    @Nullable
    public BlockPos getBoundPos() {
        return this.boundPos;
    }

    public void setBoundPos(@Nullable BlockPos pos) {
        this.boundPos = pos;
    }

    /** How far from its bound position a guarding servant keeps. */
    public static final int GUARD_RANGE = 16;

    /** Whether the position lies within the guarded area (any position when guarding nothing). */
    public boolean isWithinGuard(BlockPos pos) {
        return this.boundPos == null || this.boundPos.m_123331_(pos) <= GUARD_RANGE * GUARD_RANGE;
    }

    /** A random spot within 8 blocks of the bound position (of the servant when unbound). */
    public net.minecraft.world.phys.Vec3 vec3BoundPos() {
        BlockPos centre = this.boundPos != null ? this.boundPos : this.m_20183_();
        return new net.minecraft.world.phys.Vec3(centre.m_123341_() + 0.5D + this.f_19796_.m_188503_(17) - 8, centre.m_123342_(),
                centre.m_123343_() + 0.5D + this.f_19796_.m_188503_(17) - 8);
    }

    /** Whether something will bring the servant back from this death; a plain servant has no way back. */
    public boolean canRevive(net.minecraft.world.damagesource.DamageSource source) {
        return false;
    }

    public boolean isUpgraded() {
        return this.upgraded;
    }

    public void setUpgraded(boolean upgraded) {
        this.upgraded = upgraded;
    }

    @Override
    public boolean isCommanded() {
        return this.commandPos != null;
    }

    @Override
    public boolean canUpdateMove() {
        return true;
    }

    @Nullable
    public BlockPos getCommandPos() {
        return this.commandPos;
    }

    @Override
    public void setCommandPos(BlockPos pos, boolean notice) {
        this.commandPos = pos;
        if (pos != null) {
            this.setStaying(false);
            this.m_21573_().m_26519_(pos.m_123341_() + 0.5D, pos.m_123342_(), pos.m_123343_() + 0.5D, 1.0D);
        }
    }

    @Nullable
    public LivingEntity getCommandPosEntity() {
        return this.commandPosEntity;
    }

    @Override
    public void setCommandPosEntity(@Nullable LivingEntity target) {
        this.commandPosEntity = target;
    }

    /** Drops what was held in the slot (a stack taken off it) where it stands. */
    public void dropEquipment(EquipmentSlot slot, ItemStack stack) {
        if (!stack.m_41619_() && !this.m_9236_().f_46443_) {
            this.m_19983_(stack);
        }
    }

    /** Ticks left in which a second kill attempt by the owner goes through, for servants that warn first. */
    public int killChance;

    @Override
    public void tryKill(Player player) {
        if (player == this.getTrueOwner()) {
            this.m_6074_();
        }
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (this.m_9236_().m_5776_()) {
            return;
        }
        if (this.commandPos != null) {
            if (this.m_20275_(this.commandPos.m_123341_() + 0.5D, this.commandPos.m_123342_(), this.commandPos.m_123343_() + 0.5D) <= 4.0D) {
                BlockPos reached = this.commandPos;
                this.commandPos = null;
                this.boundPos = reached;
            } else if (this.m_21573_().m_26571_()) {
                this.m_21573_().m_26519_(this.commandPos.m_123341_() + 0.5D, this.commandPos.m_123342_(), this.commandPos.m_123343_() + 0.5D, 1.0D);
            }
        } else if (this.staying && this.m_5448_() == null) {
            this.m_21573_().m_26573_();
        }
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128379_("Wandering", this.wandering);
        tag.m_128379_("Staying", this.staying);
        tag.m_128379_("Upgraded", this.upgraded);
        if (this.boundPos != null) {
            tag.m_128405_("BoundX", this.boundPos.m_123341_());
            tag.m_128405_("BoundY", this.boundPos.m_123342_());
            tag.m_128405_("BoundZ", this.boundPos.m_123343_());
        }
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        this.wandering = tag.m_128471_("Wandering");
        this.staying = tag.m_128471_("Staying");
        this.upgraded = tag.m_128471_("Upgraded");
        if (tag.m_128441_("BoundX")) {
            this.boundPos = new BlockPos(tag.m_128451_("BoundX"), tag.m_128451_("BoundY"), tag.m_128451_("BoundZ"));
        }
    }

    /** A guarding servant outside its guard range walks back until within stopDistance of the bound position. */
    public static class ReturnToGuardPos extends Goal {
        private final Summoned summoned;
        private final double speed;
        private final int stopDistance;

        public ReturnToGuardPos(Summoned summoned, double speed, int stopDistance) {
            this.summoned = summoned;
            this.speed = speed;
            this.stopDistance = stopDistance;
            this.m_7021_(EnumSet.of(Goal.Flag.MOVE));
        }

        @Override
        public boolean m_8036_() {
            BlockPos pos = this.summoned.getBoundPos();
            return pos != null && this.summoned.m_5448_() == null && !this.summoned.isCommanded() && !this.summoned.isWithinGuard(this.summoned.m_20183_());
        }

        @Override
        public boolean m_8045_() {
            BlockPos pos = this.summoned.getBoundPos();
            return pos != null && this.summoned.m_5448_() == null && pos.m_123331_(this.summoned.m_20183_()) > this.stopDistance * this.stopDistance;
        }

        @Override
        public void m_8037_() {
            BlockPos pos = this.summoned.getBoundPos();
            if (pos != null && this.summoned.m_21573_().m_26571_()) {
                this.summoned.m_21573_().m_26519_(pos.m_123341_() + 0.5D, pos.m_123342_(), pos.m_123343_() + 0.5D, this.speed);
            }
        }

        @Override
        public void m_8041_() {
            this.summoned.m_21573_().m_26573_();
        }
    }

    /** Walks after the owner once it is farther than startDistance, until within stopDistance. */
    public static class FollowOwnerGoal extends Goal {
        private final Summoned summoned;
        private final double speed;
        private final float startDistance;
        private final float stopDistance;
        private int timeToRecalcPath;

        public FollowOwnerGoal(Summoned summoned, double speed, float startDistance, float stopDistance) {
            this.summoned = summoned;
            this.speed = speed;
            this.startDistance = startDistance;
            this.stopDistance = stopDistance;
            this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
        }

        private boolean mayFollow() {
            LivingEntity owner = this.summoned.getTrueOwner();
            return owner != null && owner.m_6084_() && this.summoned.isFollowing() && !this.summoned.isCommanded()
                    && this.summoned.m_5448_() == null;
        }

        @Override
        public boolean m_8036_() {
            return this.mayFollow() && this.summoned.m_20280_(this.summoned.getTrueOwner()) > this.startDistance * this.startDistance;
        }

        @Override
        public boolean m_8045_() {
            return this.mayFollow() && this.summoned.m_20280_(this.summoned.getTrueOwner()) > this.stopDistance * this.stopDistance;
        }

        @Override
        public void m_8056_() {
            this.timeToRecalcPath = 0;
        }

        @Override
        public void m_8041_() {
            this.summoned.m_21573_().m_26573_();
        }

        @Override
        public void m_8037_() {
            LivingEntity owner = this.summoned.getTrueOwner();
            if (owner == null) {
                return;
            }
            this.summoned.m_21563_().m_24960_(owner, 10.0F, 30.0F);
            if (--this.timeToRecalcPath <= 0) {
                this.timeToRecalcPath = 10;
                this.summoned.m_21573_().m_5624_(owner, this.speed);
            }
        }
    }

    /**
     * Targets the mob that last hurt the owner, or (ownerAttacks) the mob the owner last hurt;
     * never the owner's allies.
     */
    public static class OwnerDefenseGoal extends Goal {
        private final Summoned summoned;
        private final boolean ownerAttacks;
        @Nullable
        private LivingEntity candidate;

        public OwnerDefenseGoal(Summoned summoned, boolean ownerAttacks) {
            this.summoned = summoned;
            this.ownerAttacks = ownerAttacks;
            this.m_7021_(EnumSet.of(Goal.Flag.TARGET));
        }

        @Override
        public boolean m_8036_() {
            LivingEntity owner = this.summoned.getTrueOwner();
            if (owner == null || this.summoned.m_5448_() != null) {
                return false;
            }
            LivingEntity mob = this.ownerAttacks ? owner.m_21214_() : owner.m_21188_();
            if (mob == null || !mob.m_6084_() || mob == this.summoned || this.summoned.m_7307_(mob)) {
                return false;
            }
            this.candidate = mob;
            return true;
        }

        @Override
        public boolean m_8045_() {
            return false;
        }

        @Override
        public void m_8056_() {
            this.summoned.m_6710_(this.candidate);
        }
    }
}
