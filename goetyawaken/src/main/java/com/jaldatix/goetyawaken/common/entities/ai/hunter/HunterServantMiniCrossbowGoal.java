/*
 * Runs a servant's crossbow attack as a three-state cycle kept in state: UNCHARGED starts the
 * draw, CHARGING waits for CHARGE_TICKS of use, and CHARGED counts down attackDelay and then fires
 * at the target. Every tick also steers movement and gaze from seeTime and distance, and moves at
 * half speed while a shot is drawn or held. m_8041_ resets state, seeTime and m_6136_, so each run
 * begins with a fresh charge.
 */
package com.jaldatix.goetyawaken.common.entities.ai.hunter;

import com.jaldatix.goetyawaken.common.entities.ally.Integration.HunterServant;

import java.util.EnumSet;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/**
 * The hunter's mini crossbow: it keeps within range of its target, charges the crossbow
 * (CHARGE_TICKS in use), holds it charged for a moment, then fires one arrow at the target and
 * starts over.
 */
public class HunterServantMiniCrossbowGoal extends Goal {
    public static final int CHARGE_TICKS = 25;
    private final HunterServant servant;
    private final double speedModifier;
    /**
     * Stored squared so tick can compare it directly with m_20280_; for example, a radius of 8 is
     * kept as 64.
     */
    private final float attackRadiusSqr;
    private CrossbowState state = CrossbowState.UNCHARGED;
    /**
     * A signed run length: a positive value counts ticks in a row with the target in sight, and a
     * negative value counts ticks in a row out of sight.
     */
    private int seeTime;
    private int attackDelay;

    public HunterServantMiniCrossbowGoal(HunterServant servant, double speedModifier, float attackRadius) {
        this.servant = servant;
        this.speedModifier = speedModifier;
        this.attackRadiusSqr = attackRadius * attackRadius;
        this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        LivingEntity target = this.servant.m_5448_();
        return target != null && target.m_6084_() && this.servant.m_21093_(stack -> stack.m_41720_() instanceof CrossbowItem);
    }

    @Override
    public void m_8041_() {
        this.seeTime = 0;
        if (this.servant.m_6117_()) {
            this.servant.m_5810_();
        }
        this.servant.m_6136_(false);
        this.state = CrossbowState.UNCHARGED;
    }

    @Override
    public boolean m_183429_() {
        return true;
    }

    @Override
    public void m_8037_() {
        LivingEntity target = this.servant.m_5448_();
        if (target == null) {
            return;
        }
        boolean sees = this.servant.m_142582_(target);
        // A change in sight restarts the count. If seeTime is 4 and the next tick is unseen, it
        // becomes min(4,0)-1 = -1. If seeTime is -3 and the next tick is seen, it becomes
        // max(-3,0)+1 = 1.
        this.seeTime = sees ? Math.max(this.seeTime, 0) + 1 : Math.min(this.seeTime, 0) - 1;
        // Keeps closing in while the servant is outside the radius or has seen the target for
        // fewer than five ticks in a row. It moves at full speedModifier only when UNCHARGED,
        // otherwise at half (1.0 becomes 0.5).
        if (this.servant.m_20280_(target) > this.attackRadiusSqr || this.seeTime < 5) {
            this.servant.m_21573_().m_5624_(target, this.state == CrossbowState.UNCHARGED ? this.speedModifier : this.speedModifier * 0.5D);
        } else {
            this.servant.m_21573_().m_26573_();
        }
        this.servant.m_21563_().m_24960_(target, 30.0F, 30.0F);
        InteractionHand hand = ProjectileUtil.getWeaponHoldingHand(this.servant, item -> item instanceof CrossbowItem);
        switch (this.state) {
            case UNCHARGED -> {
                this.servant.m_6672_(hand);
                this.servant.m_6136_(true);
                this.state = CrossbowState.CHARGING;
            }
            case CHARGING -> {
                // If use stops before the charge completes, state falls back so the next tick
                // starts a new charge.
                if (!this.servant.m_6117_()) {
                    this.state = CrossbowState.UNCHARGED;
                } else if (this.servant.m_21252_() >= CHARGE_TICKS) {
                    this.servant.m_5810_();
                    this.servant.m_6136_(false);
                    this.attackDelay = 20 + this.servant.m_217043_().m_188503_(20);
                    this.state = CrossbowState.CHARGED;
                }
            }
            case CHARGED -> {
                // The delay keeps counting down even while the target is out of sight, so once it
                // has run out the arrow flies on the first tick the target is seen again.
                if (--this.attackDelay <= 0 && sees) {
                    AbstractArrow arrow = ProjectileUtil.m_37300_(this.servant, new ItemStack(Items.f_42412_), 1.0F);
                    arrow.m_36793_(true);
                    this.servant.m_5811_(target, this.servant.m_21120_(hand), arrow, 0.0F);
                    this.servant.m_9236_().m_7967_(arrow);
                    this.servant.m_5496_(SoundEvents.f_11847_, 1.0F, 1.0F);
                    this.servant.m_5847_();
                    this.state = CrossbowState.UNCHARGED;
                }
            }
        }
    }

    enum CrossbowState {
        UNCHARGED,
        CHARGING,
        CHARGED
    }
}
