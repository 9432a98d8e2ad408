/*
 * Runs the spell casting of a tower witch mob, from picking a spell through timed casting to
 * returning to idle. canStart picks a spell and stores it as pending, begin commits it and charges
 * its cooldown, and tick counts down every timer and hands the current castTick to that spell's
 * tick method, calling stop once the spell's duration has passed. The spells throw arced brew
 * bottles, drink a brew, summon corrupted slimes from the witch's own potion pools, or blow up the
 * witch's slimes into acid pools. Cooldowns and timers are saved under one compound tag, but a
 * cast in progress is not. It also serves as the witch's aura user and supplies a curse for
 * enemies.
 */
package com.jaldatix.goetyawaken.common.entities.ai.towerwitch;

import com.Polarice3.Goety.client.particles.CircleExplodeParticleOption;
import com.Polarice3.Goety.client.particles.FoggyCloudParticleOption;
import com.Polarice3.Goety.client.particles.SphereExplodeParticleOption;
import com.Polarice3.Goety.common.effects.GoetyEffects;
import com.Polarice3.Goety.utils.ColorUtil;
import com.Polarice3.Goety.utils.MobUtil;
import com.Polarice3.Goety.utils.ModDamageSource;
import com.jaldatix.goetyawaken.common.entities.ModEntityType;
import com.jaldatix.goetyawaken.common.entities.ai.aura.AuraEffect;
import com.jaldatix.goetyawaken.common.entities.ai.aura.IAuraUser;
import com.jaldatix.goetyawaken.common.entities.ally.CorruptedSlime;
import com.jaldatix.goetyawaken.common.entities.projectiles.WitchLargeBrew;
import com.jaldatix.goetyawaken.common.entities.projectiles.WitchPotionPool;
import com.jaldatix.goetyawaken.common.entities.util.AuraCircle;
import com.jaldatix.goetyawaken.common.entities.util.RitualCircle;
import com.jaldatix.goetyawaken.init.ModSounds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.UUID;

import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

/**
 * Keeps all cast state for the witch passed to the constructor. begin does nothing unless canStart
 * has just returned true. Because each tick call advances castTick by one, every timing below is a
 * count of tick calls.
 */
public class TowerWitchCaster implements IAuraUser {
    /**
     * Animation ids sent through towerWitchSetAnim. Idle, walk and throw are chosen in this class,
     * while the animation at the start of a spell comes from spell.anim().
     */
    public static final int ANIM_IDLE = 0;
    public static final int ANIM_IDLE2 = 1;
    public static final int ANIM_WALK = 2;
    public static final int ANIM_THROW = 3;
    public static final int ANIM_THROW_GIANT = 4;
    public static final int ANIM_DRINK = 5;
    public static final int ANIM_SUMMON = 6;

    /**
     * Tick offsets inside a cast. Each volley shot lasts 24 ticks, with its sound at tick 8 and
     * its throw at tick 12. The giant brew's sound plays at tick 20 and the brew is thrown at 24.
     * A drink takes effect at 19, and summon and detonate both fire at 13.
     */
    private static final int SHOT_LENGTH = 24;
    private static final int THROW_SOUND_LEAD = 4;
    private static final int THROW_EVENT = 12;
    private static final int GIANT_EVENT = 24;
    private static final int DRINK_EVENT = 19;
    /**
     * The drink cooldown loses 10% of 100 per difficulty level and never drops below 40.
     * Difficulty 3 gives round(70) = 70, and difficulty 7 gives 30, which is raised to 40.
     */
    private static final int DRINK_COOLDOWN = 100;
    private static final int DRINK_COOLDOWN_MIN = 40;
    private static final int SUMMON_EVENT = 13;

    /**
     * sampleArc uses these to model a bottle in flight: each step it moves by its motion, then the
     * motion is multiplied by 0.99 and 0.03 is taken off the vertical part. Arcs are searched at
     * speeds from 1.05 down to 0.55, and AIM_SPREAD is the largest random sideways offset around
     * the aim point.
     */
    private static final double PROJECTILE_GRAVITY = 0.03;
    private static final double PROJECTILE_DRAG = 0.99;
    private static final double THROW_SPEED = 1.05;
    private static final double MIN_THROW_SPEED = 0.55;
    private static final double AIM_SPREAD = 1.0;

    /**
     * The drink penalty adds -0.25 to the attribute the code calls speed. Its fixed UUID lets
     * tickDrink and stop find and remove the same modifier.
     */
    private static final int CURSE_DURATION = 10;
    private static final UUID DRINK_SPEED_UUID = UUID.fromString("5CD17E52-A79A-43D3-A529-90FDE04B181E");
    private static final AttributeModifier DRINK_SPEED = new AttributeModifier(DRINK_SPEED_UUID,
            "Tower witch drinking penalty", -0.25, AttributeModifier.Operation.ADDITION);

    // Per slime size: damage, range, pool radius, pool damage, pool duration
    private static final float[][] DETONATE = {
            {0, 0, 0, 0, 0},
            {2.0f, 1.5f, 0.6f, 1.0f, 80},
            {3.0f, 2.0f, 1.2f, 1.0f, 100},
            {4.0f, 2.5f, 1.8f, 1.5f, 120},
            {5.0f, 3.0f, 2.4f, 1.5f, 140}
    };

