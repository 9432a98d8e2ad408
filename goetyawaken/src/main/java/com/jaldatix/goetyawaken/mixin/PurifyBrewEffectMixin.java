/*
 * Replaces the purify brew's effect when the level's f_46443_ flag is false, so that entities with
 * an ancient glint keep their effects when the brew clears effects whose m_19486_ is true. It
 * walks every registered mob effect and decides on removal from the shadowed removeDebuff field
 * and the glint. It then notifies tracking clients and cancels the original, and when the flag is
 * true the original runs untouched.
 */
package com.jaldatix.goetyawaken.mixin;

import com.Polarice3.Goety.common.effects.brew.PurifyBrewEffect;
import com.Polarice3.Goety.common.network.ModNetwork;
import com.Polarice3.Goety.common.network.server.SPurifyEffectPacket;
import com.jaldatix.goetyawaken.api.IAncientGlint;

import javax.annotation.Nullable;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.ForgeRegistries;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = PurifyBrewEffect.class, remap = false)
public abstract class PurifyBrewEffectMixin {

    @Shadow
    public boolean removeDebuff;

    @Inject(method = "applyEntityEffect", at = @At("HEAD"), cancellable = true)
    private void onApplyEntityEffect(LivingEntity living, @Nullable Entity source, @Nullable Entity indirectSource, int level, CallbackInfo ci) {
        if (!living.m_9236_().f_46443_) {
            boolean hasAncientGlint = false;
            if (living instanceof IAncientGlint ancientGlint) {
                hasAncientGlint = ancientGlint.hasAncientGlint();
            }
            for (MobEffect effect : ForgeRegistries.MOB_EFFECTS) {
                boolean shouldRemove;
                // With removeDebuff set, effects whose m_19486_ is false are removed and the glint
                // is ignored. Otherwise only effects with it true are removed, and none at all
                // when the entity has the glint.
                if (this.removeDebuff) {
                    shouldRemove = !effect.m_19486_();
                } else {
                    if (hasAncientGlint) {
                        shouldRemove = false;
                    } else {
                        shouldRemove = effect.m_19486_();
                    }
                }
                // Effects with an empty curative item list are never removed here.
                if (shouldRemove && !effect.getCurativeItems().isEmpty()) {
                    living.m_21195_(effect);
                }
            }
            // The packet is sent even when nothing was removed, for example for an entity with the
            // glint.
            ModNetwork.sentToTrackingEntity(living, new SPurifyEffectPacket(living.m_19879_(), this.removeDebuff));
            ci.cancel();
        }
    }
}
