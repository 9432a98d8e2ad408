/*
 * Makes non-player living entities with the fast-attack mob enchantment update more than once per
 * server tick. The hook sits in ServerLevel.tickNonPassenger right after tickCount is written.
 * Each tick it adds a per-level multiplier to an accumulator kept on the entity's capability. The
 * whole part of the accumulator is how many update calls run this tick, and the fractional part
 * carries over to the next tick. Redstone monstrosities with the enchantment also have a running
 * melee goal stopped.
 */
package com.jaldatix.goetyawaken.mixin;

import com.Polarice3.Goety.common.entities.ally.golem.RedstoneMonstrosity;
import com.Polarice3.Goety.common.entities.hostile.illagers.HostileRedstoneMonstrosity;
import com.jaldatix.goetyawaken.Config;
import com.jaldatix.goetyawaken.common.mobenchant.MobEnchantCapability;
import com.jaldatix.goetyawaken.common.mobenchant.MobEnchantEventHandler;
import com.jaldatix.goetyawaken.common.mobenchant.MobEnchantType;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.WrappedGoal;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ServerLevel.class)
public abstract class FastAttackTickMixin {

    @Shadow
    private void m_8662_(Entity ridingEntity, Entity passengerEntity) {
    }

    @Inject(method = "tickNonPassenger", at = @At(value = "FIELD", target = "Lnet/minecraft/world/entity/Entity;tickCount:I", opcode = 181, shift = At.Shift.AFTER), cancellable = true)
    private void fastAttackTick(Entity entity, CallbackInfo ci) {
        if (entity instanceof LivingEntity livingEntity && !(livingEntity instanceof Player)) {
            if (entity.canUpdate()) {
                // Entities without the capability, or with the enchantment at level 0, keep the
                // normal single update.
                MobEnchantCapability capability = MobEnchantEventHandler.getCapability(livingEntity);
                if (capability != null) {
                    int level = capability.getMobEnchantLevel(MobEnchantType.FAST_ATTACK);
                    if (level > 0) {
                        // For example, level 2 with 0.25 per level gives 1.5.
                        float multiplier = 1.0F + (float) level * (float) Config.fastAttackSpeedPerLevel;
                        // This check fails when the configured per-level speed is zero or
                        // negative, so ticking stays normal.
                        if (multiplier > 1.0F) {
                            // 累积小数部分，凑满整数时额外执行 tick
                            float accumulated = capability.getFastAttackAccumulator() + multiplier;
                            // With a multiplier of 1.5 and an accumulator of 0, the first tick
                            // gives 1 call and stores 0.5. The next tick gives 2.0, which means 2
                            // calls and stores 0.
                            int totalTicks = (int) accumulated;
                            capability.setFastAttackAccumulator(accumulated - (float) totalTicks);

                            // With only one call due, the vanilla path runs unchanged and nothing
                            // is cancelled.
                            if (totalTicks > 1) {
                                // Cancelling skips the rest of tickNonPassenger, so this block
                                // repeats its work: the first m_8119_ call and the passenger loop.
                                ci.cancel();
                                entity.m_8119_();

                                // Extra calls stop as soon as m_213877_ returns true.
                                for(int i = 1; i < totalTicks && !entity.m_213877_(); ++i) {
                                    ++entity.f_19797_;
                                    entity.m_8119_();
                                }

                                for(Entity entity2 : entity.m_20197_()) {
                                    this.m_8662_(entity, entity2);
                                }
                            }
                        }

                        // 红石魔像：快速攻击时清除 MeleeGoal
                        if (entity instanceof RedstoneMonstrosity || entity instanceof HostileRedstoneMonstrosity) {
                            // This runs on every tick the enchantment is present, even when no
                            // extra calls happen.
                            clearZombieMeleeGoal((Mob) entity);
                        }
                    }
                }
            }
        }
    }

    private void clearZombieMeleeGoal(Mob mob) {
        // 仅对红石魔像清除近战目标
        boolean isMonstrosity = mob instanceof RedstoneMonstrosity || mob instanceof HostileRedstoneMonstrosity;
        if (!isMonstrosity) return;

        // 若魔像正在执行近战攻击，跳过清除
        if (mob instanceof RedstoneMonstrosity rm && rm.isMeleeAttacking()) return;
        if (mob instanceof HostileRedstoneMonstrosity hrm && hrm.isMeleeAttacking()) return;

        // Only running goals are checked. They are matched by class name, so a nested class called
        // MeleeGoal inside any outer class is stopped.
        for (WrappedGoal wrappedGoal : mob.f_21345_.m_148105_()) {
            if (wrappedGoal.m_7620_()) {
                Class<?> goalClass = wrappedGoal.m_26015_().getClass();
                // 停止正在运行的 MeleeGoal，其他目标保留
                if (goalClass.getName().endsWith("$MeleeGoal")) {
                    wrappedGoal.m_8041_();
                }
            }
        }
    }
}
