/*
 * Roars when a living target comes closer than 4. Entry also needs no transformation, m_6117_
 * false, and both roarCooldown and roarSpellTicks at zero or below. m_8056_ sets a 20-step warmup,
 * writes one cooldown to both counters, and plays the prepare sound and an AoE particle. Each
 * m_8037_ call counts the warmup down and casts through ProphetCaster at zero. In the second phase
 * it also places a trap at 10. m_8045_ holds only while warmup is positive, and m_8041_ clears it
 * and resets the animation.
 */
package com.jaldatix.goetyawaken.common.entities.hostile.illager.prophet;

import com.Polarice3.Goety.client.particles.AoEParticleOption;
import com.Polarice3.Goety.init.ModSounds;
import com.Polarice3.Goety.utils.ColorUtil;
import com.jaldatix.goetyawaken.common.entities.ai.prophet.IProphet;
import com.jaldatix.goetyawaken.common.entities.ai.prophet.ProphetCaster;

import java.util.EnumSet;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;

/**
 * 先知在目标贴近时放的咆哮。
 *
 * <p>本目标只负责倒数、触发技能以及二阶段的陷阱，
 * 蓄力粒子和技能本体由 {@link ProphetCaster} 处理。
 */
public class ProphetRoarGoal extends Goal {
    private final IProphet prophet;
    private int warmup;

    public ProphetRoarGoal(IProphet prophet) {
        this.prophet = prophet;
        this.m_7021_(EnumSet.of(Flag.LOOK, Flag.MOVE, Flag.TARGET));
    }

    private Mob mob() {
        return this.prophet.prophetMob();
    }

    private ProphetCaster caster() {
        return this.prophet.prophetCaster();
    }

    @Override
    public boolean m_8036_() {
        LivingEntity target = this.mob().m_5448_();
        return target != null
                && target.m_6084_()
                && !this.prophet.prophetIsTransforming()
                && !this.mob().m_6117_()
                && this.caster().roarCooldown() <= 0
                && this.caster().roarSpellTicks() <= 0
                && this.mob().m_20270_(target) < 4.0F;
    }

    @Override
    public boolean m_8045_() {
        // False from the step on which warmup reaches 0, which is the same step the roar is cast.
        return this.warmup > 0;
    }

    @Override
    public void m_8056_() {
        this.warmup = 20;
        // Cooldown is 120 minus the caster's reduction, floored at 0; a reduction of 30 gives 90
        // ticks on both roarCooldown and roarSpellTicks.
        int cooldown = Math.max(0, 120 - this.caster().spellCooldownReduction());
        this.caster().setRoarCooldown(cooldown);
        this.caster().setRoarSpellTicks(cooldown);
        this.prophet.prophetSetAnimation("spell");
        this.mob().m_5496_(
                ModSounds.APOSTLE_PREPARE_SPELL.get(),
                1.0F,
                1.0F
        );
        if (this.mob().m_9236_() instanceof ServerLevel serverLevel) {
            ColorUtil color = ColorUtil.DARK_RED;
            // Sent once at start, sized by getRoarRadius so the particle matches the roar's reach.
            serverLevel.m_8767_(
                    new AoEParticleOption(this.caster().getRoarRadius(), 40, this.mob().m_19879_()),
                    this.mob().m_20185_(),
                    this.mob().m_20186_() + 0.25D,
                    this.mob().m_20189_(),
                    0,
                    color.red(),
                    color.green(),
                    color.blue(),
                    1.0D
            );
        }
    }

    @Override
    public void m_8037_() {
        // Warmup falls from 20 to 0 on the 20th call, so the roar is cast once; the trap check at
        // 10 lands on the 10th call, halfway through.
        this.warmup--;
        if (this.warmup == 0) {
            this.caster().castRoarSpell();
            this.mob().m_5496_(
                    ModSounds.APOSTLE_CAST_SPELL.get(),
                    1.0F,
                    1.0F
            );
        }
        this.stare();
        // Gather particles are emitted on every step, including the cast step.
        this.caster().roarGatherParticles();
        if (this.prophet.prophetIsSecondPhase() && this.warmup == 10) {
            this.caster().spawnRoarTrap();
        }
    }

    private void stare() {
        LivingEntity target = this.mob().m_5448_();
        // Path and strafe input are halted on every step so the prophet stands still during the
        // warmup.
        this.mob().m_21573_().m_26573_();
        this.mob().m_21566_().m_24988_(0.0F, 0.0F);
        if (target != null) {
            this.prophet.prophetFaceTarget(target, 30.0F);
        }
    }

    @Override
    public void m_8041_() {
        // Cleared here as well as by the countdown; m_8056_ sets it back to 20 on the next start.
        this.warmup = 0;
        this.prophet.prophetResetAnimationToIdle();
    }

    @Override
    public boolean m_183429_() {
        return true;
    }

    @Override
    public boolean m_6767_() {
        return false;
    }
}
