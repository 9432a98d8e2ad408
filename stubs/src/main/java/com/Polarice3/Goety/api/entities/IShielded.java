// Stand-in for Goety's IShielded (parent mod, not available here).
package com.Polarice3.Goety.api.entities;

import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;

/**
 * A mob that carries a shield with its own health: while the shield is up, blows from in front
 * wear the shield down instead of hurting the mob, and the shield breaks when its health runs
 * out. It also swings a heavy melee attack (see ShieldedMeleeGoal).
 */
public interface IShielded {
    /** Entity event: a blow was caught by the shield. */
    byte SHIELD_BLOCK_EVENT = 4;
    /** Entity event: a melee swing starts. */
    byte MELEE_EVENT = 5;
    /** Entity event: the shield broke. */
    byte SHIELD_BREAK_EVENT = 6;

    boolean hasShield();

    void setShield(boolean hasShield);

    int getShieldHealth();

    void setShieldHealth(int shieldHealth);

    int getMaxShieldHealth();

    boolean isMeleeAttacking();

    void setMeleeAttacking(boolean attacking);

    int getAttackTick();

    void animateAttack();

    default void addShieldedData(CompoundTag tag) {
        tag.m_128379_("HasShield", this.hasShield());
        tag.m_128405_("ShieldHealth", this.getShieldHealth());
    }

    default void readShieldedData(CompoundTag tag) {
        if (tag.m_128441_("HasShield")) {
            this.setShield(tag.m_128471_("HasShield"));
        }
        if (tag.m_128441_("ShieldHealth")) {
            this.setShieldHealth(tag.m_128451_("ShieldHealth"));
        }
    }

    /**
     * A blow from in front (within 90 degrees of where the mob faces) while the shield is up takes
     * its damage off the shield health and hurts nothing; the shield breaks at 0. Every other blow
     * goes to the normal damage path.
     */
    default boolean hurtShielded(DamageSource source, float amount, Supplier<Boolean> hurt) {
        if (this instanceof LivingEntity self && this.hasShield() && source.m_7270_() != null) {
            double dx = source.m_7270_().f_82479_ - self.m_20185_();
            double dz = source.m_7270_().f_82481_ - self.m_20189_();
            double facing = Math.toRadians(self.m_146908_());
            double lookX = -Math.sin(facing);
            double lookZ = Math.cos(facing);
            if (dx * lookX + dz * lookZ > 0.0D) {
                if (!self.m_9236_().f_46443_) {
                    int left = this.getShieldHealth() - (int) Math.ceil(amount);
                    this.setShieldHealth(Math.max(left, 0));
                    if (left <= 0) {
                        this.setShield(false);
                        self.m_9236_().m_7605_(self, SHIELD_BREAK_EVENT);
                    } else {
                        self.m_9236_().m_7605_(self, SHIELD_BLOCK_EVENT);
                    }
                }
                return false;
            }
        }
        return hurt.get();
    }

    /** The client side of the shield and melee events. */
    default void handleShieldedEvent(byte id) {
        if (id == MELEE_EVENT) {
            this.animateAttack();
        } else if (id == SHIELD_BREAK_EVENT) {
            this.setShield(false);
            this.setShieldHealth(0);
        }
    }
}
