/*
 * Adds a per-quill potato-mode flag and its setter to Goety's PoisonQuill.
 */
package com.jaldatix.goetyawaken.mixin;

import com.Polarice3.Goety.common.entities.projectiles.PoisonQuill;
import com.jaldatix.goetyawaken.api.PoisonQuillAccessor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

/**
 * Gives every PoisonQuill the potato-staff mark of {@link PoisonQuillAccessor}.
 */
@Mixin(value = PoisonQuill.class, remap = false)
public abstract class PoisonQuillAccessorMixin implements PoisonQuillAccessor {
    @Unique
    private boolean goetyawaken$poisonPotatoMode;

    @Override
    public void goetyawaken$setPoisonPotatoMode(boolean poisonPotatoMode) {
        this.goetyawaken$poisonPotatoMode = poisonPotatoMode;
    }
}