    /**
     * Gives access to the mob, its difficulty and multiplier, and the synced animation and bottle
     * display.
     */
    private final ITowerWitch witch;
    /**
     * Indexed by spell ordinal, and a spell is ready at zero or below. Values are saved under "Cd"
     * plus the index, so reordering the spells would move saved cooldowns onto different spells.
     */
    private final int[] cooldowns = new int[TowerWitchSpell.values().length];
    /**
     * Indexed by the ordinal of an applied drink's type. Set when a drink takes effect, counted
     * down in tick and readable through drinkZero(int).
     */
    private final int[] drinkZero = new int[TowerWitchDrink.values().length];
    /**
     * Shuffled queue of the volley, brew and drink candidates. canStart takes entries from the
     * front and refills the queue only when it is empty, so within one fill each spell gets at
     * most one try.
     */
    private final List<TowerWitchSpell> bag = new ArrayList<>();
    /**
     * One brew per volley shot, picked up front in begin and read by shot number.
     */
    private final List<TowerWitchBrew> volleyBrews = new ArrayList<>();

    /**
     * pending carries a spell from canStart to begin. casting stays non-null while a spell runs,
     * and castTick counts the ticks since begin.
     */
    private TowerWitchSpell pending;
    private TowerWitchSpell casting;
    private int castTick;

    /**
     * shotIndex is the shot whose setup has already run, and -1 forces setup at shot 0. firedShot
     * and drinkApplied keep the throw and the drink effect to one each per shot or cast.
     */
    private int shotCount;
    private TowerWitchBrew currentBrew;
    private TowerWitchBrews.DrinkChoice drink;
    private int shotIndex = -1;
    private boolean firedShot;
    private boolean drinkApplied;
    /**
     * globalCooldown holds off the next cast for 20 ticks after any stop. idleTimer counts down to
     * the next idle animation pick.
     */
    private int globalCooldown;
    private int idleTimer;

    /**
     * Both timers restart at 600 on damage and count down in tick.
     */
    private int fallDamageTimer;
    private int fireDamageTimer;
    private AuraCircle aura;
    /**
     * Built on first use and reused after that.
     */
    private List<AuraEffect> curseEffects;

    /**
     * Ring entities shown over the pools during a summon. They are cleared by the next summon or
     * by stop.
     */
    private final List<RitualCircle> poolCircles = new ArrayList<>();

    public TowerWitchCaster(ITowerWitch witch) {
        this.witch = witch;
    }

    public boolean isCasting() {
        return casting != null;
    }

    public TowerWitchSpell castingSpell() {
        return casting;
    }

    public int fallDamageTimer() {
        return fallDamageTimer;
    }

    /**
     * Each hit resets the countdown to 600 rather than adding to it.
     */
    public void onFallDamage() {
        fallDamageTimer = 600;
    }

    public int fireDamageTimer() {
        return fireDamageTimer;
    }

    public void onFireDamage() {
        fireDamageTimer = 600;
    }

    /**
     * index must be a valid drink ordinal, or the array access throws.
     */
    public int drinkZero(int index) {
        return drinkZero[index];
    }

    /**
     * Checks candidates in priority order. With a live target and at least 4 owned slimes,
     * detonate comes first. With no target, only drinking is possible. Summon comes next if the
     * witch owns fewer than 4 slimes and has at least one pool within 16 blocks, and after that
     * the shuffle bag decides. A true result leaves the choice in pending.
     */
    public boolean canStart() {
        Mob mob = witch.towerWitchMob();
        if (casting != null || globalCooldown > 0) {
            return false;
        }

        LivingEntity target = mob.m_5448_();
        boolean hasTarget = target != null && target.m_6084_();
        // Slimes are only looked up when a target exists, since every branch that needs them
        // requires one.
        List<CorruptedSlime> owned = hasTarget ? ownedSlimes(mob) : List.of();

        if (hasTarget && ready(TowerWitchSpell.DETONATE) && owned.size() >= 4) {
            pending = TowerWitchSpell.DETONATE;
            return true;
        }
        if (!hasTarget) {
            if (drinkReady()) {
                pending = TowerWitchSpell.DRINK;
                return true;
            }
            pending = null;
            return false;
        }
        // A limit of 1 is enough here, because only whether a pool exists matters.
        if (ready(TowerWitchSpell.SUMMON) && owned.size() < 4 && !nearestPools(mob, 16.0, 1).isEmpty()) {
            pending = TowerWitchSpell.SUMMON;
            return true;
        }

        double distance = target.m_20270_(mob);
        // Each entry taken from the bag is used up even when it is rejected. For example, with a
        // bag of [BREW, VOLLEY] and brew on cooldown, brew is dropped, volley is picked, and the
        // next call refills the now empty bag.
        if (bag.isEmpty()) {
            refillBag();
        }
        // The try count is fixed at the bag size, so the loop ends after one pass.
        for (int attempts = bag.size(); attempts-- > 0 && !bag.isEmpty(); ) {
            TowerWitchSpell spell = bag.remove(0);
            if (ready(spell) && spell.inRange(distance)
                    && (spell != TowerWitchSpell.DRINK || drinkReady())) {
                pending = spell;
                return true;
            }
        }
        // Clearing pending makes a following begin do nothing.
        pending = null;
        return false;
    }

    /**
     * Drinking needs both its cooldown to be over and a drink choice to exist right now.
     */
    private boolean drinkReady() {
        return ready(TowerWitchSpell.DRINK) && TowerWitchBrews.drink(witch) != null;
    }

