package com.jaldatix.goetyawaken.common.entities.projectiles;

import com.Polarice3.Goety.api.entities.IOwned;
import com.jaldatix.goetyawaken.common.entities.ModEntityType;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundAddEntityPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * A straight necromantic ray from its start to its end. On its first tick it strikes every living
 * entity the line passes through, except its owner and the owner's servants, with magic damage
 * from the owner; it then lingers for the rest of its lifetime and is gone.
 */
public class DeathRay extends Entity {
    /** Ticks the ray stays in the world. */
    public static final int LIFETIME = 20;
    /** How close to the line an entity's box must come to be struck. */
    public static final double HIT_MARGIN = 0.3D;
    private Vec3 start = Vec3.f_82478_;
    private Vec3 end = Vec3.f_82478_;
    @Nullable
    private UUID ownerUUID;
    @Nullable
    private LivingEntity cachedOwner;
    /** The damage each struck entity takes; the caster computes it with all bonuses. */
    private float extraDamage;

    public DeathRay(EntityType<? extends DeathRay> type, Level level) {
        super(type, level);
    }

    public DeathRay(ServerLevel level, Vec3 start, Vec3 end, LivingEntity owner) {
        this(ModEntityType.DEATH_RAY.get(), level);
        this.start = start;
        this.end = end;
        this.setOwner(owner);
        this.m_6034_(start.f_82479_, start.f_82480_, start.f_82481_);
    }

    public void setOwner(@Nullable LivingEntity owner) {
        this.cachedOwner = owner;
        this.ownerUUID = owner == null ? null : owner.m_20148_();
    }

    @Nullable
    public LivingEntity getOwner() {
        if (this.cachedOwner == null && this.ownerUUID != null && this.m_9236_() instanceof ServerLevel serverLevel
                && serverLevel.m_8791_(this.ownerUUID) instanceof LivingEntity living) {
            this.cachedOwner = living;
        }
        return this.cachedOwner;
    }

    public void setExtraDamage(float extraDamage) {
        this.extraDamage = extraDamage;
    }

    public float getExtraDamage() {
        return this.extraDamage;
    }

    public Vec3 getStart() {
        return this.start;
    }

    public Vec3 getEnd() {
        return this.end;
    }

    @Override
    protected void m_8097_() {
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (this.m_9236_().m_5776_()) {
            return;
        }
        if (this.f_19797_ == 1) {
            this.strike();
        }
        if (this.f_19797_ >= LIFETIME) {
            this.m_146870_();
        }
    }

    /** Hurts each living entity whose box the line from start to end passes through. */
    private void strike() {
        LivingEntity owner = this.getOwner();
        AABB area = new AABB(this.start, this.end).m_82400_(1.0D);
        for (LivingEntity target : this.m_9236_().m_45976_(LivingEntity.class, area)) {
            if (target == owner || !target.m_6084_()) {
                continue;
            }
            if (owner != null && target instanceof IOwned owned && owned.getTrueOwner() == owner) {
                continue;
            }
            AABB box = target.m_20191_().m_82400_(HIT_MARGIN);
            if (box.m_82390_(this.start) || box.m_82371_(this.start, this.end).isPresent()) {
                target.m_6469_(this.m_269291_().m_269104_(this, owner), this.extraDamage);
            }
        }
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        this.start = new Vec3(tag.m_128459_("StartX"), tag.m_128459_("StartY"), tag.m_128459_("StartZ"));
        this.end = new Vec3(tag.m_128459_("EndX"), tag.m_128459_("EndY"), tag.m_128459_("EndZ"));
        this.extraDamage = tag.m_128457_("ExtraDamage");
        if (tag.m_128403_("Owner")) {
            this.ownerUUID = tag.m_128342_("Owner");
        }
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        tag.m_128347_("StartX", this.start.f_82479_);
        tag.m_128347_("StartY", this.start.f_82480_);
        tag.m_128347_("StartZ", this.start.f_82481_);
        tag.m_128347_("EndX", this.end.f_82479_);
        tag.m_128347_("EndY", this.end.f_82480_);
        tag.m_128347_("EndZ", this.end.f_82481_);
        tag.m_128350_("ExtraDamage", this.extraDamage);
        if (this.ownerUUID != null) {
            tag.m_128362_("Owner", this.ownerUUID);
        }
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        return new ClientboundAddEntityPacket(this);
    }
}
