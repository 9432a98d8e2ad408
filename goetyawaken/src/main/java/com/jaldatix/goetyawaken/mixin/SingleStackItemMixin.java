/*
 * Adds one blue translated line, info.goetyawaken.ring_of_force, to SingleStackItem tooltips only
 * when m_150930_ matches Goety's RING_OF_FORCE item.
 */
package com.jaldatix.goetyawaken.mixin;

import com.Polarice3.Goety.common.items.ModItems;
import com.Polarice3.Goety.common.items.curios.SingleStackItem;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(SingleStackItem.class)
public class SingleStackItemMixin {

    /**
     * Injecting at RETURN puts the extra line after every line the original method added.
     */
    @Inject(method = "appendHoverText", at = @At("RETURN"))
    private void goetyawaken$onAppendHoverText(ItemStack stack, @Nullable Level world, List<Component> tooltip, TooltipFlag flag, CallbackInfo info) {
        // Any other single-stack item keeps the tooltip exactly as the original built it.
        if (stack.m_150930_(ModItems.RING_OF_FORCE.get())) {
            tooltip.add(Component.m_237115_("info.goetyawaken.ring_of_force").m_130940_(ChatFormatting.BLUE));
        }
    }
}
