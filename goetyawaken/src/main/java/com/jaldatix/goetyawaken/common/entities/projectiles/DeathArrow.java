/*
 * Arrow subclass whose extra on-hit effects depend on the owner being an upgraded ApostleServant,
 * and on its title number. Title 5 gives a 25% chance per hit to add one random effect from a
 * fixed list of eighteen. Title 4 resets the target's f_19802_ and deals 4 more damage. Title 7
 * removes one random effect that passes m_19486_, on entity hits only. Any other owner, or one
 * that is not upgraded, gets only the parent arrow's behaviour.
 */
package com.jaldatix.goetyawaken.common.entities.projectiles;

import com.Polarice3.Goety.common.effects.GoetyEffects;
import com.jaldatix.goetyawaken.common.entities.ModEntityType;
import com.jaldatix.goetyawaken.common.entities.ally.illager.ApostleServant;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.util.RandomSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;

public class DeathArrow extends com.Polarice3.Goety.common.entities.projectiles.DeathArrow {

    public DeathArrow(EntityType<? extends Arrow> type, Level level) {
        super(type, level);
    }

    public DeathArrow(Level level, LivingEntity shooter) {
        // Uses this package's DEATH_ARROW type, places the arrow at the shooter's x and z and 0.1
        // below m_20188_, then passes the shooter to m_5602_.
        super(ModEntityType.DEATH_ARROW.get(), level);
        this.m_6034_(shooter.m_20185_(), shooter.m_20188_() - 0.1, shooter.m_20189_());
        this.m_5602_(shooter);
    }

    public EntityType<?> m_6095_() {
        // Always returns this package's DEATH_ARROW type, whatever type the first constructor was
        // given.
        return ModEntityType.DEATH_ARROW.get();
    }

    @Override
    protected void m_7761_(LivingEntity living) {
        super.m_7761_(living);

        // 军衔5：25%概率给目标添加随机负面效果
        if (this.m_19749_() instanceof ApostleServant apostle &&
                apostle.isApostleUpgraded() &&
                apostle.getTitleNumber() == 5 &&
                this.m_9236_().f_46441_.m_188501_() <= 0.25F) {
            // The m_188501_ <= 0.25 roll is drawn only after the owner checks pass, because &&
            // stops at the first false test.
            applyRandomNegativeEffect(living);
        }

        // 军衔4：每发箭对目标造成4点额外伤害
        if (this.m_19749_() instanceof ApostleServant apostle &&
                apostle.isApostleUpgraded() &&
                apostle.getTitleNumber() == 4) {
            // f_19802_ is set to 0 just before the extra 4.0 damage, which uses a source built
            // from the owner.
            living.f_19802_ = 0;
            living.m_6469_(living.m_269291_().m_269285_(this.m_19749_()), 4.0F);
        }

    }

    @Override
    protected void m_5790_(EntityHitResult rayTraceResult) {
        super.m_5790_(rayTraceResult);
        Entity target = rayTraceResult.m_82443_();

        // 军衔7：击中时移除目标的一个正面效果
        if (this.m_19749_() instanceof ApostleServant apostle &&
                apostle.isApostleUpgraded() &&
                apostle.getTitleNumber() == 7 &&
                target instanceof LivingEntity) {
            // Title 7 is handled in m_5790_ rather than m_7761_, and only after super has
            // processed the hit.
            removeRandomPositiveEffect((LivingEntity) target);
        }
    }

    /**
     * 给目标添加随机的负面效果
     */
    private void applyRandomNegativeEffect(LivingEntity target) {
        // 收集所有负面效果
        List<MobEffect> negativeEffects = new ArrayList<>();

        // 添加原版负面效果
        negativeEffects.add(MobEffects.f_19613_);      // 虚弱
        negativeEffects.add(MobEffects.f_19614_);      // 中毒
        negativeEffects.add(MobEffects.f_19615_);      // 凋零
        negativeEffects.add(MobEffects.f_19597_);      // 减速
        negativeEffects.add(MobEffects.f_19610_);      // 失明
        negativeEffects.add(MobEffects.f_216964_);     // 黑暗
        negativeEffects.add(MobEffects.f_19612_); // 饥饿
        negativeEffects.add(MobEffects.f_19602_);    // 瞬间伤害

        // 添加Goety模组负面效果
        negativeEffects.add(GoetyEffects.CURSED.get());           // 诅咒
        negativeEffects.add(GoetyEffects.FREEZING.get());         // 冷冻
        negativeEffects.add(GoetyEffects.NYCTOPHOBIA.get());      // 夜幕恐惧症
        negativeEffects.add(GoetyEffects.SUN_ALLERGY.get());      // 日光过敏
        negativeEffects.add(GoetyEffects.WANE.get());
        negativeEffects.add(GoetyEffects.TRIPPING.get());         // 绊倒
        negativeEffects.add(GoetyEffects.ARROWMANTIC.get());
        negativeEffects.add(GoetyEffects.FLAMMABLE.get());        // 易燃
        negativeEffects.add(GoetyEffects.PLUNGE.get());
        negativeEffects.add(GoetyEffects.ENDER_GROUND.get());

        if (!negativeEffects.isEmpty()!=false) {
            RandomSource random = this.m_9236_().f_46441_;

            // 随机选择一个负面效果
            MobEffect effect = negativeEffects.get(random.m_188503_(negativeEffects.size()));

            // 随机等级 (0-3)
            int amplifier = random.m_188503_(4);

            // 随机持续时间 (200-1200 ticks, 即 10-60秒)
            int duration = 200 + random.m_188503_(1000);

            // 应用效果
            target.m_7292_(new MobEffectInstance(effect, duration, amplifier));
        }
    }

    /**
     * 移除目标的一个随机正面效果
     */
    private void removeRandomPositiveEffect(LivingEntity target) {
        // 收集目标所有正面效果
        List<MobEffectInstance> positiveEffects = new ArrayList<>();

        // Candidates are collected first, and removal happens only after the loop ends, using one
        // index picked uniformly from the collected list.
        for (MobEffectInstance effectInstance : target.m_21220_()) {
            // 检查是否是正面效果 (BENEFICIAL category)
            if (effectInstance.m_19544_().m_19486_()) {
                positiveEffects.add(effectInstance);
            }
        }

        // 如果有正面效果，随机移除一个
        if (!positiveEffects.isEmpty()) {
            RandomSource random = this.m_9236_().f_46441_;
            MobEffectInstance toRemove = positiveEffects.get(random.m_188503_(positiveEffects.size()));
            // The chosen effect is removed by its type from m_19544_, so only that one effect is
            // removed.
            target.m_21195_(toRemove.m_19544_());
        }
    }
}
