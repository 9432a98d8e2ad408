// Stand-in for Goety's IOwned (parent mod, not available here).
package com.Polarice3.Goety.api.entities;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.LivingEntity;

/** A mob that belongs to an owner, kept by the owner's UUID. */
public interface IOwned {
    @Nullable
    LivingEntity getTrueOwner();

    /** Takes the owner by its UUID. */
    default void setTrueOwner(@Nullable LivingEntity owner) {
        this.setOwnerId(owner == null ? null : owner.m_20148_());
    }

    @Nullable
    UUID getOwnerId();

    void setOwnerId(@Nullable UUID id);

    boolean isHostile();

    /** True for a mob that disappears once its life ticks run out. */
    default boolean isLimitedLife() {
        return false;
    }

    void setHostile(boolean hostile);

    /** A life of the given ticks, for the owned mobs that count one down; others ignore it. */
    default void setLimitedLife(int ticks) {
    }

    /** Takes over the owner (and its hostility) of another owned mob. */
    default void copyTrueOwner(IOwned other) {
        this.setOwnerId(other.getOwnerId());
        if (other.getTrueOwner() != null) {
            this.setTrueOwner(other.getTrueOwner());
        }
        this.setHostile(other.isHostile());
    }

    default void saveOwnedData(CompoundTag tag) {
        if (this.getOwnerId() != null) {
            tag.m_128362_("Owner", this.getOwnerId());
        }
        tag.m_128379_("Hostile", this.isHostile());
    }

    default void readOwnedData(CompoundTag tag) {
        if (tag.m_128403_("Owner")) {
            this.setOwnerId(tag.m_128342_("Owner"));
        }
        this.setHostile(tag.m_128471_("Hostile"));
    }
}
