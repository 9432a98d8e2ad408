/*
 * Computes the damage values for a mob that casts fang, spike and summon spells, and switches its
 * animation states. Implementers supply the mob, the caster, the active spell, the casting and
 * celebrating flags and four AnimationState objects, and the default methods work only from those.
 * The mob's attack attribute becomes a power ratio in getAttackScale. That ratio is multiplied by
 * a 0-5 combat level from fangMasterDifficulty, then compared against Goety's configured base
 * damage to give the extra damage. The combat level is recomputed on every call, so two calls in
 * the same tick can differ if health or the target changes in between.
 */
package com.jaldatix.goetyawaken.common.entities.ai.fangmaster;

import com.Polarice3.Goety.config.SpellConfig;
import com.Polarice3.Goety.utils.WandUtil;

import net.minecraft.util.Mth;
import net.minecraft.world.Difficulty;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.AnimationState;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;

public interface IFangMaster {

    /**
     * 攻击加成的参照战力。
     *
     * 该战力下伤害缩放为 1.0，按比例缩放。
     */
    float ATTACK_REFERENCE_DAMAGE = 7.0F;

    /** 每档战斗条件增加的伤害比例。 */
    float FANG_DAMAGE_PER_LEVEL = 0.1F;

    /** Trap damage baseline used by getTrapExtraDamage. */
    float TRAP_BASE_DAMAGE = 6.0F;

    /** Spike 突刺 base damage before power scaling. */
    float SPIKE_BASE_DAMAGE = 1.0F;

    /** Spike 突刺 damage bonus per difficulty level. */
    float SPIKE_DAMAGE_PER_LEVEL = 0.07F;

    /** Summon 召唤 base damage before power scaling. */
    float SUMMON_BASE_DAMAGE = 4.0F;

    /** Summon 召唤 damage bonus per difficulty level. */
    float SUMMON_DAMAGE_PER_LEVEL = 0.07F;

    Mob fangMasterMob();

    FangMasterCaster fangMasterCaster();

    /** 战斗难度等级 0-5：低血量、困难模式、局部难度与目标状态各加一档。 */
    default int fangMasterDifficulty() {
        Mob mob = fangMasterMob();
        int difficulty = 0;
        // First level: m_21223_ is below half of m_21233_.
        if (mob.m_21223_() < mob.m_21233_() * 0.5F) {
            difficulty++;
        }
        if (mob.m_9236_().m_46791_() == Difficulty.HARD) {
            difficulty++;
        }
        // Third level: the m_19056_ value read at the mob's block position must exceed 5.5.
        if (mob.m_9236_().m_6436_(mob.m_20183_()).m_19056_() > 5.5F) {
            difficulty++;
        }
        LivingEntity target = mob.m_5448_();
        // A living non-player target always adds one level. A player target adds one only with
        // effect f_19594_, and a second when that effect's m_19564_ is 4 or more. The raw count
        // therefore tops out at 1+1+1+2 = 5, and the clamp only bounds it.
        if (target != null && target.m_6084_()) {
            if (target instanceof Player player) {
                if (player.m_21023_(MobEffects.f_19594_)) {
                    difficulty++;
                    MobEffectInstance effect = player.m_21124_(MobEffects.f_19594_);
                    if (effect != null && effect.m_19564_() >= 4) {
                        difficulty++;
                    }
                }
            } else {
                difficulty++;
            }
        }
        return Mth.m_14045_(difficulty, 0, 5);
    }

    /** 自身攻击伤害属性，缺失时回退到参照值。 */
    default float getAttackPower() {
        AttributeInstance attack = fangMasterMob().m_21051_(Attributes.f_22281_);
        // Without the attribute the power equals the reference, so getAttackScale is exactly 1.0.
        return attack == null ? ATTACK_REFERENCE_DAMAGE : (float) attack.m_22135_();
    }

    /** 相对于参照战力的 1.0 基础功率缩放。 */
    default float getAttackScale() {
        // The floor at 0 keeps a negative attribute value from turning every derived damage
        // negative.
        return Math.max(0.0F, getAttackPower() / ATTACK_REFERENCE_DAMAGE);
    }

