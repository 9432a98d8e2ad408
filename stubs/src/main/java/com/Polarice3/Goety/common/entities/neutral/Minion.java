// Stand-in for Goety's Minion (parent mod, not available here).
package com.Polarice3.Goety.common.entities.neutral;

import com.Polarice3.Goety.api.entities.IOwned;

import javax.annotation.Nullable;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

/**
 * A small flying minion in the manner of a vex: it floats free of gravity, charges at its target,
 * and may live only for a while (its owned lifespan).
 */
public abstract class Minion extends Owned {
    private static final EntityDataAccessor<Boolean> DATA_CHARGING = SynchedEntityData.m_135353_(Minion.class, EntityDataSerializers.f_135035_);

    protected Minion(EntityType<? extends Minion> type, Level level) {
        super(type, level);
        this.m_20242_(true);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(DATA_CHARGING, false);
    }

    public boolean isCharging() {
        return this.f_19804_.m_135370_(DATA_CHARGING);
    }

    public void setIsCharging(boolean charging) {
        this.f_19804_.m_135381_(DATA_CHARGING, charging);
    }

    /** Whether its remaining lifespan counts down. */
    public void setHasLifespan(boolean hasLifespan) {
        this.limitedLifespan = hasLifespan;
    }

    /** The ticks of life it has left. */
    public int getLifespan() {
        return this.limitedLifeTicks;
    }

    /** The owner at the top: the owner's own owner when the owner is itself owned, else the owner. */
    @Nullable
    public LivingEntity getMasterOwner() {
        LivingEntity owner = this.getTrueOwner();
        return owner instanceof IOwned owned && owned.getTrueOwner() != null ? owned.getTrueOwner() : owner;
    }
}
