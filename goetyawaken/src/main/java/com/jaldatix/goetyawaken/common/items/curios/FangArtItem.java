/*
 * Wearable item that builds its own properties, a stack of at most one with rare rarity, and adds
 * one blue tooltip line after the parent's. hasFangArt lets other code test whether a living
 * entity wears it, through CuriosFinder.hasCurio with the registered FANG_ART item.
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
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

public class FangArtItem extends SingleStackItem {
    public FangArtItem() {
        super(new Item.Properties().m_41487_(1).m_41497_(Rarity.RARE));
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level worldIn, List<Component> tooltip, TooltipFlag flagIn) {
        super.m_7373_(stack, worldIn, tooltip, flagIn);
        tooltip.add(Component.m_237115_("info.goetyawaken.fang_art.fangs").m_130940_(ChatFormatting.BLUE));
    }

    /**
     * Static entity check; no item instance is needed.
     */
    public static boolean hasFangArt(LivingEntity livingEntity) {
        return CuriosFinder.hasCurio(livingEntity, ModItems.FANG_ART.get());
    }
}
