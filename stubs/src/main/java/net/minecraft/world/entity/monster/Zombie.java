// Stand-in for Minecraft's Zombie (host engine, not available here).
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

/** The vanilla zombie. */
public class Zombie extends Monster {
    public Zombie(EntityType<? extends Zombie> type, Level level) {
        super(type, level);
    }

    public Zombie(Level level) {
        this(EntityType.f_20501_, level);
    }

    /** isSunSensitive */
    protected boolean m_5884_() {
        return true;
    }

    /** convertsInWater */
    protected boolean m_7593_() {
        return true;
    }

    /** doUnderWaterConversion: there is no water here, so nothing turns into a drowned. */
    protected void m_6878_() {
    }

    /** getStepSound */
    protected net.minecraft.sounds.SoundEvent m_7660_() {
        return null;
    }

    @Override
    public int m_213860_() {
        return 5;
    }

    /** createAttributes */
    public static AttributeSupplier.Builder m_34328_() {
        return Monster.m_33035_().m_22268_(Attributes.f_22277_, 35.0).m_22268_(Attributes.f_22279_, 0.23F).m_22268_(Attributes.f_22281_, 3.0).m_22268_(Attributes.f_22284_, 2.0);
    }
}
