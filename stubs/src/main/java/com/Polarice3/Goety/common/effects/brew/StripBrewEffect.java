// Stand-in for Goety's StripBrewEffect (parent mod, not available here).
package com.Polarice3.Goety.common.effects.brew;

import javax.annotation.Nullable;

import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

/** Knocks the armour off what it reaches: each worn piece drops to the ground. */
public class StripBrewEffect extends BrewEffect {
    private static final EquipmentSlot[] ARMOR = {EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET};

    public StripBrewEffect(int soulCost, int capacityExtra) {
        super("strip", soulCost, capacityExtra, MobEffectCategory.HARMFUL, 0x8A6A4A);
    }

    @Override
    public void applyEntityEffect(LivingEntity target, @Nullable Entity source, @Nullable Entity indirectSource, int amplifier) {
        for (EquipmentSlot slot : ARMOR) {
            ItemStack stack = target.m_6844_(slot);
            if (!stack.m_41619_()) {
                target.m_8061_(slot, ItemStack.f_41583_);
                target.m_19983_(stack);
            }
        }
    }
}
