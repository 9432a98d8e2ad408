/*
 * Picks and builds the tower witch's thrown bottles and the potions it drinks. volleyBottle and
 * specialBottle choose a brew type from VOLLEY_POOL by weighted roll. build then turns that type
 * into a TowerWitchBrew from a base payload of standard effects plus at most one advanced
 * BrewEffect, with durations and amplifiers scaled by the witch's difficulty level. drink scores
 * each TowerWitchDrink against the mob's current state, skips types whose caster drinkZero value
 * is still positive, and builds the chosen DrinkChoice. Every random draw uses the witch mob's own
 * RandomSource, and the weighted helper does each menu-style pick.
 */
package com.jaldatix.goetyawaken.common.entities.ai.towerwitch;

import com.Polarice3.Goety.common.effects.GoetyEffects;
import com.Polarice3.Goety.common.effects.brew.BrewEffect;
import com.Polarice3.Goety.common.effects.brew.BrewEffectInstance;
import com.Polarice3.Goety.common.effects.brew.LaunchBrewEffect;
import com.Polarice3.Goety.common.effects.brew.PurifyBrewEffect;
import com.Polarice3.Goety.common.effects.brew.StripBrewEffect;
import com.Polarice3.Goety.common.effects.brew.TransposeBrewEffect;
import com.Polarice3.Goety.common.effects.brew.block.CombustBlockEffect;
import com.Polarice3.Goety.init.ModTags;
import com.Polarice3.Goety.utils.BrewUtils;
import com.Polarice3.Goety.utils.EffectsUtil;
import com.jaldatix.goetyawaken.config.AttributesConfig;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.tags.FluidTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.GameRules;

/**
 * 天域女巫的药水库。
 */
public final class TowerWitchBrews {
    public static final int POISON_COLOR = 10551767;
    public static final int FROST_COLOR = 11720959;
    public static final int FIRE_COLOR = 16724766;

    /**
     * Below this difficulty the cloud type (5) is never offered, in either volley or special
     * picks.
     */
    private static final int CLOUD_MIN_LEVEL = 5;

    /**
     * Slots checked by hasArmor; a non-empty stack in any of them makes the strip brew a
     * candidate.
     */
    private static final EquipmentSlot[] ARMOR_SLOTS = {EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET};
    // 1 毒、2 冰、3 火、4 药水、5 云雾
    private static final byte[] VOLLEY_POOL = new byte[]{1, 2, 3, 4, 5};

    private TowerWitchBrews() {
    }

    /**
     * Wraps the base effects for a brew type; payload fills it with List.of lists, which cannot be
     * modified, so build copies the list before adding to it.
     */
    public static final class Payload {
        public final List<MobEffectInstance> effects;

        Payload(List<MobEffectInstance> effects) {
            this.effects = effects;
        }
    }

    /**
     * Draws one volley bottle without repeating a type already in usedVolleys and records the pick
     * there, so the caller's list must be mutable and shared across one volley. Types 1–4 weigh 3
     * each, and cloud weighs 1 only from attackStep 4, when allowed, at level 5 or more and not
     * used yet. E.g. with {1,2} used and cloud allowed, candidates are 3, 4, 5 with weights 3, 3,
     * 1, total 7.
     */
    public static TowerWitchBrew volleyBottle(ITowerWitch witch, List<Byte> usedVolleys, int attackStep) {
        RandomSource random = witch.towerWitchMob().m_217043_();
        int level = witch.towerWitchDifficulty();
        boolean allowCloud = attackStep >= 4 && witch.towerWitchCloudAllowed()
                && level >= CLOUD_MIN_LEVEL && !usedVolleys.contains((byte) 5);
        List<Byte> types = new ArrayList<>();
        List<Integer> weights = new ArrayList<>();
        for (byte type : VOLLEY_POOL) {
            if (type == 5) {
                if (allowCloud) {
                    types.add(type);
                    weights.add(1);
                }
            } else if (!usedVolleys.contains(type)) {
                types.add(type);
                weights.add(3);
            }
        }
        // Once every type is used the list would be empty and weighted would get a total of 0, so
        // type 1 is forced as the only candidate.
        if (types.isEmpty()) {
            types.add((byte) 1);
            weights.add(1);
        }
        byte type = weighted(random, types, weights);
        usedVolleys.add(type);
        return build(witch, type, (byte) 0);
    }

