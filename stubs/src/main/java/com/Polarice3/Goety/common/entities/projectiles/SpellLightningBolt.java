// Stand-in for the parent mod's SpellLightningBolt (parent mod, not available here).
package com.Polarice3.Goety.common.entities.projectiles;

import com.Polarice3.Goety.utils.MobUtil;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TraceableEntity;
import net.minecraft.world.level.Level;

/**
 * A lightning strike cast by a spell: on its first tick it hurts every living thing within 3
 * blocks except its caster and the caster's allies, then it fades after a few ticks.
 */
public class SpellLightningBolt extends Entity implements TraceableEntity {
    private static final int LIFE = 5;
    @Nullable
    private LivingEntity owner;
    private float damage = 5.0F;

    public SpellLightningBolt(EntityType<? extends SpellLightningBolt> type, Level level) {
        super(type, level);
        this.f_19794_ = true;
    }

    @Override
    protected void m_8097_() {
    }

    public void setOwner(@Nullable Entity owner) {
        this.owner = owner instanceof LivingEntity living ? living : null;
    }

    @Nullable
    @Override
    public LivingEntity m_269323_() {
        return this.owner;
    }

    public void setDamage(float damage) {
        this.damage = damage;
    }

    public float getDamage() {
        return this.damage;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (this.m_9236_().f_46443_) {
            return;
        }
        if (this.f_19797_ == 1) {
            for (LivingEntity living : this.m_9236_().m_45976_(LivingEntity.class, this.m_20191_().m_82400_(3.0D))) {
                if (living != this.owner && !MobUtil.areAllies(this.owner, living)) {
                    living.m_6469_(this.owner == null ? this.m_269291_().m_269264_() : this.m_269291_().m_269104_(this, this.owner), this.damage);
                }
            }
        }
        if (this.f_19797_ >= LIFE) {
            this.m_146870_();
        }
    }

    @Override
    protected void m_7378_(net.minecraft.nbt.CompoundTag tag) {
        this.damage = tag.m_128457_("Damage");
    }

    @Override
    protected void m_7380_(net.minecraft.nbt.CompoundTag tag) {
        tag.m_128350_("Damage", this.damage);
    }
}
