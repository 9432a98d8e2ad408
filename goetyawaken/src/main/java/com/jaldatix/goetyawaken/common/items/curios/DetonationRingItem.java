/*
 * Wearable ring that adds one blue tooltip line, keyed under the info prefix, after the parent's
 * lines. hasDetonationRing lets other code test whether a living entity wears it, through
 * CuriosFinder.hasCurio with the registered DETONATION_RING item.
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

public class DetonationRingItem extends SingleStackItem {
    public DetonationRingItem() {
    }

    @Override
    public void m_7373_(ItemStack pStack, @Nullable Level pLevel, List<Component> pTooltipComponents, TooltipFlag pIsAdvanced) {
        super.m_7373_(pStack, pLevel, pTooltipComponents, pIsAdvanced);
        pTooltipComponents.add(Component.m_237115_("info.goetyawaken.detonation_ring").m_130940_(ChatFormatting.BLUE));
    }

    /**
     * Static, so callers need only the entity, not a ring stack.
     */
    public static boolean hasDetonationRing(LivingEntity livingEntity) {
        return CuriosFinder.hasCurio(livingEntity, ModItems.DETONATION_RING.get());
    }
}