    /**
     * Resets all per-cast state and charges the cooldown at the start, so a cast ended by abort
     * still pays for it. If a drink has no choice by now, the cast is cancelled before any
     * cooldown or animation.
     */
    public void begin() {
        if (pending == null) {
            return;
        }
        Mob mob = witch.towerWitchMob();
        TowerWitchSpell spell = pending;
        pending = null;
        int diff = witch.towerWitchDifficulty();

        casting = spell;
        castTick = 0;
        shotIndex = -1;
        firedShot = false;
        currentBrew = null;
        drink = null;
        drinkApplied = false;
        volleyBrews.clear();

        if (spell == TowerWitchSpell.DRINK) {
            drink = TowerWitchBrews.drink(witch);
            if (drink == null) {
                casting = null;
                return;
            }
            cooldowns[spell.ordinal()] = drinkCooldown(diff);
        } else {
            cooldowns[spell.ordinal()] = scaleCooldown(spell.cooldown(), diff);
        }

        switch (spell) {
            case VOLLEY -> {
                // Three or four volley shots depending on difficulty. The same recent list is
                // passed to every pick in the volley.
                shotCount = diff >= 2 ? 4 : 3;
                List<Byte> recent = new ArrayList<>();
                for (int shot = 0; shot < shotCount; shot++) {
                    volleyBrews.add(TowerWitchBrews.volleyBottle(witch, recent, shotCount));
                }
            }
            case BREW -> {
                shotCount = 1;
                currentBrew = TowerWitchBrews.specialBottle(witch);
            }
            // Other spells don't use shotCount for their duration, so 1 is just a placeholder.
            default -> shotCount = 1;
        }

        // The animation sequence number is bumped right after the animation is set, as with every
        // animation change in this class.
        witch.towerWitchSetAnim(spell.anim());
        witch.towerWitchBumpAnimSeq();
        if (spell == TowerWitchSpell.SUMMON) {
            spawnPoolRings(mob);
        }
    }

    /**
     * Shows one ring over each of the two nearest own pools. A ring's scale is 0.106 per unit of
     * pool radius with a floor of 0.08, so a pool of radius 2.0 gives 0.212.
     */
    private void spawnPoolRings(Mob mob) {
        clearPoolRings();
        for (WitchPotionPool pool : nearestPools(mob, 16.0, 2)) {
            RitualCircle ring = new RitualCircle(mob.m_9236_());
            ring.m_6034_(pool.m_20185_(), pool.m_20186_(), pool.m_20189_());
            ring.setOwner(mob);
            ring.setColor(pool.getColor());
            ring.setAlpha(0.55F);
            ring.setScale(Math.max(0.08F, pool.radius() * 0.106F));
            ring.setExpandTicks(8);
            ring.setLifespan(34);
            mob.m_9236_().m_7967_(ring);
            poolCircles.add(ring);
        }
    }

    /**
     * Removes each tracked ring and empties the list so it is never touched again.
     */
    private void clearPoolRings() {
        for (RitualCircle ring : poolCircles) {
            ring.m_146870_();
        }
        poolCircles.clear();
    }

    @Override
    public LivingEntity auraMob() {
        return witch.towerWitchMob();
    }

    @Override
    public AuraCircle auraCircle() {
        return aura;
    }

    @Override
    public void setAuraCircle(AuraCircle aura) {
        this.aura = aura;
    }

    @Override
    public int auraColor() {
        // Fixed aura color, written as a 0xRRGGBB int.
        return 0xB0236E;
    }

    /**
     * Gives no effects at difficulty 0. From difficulty 1 up it gives one cached curse at
     * amplifier 0 lasting CURSE_DURATION.
     */
    @Override
    public List<AuraEffect> auraEnemyEffects() {
        if (witch.towerWitchDifficulty() < 1) {
            return List.of();
        }
        if (curseEffects == null) {
            curseEffects = List.of(new AuraEffect(GoetyEffects.CURSED.get(), CURSE_DURATION, 0, false, false));
        }
        return curseEffects;
    }

    /**
     * Cast length in ticks. A volley of 3 shots lasts 3 * 24 + 1 = 73, so stop comes on the call
     * where castTick reaches 73, after all three 24-tick shots have run.
     */
    private int duration(TowerWitchSpell spell) {
        return switch (spell) {
            case VOLLEY -> shotCount * SHOT_LENGTH + 1;
            case BREW, DRINK -> 40;
            case SUMMON, DETONATE -> 30;
        };
    }

    /**
     * Does nothing when no spell is running. Otherwise it ends the spell like a normal finish, and
     * the cooldown already charged stays.
     */
    public void abort() {
        if (casting == null) {
            return;
        }
        stop();
    }

    /**
     * Timers are counted down first. Then either the idle animation runs, or the spell's step runs
     * with the current castTick before the end check. That is why the first step sees castTick 0.
     * The increment after stop is harmless because begin resets castTick.
     */
    public void tick() {
        Mob mob = witch.towerWitchMob();
        tickAura();
        for (int i = 0; i < cooldowns.length; i++) {
            if (cooldowns[i] > 0) {
                cooldowns[i]--;
            }
        }
        if (globalCooldown > 0) {
            globalCooldown--;
        }
        if (fallDamageTimer > 0) {
            fallDamageTimer--;
        }
        if (fireDamageTimer > 0) {
            fireDamageTimer--;
        }
        for (int i = 0; i < drinkZero.length; i++) {
            if (drinkZero[i] > 0) {
                drinkZero[i]--;
            }
        }

        if (casting == null) {
            tickIdleAnim(mob);
            return;
        }

        switch (casting) {
            case VOLLEY -> tickThrowing();
            case BREW -> tickBrew(mob);
            case DRINK -> tickDrink(mob);
            case SUMMON -> tickSummon(mob);
            case DETONATE -> tickDetonate(mob);
        }
        if (casting != null && castTick >= duration(casting)) {
            stop();
        }
        castTick++;
    }

