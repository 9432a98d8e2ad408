// Stand-in for Goety's MagicFire (parent mod, not available here).
package com.Polarice3.Goety.common.entities.projectiles;

import javax.annotation.Nullable;

import com.Polarice3.Goety.common.entities.util.AbstractTrap;
import com.Polarice3.Goety.utils.MobUtil;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

/**
 * Magic fire on the ground: once a second it hurts with magic, for 1 plus its extra damage, the
 * living entities in its box (not its owner nor on its owner's side) until its life runs out.
 */
public class MagicFire extends AbstractTrap {
    public int lifeTicks = 100;
    private float extraDamage;

    public MagicFire(EntityType<? extends MagicFire> type, Level level) {
        super(type, level);
    }

    public MagicFire(Level level, double x, double y, double z, @Nullable LivingEntity owner) {
        this(com.Polarice3.Goety.common.entities.ModEntityType.MAGIC_FIRE.get(), level);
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
        if (this.f_19797_ % 20 != 1) {
            return;
        }
        LivingEntity owner = this.m_269323_();
        for (LivingEntity living : this.m_9236_().m_45976_(LivingEntity.class, this.m_20191_())) {
            if (living != owner && (owner == null || !MobUtil.areAllies(owner, living))) {
                living.m_6469_(owner == null ? this.m_269291_().m_269425_() : this.m_269291_().m_269104_(this, owner), 1.0F + this.extraDamage);
            }
        }
    }
}
