/*
 * A damage source whose death message picks one of three variant keys based on the victim's
 * m_20148_ hash, so a given victim always gets the same variant. When m_21232_ returns an entity,
 * the message uses the ".player" form with both names.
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

  private static final String[] VARIANTS = {"buried", "crushed", "swallowed"};

  public SeismicWaveDamageSource(Holder<DamageType> type, @Nullable Entity directEntity, @Nullable Entity causingEntity) {
    super(type, directEntity, causingEntity);
  }

  @Override
  public Component m_6157_(LivingEntity victim) {
    // Example: a hash of 7 gives index 1, so the key becomes "death.attack." plus the type's
    // f_268677_ plus ".crushed".
    int index = Math.abs(victim.m_20148_().hashCode()) % VARIANTS.length;
    String baseKey = "death.attack." + m_269415_().f_268677_() + "." + VARIANTS[index];
    LivingEntity killer = victim.m_21232_();
    if (killer != null) {
      return Component.m_237110_(baseKey + ".player", victim.m_5446_(), killer.m_5446_());
    }
    return Component.m_237110_(baseKey, victim.m_5446_());
  }
}