    /**
     * Splits castTick into a shot number and a tick within that shot. For example, castTick 60
     * gives shot 2 at shotTick 12, which is the throw of the third bottle.
     */
    private void tickThrowing() {
        int shot = castTick / SHOT_LENGTH;
        int shotTick = castTick % SHOT_LENGTH;
        // Once every shot has passed, the remaining tick up to the duration does nothing.
        if (shot >= shotCount) {
            return;
        }

        // Runs once at the start of each shot: it restarts the throw animation and shows that
        // shot's bottle.
        if (shot != shotIndex) {
            shotIndex = shot;
            firedShot = false;
            witch.towerWitchBumpAnimSeq();
            witch.towerWitchSetAnim(ANIM_THROW);
            TowerWitchBrew brew = volleyBrews.get(shot);
            witch.towerWitchSetBottle(brew.kind, brew.giant, brew.color);
        }

        if (shotTick == THROW_EVENT - THROW_SOUND_LEAD) {
            playThrowSound(false);
        }
        if (shotTick == THROW_EVENT && !firedShot) {
            firedShot = true;
            throwBottle(volleyBrews.get(shot));
        }
        // Hides the bottle 8 ticks after the throw.
        if (shotTick == THROW_EVENT + 8) {
            witch.towerWitchSetBottle((byte) 0, (byte) 0, 0);
        }
    }

    /**
     * The giant bottle is shown at tick 0, the sound plays at 20, the bottle is thrown at 24 and
     * hidden at 26. The remaining ticks up to 40 are idle time. If currentBrew is null, the sound
     * still plays but nothing is thrown.
     */
    private void tickBrew(Mob mob) {
        if (castTick == 0 && currentBrew != null) {
            witch.towerWitchSetBottle(currentBrew.kind, (byte) 1, currentBrew.color);
        }
        if (castTick == GIANT_EVENT - THROW_SOUND_LEAD) {
            playThrowSound(true);
        }
        if (castTick == GIANT_EVENT && currentBrew != null) {
            throwBottle(currentBrew);
        }
        if (castTick == GIANT_EVENT + 2) {
            witch.towerWitchSetBottle((byte) 0, (byte) 0, 0);
        }
    }

    /**
     * Slows the witch for the whole drink and applies the drink once, at tick 19 or later. The
     * bottle is hidden at tick 36, and stop lifts the slow at tick 40.
     */
    private void tickDrink(Mob mob) {
        if (castTick == 0) {
            AttributeInstance speed = mob.m_21051_(Attributes.f_22279_);
            if (speed != null) {
                // The modifier is removed before it is added, so a copy left on the attribute
                // cannot clash with the new one.
                speed.m_22130_(DRINK_SPEED);
                speed.m_22118_(DRINK_SPEED);
            }
            witch.towerWitchSetBottle((byte) 4, (byte) 0, drink != null ? drink.color() : 0xFFFFFF);
            play(mob, ModSounds.TOWER_WITCH_DRINK.get(), 1.0F, 1.0F);
        }
        if (castTick >= DRINK_EVENT && !drinkApplied && drink != null) {
            drinkApplied = true;
            // The drink's zeroTicks are scaled by difficulty. For example, 200 at difficulty 4
            // becomes 160.
            drinkZero[drink.type.ordinal()] = scaleCooldown(drink.type.zeroTicks, witch.towerWitchDifficulty());
            if (drink.effect != null) {
                mob.m_7292_(new MobEffectInstance(drink.effect));
            }
            if (drink.brew != null) {
                // Instant brews are applied straight to the witch as user, source and target, at
                // full strength.
                drink.brew.getEffect().applyInstantenousEffect(mob, mob, mob, drink.brew.getAmplifier(), 1.0);
            }
        }
        if (castTick == DRINK_EVENT + 17) {
            witch.towerWitchSetBottle((byte) 0, (byte) 0, 0);
        }
    }

    /**
     * Wind-up particles play on the server for ticks 0 to 12. At tick 13 the slimes appear
     * together with the sound and the burst.
     */
    private void tickSummon(Mob mob) {
        if (mob.m_9236_() instanceof ServerLevel level && castTick < SUMMON_EVENT) {
            summonWindUp(level, mob);
        }
        if (castTick == SUMMON_EVENT) {
            summon(mob);
            play(mob, ModSounds.TOWER_WITCH_SUMMON.get(), 1.0F, 1.0F);
            if (mob.m_9236_() instanceof ServerLevel level) {
                summonBurst(level, mob);
            }
        }
    }

    /**
     * Three dust motes spaced 120 degrees apart circle each pool and rise 0.18 per mote. The phase
     * moves 0.55 radians per tick and is offset by the pool's id, so pools are out of step. The
     * radius steps from 0.35 to 0.80 and starts over every 10 ticks.
     */
    private void summonWindUp(ServerLevel level, Mob mob) {
        for (WitchPotionPool pool : nearestPools(mob, 16.0, 2)) {
            ColorUtil color = new ColorUtil(pool.getColor());
            double phase = castTick * 0.55 + pool.m_19879_() * 0.7;
            double radius = 0.35 + 0.05 * (castTick % 10);
            for (int k = 0; k < 3; k++) {
                double angle = phase + k * (Math.PI * 2 / 3);
                level.m_8767_(new DustParticleOptions(new Vector3f(color.red(), color.green(), color.blue()), 1.3F),
                        pool.m_20185_() + Math.cos(angle) * radius,
                        pool.m_20186_() + 0.15 + 0.18 * k,
                        pool.m_20189_() + Math.sin(angle) * radius,
                        1, 0, 0.35, 0, 0);
            }
            level.m_8767_(ParticleTypes.f_123771_, pool.m_20185_(), pool.m_20186_() + 0.35, pool.m_20189_(),
                    2, 0.3, 0.25, 0.3, 0.02);
        }
    }

