/*
 * Adds a per-bolt potato-mode flag and its setter to Goety's PoisonBolt.
 */
package com.jaldatix.goetyawaken.mixin;

import com.Polarice3.Goety.common.entities.projectiles.PoisonBolt;
import com.jaldatix.goetyawaken.api.PoisonBoltAccessor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

/**
 * Gives every PoisonBolt the potato-staff mark of {@link PoisonBoltAccessor}.
 */
@Mixin(value = PoisonBolt.class, remap = false)
public abstract class PoisonBoltAccessorMixin implements PoisonBoltAccessor {
    @Unique
    private boolean goetyawaken$poisonPotatoMode;

    @Override
    public void goetyawaken$setPoisonPotatoMode(boolean poisonPotatoMode) {
        this.goetyawaken$poisonPotatoMode = poisonPotatoMode;
    }
}
