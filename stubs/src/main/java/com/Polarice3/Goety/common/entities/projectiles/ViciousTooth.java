// Stand-in for Goety's ViciousTooth (parent mod, not available here).
package com.Polarice3.Goety.common.entities.projectiles;

import com.Polarice3.Goety.utils.MobUtil;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;

/**
 * A tooth that rises from the ground: 20 ticks after it appears it bites every living entity in
 * its reach, other than its owner and the owner's allies, for 6 damage; it is gone at 30 ticks.
 */
public class ViciousTooth extends Projectile {
    private int lifeTicks;

    public ViciousTooth(EntityType<? extends ViciousTooth> type, Level level) {
        super(type, level);
    }

    public ViciousTooth(Level level, LivingEntity owner) {
        this(com.Polarice3.Goety.common.entities.ModEntityType.VICIOUS_TOOTH.get(), level);
        this.setOwner(owner);
    }

    @Override
    protected void m_8097_() {
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (this.m_9236_().f_46443_) {
            return;
        }
        ++this.lifeTicks;
        if (this.lifeTicks == 20) {
            Entity owner = this.m_19749_();
            for (LivingEntity living : this.m_9236_().m_6443_(LivingEntity.class, this.m_20191_().m_82377_(0.2D, 0.0D, 0.2D),
                    entity -> entity.m_6084_() && entity != owner && !MobUtil.areAllies(owner, entity))) {
                living.m_6469_(owner instanceof LivingEntity attacker ? this.m_269291_().m_269104_(this, attacker) : this.m_269291_().m_269425_(), 6.0F);
            }
        } else if (this.lifeTicks >= 30) {
            this.m_146870_();
        }
    }
}