    /**
     * Burst size is the pool radius with a floor of 1. A pool of radius 0.5 therefore gets a
     * sphere of 1.4 and a cloud of 1.1.
     */
    private void summonBurst(ServerLevel level, Mob mob) {
        for (WitchPotionPool pool : nearestPools(mob, 16.0, 2)) {
            ColorUtil color = new ColorUtil(pool.getColor());
            float burst = Math.max(1.0F, pool.radius());
            level.m_8767_(new SphereExplodeParticleOption(color.red(), color.green(), color.blue(),
                            burst * 1.4F, 1),
                    pool.m_20185_(), pool.m_20186_() + 0.3, pool.m_20189_(), 1, 0, 0, 0, 0);
            level.m_8767_(new FoggyCloudParticleOption(color, burst * 1.1F, 1),
                    pool.m_20185_(), pool.m_20186_() + 0.35, pool.m_20189_(), 1, 0, 0, 0, 0);
            level.m_8767_(ParticleTypes.f_123771_, pool.m_20185_(), pool.m_20186_() + 0.4, pool.m_20189_(),
                    28, burst * 0.25, 0.45, burst * 0.25, 0.06);
        }
    }

    /**
     * Plays a low-pitched attack sound at the start and detonates at tick 13 of the 30-tick cast.
     */
    private void tickDetonate(Mob mob) {
        if (castTick == 0) {
            play(mob, ModSounds.TOWER_WITCH_ATTACK.get(), 1.0F, 0.8F);
        }
        if (castTick == SUMMON_EVENT) {
            detonate(mob);
            play(mob, ModSounds.TOWER_WITCH_SUMMON.get(), 1.0F, 1.0F);
        }
    }

    /**
     * Clears the cast state, hides the bottle and returns to idle, using the alert idle when the
     * witch is alert. It also sets a random idle delay starting at 80, starts the 20-tick global
     * cooldown, clears the rings and takes off the drink slow whatever the spell was.
     */
    private void stop() {
        Mob mob = witch.towerWitchMob();
        casting = null;
        currentBrew = null;
        drink = null;
        drinkApplied = false;
        shotIndex = -1;
        witch.towerWitchSetBottle((byte) 0, (byte) 0, 0);
        witch.towerWitchSetAnim(witch.towerWitchIdleAlert() ? ANIM_IDLE2 : ANIM_IDLE);
        witch.towerWitchBumpAnimSeq();
        idleTimer = 80 + mob.m_217043_().m_188503_(101);
        globalCooldown = 20;
        clearPoolRings();
        AttributeInstance speed = mob.m_21051_(Attributes.f_22279_);
        if (speed != null) {
            speed.m_22130_(DRINK_SPEED);
        }
    }

    /**
     * While the mob is moving it shows the walk animation and keeps pushing idleTimer back. When
     * it stops walking it picks an idle animation at once. Otherwise it waits for idleTimer to run
     * out and picks again.
     */
    private void tickIdleAnim(Mob mob) {
        boolean moving = mob.m_20184_().m_165925_() > 0.0004;
        int current = witch.towerWitchAnim();
        if (moving) {
            if (current != ANIM_WALK) {
                setIdleAnim(ANIM_WALK);
            }
            idleTimer = 60 + mob.m_217043_().m_188503_(81);
        } else if (current == ANIM_WALK) {
            setIdleAnim(pickIdle(mob));
            idleTimer = 80 + mob.m_217043_().m_188503_(101);
        } else if (idleTimer > 0) {
            idleTimer--;
        } else {
            setIdleAnim(pickIdle(mob));
            idleTimer = 80 + mob.m_217043_().m_188503_(101);
        }
    }

    /**
     * An alert witch always uses the second idle animation. Otherwise that animation is picked
     * with a 40% chance.
     */
    private int pickIdle(Mob mob) {
        if (witch.towerWitchIdleAlert()) {
            return ANIM_IDLE2;
        }
        return mob.m_217043_().m_188501_() < 0.4F ? ANIM_IDLE2 : ANIM_IDLE;
    }

    /**
     * Skips the call when nothing changes, so the sequence number only moves on a real change.
     */
    private void setIdleAnim(int anim) {
        if (witch.towerWitchAnim() == anim) {
            return;
        }
        witch.towerWitchSetAnim(anim);
        witch.towerWitchBumpAnimSeq();
    }

    /**
     * Server only. Launches the brew from the hand point along an arc solved with a preference for
     * high throws, with no added inaccuracy.
     */
    private void throwBottle(TowerWitchBrew brew) {
        Mob mob = witch.towerWitchMob();
        if (!(mob.m_9236_() instanceof ServerLevel level)) {
            return;
        }

        WitchLargeBrew projectile = new WitchLargeBrew(ModEntityType.WITCH_LARGE_BREW.get(), level);
        projectile.m_5602_(mob);
        projectile.setBrew(brew);
        Vec3 start = handPosition(mob, brew.giant != 0);
        Arc arc = solveArc(start, spreadAim(mob), THROW_SPEED, true);
        projectile.m_7678_(start.f_82479_, start.f_82480_, start.f_82481_,
                yawOf(arc.dir()), pitchOf(arc.dir()));
        projectile.m_6686_(arc.dir().f_82479_, arc.dir().f_82480_, arc.dir().f_82481_, (float) arc.speed(), 0.0F);
        level.m_7967_(projectile);
    }

    /**
     * Turns body yaw into radians and offsets the mob's position forward along (-sin, cos) and
     * sideways along (cos, sin), all scaled by 1.15. A normal bottle at yaw 0 sits at about (0,
     * 1.01, 1.30). A giant bottle is farther out and higher, at forward 1.88 and up 1.49, shifted
     * 0.18 to the side.
     */
    private Vec3 handPosition(Mob mob, boolean giant) {
        float bodyYaw = mob.f_20883_ * 0.017453292F;
        float emeraldScale = 1.15F;
        double side = (giant ? -0.159D : 0.0D) * emeraldScale;
        double forward = (giant ? 1.633D : 1.13D) * emeraldScale;
        return mob.m_20182_().m_82520_(
                -Mth.m_14031_(bodyYaw) * forward,
                (giant ? 1.292D : 0.878D) * emeraldScale,
                Mth.m_14089_(bodyYaw) * forward)
                .m_82520_(Mth.m_14089_(bodyYaw) * side, 0, Mth.m_14031_(bodyYaw) * side);
    }

