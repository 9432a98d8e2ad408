// Stand-in for Goety's SpellCastingCultist (parent mod, not available here).
package com.Polarice3.Goety.common.entities.hostile.cultists;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/** A cultist that casts spells, with the sound its casting plays. */
public abstract class SpellCastingCultist extends Cultist {
    protected SpellCastingCultist(EntityType<? extends SpellCastingCultist> type, Level level) {
        super(type, level);
    }

    protected abstract SoundEvent getCastingSoundEvent();
}