    /**
     * Same weighting as volleyBottle but with no used-type exclusion and no attackStep gate, and
     * the brew is marked special (1). Without cloud, types 1–4 get 1/4 each; with cloud, 3/13 each
     * and 1/13 for cloud.
     */
    public static TowerWitchBrew specialBottle(ITowerWitch witch) {
        RandomSource random = witch.towerWitchMob().m_217043_();
        int level = witch.towerWitchDifficulty();
        boolean allowCloud = witch.towerWitchCloudAllowed() && level >= CLOUD_MIN_LEVEL;
        List<Byte> types = new ArrayList<>();
        List<Integer> weights = new ArrayList<>();
        for (byte type : VOLLEY_POOL) {
            if (type == 5) {
                if (allowCloud) {
                    types.add(type);
                    weights.add(1);
                }
            } else {
                types.add(type);
                weights.add(3);
            }
        }
        byte type = weighted(random, types, weights);
        return build(witch, type, (byte) 1);
    }

    /**
     * Walks the running sum of weights: a roll in [0, total) picks the first entry where
     * subtracting its weight goes below zero. E.g. weights 3, 3, 1 and roll 5: 5−3=2, then 2−3=−1,
     * so the second value. Both lists must be the same length and the total positive; the final
     * return is reached only if no entry brings the roll below zero.
     */
    private static <T> T weighted(RandomSource random, List<T> values, List<Integer> weights) {
        int total = 0;
        for (int weight : weights) {
            total += weight;
        }
        int roll = random.m_188503_(total);
        for (int i = 0; i < values.size(); ++i) {
            roll -= weights.get(i);
            if (roll < 0) {
                return values.get(i);
            }
        }
        return values.get(0);
    }

    /**
     * Starts from the base payload; type 4 may gain a second effect and, if no advanced brew came
     * of that, gets another advancedChance roll. A cloud bottle that wins the advancedChance roll
     * and actually receives an advanced brew is reported as type 4 instead of 5. Types 1–3 carry
     * no effects and use fixed colors. The undead flag is read once from the current target so the
     * undead-dependent entry in brewEffectType matches it.
     */
    public static TowerWitchBrew build(ITowerWitch witch, byte brewType, byte special) {
        RandomSource random = witch.towerWitchMob().m_217043_();
        int level = witch.towerWitchDifficulty();
        boolean undead = isUndeadTarget(witch);
        Payload payload = payload(brewType, level, random, undead);
        List<MobEffectInstance> effects = new ArrayList<>(payload.effects);
        List<BrewEffectInstance> advancedBrew = new ArrayList<>();
        byte finalType = brewType;
        if (brewType == 4) {
            addSecondEffect(witch, level, random, effects, advancedBrew, undead);
            // Runs only when addSecondEffect did not already add an advanced brew, giving type 4 a
            // second, independent chance at one.
            if (advancedBrew.isEmpty() && random.m_188501_() < advancedChance(level)) {
                addAdvancedBrew(witch, level, random, effects, advancedBrew);
            }
        } else if (brewType == 5
                && random.m_188501_() < advancedChance(level)) {
            addAdvancedBrew(witch, level, random, effects, advancedBrew);
            if (!advancedBrew.isEmpty()) {
                finalType = 4;
            }
        }
        return new TowerWitchBrew(finalType, special, color(finalType, effects, advancedBrew), effects, advancedBrew);
    }

    /**
     * Types 1–3 get no effects, 5 gets one cloud effect, and 4 or any other value gets one random
     * standard effect with nothing to avoid.
     */
    private static Payload payload(byte type, int level, RandomSource random, boolean undead) {
        switch (type) {
            case 1:
            case 2:
            case 3:
                return new Payload(List.of());
            case 5:
                return new Payload(List.of(cloudEffect(level, random)));
            default:
                return new Payload(List.of(brewEffect(level, random, null, undead)));
        }
    }