    /**
     * Aims at the middle of the target's height, or without a target at a point ten blocks ahead
     * along the mob's view.
     */
    private Vec3 aimPoint(Mob mob) {
        LivingEntity target = mob.m_5448_();
        if (target != null) {
            return target.m_20182_().m_82520_(0, target.m_20206_() * 0.5, 0);
        }
        return mob.m_146892_().m_82549_(mob.m_20154_().m_82490_(10));
    }

    /**
     * Picks a uniform random point in a disc of radius AIM_SPREAD around the aim point. Taking the
     * square root of the random radius spreads the points evenly over the area. Height is
     * unchanged, and there is no spread without a target.
     */
    private Vec3 spreadAim(Mob mob) {
        Vec3 aim = aimPoint(mob);
        if (mob.m_5448_() == null) {
            return aim;
        }
        double a = mob.m_217043_().m_188500_() * Math.PI * 2;
        double r = Math.sqrt(mob.m_217043_().m_188500_()) * AIM_SPREAD;
        return aim.m_82520_(Math.cos(a) * r, 0, Math.sin(a) * r);
    }

    /**
     * Brute-force search over pitches from -30 to 80 degrees in steps of 2. For each pitch it
     * takes the first speed, going down from the top, that lands within 0.9 blocks of the target,
     * and among those it keeps the highest apex (or the lowest when preferHigh is false). If no
     * throw lands that close, it uses the closest miss. If no throw ever comes down to target
     * height, it falls back to a shallow upward direction at full speed.
     */
    private static Arc solveArc(Vec3 start, Vec3 target, double maxSpeed, boolean preferHigh) {
        double dx = target.f_82479_ - start.f_82479_;
        double dz = target.f_82481_ - start.f_82481_;
        double horizontal = Math.sqrt(dx * dx + dz * dz);
        // A target almost straight above or below is aimed at directly. If it is at the start
        // point itself, the throw goes straight up.
        if (horizontal < 0.05) {
            Vec3 delta = target.m_82546_(start);
            Vec3 dir = delta.m_82556_() < 1.0E-6 ? new Vec3(0, 1, 0) : delta.m_82541_();
            return new Arc(dir, maxSpeed);
        }

        double ux = dx / horizontal;
        double uz = dz / horizontal;
        Sample best = null;
        Sample closest = null;
        // Without preferHigh, each pitch tries only the top speed. With it, 11 speeds from 1.05
        // down to 0.55 are tried.
        double minSpeed = preferHigh ? MIN_THROW_SPEED : maxSpeed;
        for (double pitch = -30; pitch <= 80; pitch += 2) {
            Vec3 dir = new Vec3(ux * Math.cos(Math.toRadians(pitch)),
                    Math.sin(Math.toRadians(pitch)),
                    uz * Math.cos(Math.toRadians(pitch)));
            for (double speed = maxSpeed; speed >= minSpeed - 0.0001; speed -= 0.05) {
                Sample sample = sampleArc(start, target, dir, speed);
                if (sample == null) {
                    continue;
                }
                if (closest == null || sample.miss() < closest.miss()) {
                    closest = sample;
                }
                if (sample.miss() > 0.9) {
                    continue;
                }
                if (best == null || (preferHigh ? sample.apex() > best.apex() : sample.apex() < best.apex())) {
                    best = sample;
                }
                break;
            }
        }
        Sample result = best != null ? best : closest;
        return result != null ? new Arc(result.dir(), result.speed()) : new Arc(new Vec3(ux, 0.25, uz).m_82541_(), maxSpeed);
    }

    /**
     * Runs the flight model for up to 200 steps. It returns a sample at the first step where the
     * bottle falls through the target's height from above, with miss being the horizontal distance
     * at that point. It returns null if the bottle drops more than 8 below the target first or
     * never crosses that height.
     */
    private static Sample sampleArc(Vec3 start, Vec3 target, Vec3 dir, double speed) {
        double mx = dir.f_82479_ * speed;
        double my = dir.f_82480_ * speed;
        double mz = dir.f_82481_ * speed;
        double x = start.f_82479_;
        double y = start.f_82480_;
        double z = start.f_82481_;
        double apex = y;

        for (int step = 0; step < 200; step++) {
            double previousY = y;
            x += mx;
            y += my;
            z += mz;
            mx *= PROJECTILE_DRAG;
            my = my * PROJECTILE_DRAG - PROJECTILE_GRAVITY;
            mz *= PROJECTILE_DRAG;
            apex = Math.max(apex, y);
            if (y <= target.f_82480_ && previousY > target.f_82480_) {
                return new Sample(dir, speed, apex, Math.hypot(x - target.f_82479_, z - target.f_82481_));
            }
            if (y < target.f_82480_ - 8) {
                return null;
            }
        }
        return null;
    }

    /**
     * Converts radians to degrees with the 180/PI factor. A direction of (1, 0, 0) gives -90.
     */
    private static float yawOf(Vec3 dir) {
        return (float) (Mth.m_14136_(-dir.f_82479_, dir.f_82481_) * 57.29577951308232);
    }

    /**
     * Upward directions give negative pitch. A 30-degree upward direction gives -30.
     */
    private static float pitchOf(Vec3 dir) {
        double horizontal = Math.sqrt(dir.f_82479_ * dir.f_82479_ + dir.f_82481_ * dir.f_82481_);
        return (float) (-Mth.m_14136_(dir.f_82480_, horizontal) * 57.29577951308232);
    }

