// Stand-in for Goety's Cultist (parent mod, not available here).
package com.Polarice3.Goety.common.entities.hostile.cultists;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.raid.Raider;
import net.minecraft.world.level.Level;

/** A hostile cultist: a raider of the illager kind. */
public abstract class Cultist extends Raider {
    protected Cultist(EntityType<? extends Cultist> type, Level level) {
        super(type, level);
    }

    /** applyRaidBuffs: a cultist gets nothing more for joining a raid. */
    @Override
    public void m_7895_(int wave, boolean unused) {
    }

    @Override
    public MobType m_6336_() {
        return MobType.f_21643_;
    }
}
