// Stand-in for Minecraft's EnchantmentCategory (host engine, not available here).
package net.minecraft.world.item.enchantment;

public enum EnchantmentCategory {
    ARMOR,
    ARMOR_FEET,
    ARMOR_LEGS,
    ARMOR_CHEST,
    ARMOR_HEAD,
    WEAPON,
    DIGGER,
    FISHING_ROD,
    TRIDENT,
    BREAKABLE,
    BOW,
    WEARABLE,
    CROSSBOW,
    VANISHABLE
}
