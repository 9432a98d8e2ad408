// Stand-in for Goety's RaiderServant (parent mod, not available here).
package com.Polarice3.Goety.common.entities.ally.illager.raider;

import com.Polarice3.Goety.common.entities.ally.illager.AbstractIllagerServant;
import com.Polarice3.Goety.common.entities.neutral.Owned;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/** An illager servant of the raider kind. */
public abstract class RaiderServant extends com.Polarice3.Goety.common.entities.ally.Summoned {
    protected RaiderServant(EntityType<? extends Owned> type, Level level) {
        super(type, level);
    }

    /** The allied raider servants within 16 blocks, alive and not itself. */
    public java.util.List<RaiderServant> getNearbyCompanions() {
        return this.m_9236_().m_6443_(RaiderServant.class, this.m_20191_().m_82400_(16.0D),
                other -> other != this && other.m_6084_() && com.Polarice3.Goety.utils.MobUtil.areAllies(this, other));
    }

    /** A raider servant leads its companions while it wears a banner on its head. */
    public boolean isLeader() {
        return this.m_6844_(net.minecraft.world.entity.EquipmentSlot.HEAD).m_204117_(net.minecraft.tags.ItemTags.f_13191_);
    }

    /**
     * A servant that can lead and wears no leader banner walks to a leader banner lying within 16
     * blocks and puts it on its head once it reaches it.
     */
    public static class ObtainLeaderBannerGoal<T extends AbstractIllagerServant> extends net.minecraft.world.entity.ai.goal.Goal {
        private final T mob;

        public ObtainLeaderBannerGoal(T mob) {
            this.mob = mob;
            this.m_7021_(java.util.EnumSet.of(net.minecraft.world.entity.ai.goal.Goal.Flag.MOVE));
        }

        private java.util.List<net.minecraft.world.entity.item.ItemEntity> banners() {
            return this.mob.m_9236_().m_6443_(net.minecraft.world.entity.item.ItemEntity.class, this.mob.m_20191_().m_82377_(16.0D, 8.0D, 16.0D),
                    item -> item.m_6084_() && com.Polarice3.Goety.utils.ItemHelper.sameBanner(item.m_32055_(), this.mob.getBannerPatternInstance()));
        }

        @Override
        public boolean m_8036_() {
            return this.mob.canBeLeader() && this.mob.m_5448_() == null
                    && !net.minecraft.world.item.ItemStack.m_41728_(this.mob.m_6844_(net.minecraft.world.entity.EquipmentSlot.HEAD), this.mob.getLeaderBannerInstance())
                    && !this.banners().isEmpty();
        }

        @Override
        public void m_8037_() {
            for (net.minecraft.world.entity.item.ItemEntity item : this.banners()) {
                if (this.mob.m_20270_(item) < 2.0F) {
                    this.mob.m_8061_(net.minecraft.world.entity.EquipmentSlot.HEAD, item.m_32055_().m_41777_());
                    item.m_146870_();
                } else {
                    this.mob.m_21573_().m_26519_(item.m_20185_(), item.m_20186_(), item.m_20189_(), 1.15D);
                }
                return;
            }
        }
    }

    /** A wandering servant strolls; one guarding an area strolls within it. */
    public static class RaiderWanderGoal<T extends com.Polarice3.Goety.common.entities.ally.Summoned> extends net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal {
        protected final T summonedEntity;

        public RaiderWanderGoal(T summonedEntity, double speedModifier) {
            super(summonedEntity, speedModifier);
            this.summonedEntity = summonedEntity;
        }

        @Override
        public boolean m_8036_() {
            return this.summonedEntity.isWandering() && this.summonedEntity.m_5448_() == null && super.m_8036_();
        }

        @Override
        protected net.minecraft.world.phys.Vec3 getPosition() {
            return this.summonedEntity.isGuardingArea() ? this.randomBoundPos() : super.getPosition();
        }

        /** A spot in the guarded area. */
        public net.minecraft.world.phys.Vec3 randomBoundPos() {
            return this.summonedEntity.vec3BoundPos();
        }
    }
}
