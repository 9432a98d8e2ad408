/*
 * A Summoned servant with floating, melee, wandering and look-around goals and its own base
 * attribute values; nothing else is overridden.
 */
package com.jaldatix.goetyawaken.common.entities.ally;

import com.Polarice3.Goety.common.entities.ally.Summoned;
import com.Polarice3.Goety.common.entities.neutral.Owned;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.level.Level;

/** The killer rabbit as a servant: small, armoured, and biting hard in melee. */
public class CaerbannogRabbitServant extends Summoned {
    public CaerbannogRabbitServant(EntityType<? extends Owned> type, Level level) {
        super(type, level);
    }

    @Override
    protected void m_8099_() {
        // super.m_8099_ runs first, so the parent's goals stay in place alongside these.
        super.m_8099_();
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        // Chases at 1.4 with true, so it keeps after a target it can no longer see, but wanders at
        // only 0.6.
        this.f_21345_.m_25352_(2, new MeleeAttackGoal(this, 1.4D, true));
        this.f_21345_.m_25352_(8, new WaterAvoidingRandomStrollGoal(this, 0.6D));
        this.f_21345_.m_25352_(9, new RandomLookAroundGoal(this));
    }

    public static AttributeSupplier.Builder setCustomAttributes() {
        // Five base values on the Mob.m_21552_ builder: 8.0 on both f_22284_ and f_22281_, against
        // only 10.0 on f_22276_.
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, 10.0D)
                .m_22268_(Attributes.f_22284_, 8.0D)
                .m_22268_(Attributes.f_22281_, 8.0D)
                .m_22268_(Attributes.f_22279_, 0.3D)
                .m_22268_(Attributes.f_22277_, 32.0D);
    }
}
