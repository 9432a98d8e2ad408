/*
 * Speeds up mob-enchanted entities by running extra ticks inside ServerLevel's per-entity tick
 * step. Right after tickNonPassenger writes tickCount, the hook reads the FAST_ATTACK level from
 * the MobEnchantCapability and turns it into a multiplier. It adds that multiplier to a fractional
 * accumulator stored on the same capability, so fractions carry over between ticks. When the whole
 * part reaches two or more, the rest of tickNonPassenger is cancelled. The hook then runs the
 * ticks itself and handles the passengers through the shadowed m_8662_. Redstone Monstrosity
 * variants also pass through clearZombieMeleeGoal on every hooked tick.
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

import org.objectweb.asm.Opcodes;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Mixin to implement Fast Attack Mob Enchant.
 * 
 * Fast Attack increases mob attack speed by tick acceleration.
 * This makes mobs tick faster, which affects both movement and attack cooldown.
 *
 * For RedstoneMonstrosity / HostileRedstoneMonstrosity, running MeleeGoals are
 * also stopped while the mob is not melee attacking.
 */
@Mixin(ServerLevel.class)
public abstract class FastAttackTickMixin {

    /**
     * The empty body is never run; calls go to ServerLevel's own m_8662_. Below it is called with
     * the vehicle and each passenger, because cancelling skips the original method's passenger
     * handling.
     */
    @Shadow
    private void m_8662_(Entity pVehicle, Entity pPassenger) {
    }

    /**
     * At this point the original has already written tickCount for the current tick. For that
     * reason, the loop below increments f_19797_ only for the extra ticks.
     */
    @Inject(
            method = "tickNonPassenger",
            at = @At(
                    value = "FIELD",
                    target = "Lnet/minecraft/world/entity/Entity;tickCount:I",
                    opcode = Opcodes.PUTFIELD,
                    shift = At.Shift.AFTER
            ),
            cancellable = true
    )
    private void fastAttackTick(Entity pEntity, CallbackInfo ci) {
        if (!(pEntity instanceof LivingEntity livingEntity)) {
            return;
        }

        if (livingEntity instanceof Player) {
            return;
        }

        // Entities that cannot update are left wholly to the original method, with the accumulator
        // untouched.
        if (!pEntity.canUpdate()) {
            return;
        }

        MobEnchantCapability cap = MobEnchantEventHandler.getCapability(livingEntity);
        if (cap == null) {
            return;
        }

        int fastAttackLevel = cap.getMobEnchantLevel(MobEnchantType.FAST_ATTACK);
        if (fastAttackLevel <= 0) {
            return;
        }

        // Worked example with fastAttackSpeedPerLevel 0.25 at level 2, giving 1.5: the accumulator
        // goes 0 → 1.5, which runs 1 tick and keeps 0.5. It then goes 0.5 → 2.0, which runs 2
        // ticks and keeps 0, averaging 1.5 ticks per server tick.
        float speedMultiplier = 1.0f + fastAttackLevel * (float) Config.fastAttackSpeedPerLevel;

        // A zero or negative config value skips acceleration entirely, but the Monstrosity check
        // below still runs.
        if (speedMultiplier > 1.0f) {
            float accumulator = cap.getFastAttackAccumulator();
            accumulator += speedMultiplier;

            int ticksToRun = (int) accumulator;
            cap.setFastAttackAccumulator(accumulator - ticksToRun);

            // With exactly one tick due, the original method carries on normally and only the
            // leftover fraction is stored.
            if (ticksToRun > 1) {
                // Cancelling stops the remainder of tickNonPassenger, so the hook must run the
                // first tick and the passengers itself.
                ci.cancel();

                pEntity.m_8119_();

                for (int i = 1; i < ticksToRun; i++) {
                    // The extra ticks stop as soon as m_213877_ returns true.
                    if (pEntity.m_213877_()) {
                        break;
                    }
                    pEntity.f_19797_++;
                    pEntity.m_8119_();
                }

                // Passengers go through m_8662_ once per hooked call, not once per extra tick.
                for (Entity passenger : pEntity.m_20197_()) {
                    this.m_8662_(pEntity, passenger);
                }
            }

        }

        // This runs whether or not any extra ticks were taken.
        if (livingEntity instanceof RedstoneMonstrosity || livingEntity instanceof HostileRedstoneMonstrosity) {
            clearZombieMeleeGoal((Mob) livingEntity);
        }
    }

    private void clearZombieMeleeGoal(Mob mob) {
        boolean isGoetyBoss = mob instanceof RedstoneMonstrosity || mob instanceof HostileRedstoneMonstrosity;

        if (!isGoetyBoss) {
            return;
        }

        // While either variant reports isMeleeAttacking, its goals are left as they are.
        if (mob instanceof RedstoneMonstrosity redstoneMonstrosity && redstoneMonstrosity.isMeleeAttacking()) {
            return;
        }
        if (mob instanceof HostileRedstoneMonstrosity hostileRedstoneMonstrosity
                && hostileRedstoneMonstrosity.isMeleeAttacking()) {
            return;
        }

        // The goal is matched by class name alone, so any nested class named MeleeGoal qualifies,
        // whatever class encloses it. Only wrappers for which m_7620_ is true get m_8041_.
        for (WrappedGoal wrappedGoal : mob.f_21345_.m_148105_()) {
            if (wrappedGoal.m_7620_() && wrappedGoal.m_26015_().getClass().getName().endsWith("$MeleeGoal")) {
                wrappedGoal.m_8041_();
            }
        }
    }
}
