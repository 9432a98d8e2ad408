// Stand-in for Minecraft's Enchantments (host engine, not available here).
package net.minecraft.world.item.enchantment;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraftforge.registries.ForgeRegistries;

/** The vanilla enchantments, registered under their ids. */
public class Enchantments {
    /** ALL_DAMAGE_PROTECTION */
    public static final Enchantment f_44965_ = register("protection", Enchantment.Rarity.COMMON, EnchantmentCategory.ARMOR, 4);
    /** UNBREAKING */
    public static final Enchantment f_44986_ = register("unbreaking", Enchantment.Rarity.UNCOMMON, EnchantmentCategory.BREAKABLE, 3);

    /** MOB_LOOTING */
    public static final Enchantment f_44982_ = register("looting", Enchantment.Rarity.RARE, EnchantmentCategory.WEAPON, 3);
    /** SWEEPING_EDGE */
    public static final Enchantment f_44983_ = register("sweeping", new SweepingEdgeEnchantment(Enchantment.Rarity.RARE, EquipmentSlot.MAINHAND));

    /** SILK_TOUCH */
    public static final Enchantment f_44985_ = register("silk_touch", Enchantment.Rarity.VERY_RARE, EnchantmentCategory.DIGGER, 1);

    /** BINDING_CURSE */
    public static final Enchantment f_44975_ = register("binding_curse", Enchantment.Rarity.VERY_RARE, EnchantmentCategory.WEARABLE, 1);
    /** VANISHING_CURSE */
    public static final Enchantment f_44963_ = register("vanishing_curse", Enchantment.Rarity.VERY_RARE, EnchantmentCategory.BREAKABLE, 1);
    /** MULTISHOT */
    public static final Enchantment f_44959_ = register("multishot", Enchantment.Rarity.RARE, EnchantmentCategory.CROSSBOW, 1);

    /** SHARPNESS */
    public static final Enchantment f_44977_ = register("sharpness", Enchantment.Rarity.COMMON, EnchantmentCategory.WEAPON, 5);
    /** SMITE */
    public static final Enchantment f_44978_ = register("smite", Enchantment.Rarity.UNCOMMON, EnchantmentCategory.WEAPON, 5);
    /** BANE_OF_ARTHROPODS */
    public static final Enchantment f_44979_ = register("bane_of_arthropods", Enchantment.Rarity.UNCOMMON, EnchantmentCategory.WEAPON, 5);
    /** KNOCKBACK */
    public static final Enchantment f_44980_ = register("knockback", Enchantment.Rarity.UNCOMMON, EnchantmentCategory.WEAPON, 2);
    /** FIRE_ASPECT */
    public static final Enchantment f_44981_ = register("fire_aspect", Enchantment.Rarity.RARE, EnchantmentCategory.WEAPON, 2);
    public static final Enchantment BLOCK_EFFICIENCY = register("efficiency", Enchantment.Rarity.COMMON, EnchantmentCategory.DIGGER, 5);
    public static final Enchantment FISHING_LUCK = register("luck_of_the_sea", Enchantment.Rarity.RARE, EnchantmentCategory.FISHING_ROD, 3);
    public static final Enchantment FISHING_SPEED = register("lure", Enchantment.Rarity.RARE, EnchantmentCategory.FISHING_ROD, 3);

    private static Enchantment register(String name, Enchantment enchantment) {
        ForgeRegistries.ENCHANTMENTS.register(new ResourceLocation(name), enchantment);
        return enchantment;
    }

    /**
     * Each enchantment here is a plain Enchantment that applies in every equipment slot and
     * overrides only its maximum level. In Minecraft, most enchantments have their own class with
     * their own slots and rules, such as which other enchantments they exclude.
     */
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
