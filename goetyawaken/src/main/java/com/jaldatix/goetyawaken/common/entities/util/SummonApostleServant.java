/*
 * Runs a timed summoning entity that plays staged sounds and server-side particles over 450 ticks
 * and then spawns an ApostleServant tamed to the Player that owns it. The owner is kept as a UUID
 * plus a cached Entity. setOwner fills both fields, and getOwner and getTrueOwner reuse the cache
 * or look the UUID up on a ServerLevel. Reading from NBT clears the cache, so the next lookup
 * resolves again. The tick method m_8119_ drives the timeline from the tick counter and spawns
 * only once getOwner yields a Player. summonPredicate matches ApostleServant, and getSummonLimit
 * reports Config.apostleServantLimit.
 */
package com.jaldatix.goetyawaken.common.entities.util;

import com.Polarice3.Goety.api.entities.IOwned;
import com.Polarice3.Goety.client.particles.WindGatherParticleOption;
import com.Polarice3.Goety.init.ModSounds;
import com.Polarice3.Goety.utils.ColorUtil;
import com.Polarice3.Goety.utils.MobUtil;
import com.Polarice3.Goety.utils.ServerParticleUtil;
import com.jaldatix.goetyawaken.Config;
import com.jaldatix.goetyawaken.common.entities.ModEntityType;
import com.jaldatix.goetyawaken.common.entities.ally.illager.ApostleServant;

import java.util.UUID;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundAddEntityPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.world.Difficulty;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.monster.warden.Warden;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.material.PushReaction;

public class SummonApostleServant extends Entity implements IOwned {
    @Nullable
    private UUID ownerUUID;
    @Nullable
    private Entity cachedOwner;
    private boolean leftOwner;
    /**
     * Not written to NBT, so after a reload it reads false until setHostile runs again.
     */
    private boolean hostile = false;

    public SummonApostleServant(EntityType<?> entityType, Level level) {
        super(entityType, level);
        this.f_19794_ = true;
    }

    /**
     * A null owner is ignored and leaves any earlier UUID and cache in place.
     */
    public void setOwner(@Nullable Entity owner) {
        if (owner != null) {
            this.ownerUUID = owner.m_20148_();
            this.cachedOwner = owner;
        }
    }

    /**
     * Returns the cache while m_213877_ is false for it. Otherwise, on a server, it resolves
     * ownerUUID with m_8791_ and caches the result, even a null one. With no usable cache on a
     * client it returns null.
     */
    @Nullable
    public Entity getOwner() {
        if (this.cachedOwner != null && !this.cachedOwner.m_213877_()) {
            return this.cachedOwner;
        } else if (this.ownerUUID != null && this.m_9236_() instanceof ServerLevel) {
            this.cachedOwner = ((ServerLevel)this.m_9236_()).m_8791_(this.ownerUUID);
            return this.cachedOwner;
        } else {
            return null;
        }
    }

    /**
     * Same lookup as getOwner, but the cache is used or refreshed only for a LivingEntity. A
     * non-living match returns null and leaves cachedOwner as it was.
     */
    @Override
    public LivingEntity getTrueOwner() {
        if (this.cachedOwner != null && !this.cachedOwner.m_213877_() && this.cachedOwner instanceof LivingEntity) {
            return (LivingEntity)this.cachedOwner;
        } else if (this.ownerUUID != null && this.m_9236_() instanceof ServerLevel) {
            Entity owner = ((ServerLevel)this.m_9236_()).m_8791_(this.ownerUUID);
            if (owner instanceof LivingEntity) {
                this.cachedOwner = owner;
                return (LivingEntity)owner;
            } else {
                return null;
            }
        } else {
            return null;
        }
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
        return entity -> entity instanceof ApostleServant;
    }

    /**
     * The owner argument is ignored, so every owner gets the same Config limit.
     */
    public int getSummonLimit(LivingEntity owner) {
        return Config.apostleServantLimit;
    }

