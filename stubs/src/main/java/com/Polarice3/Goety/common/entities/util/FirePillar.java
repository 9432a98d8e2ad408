// Stand-in for Goety's FirePillar (parent mod, not available here).
package com.Polarice3.Goety.common.entities.util;

import javax.annotation.Nullable;

import com.Polarice3.Goety.utils.MobUtil;
import com.Polarice3.Goety.utils.ModDamageSource;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

/**
 * A column of fire: after its warm-up it burns, every ten ticks, the living entities in its box
 * (not its owner nor the owner's allies) for its base damage plus its extra damage and sets them alight; it is gone
 * once warm-up and duration have passed.
 */
public class FirePillar extends AbstractTrap {
    /** The damage every burn deals before the extra damage is added. */
    public static final float BASE_DAMAGE = 3.0F;
    private int warmUp;
    private float extraDamage;

    public FirePillar(EntityType<? extends FirePillar> type, Level level) {
        super(type, level);
    }

    public FirePillar(Level level, double x, double y, double z) {
        this(com.Polarice3.Goety.common.entities.ModEntityType.FIRE_PILLAR.get(), level);
        this.m_6034_(x, y, z);
    }

    public void setWarmUp(int warmUp) {
        this.warmUp = warmUp;
    }

    public int getWarmUp() {
        return this.warmUp;
    }

    public void setExtraDamage(float extraDamage) {
        this.extraDamage = extraDamage;
    }

    public float getExtraDamage() {
        return this.extraDamage;
    }

    public boolean isActive() {
        return this.f_19797_ >= this.warmUp;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (this.m_9236_().f_46443_) {
            return;
        }
        if (this.f_19797_ >= this.warmUp + this.getDuration()) {
            this.m_146870_();
            return;
        }
        if (this.isActive() && (this.f_19797_ - this.warmUp) % 10 == 0) {
            @Nullable LivingEntity owner = this.m_269323_();
            for (LivingEntity living : this.m_9236_().m_45976_(LivingEntity.class, this.m_20191_())) {
                if (living == owner || (owner != null && MobUtil.areAllies(owner, living))) {
                    continue;
                }
                if (living.m_6469_(ModDamageSource.fireBreath(this, owner), BASE_DAMAGE + this.extraDamage)) {
                    living.m_20254_(3);
                }
            }
        }
    }
}
