/*
 * Wearable charm that adds one blue description line to its tooltip after the parent's.
 * hasGatlingCharmItem lets other code test whether a living entity wears it, via
 * CuriosFinder.hasCurio with the registered GATLING_CHARM item.
 */
package com.jaldatix.goetyawaken.common.items.curios;

import com.Polarice3.Goety.common.items.curios.SingleStackItem;
import com.Polarice3.Goety.utils.CuriosFinder;
import com.jaldatix.goetyawaken.common.items.ModItems;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

/**
 * Declares no constructor, so construction relies on a no-argument constructor of SingleStackItem.
 */
public class GatlingCharmItem extends SingleStackItem {
    @Override
    public void m_7373_(ItemStack stack, @Nullable Level worldIn, List<Component> tooltip, TooltipFlag flag) {
        super.m_7373_(stack, worldIn, tooltip, flag);
        tooltip.add(Component.m_237115_("item.goetyawaken.gatling_charm.description")
                .m_130940_(ChatFormatting.BLUE));
    }

    public static boolean hasGatlingCharmItem(LivingEntity livingEntity) {
        return CuriosFinder.hasCurio(livingEntity, ModItems.GATLING_CHARM.get());
    }
}
