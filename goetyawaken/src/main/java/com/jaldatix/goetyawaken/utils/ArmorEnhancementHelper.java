/*
 * Manages a boolean armor-enhancement state on mobs. The flag is saved under one tag key, synced
 * through an entity data accessor, and backed by flat additive armor and toughness modifiers keyed
 * by a caller-supplied UUID. When enhancement is switched on server-side with the config enabled,
 * worn non-banner armor is dropped. The spawn path rolls a chance scaled by local difficulty,
 * clears armor, sets the flag through the mob's own setter and may swap in the weapon of the mob's
 * armor-set type.
 */
package com.jaldatix.goetyawaken.utils;

import com.jaldatix.goetyawaken.Config;
import com.jaldatix.goetyawaken.api.IArmorEnhanceable;
import com.jaldatix.goetyawaken.common.items.armor.IllagerArmorSetItem;

import java.util.Map;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;

public final class ArmorEnhancementHelper {
    public static final String NBT_KEY = "ArmorEnhancement";

    private ArmorEnhancementHelper() {}

    public static void writeToNbt(CompoundTag compound, IArmorEnhanceable entity) {
        compound.m_128379_(NBT_KEY, entity.hasArmorEnhancement());
    }

    public static void readFromNbt(CompoundTag compound, IArmorEnhanceable entity) {
        // The flag is only overwritten when the key exists, so a tag saved without it leaves the
        // entity's current state as it was.
        if (compound.m_128441_(NBT_KEY)) {
            entity.setArmorEnhancement(compound.m_128471_(NBT_KEY));
        }
    }

    public static void setArmorEnhancement(LivingEntity entity, EntityDataAccessor<Boolean> dataAccessor, UUID setUUID, boolean enhancement) {
        entity.m_20088_().m_135381_(dataAccessor, enhancement);
        AttributeInstance armor = entity.m_21051_(Attributes.f_22284_);
        AttributeInstance toughness = entity.m_21051_(Attributes.f_22285_);

        // Both attribute instances must exist; if either is missing no modifier is added or
        // removed, although the synced flag has already been set above.
        if (armor != null && toughness != null) {
            if (enhancement) {
                // Checking for a modifier with this UUID first keeps repeated enable calls from
                // adding a second copy.
                if (armor.m_22111_(setUUID) == null) {
                    armor.m_22125_(new AttributeModifier(setUUID, "ArmorEnhancement", Config.armorEnhancementArmor, AttributeModifier.Operation.ADDITION));
                }
                if (toughness.m_22111_(setUUID) == null) {
                    toughness.m_22125_(new AttributeModifier(setUUID, "ArmorEnhancement", Config.armorEnhancementToughness, AttributeModifier.Operation.ADDITION));
                }
            } else {
                // Disabling removes both modifiers by the same UUID used when adding them.
                armor.m_22120_(setUUID);
                toughness.m_22120_(setUUID);
            }
        }

        // Drop any worn armor (banners excepted) when the enhancement is applied on the server
        if (enhancement && Config.enableArmorEnhancement && !entity.m_9236_().f_46443_) {
            for (EquipmentSlot slot : EquipmentSlot.values()) {
                if (slot.m_20743_() == EquipmentSlot.Type.ARMOR) {
                    ItemStack equipment = entity.m_6844_(slot);
                    // Banners sitting in an armor slot are kept; every other stack is handed to
                    // m_19983_ and then the slot is emptied, so the item is not kept in both
                    // places.
                    if (!equipment.m_41619_() && !isBanner(equipment)) {
                        entity.m_19983_(equipment);
                        entity.m_8061_(slot, ItemStack.f_41583_);
                    }
                }
            }
        }
    }

    /**
     * The main hand is replaced only when it is empty or holds the type's default weapon, so any
     * other weapon is left alone; enchantments on the old stack are copied onto the new one before
     * it is equipped.
     */
    public static void replaceWeapon(Mob mob, IllagerArmorSetItem.Type type) {
        ItemStack stackInHand = mob.m_21205_();
        if (stackInHand.m_41619_() || type.isDefaultWeapon(stackInHand)){
            ItemStack weapon = type.weapon();
            if (stackInHand.m_41793_()){
                Map<Enchantment, Integer> enchantmentIntegerMap = EnchantmentHelper.m_44831_(stackInHand);
                EnchantmentHelper.m_44865_(enchantmentIntegerMap, weapon);
            }
            mob.m_8061_(EquipmentSlot.MAINHAND, weapon);
            mob.m_21409_(EquipmentSlot.MAINHAND, 0.0F);
        }
    }

    public static boolean isBanner(ItemStack stack) {
        // An empty stack returns false before the tag is checked.
        return !stack.m_41619_() && stack.m_204117_(ItemTags.f_13191_);
    }

    public static void tryEnhanceOnSpawn(Mob mob, DifficultyInstance difficulty) {
        // Nothing happens with the spawn option off or no difficulty instance, and an already
        // enhanced mob is skipped so a second call does not roll again.
        if (!Config.hostileArmorEnhancementSpawn || difficulty == null) return;
        if (!(mob instanceof IArmorEnhanceable enhanceable)) return;
        if (enhanceable.hasArmorEnhancement()) return;

        // Chance scales with local difficulty, capped at 35%
        float difficultyChance = difficulty.m_19057_();
        // The factor is 6.75 × 0.06 = 0.405; a difficulty value of 0.5 gives 0.2025, while 2.0
        // gives 0.81 and is capped to 0.35, so the cap applies from about 0.864 up.
        float probability = Math.min(difficultyChance * 6.75f * 0.06f, 0.35f);

        // A random float below the probability passes, so at 0.2025 roughly one spawn in five is
        // enhanced.
        if (mob.m_217043_().m_188501_() >= probability) return;

        for (EquipmentSlot slot : EquipmentSlot.values()) {
            if (slot.m_20743_() == EquipmentSlot.Type.ARMOR) {
                ItemStack equipment = mob.m_6844_(slot);
                if (!equipment.m_41619_() && !isBanner(equipment)) {
                    // Here the stack is only cleared, not handed on as in setArmorEnhancement, and
                    // this runs before the flag is set.
                    mob.m_8061_(slot, ItemStack.f_41583_);
                }
            }
        }

        enhanceable.setArmorEnhancement(true);

        // Only the first type whose isTarget matches is used; the loop stops there even when that
        // type does not replace weapons.
        for (IllagerArmorSetItem.Type type : IllagerArmorSetItem.Type.values()) {
            if (type.isTarget(mob)) {
                if (type.replaceWeapon()) {
                    replaceWeapon(mob, type);
                }
                break;
            }
        }
    }
}
