// Stand-in for Minecraft's NearestAttackableWitchTargetGoal (host engine, not available here).
package net.minecraft.world.entity.ai.goal.target;

import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.raid.Raider;

/** Targets the nearest entity of a class, as long as the raider may attack (on by default). */
public class NearestAttackableWitchTargetGoal<T extends LivingEntity> extends NearestAttackableTargetGoal<T> {
    private boolean canAttack = true;

    public NearestAttackableWitchTargetGoal(Raider mob, Class<T> targetType, int randomInterval, boolean mustSee, boolean mustReach, @Nullable Predicate<LivingEntity> selector) {
        super(mob, targetType, randomInterval, mustSee, mustReach, selector);
    }

    /** setCanAttack */
    public void m_26097_(boolean canAttack) {
        this.canAttack = canAttack;
    }

    @Override
    public boolean m_8036_() {
        return this.canAttack && super.m_8036_();
    }
}
