/*
 * Wearable ribbon that, while equipped as a curio, adds 3.0 to the SPELL_BOUNCE attribute and
 * keeps a hidden f_19603_ effect running on player wearers. It also trims its attribute tooltip.
 * The attribute map is built afresh on each call, keyed by the UUID the slot supplies. curioTick
 * maintains the effect on the server only, and getAttributesTooltip rewrites the list its caller
 * built. hasJellyRibbon lets other code test whether an entity wears the ribbon.
 */
package com.jaldatix.goetyawaken.common.items.curios;

import com.Polarice3.Goety.common.items.curios.SingleStackItem;
import com.Polarice3.Goety.utils.CuriosFinder;
import com.google.common.collect.HashMultimap;
import com.google.common.collect.Multimap;
import com.jaldatix.goetyawaken.common.items.ModItems;
import com.jaldatix.goetyawaken.init.ModAttributeRegistry;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import top.theillusivec4.curios.api.SlotContext;

public class JellyRibbonItem extends SingleStackItem {
    public JellyRibbonItem() {
        super(new Item.Properties().m_41487_(1).m_41497_(Rarity.UNCOMMON));
    }

    @Override
    public com.google.common.collect.Multimap<Attribute, AttributeModifier> getAttributeModifiers(
            SlotContext slotContext, UUID uuid, ItemStack stack) {
        // A fresh map per call. The modifier takes the caller's uuid, so its identity follows the
        // slot, and ADDITION adds a flat 3.0 to whatever base the attribute has.
        Multimap<Attribute, AttributeModifier> map = HashMultimap.create();
        map.put(ModAttributeRegistry.SPELL_BOUNCE.get(),
                new AttributeModifier(uuid, "Jelly Ribbon Spell Bounce", 3.0d,
                        AttributeModifier.Operation.ADDITION));
        return map;
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level worldIn, List<Component> tooltip, TooltipFlag flag) {
        super.m_7373_(stack, worldIn, tooltip, flag);
        tooltip.add(Component.m_237115_("info.goetyawaken.jelly_ribbon.bounce").m_130940_(ChatFormatting.BLUE));
        tooltip.add(Component.m_237115_("info.goetyawaken.jelly_ribbon.impact").m_130940_(ChatFormatting.BLUE));
        tooltip.add(Component.m_237115_("info.goetyawaken.jelly_ribbon.jump").m_130940_(ChatFormatting.BLUE));
        tooltip.add(Component.m_237115_("info.goetyawaken.jelly_ribbon.servant").m_130940_(ChatFormatting.BLUE));
    }

    @Override
    public void curioTick(SlotContext slotContext, ItemStack stack) {
        // Non-player wearers and the client side get nothing here.
        if (!(slotContext.entity() instanceof Player player) || player.m_9236_().f_46443_) {
            return;
        }

        // Keep a hidden level-0 effect topped up while worn
        MobEffectInstance levitation = player.m_21124_(MobEffects.f_19603_);
        // The effect is reapplied when absent, or when at amplifier 0 with under 40 ticks left: at
        // 39 ticks it is reset to 60. An instance with amplifier above 0 is left alone until it
        // expires.
        if (levitation == null ||
                (levitation.m_19564_() == 0 && levitation.m_19557_() < 40)) {
            player.m_7292_(new MobEffectInstance(
                    MobEffects.f_19603_, 60, 0, false, false, false));
        }
    }

    @Override
    public List<Component> getAttributesTooltip(List<Component> tooltips, ItemStack stack) {
        if (tooltips.isEmpty()) {
            return tooltips;
        }
        // Replace the first curio modifier header with a generic one and drop everything from the second header on
        List<Component> newTooltips = new ArrayList<>();
        boolean isSeenCurio = false;
        // Example: [name, curios.modifiers.ring header, +3 bounce line, curios.modifiers.necklace
        // header, +3 bounce line] becomes [name, curios.modifiers.curio header, +3 bounce line].
        // The new header keeps the old one's style.
        for (Component component : tooltips) {
            if (component.m_214077_() instanceof TranslatableContents translatableContents
                    && translatableContents.m_237508_() != null
                    && translatableContents.m_237508_().startsWith("curios.modifiers.")) {
                if (isSeenCurio) {
                    break;
                }
                isSeenCurio = true;
                newTooltips.add(Component.m_237115_("curios.modifiers.curio")
                        .m_130948_(component.m_7383_()));
            } else {
                newTooltips.add(component);
            }
        }
        return newTooltips;
    }

    /**
     * Static check through CuriosFinder.hasCurio against the registered JELLY_RIBBON item.
     */
    public static boolean hasJellyRibbon(LivingEntity livingEntity) {
        return CuriosFinder.hasCurio(livingEntity, ModItems.JELLY_RIBBON.get());
    }
}
