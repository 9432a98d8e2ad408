// Stand-in for Goety's BrewEffectCloud (parent mod, not available here).
package com.Polarice3.Goety.common.entities.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.annotation.Nullable;

import com.Polarice3.Goety.common.effects.brew.BrewEffectInstance;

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
 * A lingering cloud of brew on the ground. After its wait time it gives, every five ticks, its
 * effects and brew effects to the living entities within its radius (each at most once every
 * twenty ticks), shrinking by its radius-on-use each time; its radius changes every tick by its
 * radius-per-tick, and it is gone once its duration has passed or its radius is under half a block.
 */
public class BrewEffectCloud extends Entity implements TraceableEntity {
    private final List<MobEffectInstance> effects = new ArrayList<>();
    private final List<BrewEffectInstance> brewEffects = new ArrayList<>();
    private final Map<Entity, Integer> victims = new HashMap<>();
    private float radius = 3.0F;
    private float radiusOnUse;
    private float radiusPerTick;
    private int waitTime = 20;
    private int duration = 600;
    private int fixedColor = -1;
    @Nullable
    private LivingEntity owner;
    @Nullable
    private UUID ownerUUID;

    public BrewEffectCloud(EntityType<? extends BrewEffectCloud> type, Level level) {
        super(type, level);
    }

    public BrewEffectCloud(Level level, double x, double y, double z) {
        this(com.Polarice3.Goety.common.entities.ModEntityType.BREW_EFFECT_CLOUD.get(), level);
        this.m_6034_(x, y, z);
    }

    @Override
    protected void m_8097_() {
    }

    public void setOwner(@Nullable LivingEntity owner) {
        this.owner = owner;
        this.ownerUUID = owner == null ? null : owner.m_20148_();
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

    public float getRadius() {
        return this.radius;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public void setRadiusOnUse(float radiusOnUse) {
        this.radiusOnUse = radiusOnUse;
    }

    public void setRadiusPerTick(float radiusPerTick) {
        this.radiusPerTick = radiusPerTick;
    }

    public void setWaitTime(int waitTime) {
        this.waitTime = waitTime;
    }

    public int getDuration() {
        return this.duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setFixedColor(int color) {
        this.fixedColor = color;
    }

    public int getColor() {
        return this.fixedColor;
    }

    public void addEffect(MobEffectInstance effect) {
        this.effects.add(effect);
    }

    public void addBrewEffect(BrewEffectInstance effect) {
        this.brewEffects.add(effect);
    }

    public List<MobEffectInstance> getEffects() {
        return this.effects;
    }

    public List<BrewEffectInstance> getBrewEffects() {
        return this.brewEffects;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (this.m_9236_().f_46443_) {
            return;
        }
        if (this.f_19797_ >= this.waitTime + this.duration) {
            this.m_146870_();
            return;
        }
        if (this.f_19797_ < this.waitTime) {
            return;
        }
        this.radius += this.radiusPerTick;
        if (this.radius < 0.5F) {
            this.m_146870_();
            return;
        }
        if (this.f_19797_ % 5 != 0) {
            return;
        }
        int age = this.f_19797_;
        this.victims.entrySet().removeIf(entry -> age >= entry.getValue());
        AABB box = new AABB(this.m_20185_() - this.radius, this.m_20186_() - 0.5D, this.m_20189_() - this.radius,
                this.m_20185_() + this.radius, this.m_20186_() + 2.0D, this.m_20189_() + this.radius);
        for (LivingEntity living : this.m_9236_().m_45976_(LivingEntity.class, box)) {
            double dx = living.m_20185_() - this.m_20185_();
            double dz = living.m_20189_() - this.m_20189_();
            if (this.victims.containsKey(living) || !living.m_5801_() || dx * dx + dz * dz > this.radius * this.radius) {
                continue;
            }
            this.victims.put(living, age + 20);
            for (MobEffectInstance effect : this.effects) {
                if (effect.m_19544_().m_8093_()) {
                    effect.m_19544_().m_19461_(this, this.m_269323_(), living, effect.m_19564_(), 0.5D);
                } else {
                    living.m_147207_(new MobEffectInstance(effect), this);
                }
            }
            for (BrewEffectInstance brew : this.brewEffects) {
                brew.getEffect().applyInstantenousEffect(this, this.m_269323_(), living, brew.getAmplifier(), 0.5D);
            }
            if (this.radiusOnUse != 0.0F) {
                this.radius += this.radiusOnUse;
                if (this.radius < 0.5F) {
                    this.m_146870_();
                    return;
                }
            }
        }
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        this.radius = tag.m_128457_("Radius");
        this.duration = tag.m_128451_("Duration");
        this.waitTime = tag.m_128451_("WaitTime");
        if (tag.m_128403_("Owner")) {
            this.ownerUUID = tag.m_128342_("Owner");
        }
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        tag.m_128350_("Radius", this.radius);
        tag.m_128405_("Duration", this.duration);
        tag.m_128405_("WaitTime", this.waitTime);
        if (this.ownerUUID != null) {
            tag.m_128362_("Owner", this.ownerUUID);
        }
    }
}
