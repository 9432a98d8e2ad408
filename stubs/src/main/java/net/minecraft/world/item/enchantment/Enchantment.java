// Stand-in for Minecraft's Enchantment (host engine, not available here).
package net.minecraft.world.item.enchantment;

import net.minecraft.world.entity.EquipmentSlot;

/** An enchantment kind: its rarity, the items it suits and its level range. */
public abstract class Enchantment {
    private final Rarity rarity;
    public final EnchantmentCategory f_44672_;
    protected final EquipmentSlot[] f_44671_;

    protected Enchantment(Rarity rarity, EnchantmentCategory category, EquipmentSlot[] slots) {
        this.rarity = rarity;
        this.f_44672_ = category;
        this.f_44671_ = slots;
    }

    public Rarity m_44699_() {
        return this.rarity;
    }

    public int m_44702_() {
        return 1;
    }

    public int m_6586_() {
        return 1;
    }

    public enum Rarity {
        COMMON,
        UNCOMMON,
        RARE,
        VERY_RARE
    }
}