    /**
     * Server only. Spawns slimes at up to two of the witch's nearest pools. Each slime lands
     * within 0.4 of its pool's center with a random yaw, is owned by the witch, lives for 20 * 60
     * ticks and is aimed at the witch's target.
     */
    private void summon(Mob mob) {
        if (!(mob.m_9236_() instanceof ServerLevel level)) {
            return;
        }
        List<WitchPotionPool> pools = nearestPools(mob, 16.0, 2);
        if (pools.isEmpty()) {
            return;
        }
        int diff = witch.towerWitchDifficulty();
        // Health is worked out once for all slimes: 4 times the witch's multiplier.
        float health = 4.0F * witch.towerWitchMultiplier();

        for (WitchPotionPool pool : pools) {
            // The count is rolled again for each pool.
            int count = slimeCount(diff, mob);
            int size = slimeSize(pool.radius(), diff);
            for (int i = 0; i < count; i++) {
                CorruptedSlime slime = ModEntityType.CORRUPTED_SLIME.get().m_20615_(level);
                if (slime == null) {
                    continue;
                }
                double offsetX = (mob.m_217043_().m_188500_() - 0.5) * 0.8;
                double offsetZ = (mob.m_217043_().m_188500_() - 0.5) * 0.8;
                slime.m_7678_(pool.m_20185_() + offsetX, pool.m_20186_() + 0.2, pool.m_20189_() + offsetZ,
                        mob.m_217043_().m_188501_() * 360.0F, 0);
                slime.setSize(size, true);
                slime.setTrueOwner(mob);
                slime.setLimitedLife(20 * 60);
                slime.m_6518_(level, level.m_6436_(pool.m_20183_()), MobSpawnType.MOB_SUMMONED, null, null);
                // finalizeSpawn resets the slime's health, so the health is set after it.
                MobUtil.setBaseAttributes(slime.m_21051_(Attributes.f_22276_), health);
                // Fills the slime up to the new maximum health.
                slime.m_21153_(slime.m_21233_());
                if (mob.m_5448_() != null) {
                    slime.m_6710_(mob.m_5448_());
                }
                level.m_7967_(slime);
                level.m_8767_(ParticleTypes.f_123744_, slime.m_20185_(), slime.m_20186_() + 0.5, slime.m_20189_(),
                        8, 0.3, 0.3, 0.3, 0.02);
            }
        }
    }

    /**
     * Difficulty 1 or lower gives one slime and 6 or higher gives two. Difficulties 2 and 3 give
     * two slimes with a 1/3 chance, and 4 and 5 with a 2/3 chance.
     */
    private int slimeCount(int diff, Mob mob) {
        if (diff <= 1) {
            return 1;
        }
        if (diff >= 6) {
            return 2;
        }
        float chance = diff <= 3 ? 1.0F / 3.0F : 2.0F / 3.0F;
        return mob.m_217043_().m_188501_() < chance ? 2 : 1;
    }

    /**
     * Bigger pools give bigger slimes, plus one size step per 3 difficulty levels, kept within 1
     * to 4. Radius 2.0 at difficulty 5 gives 3. Radius 3.6 at difficulty 6 gives 6, which is held
     * at 4.
     */
    private int slimeSize(float radius, int diff) {
        int base;
        if (radius >= 3.5F) {
            base = 4;
        } else if (radius >= 2.5F) {
            base = 3;
        } else {
            base = 2;
        }
        return Mth.m_14045_(base + diff / 3, 1, 4);
    }

    /**
     * Each owned slime bursts and damages nearby non-allies. The damage goes from full at the
     * center down to half at the edge of its range. For a size 2 slime with multiplier 1, a target
     * 1.0 away takes 3 * (1 - 0.25) = 2.25. Each slime leaves an acid pool of subtype 2 and is
     * then removed.
     */
    private void detonate(Mob mob) {
        if (!(mob.m_9236_() instanceof ServerLevel level)) {
            return;
        }
        float multiplier = witch.towerWitchMultiplier();

        for (CorruptedSlime slime : ownedSlimes(mob)) {
            // The clamp keeps the lookup in rows 1 to 4 of DETONATE.
            int size = Mth.m_14045_(slime.getSize(), 1, 4);
            float[] stats = DETONATE[size];
            float range = stats[1];
            // The box query also finds entities in the corners, beyond range, and the distance
            // check below filters them out.
            for (LivingEntity entity : level.m_45976_(LivingEntity.class, slime.m_20191_().m_82400_(range))) {
                if (entity == mob || MobUtil.areAllies(mob, entity)) {
                    continue;
                }
                double distance = entity.m_20270_(slime);
                if (distance > range) {
                    continue;
                }
                float damage = stats[0] * multiplier * (float) (1.0 - distance / range * 0.5);
                entity.m_6469_(ModDamageSource.acid(slime, mob), damage);
            }

            ColorUtil acid = new ColorUtil(0xA101D7);
            float burst = range * 1.2F;
            level.m_6263_(null, slime.m_20185_(), slime.m_20186_(), slime.m_20189_(),
                    ModSounds.BREW_POOL_ACID.get(), SoundSource.HOSTILE, 1.0F, 1.0F);
            level.m_8767_(new SphereExplodeParticleOption(acid.red(), acid.green(), acid.blue(), burst, 1),
                    slime.m_20185_(), slime.m_20186_() + size * 0.25, slime.m_20189_(), 1, 0, 0, 0, 0);
            level.m_8767_(new CircleExplodeParticleOption(acid.red(), acid.green(), acid.blue(), burst, 1),
                    slime.m_20185_(), slime.m_20186_() + 0.1, slime.m_20189_(), 1, 0, 0, 0, 0);
            level.m_8767_(new FoggyCloudParticleOption(acid, burst * 0.6F, 1),
                    slime.m_20185_(), slime.m_20186_() + 0.4, slime.m_20189_(), 1, 0, 0, 0, 0);
            level.m_8767_(ParticleTypes.f_123771_, slime.m_20185_(), slime.m_20186_() + 0.5, slime.m_20189_(),
                    32, range * 0.4, 0.5, range * 0.4, 0.08);
            level.m_8767_(ParticleTypes.f_123777_, slime.m_20185_(), slime.m_20186_() + 0.4, slime.m_20189_(),
                    10, range * 0.25, 0.3, range * 0.25, 0.01);

            // nearestPools skips subtype 2, so these acid pools never feed a summon.
            WitchPotionPool pool = new WitchPotionPool(ModEntityType.WITCH_POTION_POOL.get(), level);
            pool.setSubType((byte) 2);
            pool.m_6034_(slime.m_20185_(), slime.m_20186_(), slime.m_20189_());
            pool.setOwner(mob);
            pool.setRadius(stats[2]);
            pool.setDamage(stats[3] * multiplier);
            pool.setInvTime(-1);
            pool.setDuration((int) stats[4]);
            pool.setColor(0xA101D7);
            pool.setSoundEvent(ModSounds.BREW_POOL_ACID.get());
            pool.setExplodeEffect(false);
            level.m_7967_(pool);
            slime.m_146870_();
        }
    }

