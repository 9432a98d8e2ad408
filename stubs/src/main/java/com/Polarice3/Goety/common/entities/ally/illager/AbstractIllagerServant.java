// Stand-in for Goety's AbstractIllagerServant (parent mod, not available here).
package com.Polarice3.Goety.common.entities.ally.illager;

import java.util.UUID;

import javax.annotation.Nullable;

import com.Polarice3.Goety.api.entities.ICustomAttributes;
import com.Polarice3.Goety.common.entities.ally.Summoned;
import com.Polarice3.Goety.common.entities.neutral.Owned;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.level.Level;

/** An illager servant: celebrates (synched), holds its arms by what it does, may serve an idol. */
public abstract class AbstractIllagerServant extends Summoned implements ICustomAttributes {
    private static final EntityDataAccessor<Boolean> IS_CELEBRATING = SynchedEntityData.m_135353_(AbstractIllagerServant.class, EntityDataSerializers.f_135035_);
    @Nullable
    private UUID idolUUID;

    protected AbstractIllagerServant(EntityType<? extends Owned> type, Level level) {
        super(type, level);
    }

    /** The base attributes of the builder stay; subclasses set theirs from the config. */
    @Override
    public void setConfigurableAttributes() {
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(IS_CELEBRATING, false);
    }

    public boolean isCelebrating() {
        return this.f_19804_.m_135370_(IS_CELEBRATING);
    }

    public void setCelebrating(boolean celebrating) {
        this.f_19804_.m_135381_(IS_CELEBRATING, celebrating);
    }

    public SoundEvent getCelebrateSound() {
        return this.m_7515_();
    }

    public boolean canBeLeader() {
        return false;
    }

    /** The entity this servant keeps to instead of its owner, if any (kept by UUID). */
    @Nullable
    public Entity getIdol() {
        return this.idolUUID != null && this.m_9236_() instanceof ServerLevel serverLevel ? serverLevel.m_8791_(this.idolUUID) : null;
    }

    public IllagerServantArmPose getArmPose() {
        return this.isCelebrating() ? IllagerServantArmPose.CELEBRATING : IllagerServantArmPose.CROSSED;
    }

    @Override
    public MobType m_6336_() {
        return MobType.f_21643_;
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        if (this.idolUUID != null) {
            tag.m_128362_("Idol", this.idolUUID);
        }
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        if (tag.m_128403_("Idol")) {
            this.idolUUID = tag.m_128342_("Idol");
        }
    }

    public enum IllagerServantArmPose {
        CROSSED, ATTACKING, SPELLCASTING, BOW_AND_ARROW, CROSSBOW_HOLD, CROSSBOW_CHARGE, CELEBRATING, NEUTRAL
    }
}
