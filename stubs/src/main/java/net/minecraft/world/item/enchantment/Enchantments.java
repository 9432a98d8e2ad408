// Stand-in for Minecraft's Enchantments (host engine, not available here).
package net.minecraft.world.item.enchantment;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraftforge.registries.ForgeRegistries;

/** The vanilla enchantments, registered under their ids. */
public class Enchantments {
    /** UNBREAKING */
    public static final Enchantment f_44986_ = register("unbreaking", Enchantment.Rarity.UNCOMMON, EnchantmentCategory.BREAKABLE, 3);

    private static Enchantment register(String name, Enchantment.Rarity rarity, EnchantmentCategory category, int maxLevel) {
        Enchantment enchantment = new Enchantment(rarity, category, EquipmentSlot.values()) {
            @Override
            public int m_6586_() {
                return maxLevel;
            }
        };
        ForgeRegistries.ENCHANTMENTS.register(new ResourceLocation(name), enchantment);
        return enchantment;
    }
}