    /** 组合的功率缩放（战力 × 难度）。 */
    default float getFangPowerScale() {
        // Example: attack 14 with combat level 3 gives 2.0 × (1 + 0.1 × 3) = 2.6.
        return getAttackScale() * (1.0F + FANG_DAMAGE_PER_LEVEL * fangMasterDifficulty());
    }

    /**
     * 最终牙伤害。
     * 公式：Goety 基础牙伤害 × 功率缩放
     */
    default float getFangDamage() {
        // Example: a Goety base of 5 with power scale 2.6 gives 13.0. Both factors are at least 0,
        // so the result never goes negative.
        return Math.max(0.0F, goetyFangBaseDamage() * getFangPowerScale());
    }

    /** 与 Goety 基础伤害之差，四舍五入为整数。 */
    default int getFangExtraDamage() {
        // Same difference as getExtraDamage, rounded to the nearest integer. Example: 13.0 − 5 =
        // 8.
        return Math.round(getFangDamage() - goetyFangBaseDamage());
    }

    default float getExtraDamage() {
        return getFangDamage() - goetyFangBaseDamage();
    }

    /** 相对 6 伤害基准的差值（可为负，不低于 -6）。 */
    default float getTrapExtraDamage() {
        // Example: a fang damage of 4 gives 4 − 6 = −2.
        return Math.max(-TRAP_BASE_DAMAGE, getFangDamage() - TRAP_BASE_DAMAGE);
    }

    /** 突刺在 Goety 配置基础值之上的额外伤害。 */
    default float getSpikeExtraDamage() {
        // Uses its own 0.07-per-level curve rather than getFangPowerScale. Example: attack 7 at
        // level 2 gives 1 × 1.0 × 1.14 = 1.14, minus the configured SpikeDamage. The result is
        // negative whenever the config value is larger.
        float spikeDamage = SPIKE_BASE_DAMAGE * getAttackScale() * (1.0F + SPIKE_DAMAGE_PER_LEVEL * fangMasterDifficulty());
        return spikeDamage - (float) (double) SpellConfig.SpikeDamage.get();
    }

    /** 每个召唤物的伤害。 */
    default float getSummonDamage() {
        // Example: attack 10.5 at level 5 gives 4 × 1.5 × 1.35 = 8.1.
        return SUMMON_BASE_DAMAGE * getAttackScale() * (1.0F + SUMMON_DAMAGE_PER_LEVEL * fangMasterDifficulty());
    }

    /** Goety fang base damage (FangDamage config × WandUtil multiplier). */
    static float goetyFangBaseDamage() {
        // Static, so it depends only on config and WandUtil and is the same for every implementer.
        return (float) (double) SpellConfig.FangDamage.get() * WandUtil.damageMultiply();
    }

    FangMasterSpell fangMasterActiveSpell();

    void fangMasterSetActiveSpell(FangMasterSpell spell);

    void fangMasterSetCasting(boolean casting);

    /** 此实体当前是否在执行释放法术。 */
    boolean isCasting();

    /** 是否处于庆祝状态。 */
    boolean fangMasterIsCelebrating();

    AnimationState fangMasterModelState();

    AnimationState fangMasterIdleState();

    AnimationState fangMasterCastState();

    AnimationState fangMasterCheerState();

    /**
     * 根据 casting/celebrating 状态切换 idle、casting 和 cheering
     * 动画，并保持 modelState 运行。
     */
    default void tickFangMasterAnimations() {
        Mob mob = fangMasterMob();
        AnimationState modelState = fangMasterModelState();

        // modelState gets m_216982_ with the tick count on every call, whatever the flags.
        modelState.m_216982_(mob.f_19797_);
        // Casting wins over celebrating. In each branch exactly one of the three states gets
        // m_216982_ and the other two get m_216973_.
        if (isCasting()) {
            fangMasterCastState().m_216982_(mob.f_19797_);
            fangMasterIdleState().m_216973_();
            fangMasterCheerState().m_216973_();
        } else if (fangMasterIsCelebrating()) {
            fangMasterCastState().m_216973_();
            fangMasterCheerState().m_216982_(mob.f_19797_);
            fangMasterIdleState().m_216973_();
        } else {
            fangMasterCastState().m_216973_();
            fangMasterCheerState().m_216973_();
            fangMasterIdleState().m_216982_(mob.f_19797_);
        }
    }
}
