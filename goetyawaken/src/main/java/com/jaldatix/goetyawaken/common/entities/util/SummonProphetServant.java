/*
 * Provides an owned prophet summon whose spawn step produces a ProphetServant tamed to a player.
 * The owner is held as a UUID plus a cached Entity. getOwner reuses the cache while m_213877_ is
 * false and otherwise resolves the UUID on a ServerLevel, and both getTrueOwner and spawnSummon go
 * through it. Only the Owner UUID is saved and loaded, and loading clears the cache.
 * summonPredicate and getSummonLimit describe the servant kind and its Config limit.
 */
package com.jaldatix.goetyawaken.common.entities.util;

import com.Polarice3.Goety.api.entities.IOwned;
import com.Polarice3.Goety.utils.MobUtil;
import com.jaldatix.goetyawaken.Config;
import com.jaldatix.goetyawaken.common.entities.ModEntityType;
import com.jaldatix.goetyawaken.common.entities.ally.illager.ProphetServant;

import java.util.UUID;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class SummonProphetServant extends AbstractProphetSummon implements IOwned {
    @Nullable
    private UUID ownerUUID;
    @Nullable
    private Entity cachedOwner;
    /**
     * Not part of the saved NBT, so it is false after a reload until setHostile runs.
     */
    private boolean hostile = false;

    public SummonProphetServant(EntityType<?> type, Level level) {
        super(type, level);
    }

    /**
     * A null owner is ignored and keeps any earlier owner.
     */
    public void setOwner(@Nullable Entity owner) {
        if (owner != null) {
            this.ownerUUID = owner.m_20148_();
            this.cachedOwner = owner;
        }
    }

    @Nullable
    public Entity getOwner() {
        if (this.cachedOwner != null && !this.cachedOwner.m_213877_()) {
            return this.cachedOwner;
        } else if (this.ownerUUID != null && this.m_9236_() instanceof ServerLevel) {
            // A null result is stored too. It fails the first check on the next call, so the
            // lookup simply repeats.
            this.cachedOwner = ((ServerLevel) this.m_9236_()).m_8791_(this.ownerUUID);
            return this.cachedOwner;
        } else {
            return null;
        }
    }

    @Override
    public LivingEntity getTrueOwner() {
        // Delegates to getOwner, so a non-living entity may sit in cachedOwner while this returns
        // null.
        Entity owner = this.getOwner();
        return owner instanceof LivingEntity living ? living : null;
    }

    @Override
    public UUID getOwnerId() {
        return this.ownerUUID;
    }

    @Override
    public void setOwnerId(@Nullable UUID ownerId) {
        this.ownerUUID = ownerId;
    }

    public void setHostile(boolean hostile) {
        this.hostile = hostile;
    }

    @Override
    public boolean isHostile() {
        return this.hostile;
    }

    public Predicate<Entity> summonPredicate() {
        return entity -> entity instanceof ProphetServant;
    }

    /**
     * The owner is ignored, and the limit comes straight from Config.prophetServantLimit.
     */
    public int getSummonLimit(LivingEntity owner) {
        return Config.prophetServantLimit;
    }

    @Override
    protected void spawnSummon(ServerLevel serverLevel) {
        // Nothing spawns unless the owner resolves to a Player, which also covers a null ownerUUID
        // or an owner that can't be found in the level.
        LivingEntity owner = this.getTrueOwner();
        if (owner instanceof Player player) {
            ProphetServant prophet = new ProphetServant(
                    ModEntityType.PROPHET_SERVANT.get(), serverLevel);
            prophet.m_7678_(this.m_20185_(), this.m_20186_(), this.m_20189_(), this.m_146908_(), 0.0F);
            // summonTame runs before m_6518_ and before the servant joins the level.
            MobUtil.summonTame(prophet, player);
            prophet.m_6518_(serverLevel, serverLevel.m_6436_(this.m_20183_()),
                    MobSpawnType.MOB_SUMMONED, null, null);
            serverLevel.m_7967_(prophet);
        }
    }

    @Override
    protected void m_7378_(CompoundTag compound) {
        if (compound.m_128403_("Owner")) {
            this.ownerUUID = compound.m_128342_("Owner");
            // The cache is cleared so that a loaded UUID is resolved fresh instead of matching an
            // entity cached before the load.
            this.cachedOwner = null;
        }
    }

    @Override
    protected void m_7380_(CompoundTag compound) {
        // With no owner nothing is written, and a later load then keeps whatever ownerUUID the
        // entity already had.
        if (this.ownerUUID != null) {
            compound.m_128362_("Owner", this.ownerUUID);
        }
    }
}
