// Stand-in for Minecraft's Ravager (host engine, not available here).
package net.minecraft.world.entity.monster;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.raid.Raider;
import net.minecraft.world.level.Level;

/** The great beast illagers ride into raids. */
public class Ravager extends Raider {
    public Ravager(EntityType<? extends Ravager> type, Level level) {
        super(type, level);
    }

    @Override
    public void m_7895_(int wave, boolean unused) {
    }

    @Override
    public SoundEvent m_7930_() {
        return SoundEvents.f_11861_;
    }
}
