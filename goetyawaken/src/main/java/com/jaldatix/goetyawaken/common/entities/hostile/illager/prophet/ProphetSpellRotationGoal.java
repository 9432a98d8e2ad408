/*
 * Runs a prophet's spellcasting as one timed cast at a time. The start gate draws the next
 * castable spell from a shuffled round. Start arms a countdown of that spell's duration and sets a
 * long global cooldown. Each tick turns the countdown into an elapsed count: it keeps the host
 * still and facing its target, shows telegraph particles and fires each payload step at a fixed
 * elapsed tick. When the countdown reaches zero, stop sets the spell's own cooldown and a shorter
 * global cooldown, then clears the cast state.
 */
package com.jaldatix.goetyawaken.common.entities.hostile.illager.prophet;

import com.Polarice3.Goety.init.ModSounds;
import com.Polarice3.Goety.utils.ColorUtil;
import com.jaldatix.goetyawaken.common.entities.ai.prophet.IProphet;
import com.jaldatix.goetyawaken.common.entities.ai.prophet.ProphetCaster;
import com.jaldatix.goetyawaken.common.particle.EyeGatherParticleOption;
import com.jaldatix.goetyawaken.utils.ProphetSummonHelper;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.EnumSet;
import java.util.List;
import java.util.Random;

import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

/**
 * Spell-rotation goal for a prophet host. Picks one available spell per cast
 * cycle, walks through an anim + stare + telegraph pre-roll, fires the payload,
 * then drops back to idle via {@code prophetResetAnimationToIdle}.
 *
 * All side-effects go through {@link IProphet}/{@link ProphetCaster}. Cooldowns
 * and the global lock are read from the {@link ProphetCaster} backing the host.
 *
 * During the sulfur beam the aim is locked via {@link IProphet#prophetLockBeamAim};
 * the goal's own {@code stare()} call yields to that lock once the beam is active.
 */
public class ProphetSpellRotationGoal extends Goal {
    private final IProphet prophet;

    /**
     * Holds what is left of the current shuffled round; each spell is taken from it at most once
     * per round.
     */
    private final Deque<ProphetSpell> spellQueue = new ArrayDeque<>();
    private ProphetSpell currentSpell;
    /**
     * Ticks left in the current cast; the goal keeps running only while this is above zero.
     */
    private int castTick;

    /**
     * Elapsed tick at which a second lightning trap is due, or -1 when none is pending.
     */
    private int delayedTrapTick = -1;

    public ProphetSpellRotationGoal(IProphet prophet) {
        this.prophet = prophet;
        // Passes the look, move and target flags for this goal.
        this.m_7021_(EnumSet.of(Goal.Flag.LOOK, Goal.Flag.MOVE, Goal.Flag.TARGET));
    }

    private Mob mob() {
        return prophet.prophetMob();
    }

    private ProphetCaster caster() {
        return prophet.prophetCaster();
    }

    @Override
    public boolean m_8036_() {
        // Declines while the host is transforming, while any global cooldown remains, or when the
        // mob's own check fails, before any spell is drawn from the queue.
        if (prophet.prophetIsTransforming() || caster().globalCooldown() > 0 || mob().m_6117_()) return false;
        LivingEntity target = mob().m_5448_();
        if (target == null || !target.m_6084_() || !mob().m_142582_(target)) return false;
        // Drawing here removes the spell from the round even if start later rejects it.
        currentSpell = pickSpell();
        return currentSpell != null;
    }

    @Override
    public boolean m_8045_() {
        return castTick > 0 && !prophet.prophetIsTransforming();
    }