    /**
     * Gives false when ownerUUID is null, since UUID.equals(null) is false.
     */
    protected boolean ownedBy(Entity owner) {
        return owner.m_20148_().equals(this.ownerUUID);
    }

    /**
     * The Owner UUID is applied only if the tag holds one. The cache is dropped so that getOwner
     * resolves the loaded UUID rather than returning an entity cached before the load.
     */
    protected void m_7378_(CompoundTag compoundTag) {
        if (compoundTag.m_128403_("Owner")) {
            this.ownerUUID = compoundTag.m_128342_("Owner");
            this.cachedOwner = null;
        }
        this.leftOwner = compoundTag.m_128471_("LeftOwner");
    }

    /**
     * LeftOwner is written only when true, so reading relies on an absent key coming back false.
     */
    protected void m_7380_(CompoundTag compoundTag) {
        if (this.ownerUUID != null) {
            compoundTag.m_128362_("Owner",this.ownerUUID);
        }
        if (this.leftOwner) {
            compoundTag.m_128379_("LeftOwner", true);
        }
    }

    protected void m_8097_() {
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Summoning ritual: announcement at 150 ticks, ambient sound at 300, servant spawns at 450
        if (this.f_19797_ == 150) {
            this.m_5496_(SoundEvents.f_12166_.get(), 1.0F, 1.0F);
            for (Player player : this.m_9236_().m_45976_(Player.class, this.m_20191_().m_82400_(32.0D))) {
                player.m_5661_(Component.m_237115_("info.goety.apostle.summon"), true);
            }
            if (this.m_9236_() instanceof ServerLevel serverLevel) {
                Warden.m_219375_(serverLevel, this.m_20182_(), null, 32);
            }
        }
        if (this.f_19797_ == 300){
            this.m_5496_(ModSounds.APOSTLE_AMBIENT.get(), 1.0F, 1.0F);
        }
        if (this.f_19797_ == 450){
            this.m_5496_(SoundEvents.f_12090_, 1.0F, 1.0F);
        }
        // Everything below is skipped when f_46443_ is true, which is why the ServerLevel cast
        // here holds.
        if (!this.m_9236_().f_46443_) {
            ServerLevel serverLevel = (ServerLevel)this.m_9236_();
            // On Peaceful the summon calls m_146870_ and returns before any particles or spawning
            // happen.
            if (serverLevel.m_46791_() == Difficulty.PEACEFUL) {
                this.m_146870_();
                return;
            }
            for (int i = 0; i < 2; ++i) {
                serverLevel.m_8767_(ParticleTypes.f_123760_, this.m_20208_(0.5D), this.m_20187_() + 1.0D, this.m_20262_(0.5D), 0, (serverLevel.f_46441_.m_188500_() - 0.5D) * 2.0D, -serverLevel.f_46441_.m_188500_(), (serverLevel.f_46441_.m_188500_() - 0.5D) * 2.0D, 0.5D);
            }
            if (serverLevel.m_46472_() == Level.f_46429_) {
                ServerParticleUtil.gatheringParticles(ParticleTypes.f_123809_, this, serverLevel);
            }
            // Progress is clamped to 0..1 over 450 ticks. For example, tick 225 gives 0.5, and
            // ticks past 450 keep the end values.
            float progress = Mth.m_14036_(this.f_19797_ / 450.0F, 0.0F, 1.0F);
            // rate is taken from progress with end values 8 and 2 and is then used as a modulus of
            // the tick count. At 8 a wind particle appears on ticks 0, 8, 16 and so on, and at 2
            // on every other tick, so a smaller rate means denser particles.
            int rate = Mth.m_269140_(progress, 8, 2);
            int size = Mth.m_269140_(progress, 8, 15);
            float scale = Mth.m_14179_(progress, 0.3F, 0.9F);
            float radius = 3.0F;
            if (this.f_19797_ % rate == 0) {
                // Each offset is 2 plus a random share of radius, with its own random sign per
                // axis, so wind particles start at least 2 blocks out from the center instead of
                // on it.
                double offsetX = (2.0D + this.f_19796_.m_188500_() * (double)radius) * (double)(this.f_19796_.m_188499_() ? 1 : -1);
                double offsetZ = (2.0D + this.f_19796_.m_188500_() * (double)radius) * (double)(this.f_19796_.m_188499_() ? 1 : -1);
                // The color is DARK_RED when m_188503_(3) rolls 0, which is one value out of
                // three, and BLACK otherwise.
                serverLevel.m_8767_(new WindGatherParticleOption(new ColorUtil(this.f_19796_.m_188503_(3) == 0 ? ChatFormatting.DARK_RED : ChatFormatting.BLACK), size, scale, 90, this.m_19879_()), this.m_20185_() + offsetX, this.m_20186_() + this.m_20206_(), this.m_20189_() + offsetZ, 1, 0.0, 0.0, 0.0, 0.0);
            }
            // Using >= instead of == keeps this particle going on every server tick from 300
            // onward.
            if (this.f_19797_ >= 300){
                serverLevel.m_8767_(ParticleTypes.f_123755_, this.m_20208_(0.5D), this.m_20187_() + 1.0D, this.m_20262_(0.5D), 1, 0.0, 0.0, 0.0, 0);
            }
            // Uses >= so that if the owner is not a resolvable Player at tick 450, the check
            // repeats on each later tick. An owner that is not a Player never passes.
            if (this.f_19797_ >= 450 && this.getOwner() instanceof Player player){
                float burstRadius = 4.0F;
                // Each of the 200 particles gets a random angle and a distance up to burstRadius.
                // That vector serves as its velocity and, scaled by 0.1, as its start offset, so a
                // particle at distance 4 starts 0.4 blocks out.
                for (int i = 0; i < 200; ++i) {
                    float burstDistance = this.f_19796_.m_188501_() * burstRadius;
                    float angle = this.f_19796_.m_188501_() * ((float)Math.PI * 2F);
                    double velocityX = Mth.m_14089_(angle) * burstDistance;
                    double velocityY = 0.01D + this.f_19796_.m_188500_() * 0.5D;
                    double velocityZ = Mth.m_14031_(angle) * burstDistance;
                    serverLevel.m_8767_(ParticleTypes.f_123744_, this.m_20185_() + velocityX * 0.1D, this.m_20186_() + 0.3D, this.m_20189_() + velocityZ * 0.1D, 0, velocityX, velocityY, velocityZ, 0.5D);
                }

                serverLevel.m_8606_(6000, 0, false, false);
                ApostleServant apostle = new ApostleServant(ModEntityType.APOSTLE_SERVANT.get(), this.m_9236_());
                apostle.m_6034_(this.m_20185_(), this.m_20186_(), this.m_20189_());
                // The servant is tied to the player through MobUtil.summonTame before m_6518_ runs
                // and before it is added to the level.
                MobUtil.summonTame(apostle, player);
                apostle.m_6518_(serverLevel, serverLevel.m_6436_(this.m_20183_()), MobSpawnType.MOB_SUMMONED, null, null);
                serverLevel.m_7967_(apostle);
                // m_146870_ follows the spawn, as in the Peaceful branch.
                this.m_146870_();
            }
        }
    }

    protected boolean shouldDespawnInPeaceful() {
        return false;
    }
    public PushReaction m_7752_() {
        return PushReaction.IGNORE;
    }

    public boolean m_6094_() {
        return false;
    }

    public boolean m_20147_() {
        return true;
    }

    public boolean m_5829_() {
        return false;
    }

    public boolean m_7337_(Entity entity) {
        return false;
    }

    public boolean m_6128_() {
        return true;
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        return false;
    }

    public Packet<ClientGamePacketListener> m_5654_() {
        return new ClientboundAddEntityPacket(this);
    }
}
