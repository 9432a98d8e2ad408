// Stand-in for the parent mod's Crusher (parent mod, not available here).
package com.Polarice3.Goety.common.entities.hostile.illagers;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

/** A hunting illager with a great hammer; a storm crusher is the larger kind. */
public class Crusher extends HuntingIllagerEntity {
    private static final EntityDataAccessor<Boolean> STORM = SynchedEntityData.m_135353_(Crusher.class, EntityDataSerializers.f_135035_);

    public Crusher(EntityType<? extends Crusher> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder setCustomAttributes() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 40.0D)
                .m_22268_(Attributes.f_22281_, 8.0D)
                .m_22268_(Attributes.f_22279_, 0.3D)
                .m_22268_(Attributes.f_22277_, 24.0D);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(STORM, false);
    }

    @Override
    public void extraGoals() {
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

    @Override
    public SoundEvent m_7930_() {
        return SoundEvents.VINDICATOR_CELEBRATE;
    }
}
