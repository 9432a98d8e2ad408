// Stand-in for Minecraft's AbstractIllager (host engine, not available here).
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.raid.Raider;
import net.minecraft.world.level.Level;

/** A raider of the illager kind, with an arm pose its model draws. */
public abstract class AbstractIllager extends Raider {
    protected AbstractIllager(EntityType<? extends AbstractIllager> type, Level level) {
        super(type, level);
    }

    /** getArmPose */
    public IllagerArmPose m_6768_() {
        return IllagerArmPose.CROSSED;
    }

    public enum IllagerArmPose {
        CROSSED, ATTACKING, SPELLCASTING, BOW_AND_ARROW, CROSSBOW_HOLD, CROSSBOW_CHARGE, CELEBRATING, NEUTRAL
    }
}
