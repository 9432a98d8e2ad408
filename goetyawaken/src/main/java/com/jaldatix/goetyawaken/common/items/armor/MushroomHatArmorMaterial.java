/*
 * Supplies the armor stats for a single material, MUSHROOM_HAT: the constant's arguments go to the
 * constructor, which stores them, and each getter returns a stored value. Durability is the
 * exception, computed on each call as a per-slot base times the stored multiplier. The repair
 * ingredient is built lazily from its supplier.
 */
package com.jaldatix.goetyawaken.common.items.armor;

import java.util.EnumMap;
import java.util.function.Supplier;

import net.minecraft.Util;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.LazyLoadedValue;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.crafting.Ingredient;

public enum MushroomHatArmorMaterial implements ArmorMaterial {
    /**
     * Arguments in order are the name, durability multiplier 25, per-slot protection, enchantment
     * value 15, sound, toughness 3.0, knockback resistance 0.2 and repair ingredient supplier;
     * only the helmet gives protection, 5 points.
     */
    MUSHROOM_HAT("mushroom_hat", 25, (EnumMap) Util.m_137469_(new EnumMap(ArmorItem.Type.class), map -> {
        map.put(ArmorItem.Type.BOOTS, 0);
        map.put(ArmorItem.Type.LEGGINGS, 0);
        map.put(ArmorItem.Type.CHESTPLATE, 0);
        map.put(ArmorItem.Type.HELMET, 5);
    }), 15, SoundEvents.f_11675_, 3.0F, 0.2F, () -> Ingredient.f_43901_);

    private static final int[] HEALTH_PER_SLOT = new int[]{13, 15, 16, 11};
    /**
     * Base durability per slot; every ArmorItem.Type has an entry, so unboxing the lookup in the
     * durability getter never meets a missing key.
     */
    private static final EnumMap<ArmorItem.Type, Integer> HEALTH_FUNCTION_FOR_TYPE = (EnumMap) Util.m_137469_(new EnumMap(ArmorItem.Type.class), map -> {
        map.put(ArmorItem.Type.BOOTS, 13);
        map.put(ArmorItem.Type.LEGGINGS, 15);
        map.put(ArmorItem.Type.CHESTPLATE, 16);
        map.put(ArmorItem.Type.HELMET, 11);
    });
    private final String name;
    private final int durabilityMultiplier;
    private final EnumMap<ArmorItem.Type, Integer> protectionFunctionForType;
    private final int enchantmentValue;
    private final SoundEvent sound;
    private final float toughness;
    private final float knockbackResistance;
    private final LazyLoadedValue<Ingredient> repairIngredient;

    MushroomHatArmorMaterial(String name, int health, EnumMap protectionFunctionForType, int enchantmentValue, SoundEvent sound, float toughness, float knockbackResistance, Supplier<Ingredient> repairIngredient) {
        this.name = name;
        // The constructor's health argument is stored as the durability multiplier.
        this.durabilityMultiplier = health;
        this.protectionFunctionForType = protectionFunctionForType;
        this.enchantmentValue = enchantmentValue;
        this.sound = sound;
        this.toughness = toughness;
        this.knockbackResistance = knockbackResistance;
        this.repairIngredient = new LazyLoadedValue(repairIngredient);
    }

    /**
     * For example, helmet durability is 11 × 25 = 275 and boots durability is 13 × 25 = 325.
     */
    public int m_266425_(ArmorItem.Type type) {
        return HEALTH_FUNCTION_FOR_TYPE.get(type) * this.durabilityMultiplier;
    }

    public int m_7366_(ArmorItem.Type type) {
        return this.protectionFunctionForType.get(type);
    }

    public int m_6646_() {
        return this.enchantmentValue;
    }

    public SoundEvent m_7344_() {
        return this.sound;
    }

    public Ingredient m_6230_() {
        // The supplier runs only on the first call; later calls return the cached Ingredient.
        return this.repairIngredient.m_13971_();
    }

    public String m_6082_() {
        return this.name;
    }

    public float m_6651_() {
        return this.toughness;
    }

    public float m_6649_() {
        return this.knockbackResistance;
    }
}
