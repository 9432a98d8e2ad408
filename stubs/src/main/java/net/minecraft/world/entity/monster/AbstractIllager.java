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

    /** getMobType */
    @Override
    public net.minecraft.world.entity.MobType m_6336_() {
        return net.minecraft.world.entity.MobType.f_21643_;
    }

    /** isAlliedTo: besides its team, an illager stands with every illager-kind raider when neither is on a team. */
    @Override
    public boolean m_7307_(net.minecraft.world.entity.Entity other) {
        return super.m_7307_(other) || other instanceof Raider raider
                && raider.m_6336_() == net.minecraft.world.entity.MobType.f_21643_ && this.m_5647_() == null && other.m_5647_() == null;
    }

    /** getArmPose */
    public IllagerArmPose m_6768_() {
        return IllagerArmPose.CROSSED;
    }

    public enum IllagerArmPose {
        CROSSED, ATTACKING, SPELLCASTING, BOW_AND_ARROW, CROSSBOW_HOLD, CROSSBOW_CHARGE, CELEBRATING, NEUTRAL
    }
}
