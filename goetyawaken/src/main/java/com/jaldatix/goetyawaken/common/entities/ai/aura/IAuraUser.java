/*
 * Lets a living entity keep an AuraCircle entity tied to it and apply effects to living entities
 * near it. tickAura finds, reuses or spawns the owned circle and refreshes its color and style. It
 * then sorts each nearby entity into ally or enemy and hands the matching list to
 * applyAuraEffects. Implementers supply the mob, the circle storage and the color.
 */
package com.jaldatix.goetyawaken.common.entities.ai.aura;

import com.Polarice3.Goety.api.entities.IOwned;
import com.Polarice3.Goety.utils.MobUtil;
import com.jaldatix.goetyawaken.common.entities.ModEntityType;
import com.jaldatix.goetyawaken.common.entities.util.AuraCircle;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.tags.EntityTypeTags;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.raid.Raider;

public interface IAuraUser {
    LivingEntity auraMob();

    @Nullable
    AuraCircle auraCircle();

    void setAuraCircle(@Nullable AuraCircle circle);

    int auraColor();

    default int auraStyle() {
        return 0;
    }

    default float auraRadius() {
        return 3.0F;
    }

    default List<AuraEffect> auraAllyEffects() {
        return List.of();
    }

    default List<AuraEffect> auraEnemyEffects() {
        return List.of();
    }

    /**
     * Entities that are not IOwned count as hostile; owned ones answer through isHostile.
     */
    default boolean auraUserIsHostile(LivingEntity mob) {
        return !(mob instanceof IOwned owned) || owned.isHostile();
    }

    default void tickAura() {
        LivingEntity mob = auraMob();
        if (mob == null || mob.m_9236_().f_46443_ || !mob.m_6084_()) {
            return;
        }

        // A missing circle, or one failing m_6084_, is replaced first by an owned circle near the
        // mob's box, and only then by a newly spawned one.
        AuraCircle circle = auraCircle();
        if (circle == null || !circle.m_6084_()) {
            circle = mob.m_9236_().m_6443_(AuraCircle.class, mob.m_20191_().m_82400_(8.0),
                    entity -> entity.getOwner() == mob).stream().findFirst().orElse(null);
            if (circle == null) {
                circle = new AuraCircle(ModEntityType.AURA_CIRCLE.get(), mob.m_9236_());
                circle.setOwner(mob);
                circle.m_6034_(mob.m_20185_(), mob.m_20186_(), mob.m_20189_());
                circle.setColor(auraColor());
                circle.setStyle(auraStyle());
                mob.m_9236_().m_7967_(circle);
            }
            setAuraCircle(circle);
        }
        // Refreshed on every call so that changes to auraColor or auraStyle reach an existing
        // circle.
        circle.setColor(auraColor());
        circle.setStyle(auraStyle());

        List<AuraEffect> allyEffects = auraAllyEffects();
        List<AuraEffect> enemyEffects = auraEnemyEffects();
        if (allyEffects.isEmpty() && enemyEffects.isEmpty()) {
            return;
        }

        float radius = auraRadius();
        for (LivingEntity target : mob.m_9236_().m_45976_(LivingEntity.class, mob.m_20191_().m_82400_(radius))) {
            double dx = target.m_20185_() - mob.m_20185_();
            double dz = target.m_20189_() - mob.m_20189_();
            // The box query is square, so this trims it to a horizontal circle. With radius 3, a
            // target at dx 2, dz 2.5 gives 10.25 > 9 and is skipped.
            if (dx * dx + dz * dz > radius * radius) {
                continue;
            }

            boolean ally = target == mob || MobUtil.areAllies(mob, target);
            // Only hostile aura users count illager or raider allies as allies; enemies get
            // effects only if they pass m_5801_.
            if (!ally && auraUserIsHostile(mob)) {
                ally = MobUtil.illagerAllies(mob, target) || raiderAllies(mob, target);
            }

            if (ally) {
                applyAuraEffects(target, allyEffects);
            } else if (target.m_5801_()) {
                applyAuraEffects(target, enemyEffects);
            }
        }
    }

    /**
     * The target must be a Raider or carry the f_13121_ tag. A true self.m_20031_ on the target's
     * m_5647_ wins first. Owned targets then defer to their true owner, or, if ownerless and not
     * hostile, to the target's own m_7307_. Otherwise both m_5647_ values must be null.
     */
    default boolean raiderAllies(LivingEntity self, LivingEntity target) {
        if (!(target instanceof Raider) && !target.m_6095_().m_204039_(EntityTypeTags.f_13121_)) {
            return false;
        }
        if (target.m_5647_() != null && self.m_20031_(target.m_5647_())) {
            return true;
        }
        if (target instanceof IOwned owned) {
            if (owned.getTrueOwner() != null) {
                return self.m_7307_(owned.getTrueOwner());
            }
            if (!owned.isHostile()) {
                return target.m_7307_(self);
            }
        }
        return self.m_5647_() == null && target.m_5647_() == null;
    }

    /**
     * Since && binds tighter than ||, the effect is reapplied when it is absent, when its m_19564_
     * is below the amplifier, or when that is equal but m_19557_ is below the duration. So an
     * existing level 1 survives a level 0 aura.
     */
    default void applyAuraEffects(LivingEntity target, List<AuraEffect> effects) {
        for (AuraEffect auraEffect : effects) {
            MobEffectInstance existing = target.m_21124_(auraEffect.effect());
            if (existing == null
                    || existing.m_19564_() < auraEffect.amplifier()
                    || existing.m_19564_() == auraEffect.amplifier()
                    && existing.m_19557_() < auraEffect.duration()) {
                target.m_7292_(auraEffect.createInstance());
            }
        }
    }
}
