/*
 * A Summoned melee servant that plays a ram on each blow. m_7327_ sets ramTick to RAM_TICKS,
 * m_8107_ counts it down by one per call, and getRammingXHeadRot turns the remaining count into a
 * head tilt.
 */
package com.jaldatix.goetyawaken.common.entities.ally;

import com.Polarice3.Goety.common.entities.ally.Summoned;
import com.Polarice3.Goety.common.entities.neutral.Owned;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.level.Level;

/**
 * An angry mooshroom servant that rams its targets: each blow lowers its head for a 10 tick ram
 * and throws the target back.
 */
public class AngryMooshroom extends Summoned {
    private static final int RAM_TICKS = 10;
    private int ramTick;

    public AngryMooshroom(EntityType<? extends Owned> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder setCustomAttributes() {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, 20.0D)
                .m_22268_(Attributes.f_22279_, 0.25D)
                .m_22268_(Attributes.f_22281_, 4.0D)
                .m_22268_(Attributes.f_22282_, 1.5D)
                .m_22268_(Attributes.f_22277_, 16.0D);
    }

    @Override
    protected void m_8099_() {
        super.m_8099_();
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        // MeleeAttackGoal at speed 1.3 with true, so it keeps chasing a target it can no longer
        // see. Goal priorities run 0, 2, 8, 9.
        this.f_21345_.m_25352_(2, new MeleeAttackGoal(this, 1.3D, true));
        this.f_21345_.m_25352_(8, new WaterAvoidingRandomStrollGoal(this, 1.0D));
        this.f_21345_.m_25352_(9, new RandomLookAroundGoal(this));
    }

    @Override
    public boolean m_7327_(Entity target) {
        this.ramTick = RAM_TICKS;
        // Event byte 4 is the one m_7822_ answers by setting ramTick, so every copy of the entity
        // that receives the event plays the same ram.
        this.m_9236_().m_7605_(this, (byte) 4);
        return super.m_7327_(target);
    }

    @Override
    public void m_7822_(byte id) {
        if (id == 4) {
            this.ramTick = RAM_TICKS;
        } else {
            // Other event ids still go to the parent's handling.
            super.m_7822_(id);
        }
    }

    @Override
    public void m_8107_() {
        super.m_8107_();
        if (this.ramTick > 0) {
            // Stops at 0, which getRammingXHeadRot reads as no ram.
            --this.ramTick;
        }
    }

    /** How far the head is lowered for the ram (radians): down at once, back up over the ram. */
    public float getRammingXHeadRot() {
        // The argument falls from π at ramTick 10 toward 0. For example, ramTick 5 gives
        // m_14031_(π/2) times 0.6, and ramTick 0 returns 0 without the call.
        return this.ramTick > 0 ? Mth.m_14031_(this.ramTick / (float) RAM_TICKS * (float) Math.PI) * 0.6F : 0.0F;
    }
}