    /**
     * Living corrupted slimes within 128 blocks whose true owner is this very mob.
     */
    public List<CorruptedSlime> ownedSlimes(Mob mob) {
        return mob.m_9236_().m_6443_(CorruptedSlime.class, mob.m_20191_().m_82400_(128), slime -> slime.m_6084_() && slime.getTrueOwner() == mob);
    }

    /**
     * The witch's own non-acid pools inside a box around it, sorted nearest first and cut to the
     * limit. The cut returns a new list rather than a view.
     */
    public List<WitchPotionPool> nearestPools(Mob mob, double radius, int limit) {
        List<WitchPotionPool> pools = mob.m_9236_().m_6443_(WitchPotionPool.class, mob.m_20191_().m_82400_(radius),
                pool -> pool.getSubType() != 2 && pool.m_269323_() == mob);
        pools.sort((left, right) -> Double.compare(left.m_20280_(mob), right.m_20280_(mob)));
        return pools.size() > limit ? new ArrayList<>(pools.subList(0, limit)) : pools;
    }

    private boolean ready(TowerWitchSpell spell) {
        return cooldowns[spell.ordinal()] <= 0;
    }

    /**
     * Takes 5% per difficulty level off the base, rounds down and never goes below 1. Base 100 at
     * difficulty 4 gives 80, and at difficulty 20 it gives 0, raised to 1.
     */
    private int scaleCooldown(int base, int difficulty) {
        return Math.max(1, (int) (base * (1.0F - 0.05F * difficulty)));
    }

    private int drinkCooldown(int diff) {
        return Math.max(DRINK_COOLDOWN_MIN, Math.round(DRINK_COOLDOWN * (1.0F - 0.1F * diff)));
    }

    /**
     * Drinking goes into the bag only if it is ready at refill time. The shuffle is seeded from
     * the mob's own random source.
     */
    private void refillBag() {
        bag.clear();
        bag.add(TowerWitchSpell.VOLLEY);
        bag.add(TowerWitchSpell.BREW);
        if (drinkReady()) {
            bag.add(TowerWitchSpell.DRINK);
        }
        Collections.shuffle(bag, new Random(witch.towerWitchMob().m_217043_().m_188505_()));
    }

    private void playThrowSound(boolean attack) {
        play(witch.towerWitchMob(), attack ? ModSounds.TOWER_WITCH_ATTACK.get() : ModSounds.TOWER_WITCH_THROW.get(),
                1.0F, 1.0F);
    }

    /**
     * Plays at the mob's position in the hostile sound category, with no excluded player.
     */
    private void play(Mob mob, SoundEvent event, float volume, float pitch) {
        mob.m_9236_().m_6263_(null, mob.m_20185_(), mob.m_20186_(), mob.m_20189_(),
                event, SoundSource.HOSTILE, volume, pitch);
    }

    /**
     * Only cooldowns and timers are stored, keyed by index. Pending and active casts are not
     * saved.
     */
    public void addAdditionalSaveData(CompoundTag tag) {
        CompoundTag data = new CompoundTag();
        for (int i = 0; i < cooldowns.length; i++) {
            data.m_128405_("Cd" + i, cooldowns[i]);
        }
        data.m_128405_("Global", globalCooldown);
        data.m_128405_("Fall", fallDamageTimer);
        data.m_128405_("Fire", fireDamageTimer);
        for (int i = 0; i < drinkZero.length; i++) {
            data.m_128405_("Drink" + i, drinkZero[i]);
        }
        tag.m_128365_("TowerWitchCaster", data);
    }

    /**
     * Without the tag, every value is left as it is. Keys missing from the tag read as 0.
     */
    public void readAdditionalSaveData(CompoundTag tag) {
        if (!tag.m_128441_("TowerWitchCaster")) {
            return;
        }
        CompoundTag data = tag.m_128469_("TowerWitchCaster");
        for (int i = 0; i < cooldowns.length; i++) {
            cooldowns[i] = data.m_128451_("Cd" + i);
        }
        globalCooldown = data.m_128451_("Global");
        fallDamageTimer = data.m_128451_("Fall");
        fireDamageTimer = data.m_128451_("Fire");
        for (int i = 0; i < drinkZero.length; i++) {
            drinkZero[i] = data.m_128451_("Drink" + i);
        }
    }

    /**
     * Unit launch direction and speed.
     */
    private record Arc(Vec3 dir, double speed) {
    }

    /**
     * A candidate throw with its highest point and its horizontal miss where it comes down to
     * target height.
     */
    private record Sample(Vec3 dir, double speed, double apex, double miss) {
    }
}
