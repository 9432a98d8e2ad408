/*
 * Makes an ICursechanter back away from living entities through the inherited AvoidTargetGoal,
 * built with 7.0 and two speeds of 1.0. The inherited checks are narrowed so that the retreat runs
 * only while m_5448_() is non-null and m_20270_ to it exceeds 2.2.
 */
package com.jaldatix.goetyawaken.common.entities.ai.cursechanter;

import com.Polarice3.Goety.common.entities.ai.AvoidTargetGoal;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;

public class CursechanterKiteGoal<T extends PathfinderMob & ICursechanter> extends AvoidTargetGoal<LivingEntity> {
    private final T enchanter;

    public CursechanterKiteGoal(T enchanter) {
        super(enchanter, LivingEntity.class, 7.0F, 1.0D, 1.0D);
        this.enchanter = enchanter;
    }

    public boolean m_8036_() {
        // At 2.2 or closer the retreat will not start, which is the same figure the melee and
        // ranged goals use as their cut-off.
        return super.m_8036_() && this.enchanter.m_5448_() != null && this.enchanter.m_20270_(this.enchanter.m_5448_()) > 2.2F;
    }

    public boolean m_8045_() {
        return super.m_8045_() && this.enchanter.m_5448_() != null && this.enchanter.m_20270_(this.enchanter.m_5448_()) > 2.2F;
    }
}