    /**
     * Only above level 3; the chance is 0.5 at level 4, 0.75 at level 5 and capped at 1 from level
     * 6. On success a coin flip picks either a second standard effect or an advanced brew.
     */
    private static void addSecondEffect(ITowerWitch witch, int level, RandomSource random,
            List<MobEffectInstance> effects, List<BrewEffectInstance> advancedBrew, boolean undead) {
        if (level <= 3) {
            return;
        }
        float chance = Math.min(1.0F, 0.5F + 0.25F * (level - 4));
        if (random.m_188501_() >= chance) {
            return;
        }
        if (random.m_188499_()) {
            // The first effect's type is passed as avoid so the two standard effects differ; an
            // empty list avoids nothing.
            effects.add(brewEffect(level, random, effects.isEmpty() ? null : effects.get(0).m_19544_(), undead));
        } else {
            addAdvancedBrew(witch, level, random, effects, advancedBrew);
        }
    }

    /**
     * Adds at most one advanced brew; a null pick leaves both lists untouched. If two standard
     * effects are already present, the last is dropped, so the advanced brew takes the second
     * effect's place.
     */
    private static void addAdvancedBrew(ITowerWitch witch, int level, RandomSource random,
            List<MobEffectInstance> effects, List<BrewEffectInstance> advancedBrew) {
        if (!advancedBrew.isEmpty()) {
            return;
        }
        BrewEffect advanced = advancedEffect(witch, level, random);
        if (advanced == null) {
            return;
        }
        if (effects.size() >= 2) {
            effects.remove(effects.size() - 1);
        }
        advancedBrew.add(new BrewEffectInstance(advanced, 1));
    }

    /**
     * 0.2 at level 0, 0.4 at level 4, and the 0.5 cap from level 6.
     */
    private static float advancedChance(int level) {
        return Math.min(0.5F, 0.2F + 0.05F * level);
    }

    /**
     * Rolls one of 13 indices; if its effect equals avoid, the index shifts by 1 to 12 places mod
     * 13, which always lands on a different index. The comparison uses the same undead flag as the
     * final lookup, so index 6 is judged by the effect that will actually be used.
     */
    private static MobEffectInstance brewEffect(int level, RandomSource random, @Nullable MobEffect avoid, boolean undead) {
        int index = random.m_188503_(13);
        if (brewEffectType(index, undead) == avoid) {
            index = (index + 1 + random.m_188503_(12)) % 13;
        }
        return scaled(brewEffectType(index, undead), brewEffectDuration(index), level);
    }

    /**
     * Index-to-effect table that must stay in step with brewEffectDuration; index 12 and any
     * out-of-range value fall to the default.
     */
    private static MobEffect brewEffectType(int index, boolean undead) {
        switch (index) {
            case 0:
                return MobEffects.f_19597_;
            case 1:
                return MobEffects.f_19614_;
            case 2:
                return MobEffects.f_19613_;
            case 3:
                return GoetyEffects.FREEZING.get();
            case 4:
                return GoetyEffects.FLAMMABLE.get();
            case 5:
                return GoetyEffects.TRIPPING.get();
            case 6:
                return undead ? MobEffects.f_19601_ : MobEffects.f_19602_;
            case 7:
                return MobEffects.f_19615_;
            case 8:
                return MobEffects.f_19604_;
            case 9:
                return MobEffects.f_19612_;
            case 10:
                return GoetyEffects.CURSED.get();
            case 11:
                return GoetyEffects.ACID_VENOM.get();
            default:
                return GoetyEffects.SOUL_BURN.get();
        }
    }

    /**
     * Base ticks per brewEffectType index. Index 6 is 1 tick, which scaledDuration keeps at 1 up
     * to level 4 (round(1.4)=1) and raises to 2 from level 5 (round(1.5)=2).
     */
    private static int brewEffectDuration(int index) {
        switch (index) {
            case 0:
                return 100;
            case 1:
                return 100;
            case 2:
                return 120;
            case 3:
                return 80;
            case 4:
                return 400;
            case 5:
                return 80;
            case 6:
                return 1;
            case 7:
                return 100;
            case 8:
                return 120;
            case 9:
                return 400;
            case 10:
                return 400;
            case 11:
                return 400;
            default:
                return 80;
        }
    }