    @Override
    public void m_8056_() {
        // Guards against a spell that went on cooldown after it was picked: the cast is dropped
        // and at least 20 ticks of global cooldown are kept.
        if (currentSpell == null || caster().spellCooldown(currentSpell) > 0) {
            currentSpell = null;
            castTick = 0;
            caster().setGlobalCooldown(Math.max(caster().globalCooldown(), 20));
            return;
        }

        castTick = currentSpell.getDurationTicks();
        // Covers the whole cast plus 80 ticks, less the caster's reduction; for example, a
        // duration of 100 with a reduction of 20 gives 160.
        caster().setGlobalCooldown(currentSpell.getDurationTicks() + 80 - caster().spellCooldownReduction());
        delayedTrapTick = -1;

        switch (currentSpell) {
            case SUMMON -> {
                prophet.prophetSetAnimation("summon");
                mob().m_5496_(ModSounds.APOSTLE_PREPARE_SUMMON.get(), 2.0F, 1.0F);
            }
            case FIRE_RAIN, LIGHTNING_TRAP, RIFT_EYE_WAVE -> {
                prophet.prophetSetAnimation("spell");
                mob().m_5496_(ModSounds.APOSTLE_PREPARE_SPELL.get(), 2.0F, 1.0F);
            }
            case BLAST_FIRE -> {
                prophet.prophetSetAnimation("blast_fire");
                mob().m_5496_(ModSounds.SHOCK_CAST.get(), 2.0F, 1.0F);
            }
            case BEAM -> {
                prophet.prophetSetAnimation("beam");
                mob().m_5496_(ModSounds.APOSTLE_PREPARE_SUMMON.get(), 2.0F, 0.8F);
            }
        }

        stare();
    }

    @Override
    public void m_8037_() {
        // Computed before the decrement, so the first tick sees elapsed 0 and the last tick sees
        // duration - 1; a payload step only fires if the duration is longer than its elapsed tick.
        int elapsed = currentSpell.getDurationTicks() - castTick;
        castTick--;

        LivingEntity target = mob().m_5448_();

        // From elapsed 10 the beam halts movement and hands aiming to the beam lock instead of the
        // turn-limited stare; without a target it falls back to staring.
        if (currentSpell == ProphetSpell.BEAM && elapsed >= 10 && target != null) {
            mob().m_21573_().m_26573_();
            mob().m_21566_().m_24988_(0.0F, 0.0F);
            prophet.prophetLockBeamAim(target);
        } else {
            stare();
        }

        telegraphParticles(elapsed);

        switch (currentSpell) {
            case SUMMON -> {
                if (elapsed == 18) ProphetSummonHelper.performSummonWave(prophet, 0);
                else if (elapsed == 44) ProphetSummonHelper.performSummonWave(prophet, 1);
                else if (elapsed == 68) ProphetSummonHelper.performSummonWave(prophet, 2);
                else if (elapsed == 90) ProphetSummonHelper.performSummonWave(prophet, 3);
            }
            case FIRE_RAIN -> {
                if (elapsed == 50) caster().castFireRain();
            }
            case LIGHTNING_TRAP -> {
                if (elapsed == 50) {
                    caster().castLightningTraps(0, false);
                    // At difficulty level 1 or above a second trap is queued for elapsed 56, six
                    // ticks after the first.
                    if (prophet.prophetDifficultyLevel() >= 1) delayedTrapTick = elapsed + 6;
                } else if (delayedTrapTick >= 0 && elapsed == delayedTrapTick) {
                    caster().castLightningTraps(1, true);
                    delayedTrapTick = -1;
                }
            }
            case RIFT_EYE_WAVE -> {
                if (elapsed == 50) caster().castRiftEyeWave();
            }
            case BLAST_FIRE -> {
                if (elapsed == 25) caster().castHaloBlast(3);
                else if (elapsed == 36) caster().castHaloBlast(1);
                else if (elapsed == 46) caster().castHaloBlast(2);
                else if (elapsed == 56) caster().castHaloBlast(0);
            }
            case BEAM -> {
                if (elapsed == 50) caster().spawnSulfurBeam();
                if (elapsed >= 5 && elapsed <= 195) {
                    beamWindParticles(elapsed);
                }
            }
        }
    }

