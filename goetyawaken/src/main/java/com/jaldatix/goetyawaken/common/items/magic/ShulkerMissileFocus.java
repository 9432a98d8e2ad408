/*
 * Binds a ShulkerMissileSpell to a focus item and extends its tooltip. After the parent's lines,
 * it reads an optional PotionEffect compound from the stack's tag. It then appends one line naming
 * the stored effect, with gray details showing its duration in minutes and seconds and its potency
 * when the amplifier is above zero.
 */
package com.jaldatix.goetyawaken.common.items.magic;

import com.Polarice3.Goety.common.items.magic.MagicFocus;
import com.jaldatix.goetyawaken.common.magic.spells.ShulkerMissileSpell;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

public class ShulkerMissileFocus extends MagicFocus {
    public ShulkerMissileFocus(){
        super(new ShulkerMissileSpell());
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level world, List<Component> tooltip, TooltipFlag flag) {
        super.m_7373_(stack, world, tooltip, flag);

        // Stacks with no tag, or whose tag lacks a PotionEffect entry, show only the parent's
        // tooltip.
        if (stack.m_41782_()) {
            CompoundTag tag = stack.m_41783_();
            if (tag.m_128441_("PotionEffect")) {
                CompoundTag effectTag = tag.m_128469_("PotionEffect");
                String effectName = effectTag.m_128461_("EffectName");
                int duration = effectTag.m_128451_("Duration");
                int amplifier = effectTag.m_128451_("Amplifier");

                // 尝试获取效果的本地化名称
                MutableComponent effectComponent;
                // An effect name such as namespace:path becomes the key effect.namespace.path. If
                // building the ResourceLocation throws, the raw name itself is used as the
                // translation key.
                try {
                    ResourceLocation effectKey = new ResourceLocation(effectName);
                    effectComponent = Component.m_237115_("effect." + effectKey.m_135827_() + "." + effectKey.m_135815_());
                } catch (Exception e) {
                    effectComponent = Component.m_237115_(effectName);
                }

                // Duration is read as ticks at 20 per second, so 2460 ticks is 123 seconds and
                // shows as 2:03, with seconds zero-padded to two digits.
                MutableComponent effectInfo = Component.m_237110_("potion.withDuration",
                        effectComponent,
                        Component.m_237113_(String.format("%d:%02d", duration / 20 / 60, duration / 20 % 60))
                ).m_130940_(ChatFormatting.GRAY);

                // Amplifier 0 adds no potency text, while amplifier 1, for example, wraps the line
                // with the key potion.potency.1.
                if (amplifier > 0) {
                    effectInfo = Component.m_237110_("potion.withAmplifier",
                            effectInfo,
                            Component.m_237115_("potion.potency." + amplifier)
                    ).m_130940_(ChatFormatting.GRAY);
                }

                tooltip.add(Component.m_237115_("item.goetyawaken.shulker_missile_focus.stored_effect")
                        .m_130946_(": ")
                        .m_7220_(effectInfo)
                );
            }
        }
    }
}
