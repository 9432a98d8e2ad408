/*
 * After the client level ticks each non-passenger entity, this adds extra increments to the
 * f_19797_ counter of non-player living entities that carry the FAST_ATTACK mob enchant, in
 * proportion to the enchant level. The fractional remainder is kept in the entity's capability
 * from one tick to the next.
 */
package com.jaldatix.goetyawaken.mixin.client;

import com.jaldatix.goetyawaken.Config;
import com.jaldatix.goetyawaken.common.mobenchant.MobEnchantCapability;
import com.jaldatix.goetyawaken.common.mobenchant.MobEnchantEventHandler;
import com.jaldatix.goetyawaken.common.mobenchant.MobEnchantType;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ClientLevel.class)
public abstract class FastAttackClientTickMixin {

  @Inject(method = "tickNonPassenger", at = @At("TAIL"))
  private void fastAttackClientTick(Entity entity, CallbackInfo ci) {
    if (!(entity instanceof LivingEntity living)) return;
    if (living instanceof Player) return;

    MobEnchantCapability cap = MobEnchantEventHandler.getCapability(living);
    if (cap == null) return;

    int level = cap.getMobEnchantLevel(MobEnchantType.FAST_ATTACK);
    if (level <= 0) return;

    // Example: level 2 with a per-level config of 0.25 gives a speedBonus of 0.5 and a totalAccel
    // of 1.5; a zero or negative per-level config makes totalAccel at most 1, and the method then
    // returns before touching the accumulator.
    float speedBonus = (float) level * (float) Config.fastAttackSpeedPerLevel;
    float totalAccel = 1f + speedBonus;
    if (totalAccel <= 1f) return;

    // Fractional speed carries over between ticks; each whole tick beyond the first advances the tick count.
    float accumulator = cap.getFastAttackAccumulator() + totalAccel;
    int extraTicks = (int) accumulator;
    cap.setFastAttackAccumulator(accumulator - extraTicks);

    // totalAccel already counts the normal tick, so only whole units beyond one are added: from an
    // empty accumulator, 1.5 yields 1 (nothing added, 0.5 kept), then 2.0 yields 2 (one added, 0
    // kept).
    if (extraTicks > 1) {
      entity.f_19797_ += (extraTicks - 1);
    }
  }
}
