/*
 * An ice axe on Goety's dark tier that swaps its main-hand damage and speed modifiers for fixed
 * values. Each hit applies Wane to the target for 60 ticks and costs one durability. Repair ticks
 * are passed straight to Goety's ItemHelper.
 */
package com.jaldatix.goetyawaken.common.items;

import com.Polarice3.Goety.api.items.ISoulRepair;
import com.Polarice3.Goety.common.effects.GoetyEffects;
import com.Polarice3.Goety.common.items.ModTiers;
import com.Polarice3.Goety.common.items.equipment.IceAxeItem;
import com.Polarice3.Goety.utils.ItemHelper;
import com.google.common.collect.HashMultimap;
import com.google.common.collect.Multimap;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;

public class DarkIceAxeItem extends IceAxeItem implements ISoulRepair {
    public DarkIceAxeItem() {
        super(ModTiers.DARK);
    }

    @Override
    public Multimap<Attribute, AttributeModifier> m_7167_(EquipmentSlot equipmentSlot) {
        if (equipmentSlot == EquipmentSlot.MAINHAND) {
            // This is a copy, so the entries added below leave the superclass's map unchanged. The
            // parent's pairs share these ids, so they are taken out for the axe's own to stand.
            Multimap<Attribute, AttributeModifier> multimap = HashMultimap.create(super.m_7167_(equipmentSlot));
            multimap.removeAll(Attributes.f_22281_);
            multimap.removeAll(Attributes.f_22283_);
            // Added to the base of 1.0, this gives 13 attack damage.
            multimap.put(
                    Attributes.f_22281_,
                    new AttributeModifier(
                            f_41374_,
                            "Tool modifier",
                            12.0,
                            AttributeModifier.Operation.ADDITION
                    )
            );
            // The float -3.1F is widened to double, so the stored amount is about -3.0999999; from
            // the base of 4.0 that leaves about 0.9 attacks per second.
            multimap.put(
                    Attributes.f_22283_,
                    new AttributeModifier(
                            f_41375_,
                            "Tool modifier",
                            -3.1F,
                            AttributeModifier.Operation.ADDITION
                    )
            );
            return multimap;
        } else {
            return super.m_7167_(equipmentSlot);
        }
    }

    @Override
    public boolean m_7579_(ItemStack pStack, LivingEntity pTarget, LivingEntity pAttacker) {
        // 60 ticks lasts 3 seconds; a fresh instance is made for every hit.
        MobEffectInstance mobEffectInstance = new MobEffectInstance(GoetyEffects.WANE.get(), 60);
        pTarget.m_7292_(mobEffectInstance);
        // Costs one durability per hit; the callback runs only if the stack breaks, and reports
        // the break for the main-hand slot.
        pStack.m_41622_(1, pAttacker, (player) -> {
            player.m_21166_(EquipmentSlot.MAINHAND);
        });
        return true;
    }

    /**
     * Delegates to ItemHelper with the same stack, entity and flag.
     */
    public void repairTick(ItemStack stack, Entity entity, boolean canRepair) {
        ItemHelper.repairTick(stack, entity, canRepair);
    }
}
