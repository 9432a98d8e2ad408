// Stand-in for Minecraft's RangedAttackMob (host engine, not available here).
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.LivingEntity;

/** A mob with a ranged attack. */
public interface RangedAttackMob {
    /** performRangedAttack */
    void m_6504_(LivingEntity target, float velocity);
}
