// Stand-in for Goety's IceBouquet (parent mod, not available here).
package com.Polarice3.Goety.common.entities.projectiles;

import javax.annotation.Nullable;

import com.Polarice3.Goety.common.entities.util.AbstractTrap;
import com.Polarice3.Goety.utils.MobUtil;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

/**
 * A bouquet of ice spikes rising from the ground: it hurts once, for 4 magic damage, the living
 * entities in its box (not its owner nor on its owner's side), chills them, and melts 20 ticks later.
 */
public class IceBouquet extends AbstractTrap {
    public int lifeTicks = 20;
    private boolean struck;

    public IceBouquet(EntityType<? extends IceBouquet> type, Level level) {
        super(type, level);
    }

    public IceBouquet(Level level, double x, double y, double z, @Nullable LivingEntity owner) {
        this(com.Polarice3.Goety.common.entities.ModEntityType.ICE_BOUQUET.get(), level);
        this.m_6034_(x, y, z);
        this.setOwner(owner);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (this.m_9236_().f_46443_) {
            return;
        }
        if (!this.struck) {
            this.struck = true;
            LivingEntity owner = this.m_269323_();
            for (LivingEntity living : this.m_9236_().m_45976_(LivingEntity.class, this.m_20191_())) {
                if (living != owner && (owner == null || !MobUtil.areAllies(owner, living))
                        && living.m_6469_(owner == null ? this.m_269291_().m_269425_() : this.m_269291_().m_269104_(this, owner), 4.0F)) {
                    living.m_146917_(living.m_146888_() + 100);
                }
            }
        }
        if (this.f_19797_ >= this.lifeTicks) {
            this.m_146870_();
        }
    }
}
