// Stand-in for Goety's Spike (parent mod, not available here).
package com.Polarice3.Goety.common.entities.projectiles;

import com.Polarice3.Goety.common.entities.ModEntityType;
import com.Polarice3.Goety.config.SpellConfig;
import com.Polarice3.Goety.utils.MobUtil;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TraceableEntity;
import net.minecraft.world.level.Level;

/**
 * A spike thrust up from the ground: after its warmup it stabs once, hurting every living thing
 * in it but its caster and its allies for the configured spike damage plus its extra damage, and
 * stays until its life ticks run out.
 */
public class Spike extends Entity implements TraceableEntity {
    private int warmupDelayTicks;
    private boolean stabbed;
    public int lifeTicks = 22;
    private float extraDamage;
    @Nullable
    private LivingEntity owner;

    public Spike(EntityType<? extends Spike> type, Level level) {
        super(type, level);
    }

    public Spike(Level level, double x, double y, double z, float yRot, int warmupDelay, @Nullable LivingEntity owner) {
        this(ModEntityType.SPIKE.get(), level);
        this.warmupDelayTicks = warmupDelay;
        this.owner = owner;
        this.m_146922_(yRot * (180F / (float) Math.PI));
        this.m_6034_(x, y, z);
    }

    @Override
    protected void m_8097_() {
    }

    @Nullable
    @Override
    public LivingEntity m_269323_() {
        return this.owner;
    }

    public void setExtraDamage(float extraDamage) {
        this.extraDamage = extraDamage;
    }

    public float getExtraDamage() {
        return this.extraDamage;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (this.m_9236_().f_46443_) {
            return;
        }
        if (--this.warmupDelayTicks < 0) {
            if (!this.stabbed) {
                this.stabbed = true;
                float amount = (float) (double) SpellConfig.SpikeDamage.get() + this.extraDamage;
                for (LivingEntity living : this.m_9236_().m_45976_(LivingEntity.class, this.m_20191_().m_82377_(0.2D, 0.0D, 0.2D))) {
                    if (living.m_6084_() && !living.m_20147_() && living != this.owner && !MobUtil.areAllies(this.owner, living) && amount > 0.0F) {
                        living.m_6469_(this.owner == null ? this.m_269291_().m_269425_() : this.m_269291_().m_269104_(this, this.owner), amount);
                    }
                }
            }
            if (--this.lifeTicks < 0) {
                this.m_146870_();
            }
        }
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        this.warmupDelayTicks = tag.m_128451_("Warmup");
        this.lifeTicks = tag.m_128451_("LifeTicks");
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        tag.m_128405_("Warmup", this.warmupDelayTicks);
        tag.m_128405_("LifeTicks", this.lifeTicks);
    }
}
