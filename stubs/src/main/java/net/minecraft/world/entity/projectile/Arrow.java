// Stand-in for Minecraft's Arrow (host engine, not available here).
package net.minecraft.world.entity.projectile;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

/** An arrow, maybe tipped with effects it gives to what it hits. */
public class Arrow extends AbstractArrow {
    private final List<MobEffectInstance> effects = new ArrayList<>();

    public Arrow(EntityType<? extends Arrow> type, Level level) {
        super(type, level);
    }

    public Arrow(Level level, LivingEntity shooter) {
        super(EntityType.f_20548_, shooter, level);
    }

    @Override
    protected void m_8097_() {
    }

    /** addEffect */
    public void m_36870_(MobEffectInstance effect) {
        this.effects.add(effect);
    }

    /** doPostHurtEffects: gives the hit entity the arrow's effects. */
    @Override
    protected void m_7761_(LivingEntity living) {
        for (MobEffectInstance effect : this.effects) {
            living.m_147207_(new MobEffectInstance(effect), this.m_19749_());
        }
    }
}
