// Stand-in for the parent mod's AbstractZombieVindicator (parent mod, not available here).
package com.Polarice3.Goety.common.entities.neutral;

import com.Polarice3.Goety.common.entities.ally.undead.zombie.ZombieServant;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/** A zombified vindicator; while it is being cured it shakes as it converts. */
public abstract class AbstractZombieVindicator extends ZombieServant {
    private static final EntityDataAccessor<Boolean> CONVERTING = SynchedEntityData.m_135353_(AbstractZombieVindicator.class, EntityDataSerializers.f_135035_);

    protected AbstractZombieVindicator(EntityType<? extends Owned> type, Level level) {
        super(type, level);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(CONVERTING, false);
    }

    public boolean isConverting() {
        return this.f_19804_.m_135370_(CONVERTING);
    }

    public void setConverting(boolean converting) {
        this.f_19804_.m_135381_(CONVERTING, converting);
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128379_("Converting", this.isConverting());
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        this.setConverting(tag.m_128471_("Converting"));
    }
}
