/*
 * Static helpers manage an armor enhancement flag on mobs: storing it in NBT, applying it as two
 * attribute modifiers, clearing worn armor, and rolling it at random on spawn. tryEnhanceOnSpawn
 * is the spawn path: it rolls against local difficulty, empties armor slots, sets the flag through
 * IArmorEnhanceable, and may swap the main-hand weapon through replaceWeapon. setArmorEnhancement
 * takes the entity's synced data accessor and a modifier UUID from the caller, and that UUID is
 * the only key used to add or remove the modifiers.
 */
package com.jaldatix.goetyawaken.utils;

import com.jaldatix.goetyawaken.Config;
import com.jaldatix.goetyawaken.api.IArmorEnhanceable;
import com.jaldatix.goetyawaken.common.items.armor.IllagerArmorSetItem;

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
import net.minecraft.world.item.enchantment.EnchantmentHelper;

public final class ArmorEnhancementHelper {

  public static final String NBT_KEY = "ArmorEnhancement";

  private ArmorEnhancementHelper() {
  }

  public static void writeToNbt(CompoundTag tag, IArmorEnhanceable entity) {
    tag.m_128379_(NBT_KEY, entity.hasArmorEnhancement());
  }

  /**
   * A tag without the key leaves the entity's current flag as it is instead of resetting it to
   * false.
   */
  public static void readFromNbt(CompoundTag tag, IArmorEnhanceable entity) {
    if (tag.m_128441_(NBT_KEY)) {
      entity.setArmorEnhancement(tag.m_128471_(NBT_KEY));
    }
  }

  /**
   * Sets the synced flag first, then brings the modifiers in line with it; the entity keeps the
   * flag even if the attribute step below is skipped.
   */
  public static void setArmorEnhancement(LivingEntity entity, EntityDataAccessor<Boolean> accessor, UUID armorUUID, boolean enhanced) {
    entity.m_20088_().m_135381_(accessor, enhanced);

    AttributeInstance armorAttr = entity.m_21051_(Attributes.f_22284_);
    AttributeInstance toughnessAttr = entity.m_21051_(Attributes.f_22285_);
    // If either attribute instance is missing, neither modifier is touched.
    if (armorAttr != null && toughnessAttr != null) {
      if (enhanced) {
        // The lookup by UUID makes enabling repeatable: a second call finds the existing modifier
        // and adds no duplicate with the same UUID.
        if (armorAttr.m_22111_(armorUUID) == null) {
          armorAttr.m_22125_(new AttributeModifier(armorUUID, "ArmorEnhancement", Config.armorEnhancementArmor, AttributeModifier.Operation.ADDITION));
        }
        if (toughnessAttr.m_22111_(armorUUID) == null) {
          toughnessAttr.m_22125_(new AttributeModifier(armorUUID, "ArmorEnhancement", Config.armorEnhancementToughness, AttributeModifier.Operation.ADDITION));
        }
      } else {
        armorAttr.m_22120_(armorUUID);
        toughnessAttr.m_22120_(armorUUID);
      }
    }

    // This runs only when enabling, only when the config allows it, and only where f_46443_ is
    // false. Each non-empty armor piece that isBanner rejects is passed to m_19983_, and then its
    // slot is emptied.
    if (enhanced && Config.enableArmorEnhancement && !entity.m_9236_().f_46443_) {
      for (EquipmentSlot slot : EquipmentSlot.values()) {
        if (slot.m_20743_() == EquipmentSlot.Type.ARMOR) {
          ItemStack oldArmor = entity.m_6844_(slot);
          if (!oldArmor.m_41619_() && !isBanner(oldArmor)) {
            entity.m_19983_(oldArmor);
            entity.m_8061_(slot, ItemStack.f_41583_);
          }
        }
      }
    }
  }

  /**
   * An empty main hand, or one holding the type's default weapon, is the only case that gets
   * replaced, so any other held item is kept; the new weapon gets the old stack's enchantments,
   * and m_21409_ is given 0 for the main hand.
   */
  public static void replaceWeapon(Mob mob, IllagerArmorSetItem.Type type) {
    ItemStack currentWeapon = mob.m_21205_();
    if (currentWeapon.m_41619_() || type.isDefaultWeapon(currentWeapon)) {
      ItemStack newWeapon = type.weapon();
      if (currentWeapon.m_41793_()) {
        EnchantmentHelper.m_44865_(EnchantmentHelper.m_44831_(currentWeapon), newWeapon);
      }
      mob.m_8061_(EquipmentSlot.MAINHAND, newWeapon);
      mob.m_21409_(EquipmentSlot.MAINHAND, 0f);
    }
  }

  public static boolean isBanner(ItemStack stack) {
    return !stack.m_41619_() && stack.m_204117_(ItemTags.f_13191_);
  }

  public static void tryEnhanceOnSpawn(Mob mob, DifficultyInstance difficulty) {
    if (!Config.hostileArmorEnhancementSpawn || difficulty == null) return;
    if (!(mob instanceof IArmorEnhanceable enhanceable) || enhanceable.hasArmorEnhancement()) return;

    // Example: an m_19057_ of 0.5 gives 3.375, times 0.06 is a 0.2025 chance; the 0.35 cap is
    // reached from an m_19057_ of about 0.864 upward.
    float localDifficulty = difficulty.m_19057_() * 6.75f;
    float enhancementChance = Math.min(localDifficulty * 0.06f, 0.35f);
    if (mob.m_217043_().m_188501_() >= enhancementChance) return;

    // Unlike the enabling branch of setArmorEnhancement, these pieces are discarded rather than
    // passed to m_19983_.
    for (EquipmentSlot slot : EquipmentSlot.values()) {
      if (slot.m_20743_() == EquipmentSlot.Type.ARMOR) {
        ItemStack armor = mob.m_6844_(slot);
        if (!armor.m_41619_() && !isBanner(armor)) {
          mob.m_8061_(slot, ItemStack.f_41583_);
        }
      }
    }

    // The slots are already empty here, so any armor removal the flag triggers finds nothing to
    // drop.
    enhanceable.setArmorEnhancement(true);

    // Only the first type whose isTarget matches is used, and a match whose replaceWeapon is false
    // still ends the search.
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
