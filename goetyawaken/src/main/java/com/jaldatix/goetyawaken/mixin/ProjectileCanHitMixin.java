/*
 * Lets projectiles pass through a burning shield when the projectile's owner is the shield's owner
 * or an ally of that owner. The check runs at the start of canHitEntity and forces false only in
 * that case, and in every other case the original method decides.
 */
package com.jaldatix.goetyawaken.mixin;

import com.Polarice3.Goety.utils.MobUtil;
import com.jaldatix.goetyawaken.common.entities.ally.BurningShield;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Projectile.class)
public abstract class ProjectileCanHitMixin {

    /**
     * This is shadowed from Projectile to read the entity that gets compared against the shield
     * owner.
     */
    @Shadow
    @Nullable
    public abstract Entity m_19749_();

    @Inject(method = "canHitEntity", at = @At("HEAD"), cancellable = true)
    private void goetyawaken$burningShieldProjectilePassThrough(Entity target, CallbackInfoReturnable<Boolean> cir) {
        if (target instanceof BurningShield shield) {
            LivingEntity shieldOwner = shield.getTrueOwner();
            Entity projectileOwner = this.m_19749_();
            // If either owner is null the result is left alone, so unowned projectiles still hit
            // the shield.
            if (shieldOwner != null && projectileOwner != null
                    && (projectileOwner == shieldOwner || MobUtil.areAllies(shieldOwner, projectileOwner))) {
                cir.setReturnValue(false);
            }
        }
    }
}
