package com.jaldatix.goetyawaken.common.entities.ally.Integration;

import com.Polarice3.Goety.common.entities.ally.Summoned;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

/**
 * A floating gambler lady who spins about herself while she has a target. Its entity type and
 * attributes are registered only while its mod is loaded.
 */
public class DameFortunaServant extends Summoned {
    /** Degrees she turns a tick while she has a target. */
    public static final float SPIN_SPEED = 18.0F;
    private float spin;
    private float prevSpin;

    public DameFortunaServant(EntityType<? extends DameFortunaServant> type, Level worldIn) {
        super(type, worldIn);
    }

    @Override
    protected void m_8099_() {
        super.m_8099_();
        this.f_21345_.m_25352_(4, new MeleeAttackGoal(this, 1.0D, true));
    }

    public static AttributeSupplier.Builder setCustomAttributes() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 100.0D)
                .m_22268_(Attributes.f_22281_, 8.0D)
                .m_22268_(Attributes.f_22279_, 0.3D)
                .m_22268_(Attributes.f_22280_, 0.6);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        this.prevSpin = this.spin;
        this.spin = this.m_5448_() != null ? this.spin + SPIN_SPEED : 0.0F;
    }

    /** How far she has turned about herself (degrees), between the last tick and this one. */
    public float getSpinAngle(float partialTicks) {
        return this.prevSpin + (this.spin - this.prevSpin) * partialTicks;
    }
}
