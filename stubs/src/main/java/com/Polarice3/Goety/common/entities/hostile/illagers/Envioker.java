// Stand-in for the parent mod's Envioker (parent mod, not available here).
package com.Polarice3.Goety.common.entities.hostile.illagers;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/** The envioker: a spellcasting illager that hunts with the other raiders. */
public class Envioker extends HuntingIllagerEntity {
    public Envioker(EntityType<? extends Envioker> type, Level level) {
        super(type, level);
    }

    @Override
    public SoundEvent m_7930_() {
        return SoundEvents.VINDICATOR_CELEBRATE;
    }
}
