// Stand-in for Goety's LaunchBrewEffect (parent mod, not available here).
package com.Polarice3.Goety.common.effects.brew;

import javax.annotation.Nullable;

import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

/** Throws what it reaches up into the air: one block a tick, more per amplifier, less by distance. */
public class LaunchBrewEffect extends BrewEffect {
    public LaunchBrewEffect() {
        super("launch", 0, 0, MobEffectCategory.HARMFUL, 0xC0C0FF);
    }

    @Override
    public void applyEntityEffect(LivingEntity target, @Nullable Entity source, @Nullable Entity indirectSource, int amplifier) {
        this.applyInstantenousEffect(source, indirectSource, target, amplifier, 1.0D);
    }

    @Override
    public void applyInstantenousEffect(@Nullable Entity source, @Nullable Entity indirectSource, LivingEntity target, int amplifier, double health) {
        double up = (1.0D + 0.5D * amplifier) * health;
        target.m_20256_(target.m_20184_().m_82520_(0.0D, up, 0.0D));
    }
}
