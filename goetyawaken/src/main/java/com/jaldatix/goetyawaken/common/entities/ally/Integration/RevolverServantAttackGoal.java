/*
 * Plugs revolver fire into ShieldCombatGoal's shield cycle. The base class handles movement,
 * shielding and the timing of attack steps. This subclass keeps the commando's aiming flag equal
 * to whether it is in the attack state, and spawns one bullet per attack step. It reports the
 * burst done after shotsPerBurst steps.
 */
package com.jaldatix.goetyawaken.common.entities.ally.Integration;

import blusunrize.immersiveengineering.common.entities.RevolvershotEntity;
import blusunrize.immersiveengineering.common.items.BulletItem;
import blusunrize.immersiveengineering.common.items.RevolverItem;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

/**
 * The commando's fire: after each spell behind its shield it fires shotsPerBurst bullets of its
 * revolver ammo, one every 10 to 15 ticks, straight at its target.
 */
public class RevolverServantAttackGoal<T extends CommandoServant> extends ShieldCombatGoal<T> {
    private final int shotsPerBurst;
    private int shots;

    public RevolverServantAttackGoal(T servant, float attackRadius, int shotsPerBurst) {
        // Shield phases last 60 to 100 ticks and shots come 10 to 15 ticks apart, both ranges
        // inclusive.
        super(servant, attackRadius, new ShieldCombatGoal.IntRange(60, 100), new ShieldCombatGoal.IntRange(10, 15));
        this.shotsPerBurst = shotsPerBurst;
    }

    @Override
    protected boolean isHoldingWeapon() {
        // A revolver in either hand qualifies.
        return this.mob.m_21093_(stack -> stack.m_41720_() instanceof RevolverItem);
    }

    @Override
    public void m_8037_() {
        super.m_8037_();
        boolean attacking = this.combatState == ShieldCombatGoal.ShieldCombatState.ATTACK;
        // Writes the flag only when it differs from the current state.
        if (attacking != this.mob.isAiming()) {
            this.mob.setAiming(attacking);
        }
    }

    @Override
    public void m_8041_() {
        super.m_8041_();
        this.mob.setAiming(false);
    }

    @Override
    protected boolean performAttack() {
        LivingEntity target = this.mob.m_5448_();
        if (target != null) {
            Vec3 direction = new Vec3(target.m_20185_() - this.mob.m_20185_(), target.m_20227_(0.5D) - this.mob.m_20188_(), target.m_20189_() - this.mob.m_20189_()).m_82541_();
            // The bullet type comes from the commando's revolver ammo when that is a bullet item,
            // and otherwise falls back to CASULL; the unit direction times 2 gives the bullet's
            // velocity.
            RevolvershotEntity shot = new RevolvershotEntity(this.mob.m_9236_(), this.mob, direction.f_82479_ * 2.0D, direction.f_82480_ * 2.0D, direction.f_82481_ * 2.0D,
                    this.mob.getRevolverAmmo().m_41720_() instanceof BulletItem bullet ? bullet.getType() : BulletItem.CASULL);
            shot.m_6034_(this.mob.m_20185_(), this.mob.m_20188_() - 0.1D, this.mob.m_20189_());
            this.mob.m_9236_().m_7967_(shot);
            this.mob.m_5496_(SoundEvents.f_11687_, 1.0F, 1.0F);
        }
        // A step counts toward the burst even with no target and no shot. With shotsPerBurst 3,
        // the third step resets the count and returns true, and the base class raises the shield
        // again.
        if (++this.shots >= this.shotsPerBurst) {
            this.shots = 0;
            return true;
        }
        return false;
    }
}
