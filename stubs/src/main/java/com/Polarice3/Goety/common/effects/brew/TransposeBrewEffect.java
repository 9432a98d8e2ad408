// Stand-in for Goety's TransposeBrewEffect (parent mod, not available here).
package com.Polarice3.Goety.common.effects.brew;

import javax.annotation.Nullable;

import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

/** Swaps the places of what it reaches and of whoever threw it. */
public class TransposeBrewEffect extends BrewEffect {
    public TransposeBrewEffect() {
        super("transpose", 0, 0, MobEffectCategory.NEUTRAL, 0x8000FF);
    }

    @Override
    public boolean canLinger() {
        return false;
    }

    @Override
    public void applyEntityEffect(LivingEntity target, @Nullable Entity source, @Nullable Entity indirectSource, int amplifier) {
        if (indirectSource != null && indirectSource != target && indirectSource.m_9236_() == target.m_9236_()) {
            Vec3 thrower = indirectSource.m_20182_();
            Vec3 struck = target.m_20182_();
            indirectSource.m_6021_(struck.f_82479_, struck.f_82480_, struck.f_82481_);
            target.m_6021_(thrower.f_82479_, thrower.f_82480_, thrower.f_82481_);
        }
    }
}