    /**
     * Below level 4 only the first four entries can roll; from level 4 the default entry joins
     * them.
     */
    private static MobEffectInstance cloudEffect(int level, RandomSource random) {
        int index = level >= 4 ? random.m_188503_(5) : random.m_188503_(4);
        switch (index) {
            case 0:
                return scaled(MobEffects.f_19597_, 100, level);
            case 1:
                return scaled(MobEffects.f_19613_, 120, level);
            case 2:
                return scaled(GoetyEffects.FREEZING.get(), 80, level);
            case 3:
                return scaled(MobEffects.f_19614_, 100, level);
            default:
                return scaled(MobEffects.f_19615_, 100, level);
        }
    }

    /**
     * 药水效果：时长随层数 +10%/层；满 3 层升 II 级，
     * 之后不再升级（固定 II 级、只延长时长）。
     */
    public static MobEffectInstance scaled(MobEffect effect, int baseTicks, int level) {
        // Uses the three-argument constructor's default display flags, unlike scaledHidden.
        return new MobEffectInstance(effect, scaledDuration(baseTicks, level), scaledAmplifier(level));
    }

    /**
     * Same duration and amplifier as scaled, but the three boolean flags are all false, which
     * turns off ambient, particles and icon in this MobEffectInstance constructor.
     */
    public static MobEffectInstance scaledHidden(MobEffect effect, int baseTicks, int level) {
        return new MobEffectInstance(effect, scaledDuration(baseTicks, level), scaledAmplifier(level),
                false, false, false);
    }

    /**
     * Adds 10% per level, rounded; the max keeps a negative level from shortening the base. E.g.
     * 100 ticks gives 130 at level 3 and 150 at level 5.
     */
    public static int scaledDuration(int baseTicks, int level) {
        return Math.max(baseTicks, Math.round(baseTicks * (1.0F + 0.1F * level)));
    }

    /**
     * Amplifier 1 from level 3 up, else 0.
     */
    public static int scaledAmplifier(int level) {
        return level >= 3 ? 1 : 0;
    }

    /**
     * Types 1–3 return fixed constants; other types mix their effect colors through BrewUtils, and
     * a zero result becomes 0xFFFFFF so no bottle gets color 0.
     */
    private static int color(byte type, List<MobEffectInstance> effects, List<BrewEffectInstance> advancedBrew) {
        switch (type) {
            case 1:
                return POISON_COLOR;
            case 2:
                return FROST_COLOR;
            case 3:
                return FIRE_COLOR;
            default:
                int color = BrewUtils.getColor(effects, advancedBrew);
                return color == 0 ? 0xFFFFFF : color;
        }
    }

    /**
     * Builds a weighted menu: launch and transpose always (1 each), purify (3) when needsPurify
     * holds for the target, strip (3) from level 5 against an armored target, and combust-block
     * (1) when the game rule checked below is on. E.g. at level 5 against an armored target with
     * nothing to purify and the rule off: weights 1, 1, 3, so strip has 3/5.
     */
    private static BrewEffect advancedEffect(ITowerWitch witch, int level, RandomSource random) {
        List<BrewEffect> effects = new ArrayList<>();
        List<Integer> weights = new ArrayList<>();
        effects.add(new LaunchBrewEffect());
        weights.add(1);
        effects.add(new TransposeBrewEffect());
        weights.add(1);
        LivingEntity target = witch.towerWitchMob().m_5448_();
        if (target != null && needsPurify(target)) {
            effects.add(new PurifyBrewEffect("purify_buff", 0, 0, MobEffectCategory.HARMFUL, 3623498, false));
            weights.add(3);
        }
        if (level >= 5 && target != null && hasArmor(target)) {
            effects.add(new StripBrewEffect(0, 0));
            weights.add(3);
        }
        if (witch.towerWitchMob().m_9236_().m_46469_().m_46207_(GameRules.f_46132_)) {
            effects.add(new CombustBlockEffect(0, 0));
            weights.add(1);
        }
        return weighted(random, effects, weights);
    }

    /**
     * False without a target; otherwise compares the target's mob type with the single MobType
     * constant checked here.
     */
    private static boolean isUndeadTarget(ITowerWitch witch) {
        LivingEntity target = witch.towerWitchMob().m_5448_();
        return target != null && target.m_6336_() == MobType.f_21641_;
    }

