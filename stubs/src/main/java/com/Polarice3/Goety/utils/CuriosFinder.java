// Stand-in for Goety's CuriosFinder (parent mod, not available here).
package com.Polarice3.Goety.utils;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Finds what an entity wears, in its body slots or its curio slots; a set is worn when a piece of
 * it is in the head slot and another in the chest slot.
 */
public class CuriosFinder {
    public static boolean hasCurio(LivingEntity livingEntity, Item item) {
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            if (livingEntity.m_6844_(slot).m_150930_(item)) {
                return true;
            }
        }
        return top.theillusivec4.curios.api.CuriosApi.getCuriosInventory(livingEntity).map(handler -> handler.getCurios().values().stream().anyMatch(stacks -> {
            for (int i = 0; i < stacks.getSlots(); i++) {
                if (stacks.getStacks().getStackInSlot(i).m_150930_(item)) {
                    return true;
                }
            }
            return false;
        })).orElse(false);
    }

    private static boolean wears(LivingEntity livingEntity, EquipmentSlot slot, String set) {
        ItemStack stack = livingEntity.m_6844_(slot);
        ResourceLocation id = stack.m_41619_() ? null : ForgeRegistries.ITEMS.getKey(stack.m_41720_());
        return id != null && id.m_135815_().startsWith(set + "_");
    }

    private static boolean hasSet(LivingEntity livingEntity, String set) {
        return wears(livingEntity, EquipmentSlot.HEAD, set) && wears(livingEntity, EquipmentSlot.CHEST, set);
    }

    public static boolean hasUnholySet(LivingEntity livingEntity) {
        return hasSet(livingEntity, "unholy");
    }

    public static boolean hasNamelessSet(LivingEntity livingEntity) {
        return hasSet(livingEntity, "nameless");
    }

    public static boolean hasNecroSet(LivingEntity livingEntity) {
        return hasSet(livingEntity, "necro");
    }

    public static boolean hasNetherSet(LivingEntity livingEntity) {
        return hasSet(livingEntity, "nether");
    }

    public static boolean hasGeoSet(LivingEntity livingEntity) {
        return hasSet(livingEntity, "geo");
    }

    /** A player in the necro set, whom undead leave alone. */
    public static boolean neutralNecroSet(LivingEntity livingEntity) {
        return hasSet(livingEntity, "necro");
    }

    /** A player in the nameless set, whom undead leave alone. */
    public static boolean neutralNamelessSet(LivingEntity livingEntity) {
        return hasSet(livingEntity, "nameless");
    }

    /** An undead mob that the necro set keeps neutral. */
    public static boolean validNecroUndead(LivingEntity livingEntity) {
        return livingEntity.m_6336_() == net.minecraft.world.entity.MobType.UNDEAD;
    }

    /** An undead mob that the nameless set keeps neutral. */
    public static boolean validNamelessUndead(LivingEntity livingEntity) {
        return livingEntity.m_6336_() == net.minecraft.world.entity.MobType.UNDEAD;
    }

    /** A player wearing a witch hat or robe, whom witches count as one of their own. */
    public static boolean isWitchFriendly(LivingEntity livingEntity) {
        return wears(livingEntity, EquipmentSlot.HEAD, "witch") || wears(livingEntity, EquipmentSlot.CHEST, "witch");
    }

    public static boolean hasWildRobe(LivingEntity livingEntity) {
        return wears(livingEntity, EquipmentSlot.CHEST, "wild");
    }
}
