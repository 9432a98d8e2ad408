// Stand-in for Goety's IServant (parent mod, not available here).
package com.Polarice3.Goety.api.entities.ally;

import javax.annotation.Nullable;

import com.Polarice3.Goety.api.entities.IOwned;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

/** An owned mob that takes orders: stay, wander, follow, go to a place. */
public interface IServant extends IOwned {
    boolean isWandering();

    void setWandering(boolean wandering);

    boolean isStaying();

    void setStaying(boolean staying);

    boolean isCommanded();

    boolean canUpdateMove();

    void setCommandPos(BlockPos pos, boolean notice);

    void setCommandPosEntity(@Nullable LivingEntity target);

    /** The owner's order to let the servant die. */
    void tryKill(Player player);

    default boolean isFollowing() {
        return !this.isWandering() && !this.isStaying();
    }

    default void saveServantData(CompoundTag tag) {
        this.saveOwnedData(tag);
        tag.m_128379_("Wandering", this.isWandering());
        tag.m_128379_("Staying", this.isStaying());
    }

    default void readServantData(CompoundTag tag) {
        this.readOwnedData(tag);
        this.setWandering(tag.m_128471_("Wandering"));
        this.setStaying(tag.m_128471_("Staying"));
    }
}