    /**
     * Counts only effects passing the m_19486_ test; returns true once a third is counted, or as
     * soon as a counted effect has a negative duration or one above 600 ticks.
     */
    private static boolean needsPurify(LivingEntity target) {
        int positive = 0;
        for (MobEffectInstance instance : target.m_21220_()) {
            if (!instance.m_19544_().m_19486_()) {
                continue;
            }
            positive++;
            if (positive > 2 || instance.m_19557_() < 0 || instance.m_19557_() > 600) {
                return true;
            }
        }
        return false;
    }

    private static boolean hasArmor(LivingEntity target) {
        for (EquipmentSlot slot : ARMOR_SLOTS) {
            if (!target.m_6844_(slot).m_41619_()) {
                return true;
            }
        }
        return false;
    }

    /**
     * The two constructors fill exactly one of effect or brew and leave the other null; type
     * records which drink produced it.
     */
    public static final class DrinkChoice {
        public final MobEffectInstance effect;
        public final BrewEffectInstance brew;
        public final TowerWitchDrink type;

        DrinkChoice(MobEffectInstance effect, TowerWitchDrink type) {
            this.effect = effect;
            this.brew = null;
            this.type = type;
        }

        DrinkChoice(BrewEffectInstance brew, TowerWitchDrink type) {
            this.effect = null;
            this.brew = brew;
            this.type = type;
        }

        /**
         * With only a brew this returns its effect's color, and with only a plain effect that
         * effect's color.
         */
        public int color() {
            if (effect == null) {
                return brew.getEffect().getColor();
            }
            if (brew == null) {
                return effect.m_19544_().m_19484_();
            }
            int color = BrewUtils.getColor(List.of(effect), List.of(brew));
            return color == 0 ? effect.m_19544_().m_19484_() : color;
        }
    }

    /**
     * Keeps only types with a positive weight and rolls among them; returns null when none score,
     * so callers must handle a null choice.
     */
    public static DrinkChoice drink(ITowerWitch witch) {
        Mob mob = witch.towerWitchMob();
        List<TowerWitchDrink> types = new ArrayList<>();
        List<Integer> weights = new ArrayList<>();
        for (TowerWitchDrink type : TowerWitchDrink.values()) {
            int weight = drinkWeight(witch, mob, type);
            if (weight > 0) {
                types.add(type);
                weights.add(weight);
            }
        }
        if (types.isEmpty()) {
            return null;
        }
        return drinkChoice(witch, weighted(mob.m_217043_(), types, weights));
    }

