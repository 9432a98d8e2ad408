// Stand-in for Goety's SoundUtil (parent mod, not available here).
package com.Polarice3.Goety.utils;

import com.Polarice3.Goety.init.ModSounds;

import net.minecraft.world.entity.LivingEntity;

/** Plays the parent mod's shared sounds (sound does nothing here). */
public class SoundUtil {
    /** The summoning sound at the caster, heard by everyone near. */
    public static void playNecromancerSummon(LivingEntity caster) {
        caster.m_9236_().m_6263_(null, caster.m_20185_(), caster.m_20186_(), caster.m_20189_(), ModSounds.SUMMON_SPELL.get(), caster.m_5720_(), 1.0F, 1.0F);
    }

    /** The soul bolt's shooting sound at the caster. */
    public static void playSoulBolt(LivingEntity caster) {
        caster.m_9236_().m_6263_(null, caster.m_20185_(), caster.m_20186_(), caster.m_20189_(), ModSounds.CAST_SPELL.get(), caster.m_5720_(), 1.0F, 1.0F);
    }

    /** The necro bolt's shooting sound at the caster. */
    public static void playNecroBolt(LivingEntity caster) {
        caster.m_9236_().m_6263_(null, caster.m_20185_(), caster.m_20186_(), caster.m_20189_(), ModSounds.CAST_SPELL.get(), caster.m_5720_(), 1.0F, 0.5F);
    }
}
