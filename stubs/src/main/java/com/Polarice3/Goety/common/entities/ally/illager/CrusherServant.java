// Stand-in for the parent mod's CrusherServant (parent mod, not available here).
package com.Polarice3.Goety.common.entities.ally.illager;

import com.Polarice3.Goety.common.entities.neutral.Owned;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.level.Level;

/** A hammer-swinging crusher that serves its owner; a storm crusher is the larger kind. */
public class CrusherServant extends AbstractIllagerServant {
    private static final EntityDataAccessor<Boolean> STORM = SynchedEntityData.m_135353_(CrusherServant.class, EntityDataSerializers.f_135035_);

    public CrusherServant(EntityType<? extends Owned> type, Level level) {
        super(type, level);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(STORM, false);
    }

    @Override
    protected void m_8099_() {
        super.m_8099_();
        this.f_21345_.m_25352_(4, new MeleeAttackGoal(this, 1.0D, false));
    }

    public boolean isStorm() {
        return this.f_19804_.m_135370_(STORM);
    }

    public void setStorm(boolean storm) {
        this.f_19804_.m_135381_(STORM, storm);
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128379_("Storm", this.isStorm());
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        this.setStorm(tag.m_128471_("Storm"));
    }
}
