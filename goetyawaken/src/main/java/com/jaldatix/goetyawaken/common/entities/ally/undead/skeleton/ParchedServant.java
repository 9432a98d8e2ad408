/*
 * A skeleton servant built on AbstractSkeletonServant. Its attributes start from Monster.m_33035_
 * with one value changed, and m_21527_ always answers false. getMobArrow adds a 600-tick
 * MobEffects.f_19613_ effect to plain Arrow shots, and m_7301_ refuses that same effect on the
 * servant itself. Four overrides supply its own idle, hurt, death and step sounds from ModSounds.
 */
package com.jaldatix.goetyawaken.common.entities.ally.undead.skeleton;

import com.Polarice3.Goety.common.entities.ally.undead.skeleton.AbstractSkeletonServant;
import com.jaldatix.goetyawaken.init.ModSounds;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * The servant a Parched becomes when a player's necro bolt kills it: like the Parched, it does
 * not burn in the sun, its arrows carry weakness for 30 seconds, and it refuses weakness itself.
 */
public class ParchedServant extends AbstractSkeletonServant {

    public ParchedServant(EntityType<? extends AbstractSkeletonServant> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder setCustomAttributes() {
        // Only one value is changed on the Monster base builder; every other attribute keeps that
        // builder's value.
        return Monster.m_33035_().m_22268_(Attributes.f_22279_, 0.25D);
    }

    @Override
    public boolean m_21527_() {
        return false;
    }

    @Override
    protected AbstractArrow getMobArrow(ItemStack arrow, float distanceFactor) {
        // The parent builds and sets up the arrow first, and this method only adds to it.
        AbstractArrow abstractArrow = super.getMobArrow(arrow, distanceFactor);
        // Only Arrow instances get the effect; any other AbstractArrow the parent returns passes
        // through unchanged.
        if (abstractArrow instanceof Arrow shot) {
            // 600 ticks is the 30 seconds, at 20 ticks a second.
            shot.m_36870_(new MobEffectInstance(MobEffects.f_19613_, 600));
        }
        return abstractArrow;
    }

    @Override
    public boolean m_7301_(MobEffectInstance mobEffectInstance) {
        // Only this one effect is refused, matched by identity against the registered effect;
        // every other effect is left to the parent's rule.
        if (mobEffectInstance.m_19544_() == MobEffects.f_19613_) {
            return false;
        }
        return super.m_7301_(mobEffectInstance);
    }

    @Override
    protected SoundEvent m_7515_() {
        return ModSounds.PARCHED_IDLE.get();
    }

    @Override
    protected SoundEvent m_7975_(DamageSource damageSource) {
        return ModSounds.PARCHED_HURT.get();
    }

    @Override
    protected SoundEvent m_5592_() {
        return ModSounds.PARCHED_DEATH.get();
    }

    @Override
    protected SoundEvent getStepSound() {
        return ModSounds.PARCHED_STEP.get();
    }
}
