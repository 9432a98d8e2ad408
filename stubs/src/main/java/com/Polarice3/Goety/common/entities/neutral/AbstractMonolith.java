// Stand-in for Goety's AbstractMonolith (parent mod, not available here).
package com.Polarice3.Goety.common.entities.neutral;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

/**
 * An owned block-like pillar that rises out of the ground: its age grows by its age speed each
 * tick until it reaches the emerging time; once activated it is on its way out.
 */
public abstract class AbstractMonolith extends Owned {
    private static final EntityDataAccessor<Integer> AGE = SynchedEntityData.m_135353_(AbstractMonolith.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Boolean> ACTIVATE = SynchedEntityData.m_135353_(AbstractMonolith.class, EntityDataSerializers.f_135035_);

    public AbstractMonolith(EntityType<? extends AbstractMonolith> type, Level level) {
        super(type, level);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(AGE, 0);
        this.f_19804_.m_135372_(ACTIVATE, false);
    }

    /** The block the monolith is made of. */
    public abstract BlockState getState();

    /** Ticks it takes to rise fully. */
    public float localEmergingTime() {
        return 20.0F;
    }

    public boolean isEmerging() {
        return this.getAge() < this.localEmergingTime();
    }

    public int getAge() {
        return this.f_19804_.m_135370_(AGE);
    }

    public void setAge(int age) {
        this.f_19804_.m_135381_(AGE, age);
    }

    /** How much the age changes each tick. */
    public int getAgeSpeed() {
        return 1;
    }

    public boolean isActivate() {
        return this.f_19804_.m_135370_(ACTIVATE);
    }

    public void setActivate(boolean activate) {
        this.f_19804_.m_135381_(ACTIVATE, activate);
    }

    @Override
    public void m_8107_() {
        super.m_8107_();
        if (!this.isActivate() && this.isEmerging()) {
            this.setAge(Math.min(this.getAge() + this.getAgeSpeed(), (int) Math.ceil(this.localEmergingTime())));
        }
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128405_("Age", this.getAge());
        tag.m_128379_("Activate", this.isActivate());
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        this.setAge(tag.m_128451_("Age"));
        this.setActivate(tag.m_128471_("Activate"));
    }

    /** How broken it looks, from its health. */
    public enum Crackiness {
        NONE,
        LOW,
        MEDIUM,
        HIGH
    }
}
