// Stand-in for Goety's BrewUtils (parent mod, not available here).
package com.Polarice3.Goety.utils;

import java.util.ArrayList;
import java.util.List;

import com.Polarice3.Goety.common.effects.brew.BrewEffectInstance;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.alchemy.PotionUtils;

/**
 * Helpers for brews. A brew stack keeps its brew effects in the list "CustomBrewEffects" and its
 * modifiers in "AreaOfEffect", "Lingering", "Aquatic" and "FireProof".
 */
public class BrewUtils {
    /** The brew effects the stack carries. */
    public static List<BrewEffectInstance> getBrewEffects(ItemStack stack) {
        return getCustomEffects(stack);
    }

    public static List<BrewEffectInstance> getCustomEffects(ItemStack stack) {
        List<BrewEffectInstance> effects = new ArrayList<>();
        CompoundTag tag = stack.m_41783_();
        if (tag != null && tag.m_128425_("CustomBrewEffects", 9)) {
            ListTag list = tag.m_128437_("CustomBrewEffects", 10);
            for (int i = 0; i < list.size(); i++) {
                BrewEffectInstance effect = BrewEffectInstance.load(list.m_128728_(i));
                if (effect != null) {
                    effects.add(effect);
                }
            }
        }
        return effects;
    }

    public static int getAreaOfEffect(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        return tag == null ? 0 : tag.m_128451_("AreaOfEffect");
    }

    public static float getLingering(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        return tag == null ? 0.0F : tag.m_128457_("Lingering");
    }

    public static boolean getAquatic(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        return tag != null && tag.m_128471_("Aquatic");
    }

    public static boolean getFireProof(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        return tag != null && tag.m_128471_("FireProof");
    }

    /** The stack's fixed "CustomPotionColor", else the blend of its effects. */
    public static int getColor(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        if (tag != null && tag.m_128425_("CustomPotionColor", 99)) {
            return tag.m_128451_("CustomPotionColor");
        }
        return getColor(PotionUtils.m_43547_(stack), getBrewEffects(stack));
    }

    /**
     * The blended colour of the effects and brew effects, each weighted by its amplifier + 1
     * (0 when there are none).
     */
    public static int getColor(List<MobEffectInstance> effects, List<BrewEffectInstance> brews) {
        float red = 0.0F;
        float green = 0.0F;
        float blue = 0.0F;
        int weight = 0;
        for (MobEffectInstance instance : effects) {
            int color = instance.m_19544_().m_19484_();
            int w = instance.m_19564_() + 1;
            red += (float) (w * (color >> 16 & 255)) / 255.0F;
            green += (float) (w * (color >> 8 & 255)) / 255.0F;
            blue += (float) (w * (color & 255)) / 255.0F;
            weight += w;
        }
        for (BrewEffectInstance instance : brews) {
            int color = instance.getEffect().getColor();
            int w = instance.getAmplifier() + 1;
            red += (float) (w * (color >> 16 & 255)) / 255.0F;
            green += (float) (w * (color >> 8 & 255)) / 255.0F;
            blue += (float) (w * (color & 255)) / 255.0F;
            weight += w;
        }
        if (weight == 0) {
            return 0;
        }
        red = red / (float) weight * 255.0F;
        green = green / (float) weight * 255.0F;
        blue = blue / (float) weight * 255.0F;
        return (int) red << 16 | (int) green << 8 | (int) blue;
    }
}
