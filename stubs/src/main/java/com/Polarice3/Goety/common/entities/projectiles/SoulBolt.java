// Stand-in for Goety's SoulBolt (parent mod, not available here).
package com.Polarice3.Goety.common.entities.projectiles;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.projectile.AbstractHurtingProjectile;
import net.minecraft.world.level.Level;

/** The soul bolt spell's bolt; a necromancy staff makes it a necro bolt. */
public class SoulBolt extends SpellHurtingProjectile {
    private boolean necro;

    public SoulBolt(EntityType<? extends AbstractHurtingProjectile> type, Level level) {
        super(type, level);
    }

    public SoulBolt(double x, double y, double z, double xPower, double yPower, double zPower, Level level) {
        super(com.Polarice3.Goety.common.entities.ModEntityType.SOUL_BOLT.get(), x, y, z, xPower, yPower, zPower, level);
    }

    /**
     * onHitEntity: hurts what it hits for the soul bolt damage times the spell damage multiplier (a
     * mob caster's attack damage, when above 0, in its place) plus its extra damage, as indirect
     * magic from its caster; without a living caster, as plain magic for the base damage.
     */
    @Override
    protected void m_5790_(net.minecraft.world.phys.EntityHitResult result) {
        super.m_5790_(result);
        if (!this.m_9236_().f_46443_) {
            float damage = (float) (double) com.Polarice3.Goety.config.SpellConfig.SoulBoltDamage.get() * com.Polarice3.Goety.utils.WandUtil.damageMultiply();
            net.minecraft.world.entity.Entity target = result.m_82443_();
            if (this.m_19749_() instanceof net.minecraft.world.entity.LivingEntity living) {
                if (living instanceof net.minecraft.world.entity.Mob mob && mob.m_21051_(net.minecraft.world.entity.ai.attributes.Attributes.f_22281_) != null
                        && mob.m_21133_(net.minecraft.world.entity.ai.attributes.Attributes.f_22281_) > 0.0D) {
                    damage = (float) mob.m_21133_(net.minecraft.world.entity.ai.attributes.Attributes.f_22281_);
                }
                target.m_6469_(target.m_269291_().m_269104_(this, living), damage + this.getExtraDamage());
            } else {
                target.m_6469_(target.m_269291_().m_269425_(), damage);
            }
        }
    }

    /** onHit: the bolt is gone once it hits. */
    @Override
    protected void m_6532_(net.minecraft.world.phys.HitResult result) {
        super.m_6532_(result);
        if (!this.m_9236_().f_46443_) {
            this.m_146870_();
        }
    }

    public boolean isNecro() {
        return this.necro;
    }

    public void setNecro(boolean necro) {
        this.necro = necro;
    }
}
