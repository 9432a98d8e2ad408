// Stand-in for Goety's Owned (parent mod, not available here).
package com.Polarice3.Goety.common.entities.neutral;

import java.util.UUID;

import javax.annotation.Nullable;

import com.Polarice3.Goety.api.entities.IOwned;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;

/**
 * A mob with an owner (kept by UUID and looked up in the level), a hostile flag and an optional
 * limited life that ends it when it runs out. The owner and the owner's other mobs are its allies.
 */
public abstract class Owned extends PathfinderMob implements IOwned {
    @Nullable
    private UUID ownerUUID;
    @Nullable
    private LivingEntity cachedOwner;
    private boolean hostile;
    protected boolean limitedLifespan;
    public int limitedLifeTicks;

    protected Owned(EntityType<? extends Owned> type, Level level) {
        super(type, level);
    }

    @Nullable
    @Override
    public LivingEntity getTrueOwner() {
        if (this.cachedOwner != null && this.cachedOwner.m_20148_().equals(this.ownerUUID) && !this.cachedOwner.m_213877_()) {
            return this.cachedOwner;
        }
        if (this.ownerUUID != null && this.m_9236_() instanceof ServerLevel serverLevel
                && serverLevel.m_8791_(this.ownerUUID) instanceof LivingEntity owner) {
            this.cachedOwner = owner;
            return owner;
        }
        return null;
    }

    @Override
    public void setTrueOwner(@Nullable LivingEntity owner) {
        this.cachedOwner = owner;
        this.ownerUUID = owner == null ? null : owner.m_20148_();
    }

    @Nullable
    @Override
    public UUID getOwnerId() {
        return this.ownerUUID;
    }

    @Override
    public void setOwnerId(@Nullable UUID id) {
        this.ownerUUID = id;
    }

    @Override
    public boolean isHostile() {
        return this.hostile;
    }

    @Override
    public void setHostile(boolean hostile) {
        this.hostile = hostile;
    }

    /** Whether it moved sideways since the last tick. */
    public boolean isMoving() {
        double dx = this.m_20185_() - this.f_19854_;
        double dz = this.m_20189_() - this.f_19856_;
        return dx * dx + dz * dz > 2.5E-7D;
    }

    /** The damage this mob's own attacks deal, as a mob attack by it. */
    public DamageSource getServantAttack() {
        return this.m_269291_().m_269333_(this);
    }

    /** Sets the base attributes again from the config; a mob with no configured attributes has none to set. */
    public void setConfigurableAttributes() {
    }

    public void setLimitedLife(int ticks) {
        this.limitedLifespan = true;
        this.limitedLifeTicks = ticks;
    }

    public boolean isLimitedLife() {
        return this.limitedLifespan;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (!this.m_9236_().m_5776_() && this.limitedLifespan && this.m_6084_() && --this.limitedLifeTicks <= 0) {
            this.limitedLifeTicks = 0;
            this.m_6074_();
        }
    }

    /** The owner, and every mob of the same owner, is an ally. */
    @Override
    public boolean m_7307_(Entity entity) {
        LivingEntity owner = this.getTrueOwner();
        if (owner != null) {
            if (entity == owner) {
                return true;
            }
            if (entity instanceof IOwned owned && owner.m_20148_().equals(owned.getOwnerId())) {
                return true;
            }
        }
        return super.m_7307_(entity);
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        this.saveOwnedData(tag);
        if (this.limitedLifespan) {
            tag.m_128405_("LifeTicks", this.limitedLifeTicks);
        }
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        this.readOwnedData(tag);
        if (tag.m_128441_("LifeTicks")) {
            this.setLimitedLife(tag.m_128451_("LifeTicks"));
        }
    }
}
