// Stand-in for Goety's AcidPool (parent mod, not available here).
package com.Polarice3.Goety.common.entities.projectiles;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import com.Polarice3.Goety.utils.MobUtil;
import com.Polarice3.Goety.utils.ModDamageSource;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.TraceableEntity;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.level.Level;

/**
 * A pool of acid on the ground. After its warm-up it hurts, every tick, the living entities
 * within its radius (not its owner nor the owner's allies) and gives them its effects; it is gone
 * once warm-up and duration have passed.
 */
public class AcidPool extends Entity implements TraceableEntity {
    private static final EntityDataAccessor<Float> DATA_RADIUS = SynchedEntityData.m_135353_(AcidPool.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Integer> DATA_COLOR = SynchedEntityData.m_135353_(AcidPool.class, EntityDataSerializers.f_135028_);
    @Nullable
    protected LivingEntity owner;
    @Nullable
    private UUID ownerUUID;
    private float damage;
    private int duration = 600;
    /** Ticks a victim stays invulnerable after a hit; negative leaves the usual time. */
    private int invTime = -1;
    private int warmupDelayTicks;
    private int warmupColor = 0xFFFFFF;
    private boolean explodeEffect;
    @Nullable
    private SoundEvent soundEvent;
    private Potion potion = Potions.f_43598_;
    private final List<MobEffectInstance> effects = new ArrayList<>();

    public AcidPool(EntityType<?> type, Level level) {
        super(type, level);
    }

    @Override
    protected void m_8097_() {
        this.f_19804_.m_135372_(DATA_RADIUS, 1.0F);
        this.f_19804_.m_135372_(DATA_COLOR, 0x9CFF57);
    }

    @Override
    public EntityDimensions m_6972_(Pose pose) {
        return EntityDimensions.scalable(this.radius() * 2.0F, 0.5F);
    }

    public float radius() {
        return this.f_19804_.m_135370_(DATA_RADIUS);
    }

    public void setRadius(float radius) {
        this.f_19804_.m_135381_(DATA_RADIUS, radius);
        this.m_6210_();
    }

    public int getColor() {
        return this.f_19804_.m_135370_(DATA_COLOR);
    }

    public void setColor(int color) {
        this.f_19804_.m_135381_(DATA_COLOR, color);
    }

    public int getWarmupColor() {
        return this.warmupColor;
    }

    public void setWarmupColor(int warmupColor) {
        this.warmupColor = warmupColor;
    }

    public float getDamage() {
        return this.damage;
    }

    public void setDamage(float damage) {
        this.damage = damage;
    }

    public int getDuration() {
        return this.duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setInvTime(int invTime) {
        this.invTime = invTime;
    }

    public void setWarmupDelayTicks(int warmupDelayTicks) {
        this.warmupDelayTicks = warmupDelayTicks;
    }

    public void setExplodeEffect(boolean explodeEffect) {
        this.explodeEffect = explodeEffect;
    }

    public void setSoundEvent(@Nullable SoundEvent soundEvent) {
        this.soundEvent = soundEvent;
    }

    public void setSoundEvent(String soundId) {
        this.soundEvent = SoundEvent.createVariableRangeEvent(new ResourceLocation(soundId));
    }

    public Potion getPotion() {
        return this.potion;
    }

    public void setPotion(Potion potion) {
        this.potion = potion;
    }

    public void addEffect(MobEffectInstance instance) {
        this.effects.add(instance);
    }

    public List<MobEffectInstance> getEffects() {
        return this.effects;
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

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (this.m_9236_().f_46443_) {
            return;
        }
        if (this.f_19797_ == this.warmupDelayTicks && this.explodeEffect && this.soundEvent != null) {
            this.m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(), this.soundEvent, SoundSource.HOSTILE, 1.0F, 1.0F);
        }
        if (this.f_19797_ >= this.warmupDelayTicks + this.duration) {
            this.m_146870_();
            return;
        }
        if (this.f_19797_ >= this.warmupDelayTicks) {
            this.poolTick();
        }
    }

    /** Hurts and gives the effects to each living entity within the radius that is not on the owner's side. */
    public void poolTick() {
        LivingEntity owner = this.m_269323_();
        float radius = this.radius();
        for (LivingEntity living : this.m_9236_().m_45976_(LivingEntity.class, this.m_20191_())) {
            if (!living.m_6084_() || living == owner || (owner != null && MobUtil.areAllies(owner, living))) {
                continue;
            }
            double dx = living.m_20185_() - this.m_20185_();
            double dz = living.m_20189_() - this.m_20189_();
            if (dx * dx + dz * dz > radius * radius) {
                continue;
            }
            // A pool without damage only gives its effects.
            if (this.damage <= 0.0F || living.m_6469_(ModDamageSource.acid(this, owner), this.damage)) {
                if (this.invTime >= 0) {
                    living.f_19802_ = this.invTime;
                }
                for (MobEffectInstance instance : this.effects) {
                    living.m_147207_(new MobEffectInstance(instance), this);
                }
            }
        }
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        this.setRadius(tag.m_128457_("Radius"));
        this.setColor(tag.m_128451_("Color"));
        this.damage = tag.m_128457_("Damage");
        this.duration = tag.m_128451_("Duration");
        this.invTime = tag.m_128451_("InvTime");
        this.warmupDelayTicks = tag.m_128451_("WarmupDelay");
        if (tag.m_128403_("Owner")) {
            this.ownerUUID = tag.m_128342_("Owner");
        }
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        tag.m_128350_("Radius", this.radius());
        tag.m_128405_("Color", this.getColor());
        tag.m_128350_("Damage", this.damage);
        tag.m_128405_("Duration", this.duration);
        tag.m_128405_("InvTime", this.invTime);
        tag.m_128405_("WarmupDelay", this.warmupDelayTicks);
        if (this.ownerUUID != null) {
            tag.m_128362_("Owner", this.ownerUUID);
        }
    }
}
