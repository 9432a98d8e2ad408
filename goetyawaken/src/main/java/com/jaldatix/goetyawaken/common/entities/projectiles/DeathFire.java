package com.jaldatix.goetyawaken.common.entities.projectiles;

import com.Polarice3.Goety.utils.MobUtil;
import com.jaldatix.goetyawaken.common.entities.ModEntityType;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundAddEntityPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TraceableEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * A flame of death that rises from the ground where a wraith bursts: it grows for a few ticks,
 * strikes once at full height every living entity in its box (not its owner nor the owner's
 * allies) with magic damage from the owner, then sinks and is gone.
 */
public class DeathFire extends Entity implements TraceableEntity {
    /** Ticks the flame lasts. */
    public static final int LIFETIME = 22;
    /** Ticks it takes to rise, and to sink again. */
    public static final int RISE_TICKS = 6;
    @Nullable
    private UUID ownerUUID;
    @Nullable
    private LivingEntity cachedOwner;
    private float extraDamage;

    public DeathFire(EntityType<? extends DeathFire> type, Level level) {
        super(type, level);
    }

    public DeathFire(Level level, Vec3 pos, @Nullable LivingEntity owner) {
        this(ModEntityType.DEATH_FIRE.get(), level);
        this.m_6034_(pos.f_82479_, pos.f_82480_, pos.f_82481_);
        this.cachedOwner = owner;
        this.ownerUUID = owner == null ? null : owner.m_20148_();
    }

    @Override
    protected void m_8097_() {
    }

    public void setExtraDamage(float extraDamage) {
        this.extraDamage = extraDamage;
    }

    public float getExtraDamage() {
        return this.extraDamage;
    }

    @Nullable
    @Override
    public LivingEntity m_269323_() {
        if (this.cachedOwner == null && this.ownerUUID != null && this.m_9236_() instanceof ServerLevel serverLevel
                && serverLevel.m_8791_(this.ownerUUID) instanceof LivingEntity living) {
            this.cachedOwner = living;
        }
        return this.cachedOwner;
    }

    /** How far the flame has risen, 0 to 1: up over the first ticks, down over the last. */
    public float getAnimationProgress(float partialTicks) {
        float age = this.f_19797_ + partialTicks;
        float rising = age / RISE_TICKS;
        float sinking = (LIFETIME - age) / RISE_TICKS;
        return Mth.m_14036_(Math.min(rising, sinking), 0.0F, 1.0F);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (this.m_9236_().f_46443_) {
            return;
        }
        if (this.f_19797_ == RISE_TICKS) {
            LivingEntity owner = this.m_269323_();
            for (LivingEntity living : this.m_9236_().m_45976_(LivingEntity.class, this.m_20191_())) {
                if (living == owner || (owner != null && MobUtil.areAllies(owner, living))) {
                    continue;
                }
                living.m_6469_(this.m_269291_().m_269104_(this, owner), this.extraDamage);
            }
        }
        if (this.f_19797_ >= LIFETIME) {
            this.m_146870_();
        }
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        if (tag.m_128403_("Owner")) {
            this.ownerUUID = tag.m_128342_("Owner");
        }
        this.extraDamage = tag.m_128457_("ExtraDamage");
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        if (this.ownerUUID != null) {
            tag.m_128362_("Owner", this.ownerUUID);
        }
        tag.m_128350_("ExtraDamage", this.extraDamage);
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        return new ClientboundAddEntityPacket(this);
    }
}
