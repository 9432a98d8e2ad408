/*
 * Damage source whose death message picks one of three wordings per victim, and adds a second name
 * when victim.m_21232_ is non-null.
 */
package com.jaldatix.goetyawaken.utils;

import javax.annotation.Nullable;

import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

public class SulfurFireDamageSource extends DamageSource {

    private static final String[] VARIANTS = {"vaporized", "incinerated", "scorched"};

    public SulfurFireDamageSource(Holder<DamageType> type, @Nullable Entity directEntity, @Nullable Entity causingEntity) {
        super(type, directEntity, causingEntity);
    }

    @Override
    public Component m_6157_(LivingEntity victim) {
        // Java's % keeps the sign of the hash, so abs maps the result to 0–2. For example, a hash
        // of −7 gives −7 % 3 = −1, abs 1, which selects "incinerated".
        int idx = Math.abs(victim.m_20148_().hashCode() % VARIANTS.length);
        String key = "death.attack." + this.m_269415_().f_268677_() + "." + VARIANTS[idx];
        LivingEntity causer = victim.m_21232_();
        if (causer != null) {
            return Component.m_237110_(key + ".player", victim.m_5446_(), causer.m_5446_());
        }
        return Component.m_237110_(key, victim.m_5446_());
    }
}
