// Stand-in for Goety's BrewGas (parent mod, not available here).
package com.Polarice3.Goety.common.entities.util;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import com.Polarice3.Goety.common.effects.brew.BrewEffectInstance;
import com.Polarice3.Goety.utils.MobUtil;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TraceableEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

/**
 * A cloud of brewed gas: every ten ticks, until its life runs out, it gives its effects and
 * lingering brew effects (at half strength) to the living entities within its radius that are
 * not its owner nor the owner's allies.
 */
public class BrewGas extends Entity implements TraceableEntity {
    private final List<MobEffectInstance> effects = new ArrayList<>();
    private final List<BrewEffectInstance> brewEffects = new ArrayList<>();
    private int lifeSpan = 100;
    private int radius = 3;
    @Nullable
    private LivingEntity owner;
    @Nullable
    private UUID ownerUUID;

    public BrewGas(EntityType<? extends BrewGas> type, Level level) {
        super(type, level);
    }

    public BrewGas(Level level, double x, double y, double z) {
        this(com.Polarice3.Goety.common.entities.ModEntityType.BREW_GAS.get(), level);
        this.m_6034_(x, y, z);
    }

    @Override
    protected void m_8097_() {
    }

    public void setGas(List<MobEffectInstance> effects, List<BrewEffectInstance> brewEffects, int lifeSpan, int radius, @Nullable LivingEntity owner) {
        this.effects.clear();
        this.effects.addAll(effects);
        this.brewEffects.clear();
        this.brewEffects.addAll(brewEffects);
        this.lifeSpan = lifeSpan;
        this.radius = radius;
        this.owner = owner;
        this.ownerUUID = owner == null ? null : owner.m_20148_();
    }

    public List<MobEffectInstance> getEffects() {
        return this.effects;
    }

    public List<BrewEffectInstance> getBrewEffects() {
        return this.brewEffects;
    }

    public int getLifeSpan() {
        return this.lifeSpan;
    }

    public int getRadius() {
        return this.radius;
    }

    @Nullable
    @Override
    public LivingEntity m_269323_() {
        if (this.owner == null && this.ownerUUID != null && this.m_9236_() instanceof ServerLevel serverLevel
                && serverLevel.m_8791_(this.ownerUUID) instanceof LivingEntity living) {
            this.owner = living;
        }
        return this.owner;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (this.m_9236_().f_46443_) {
            return;
        }
        if (this.f_19797_ >= this.lifeSpan) {
            this.m_146870_();
            return;
        }
        if (this.f_19797_ % 10 != 0) {
            return;
        }
        LivingEntity owner = this.m_269323_();
        AABB box = new AABB(this.m_20185_() - this.radius, this.m_20186_() - this.radius, this.m_20189_() - this.radius,
                this.m_20185_() + this.radius, this.m_20186_() + this.radius, this.m_20189_() + this.radius);
        for (LivingEntity living : this.m_9236_().m_45976_(LivingEntity.class, box)) {
            if (living == owner || (owner != null && MobUtil.areAllies(owner, living))
                    || living.m_20275_(this.m_20185_(), this.m_20186_(), this.m_20189_()) > this.radius * this.radius) {
                continue;
            }
            for (MobEffectInstance effect : this.effects) {
                living.m_147207_(new MobEffectInstance(effect), this);
            }
            for (BrewEffectInstance brew : this.brewEffects) {
                if (brew.getEffect().canLinger()) {
                    brew.getEffect().applyInstantenousEffect(this, owner, living, brew.getAmplifier(), 0.5D);
                }
            }
        }
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        this.lifeSpan = tag.m_128451_("LifeSpan");
        this.radius = tag.m_128451_("Radius");
        if (tag.m_128403_("Owner")) {
            this.ownerUUID = tag.m_128342_("Owner");
        }
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        tag.m_128405_("LifeSpan", this.lifeSpan);
        tag.m_128405_("Radius", this.radius);
        if (this.ownerUUID != null) {
            tag.m_128362_("Owner", this.ownerUUID);
        }
    }
}
