// Stand-in for Goety's ArrowRainSpell (parent mod, not available here).
package com.Polarice3.Goety.common.magic.spells;

import com.Polarice3.Goety.common.magic.Spell;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.Entity;

/** The spell that rains arrows; its costs and result are the parent mod's. */
public abstract class ArrowRainSpell extends Spell {
    /** Plays the sound at an entity's position (for example, a fired arrow). */
    public void playSound(ServerLevel worldIn, Entity entity, SoundEvent sound, float volume, float pitch) {
        if (sound != null) {
            worldIn.m_6263_(null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), sound, entity.m_5720_(), volume, pitch);
        }
    }
}
