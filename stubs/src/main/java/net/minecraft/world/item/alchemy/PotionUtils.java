// Stand-in for Minecraft's PotionUtils (host engine, not available here).
package net.minecraft.world.item.alchemy;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.ItemStack;

/** Reads the potion and the effects a stack's tag holds ("Potion", "CustomPotionEffects"). */
public class PotionUtils {
    /** getMobEffects: the potion's effects, then the custom ones. */
    public static List<MobEffectInstance> m_43547_(ItemStack stack) {
        List<MobEffectInstance> effects = new ArrayList<>(m_43579_(stack).m_43488_());
        effects.addAll(m_43571_(stack));
        return effects;
    }

    /** getPotion */
    public static Potion m_43579_(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        return tag == null ? Potions.f_43598_ : Potion.m_43489_(tag.m_128461_("Potion"));
    }

    /** getCustomEffects */
    public static List<MobEffectInstance> m_43571_(ItemStack stack) {
        List<MobEffectInstance> effects = new ArrayList<>();
        CompoundTag tag = stack.m_41783_();
        if (tag != null && tag.m_128425_("CustomPotionEffects", 9)) {
            ListTag list = tag.m_128437_("CustomPotionEffects", 10);
            for (int i = 0; i < list.size(); i++) {
                MobEffectInstance effect = MobEffectInstance.m_19560_(list.m_128728_(i));
                if (effect != null) {
                    effects.add(effect);
                }
            }
        }
        return effects;
    }
}
