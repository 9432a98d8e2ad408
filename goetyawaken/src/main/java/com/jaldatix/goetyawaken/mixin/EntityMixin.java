package com.jaldatix.goetyawaken.mixin;

import com.jaldatix.goetyawaken.utils.JellyRibbonHelper;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Entity.class)
public abstract class EntityMixin {

    /**
     * Runs once the move has set the collision flags, so a jelly ribbon wearer bounces off what it
     * hit with the speed it meant to move at.
     */
    @Inject(method = "move", at = @At("TAIL"), remap = true)
    private void goetyawaken$jellyRibbonBounce(MoverType type, Vec3 intendedMove, CallbackInfo ci) {
        JellyRibbonHelper.handleMoveImpact((Entity) (Object) this, type, intendedMove);
    }
}
