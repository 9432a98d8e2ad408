/*
 * Flags SlimeServants spawned as MOB_SUMMONED in their persistent data during finalizeSpawn. On an
 * early server tick the flag is consumed and SwellingPendantEnhancer.tryEnhance runs for the
 * servant's owner. The flag carries the request from spawn time to the first tick, which needs an
 * owner that is present and passes m_6084_. After each jumpFromGround, JellyRibbonHelper also
 * applies a jump boost to the servant.
 */
package com.jaldatix.goetyawaken.mixin;

import com.Polarice3.Goety.common.entities.ally.SlimeServant;
import com.jaldatix.goetyawaken.utils.JellyRibbonHelper;
import com.jaldatix.goetyawaken.utils.SwellingPendantEnhancer;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.level.ServerLevelAccessor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * 肿胀坠饰增强：召唤史莱姆从者时在服务端首次 tick 检查并增强。
 */
@Mixin(SlimeServant.class)
public class SlimeServantMixin {

    /**
     * The flag is written only for summoned spawns and is removed the first time the tick hook
     * reads it, so tryEnhance is attempted at most once per flag.
     */
    @Unique
    private static final String PENDING_KEY = "ga:swelling_pendant_pending";

    @Inject(method = "finalizeSpawn", at = @At("TAIL"))
    private void onFinalizeSpawn(ServerLevelAccessor level, DifficultyInstance difficulty,
                                  MobSpawnType spawnType, SpawnGroupData spawnData,
                                  CompoundTag dataTag, CallbackInfoReturnable<SpawnGroupData> cir) {
        // Any other spawn type never gets the flag, so those servants are never enhanced.
        if (spawnType == MobSpawnType.MOB_SUMMONED) {
            ((SlimeServant)(Object)this).getPersistentData().m_128379_(PENDING_KEY, true);
        }
    }

    @Inject(method = "tick", at = @At("HEAD"))
    private void onTick(CallbackInfo ci) {
        SlimeServant self = (SlimeServant)(Object)this;
        if (self.m_9236_().m_5776_()) return;
        // When m_5776_ is true, or f_19797_ is above 1, the tick returns early. A flag still
        // present after those earliest ticks is never read.
        if (self.f_19797_ > 1) return;
        if (!self.getPersistentData().m_128471_(PENDING_KEY)) return;

        // The flag is removed before the owner check. A servant whose owner is null or fails
        // m_6084_ at that moment loses the enhancement for good.
        self.getPersistentData().m_128473_(PENDING_KEY);
        LivingEntity owner = self.getTrueOwner();
        if (owner == null || !owner.m_6084_()) return;

        SwellingPendantEnhancer.tryEnhance(self, owner);
    }

    /** 果冻缎带：史莱姆从者起跳时施加跳跃增益。 */
    @Inject(method = "jumpFromGround", at = @At("TAIL"))
    private void goetyawaken$jellyRibbonJumpBoost(CallbackInfo ci) {
        // Running at TAIL applies the boost after the original jump handling has finished.
        JellyRibbonHelper.applySlimeServantJumpBoost((SlimeServant)(Object)this);
    }
}
