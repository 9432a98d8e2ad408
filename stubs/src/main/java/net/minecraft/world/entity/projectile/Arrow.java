// Stand-in for Minecraft's Arrow (host engine, not available here).
package net.minecraft.world.entity.projectile;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;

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

    /** Hurts the entity by the base damage times the arrow's speed, then gives it the effects. */
    @Override
    protected void m_5790_(EntityHitResult result) {
        Entity target = result.m_82443_();
        Entity owner = this.m_19749_();
        float damage = (float) Mth.m_14165_(Mth.m_14008_(this.m_20184_().m_82553_() * this.m_36789_(), 0.0D, Integer.MAX_VALUE));
        boolean hurt = owner instanceof LivingEntity living
                ? target.m_6469_(this.m_269291_().m_269299_(this, living), damage)
                : target.m_6469_(this.m_269291_().m_269390_(this, owner), damage);
        if (hurt && target instanceof LivingEntity living) {
            this.m_7761_(living);
        }
        this.m_146870_();
    }

    /** doPostHurtEffects: gives the hit entity the arrow's effects. */
    @Override
    protected void m_7761_(LivingEntity living) {
        for (MobEffectInstance effect : this.effects) {
            living.m_147207_(new MobEffectInstance(effect), this.m_19749_());
        }
    }
}