    /**
     * Despite its name, the parameter is the elapsed tick. t ramps from 0 at elapsed 5 to 1 at
     * elapsed 50. For example, elapsed 30 gives 25/45 ≈ 0.56, so two ring particles are spawned.
     */
    private void beamWindParticles(int remaining) {
        // Particles are only sent from the server side.
        if (!(mob().m_9236_() instanceof ServerLevel level)) return;

        Vec3 eyePos = prophet.prophetEyeBeamPos(1.0F);
        float t = Mth.m_14036_((float)(remaining - 5) / 45.0F, 0.0F, 1.0F);
        int count = 1 + (int)(t * 2.0F);

        for (int i = 0; i < count; i++) {
            // Each ring particle lands at a random angle, between 4 and 10 blocks out, and up to
            // 3.4 blocks above the feet.
            double angle = mob().m_217043_().m_188500_() * Math.PI * 2.0;
            double radius = 4.0 + mob().m_217043_().m_188500_() * 6.0;
            double x = mob().m_20185_() + Math.cos(angle) * radius;
            double z = mob().m_20189_() + Math.sin(angle) * radius;
            double y = mob().m_20186_() + 0.2 + mob().m_217043_().m_188500_() * 3.2;

            // About one in three ring particles is black; the rest are dark red.
            ColorUtil color = mob().m_217043_().m_188503_(3) == 0
                    ? ColorUtil.BLACK : ColorUtil.DARK_RED;
            level.m_8767_(new EyeGatherParticleOption(color, 5 + (int)(t * 3.0F), 0.16F, 14, mob().m_19879_()),
                    x, y, z, 1, 0.0, 0.0, 0.0, 0.0);
        }

        // The dot at the eye grows in size from 0.6 to 1.6 as t rises.
        level.m_8767_(
                new DustParticleOptions(new Vector3f(1.0F, 0.2F, 0.15F), 0.6F + t),
                eyePos.f_82479_, eyePos.f_82480_, eyePos.f_82481_, 1, 0.0, 0.0, 0.0, 0.0
        );
    }

    /**
     * Per-spell visual telegraph fired during the anim-prep + stare window. Each
     * spell uses its own color and particle effect.
     */
    private void telegraphParticles(int remaining) {
        // The length of the telegraph window per spell. BEAM maps to 0, so it returns at once and
        // shows no telegraph.
        int animDuration = switch (currentSpell) {
            case SUMMON -> 18;
            case FIRE_RAIN, LIGHTNING_TRAP, RIFT_EYE_WAVE -> 50;
            case BLAST_FIRE -> 25;
            default -> 0;
        };
        if (remaining >= animDuration) return;
        if (!(mob().m_9236_() instanceof ServerLevel level)) return;

        // progress runs from 0 toward 1 across the window, for example 25/50 = 0.5 halfway through
        // a fire rain prep.
        float progress = (float) remaining / (float) animDuration;
        float[] color = telegraphColor();
        // Based on the entity tick count, so the ring turns 0.35 radians per tick.
        double spin = (mob().f_19797_) * 0.35;
        // The two dust points spiral upward from 0.28 to about 2.52 blocks, widen from radius 1.4
        // to 2.1 and grow from size 0.7 to 1.6.
        double y = mob().m_20186_() + 0.28 + progress * 2.24;
        double radius = 1.4 + 0.7 * progress;
        float size = 0.7F + 0.9F * progress;

        for (int i = 0; i < 2; i++) {
            // The second point is offset by half a turn, so the two stay on opposite sides.
            double a = spin + i * Math.PI;
            double x = mob().m_20185_() + Math.cos(a) * radius;
            double z = mob().m_20189_() + Math.sin(a) * radius;
            level.m_8767_(new DustParticleOptions(new Vector3f(color[0], color[1], color[2]), size),
                    x, y, z, 1, 0.0, 0.0, 0.0, 0.0);
        }

        // The spell-specific accent particle appears only on every third tick.
        if (remaining % 3 == 0) {
            switch (currentSpell) {
                case SUMMON -> {
                    level.m_8767_(ParticleTypes.f_123746_,
                            mob().m_20185_(), mob().m_20186_() + 0.28, mob().m_20189_(),
                            1, 0.6, 0.1, 0.6, 0.01);
                }
                case FIRE_RAIN -> {
                    level.m_8767_(ParticleTypes.f_123744_,
                            mob().m_20185_(), mob().m_20186_() + 3.5, mob().m_20189_(),
                            1, 0.5, 0.2, 0.5, 0.01);
                }
                case LIGHTNING_TRAP -> {
                    level.m_8767_(ParticleTypes.f_175830_,
                            mob().m_20185_(), mob().m_20186_() + 1.4, mob().m_20189_(),
                            2, 0.5, 0.5, 0.5, 0.0);
                }
                case RIFT_EYE_WAVE -> {
                    level.m_8767_(ParticleTypes.f_123755_,
                            mob().m_20185_(), mob().m_20186_() + 0.28, mob().m_20189_(),
                            1, 0.7, 0.05, 0.7, 0.0);
                }
                case BLAST_FIRE -> {
                    level.m_8767_(ParticleTypes.f_123744_,
                            mob().m_20185_(), mob().m_20186_() + 4.48, mob().m_20189_(),
                            1, 0.35, 0.15, 0.35, 0.02);
                }
            }
        }
    }

