/*
 * A damage source whose death message picks one of three wording variants from the hash of
 * living.m_20148_(). It adds the second name when m_21232_() returns an entity.
 */
package com.jaldatix.goetyawaken.utils;

import javax.annotation.Nullable;

import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

public class SeismicWaveDamageSource extends DamageSource {

    /**
     * Suffixes appended to the translation key; the modulo below keeps the index within this
     * array's length.
     */
    private static final String[] VARIANTS = {"buried", "crushed", "swallowed"};

    public SeismicWaveDamageSource(Holder<DamageType> damageTypeHolder, @Nullable Entity directEntity, @Nullable Entity causingEntity) {
        super(damageTypeHolder, directEntity, causingEntity);
    }

    @Override
    public Component m_6157_(LivingEntity living) {
        // abs after the modulo, so Integer.MIN_VALUE cannot yield a negative index
        int variant = Math.abs(living.m_20148_().hashCode() % VARIANTS.length);
        // The key joins death.attack, the damage type's f_268677_() and the variant, e.g.
        // death.attack.<id>.crushed.
        String baseKey = "death.attack." + m_269415_().f_268677_() + "." + VARIANTS[variant];

        LivingEntity killer = living.m_21232_();
        // The ".player" key takes two arguments, the victim's name and then the killer's.
        if (killer != null) {
            return Component.m_237110_(baseKey + ".player", living.m_5446_(), killer.m_5446_());
        }
        return Component.m_237110_(baseKey, living.m_5446_());
    }
}
