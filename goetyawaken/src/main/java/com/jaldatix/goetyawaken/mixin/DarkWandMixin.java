/*
 * Adds a crouch-use action to Goety's DarkWand: if the player is in either of the two states
 * checked, and the held wand carries a TransfigurationFocus, that focus's stored targets are
 * cleared. The player then hears a low-pitched sound and the wand's normal use is cancelled. In
 * every other case the hook returns at once and the wand works as usual.
 */
package com.jaldatix.goetyawaken.mixin;

import com.Polarice3.Goety.api.items.magic.IWand;
import com.Polarice3.Goety.common.items.magic.DarkWand;
import com.jaldatix.goetyawaken.common.items.magic.TransfigurationFocus;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(DarkWand.class)
public class DarkWandMixin {

    @Inject(method = "use", at = @At("HEAD"), cancellable = true)
    private void goetyawaken$clearMorphTargets(Level pLevel, Player pPlayer, InteractionHand pHand, CallbackInfoReturnable<InteractionResultHolder<ItemStack>> cir) {
        // A player in neither state falls through to the wand's normal use.
        if (!pPlayer.m_6047_() && !pPlayer.m_6144_()) {
            return;
        }

        ItemStack stack = pPlayer.m_21120_(pHand);
        if (!(stack.m_41720_() instanceof IWand)) {
            return;
        }

        ItemStack focus = IWand.getFocus(stack);
        // Any other focus, including none, leaves use untouched.
        if (focus.m_41720_() instanceof TransfigurationFocus) {
            TransfigurationFocus.clearTargets(focus, pPlayer, pLevel);
            // Volume 1.0 with pitch 0.45 makes the sound noticeably lower than its default.
            pPlayer.m_5496_(SoundEvents.f_11686_, 1.0F, 0.45F);
            // Setting a return value cancels the original use, so the focus does not also cast on
            // this click.
            cir.setReturnValue(InteractionResultHolder.m_19092_(stack, pLevel.m_5776_()));
        }
    }
}