    private float[] telegraphColor() {
        return switch (currentSpell) {
            case SUMMON -> new float[] { 0.55F, 0.20F, 0.85F };
            case FIRE_RAIN -> new float[] { 1.00F, 0.35F, 0.10F };
            case LIGHTNING_TRAP -> new float[] { 0.35F, 0.85F, 1.00F };
            case RIFT_EYE_WAVE -> new float[] { 0.75F, 0.10F, 0.10F };
            case BLAST_FIRE -> new float[] { 0.15F, 0.05F, 0.05F };
            default -> new float[] { 1.0F, 1.0F, 1.0F };
        };
    }

    /**
     * Cancels pathing and zeroes the move control on every call, so the host holds still for the
     * whole cast. It then turns toward the target at up to 15 degrees a step.
     */
    private void stare() {
        LivingEntity target = mob().m_5448_();
        mob().m_21573_().m_26573_();
        mob().m_21566_().m_24988_(0.0F, 0.0F);
        if (target != null) prophet.prophetFaceTarget(target, 15.0F);
    }

    @Override
    public void m_8041_() {
        if (currentSpell != null) {
            // Applies the spell's own cooldown less the caster's reduction, floored at 0.
            caster().setSpellCooldown(currentSpell,
                    Math.max(0, currentSpell.getCooldownTicks() - caster().spellCooldownReduction()));
        }
        // Replaces the longer global cooldown set in start; for example, a reduction of 30 leaves
        // 50 ticks.
        caster().setGlobalCooldown(Math.max(0, 80 - caster().spellCooldownReduction()));
        prophet.prophetResetAnimationToIdle();
        currentSpell = null;
        castTick = 0;
        delayedTrapTick = -1;
    }

    private ProphetSpell pickSpell() {
        // A new round is built only once the old one is fully used.
        if (spellQueue.isEmpty()) rebuildQueue();
        while (!spellQueue.isEmpty()) {
            ProphetSpell spell = spellQueue.pollFirst();
            // Spells that are not available are thrown away for the rest of this round. If none
            // qualify, the queue empties and null is returned; the next call starts a fresh round.
            if (spell != null && caster().isSpellAvailable(spell)) return spell;
        }
        return null;
    }

    private void rebuildQueue() {
        List<ProphetSpell> spells = new ArrayList<>(List.of(ProphetSpell.values()));
        // The shuffle is seeded from a draw of the mob's own random source.
        Collections.shuffle(spells, new Random(mob().m_217043_().m_188505_()));
        spellQueue.addAll(spells);
    }

    @Override
    public boolean m_183429_() {
        return true;
    }

    public boolean m_6767_() {
        return false;
    }
}