    /**
     * Every type scores 0 while the caster's drinkZero value for its ordinal is positive.
     * Regeneration and heal scale with missing health: at half health 10 + round(60 × 0.5) = 40,
     * and at full health or while cursed they score 0.
     */
    private static int drinkWeight(ITowerWitch witch, Mob mob, TowerWitchDrink type) {
        if (witch.towerWitchCaster().drinkZero(type.ordinal()) > 0) {
            return 0;
        }
        // A max health of 0 would divide by zero, so the rate falls back to 0.
        float healthRate = mob.m_21233_() > 0.0F ? mob.m_21223_() / mob.m_21233_() : 0.0F;
        boolean cursed = mob.m_21023_(GoetyEffects.CURSED.get());
        switch (type) {
            case REGENERATION:
                return (mob.m_21223_() >= mob.m_21233_() || cursed || mob.m_21023_(MobEffects.f_19605_))
                        ? 0 : 10 + Math.round(60.0F * (1.0F - healthRate));
            case HEAL:
                return (mob.m_21223_() >= mob.m_21233_() || cursed) ? 0 : 10 + Math.round(60.0F * (1.0F - healthRate));
            case FIRE_RESISTANCE:
                if (mob.m_21023_(MobEffects.f_19607_)) {
                    return 0;
                }
                boolean burning = mob.m_6060_();
                boolean recentlyBurned = witch.towerWitchCaster().fireDamageTimer() > 0;
                // E.g. burning with the fire damage timer running: 10 + 45 + 20 = 75; with neither
                // condition it scores 0.
                return (burning || recentlyBurned) ? 10 + (burning ? 45 : 0) + (recentlyBurned ? 20 : 0) : 0;
            case WATER_BREATHING:
                // Scores only when m_204029_ holds for this fluid tag and the effect is not
                // already active; 50 when m_5842_ also holds, else 25.
                if (!mob.m_204029_(FluidTags.f_13131_)
                        || mob.m_21023_(MobEffects.f_19608_)) {
                    return 0;
                }
                return 10 + (mob.m_5842_() ? 40 : 15);
            case PURIFY:
                int purifiable = 0;
                int amplifier = 0;
                int duration = 0;
                for (MobEffectInstance instance : mob.m_21220_()) {
                    if (!isPurifiable(instance.m_19544_())) {
                        continue;
                    }
                    purifiable++;
                    amplifier += instance.m_19564_();
                    duration += instance.m_19557_();
                }
                // E.g. two purifiable effects with amplifiers 1 and 0 and 1200 total ticks: 10 +
                // 40 + 10 + min(20, 20) = 80; the duration bonus caps at 20.
                return purifiable <= 0 ? 0 : 10 + 20 * purifiable + 10 * amplifier + Math.min(20, duration / 60);
            case SPEED:
                if (mob.m_21023_(MobEffects.f_19596_)) {
                    return 0;
                }
                LivingEntity target = mob.m_5448_();
                // Base 10 always, plus 40 when a target passing m_6084_ is more than 12 away by
                // m_20270_.
                boolean farFromTarget = target != null && target.m_6084_() && mob.m_20270_(target) > 12.0F;
                return 10 + (farFromTarget ? 40 : 0);
            case SLOW_FALLING:
                if (mob.m_21023_(MobEffects.f_19591_)) {
                    return 0;
                }
                // Base 10, raised to 50 while the caster's fall damage timer is positive.
                return 10 + (witch.towerWitchCaster().fallDamageTimer() > 0 ? 40 : 0);
            case STRENGTH:
                // From level 3; the weight grows as the attribute falls short of the configured
                // TowerWitchDamage, e.g. 6 of 8 gives 10 + round(40 × 0.25) = 20. At or above the
                // max, or with a non-positive max, it is a flat 10.
                if (witch.towerWitchDifficulty() < 3 || mob.m_21023_(MobEffects.f_19600_)) {
                    return 0;
                }
                double maxStrength = AttributesConfig.TowerWitchDamage.get();
                double nowStrength = mob.m_21133_(Attributes.f_22281_);
                return nowStrength < maxStrength && maxStrength > 0.0
                        ? 10 + Math.round(40.0F * (float) (1.0 - nowStrength / maxStrength)) : 10;
            default:
                return 0;
        }
    }

    /**
     * Durations scale with level through scaled or scaledDuration. HEAL is built directly with a
     * 1-tick base and amplifier 2 from level 3, else 1; STRENGTH is handled by the default branch.
     */
    private static DrinkChoice drinkChoice(ITowerWitch witch, TowerWitchDrink type) {
        int level = witch.towerWitchDifficulty();
        switch (type) {
            case REGENERATION:
                return new DrinkChoice(scaled(MobEffects.f_19605_, 600, level), type);
            case HEAL:
                return new DrinkChoice(new MobEffectInstance(MobEffects.f_19601_, scaledDuration(1, level), level >= 3 ? 2 : 1), type);
            case FIRE_RESISTANCE:
                return new DrinkChoice(scaled(MobEffects.f_19607_, 1200, level), type);
            case WATER_BREATHING:
                return new DrinkChoice(scaled(MobEffects.f_19608_, 1200, level), type);
            case PURIFY:
                // Purify is an advanced brew rather than a plain effect, so this choice's effect
                // field is null.
                return new DrinkChoice(new BrewEffectInstance(new PurifyBrewEffect(
                        "purify_debuff", 0, 0, MobEffectCategory.BENEFICIAL, 3692632, true), 1), type);
            case SPEED:
                return new DrinkChoice(scaled(MobEffects.f_19596_, 600, level), type);
            case SLOW_FALLING:
                return new DrinkChoice(scaled(MobEffects.f_19591_, 1200, level), type);
            default:
                return new DrinkChoice(scaled(MobEffects.f_19600_, 600, level), type);
        }
    }

    /**
     * Requires failing the m_19486_ test, at least one curative item, and no UNPURIFIABLE tag.
     */
    private static boolean isPurifiable(MobEffect effect) {
        return !effect.m_19486_() && effect.getCurativeItems().size() > 0
                && !EffectsUtil.is(effect, ModTags.Effects.UNPURIFIABLE);
    }
}
