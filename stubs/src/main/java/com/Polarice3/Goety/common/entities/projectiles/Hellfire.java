// Stand-in for Goety's Hellfire (parent mod, not available here).
package com.Polarice3.Goety.common.entities.projectiles;

import javax.annotation.Nullable;

import com.Polarice3.Goety.common.entities.util.AbstractTrap;
import com.Polarice3.Goety.utils.MobUtil;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

/** Fire on the ground: sets alight the living entities in its box (not on its owner's side) until its life runs out. */
public class Hellfire extends AbstractTrap {
    public int lifeTicks = 100;
    private float extraDamage;

    public Hellfire(EntityType<? extends Hellfire> type, Level level) {
        super(type, level);
    }

    public Hellfire(Level level, double x, double y, double z, @Nullable LivingEntity owner) {
        this(com.Polarice3.Goety.common.entities.ModEntityType.HELLFIRE.get(), level);
        this.m_6034_(x, y, z);
        this.setOwner(owner);
    }

    public float getExtraDamage() {
        return this.extraDamage;
    }

    public void setExtraDamage(float extraDamage) {
        this.extraDamage = extraDamage;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (this.m_9236_().f_46443_) {
            return;
        }
        if (this.f_19797_ >= this.lifeTicks) {
            this.m_146870_();
            return;
        }
        LivingEntity owner = this.m_269323_();
        for (LivingEntity living : this.m_9236_().m_45976_(LivingEntity.class, this.m_20191_())) {
            if (living != owner && (owner == null || !MobUtil.areAllies(owner, living))) {
                living.m_20254_(3);
            }
        }
    }
}
