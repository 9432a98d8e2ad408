// Stand-in for Goety's ModEnchantments (parent mod, not available here).
package com.Polarice3.Goety.common.enchantments;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/** The parent mod's focus enchantments. */
public class ModEnchantments {
    public static final DeferredRegister<Enchantment> ENCHANTMENTS = DeferredRegister.create(ForgeRegistries.ENCHANTMENTS, "goety");

    public static final RegistryObject<Enchantment> POTENCY = focus("potency", 5);
    public static final RegistryObject<Enchantment> DURATION = focus("duration", 3);
    public static final RegistryObject<Enchantment> RANGE = focus("range", 5);
    public static final RegistryObject<Enchantment> RADIUS = focus("radius", 3);
    public static final RegistryObject<Enchantment> BURNING = focus("burning", 3);
    public static final RegistryObject<Enchantment> VELOCITY = focus("velocity", 5);
    public static final RegistryObject<Enchantment> ABSORB = focus("absorb", 3);
    /** Soul eater: weapons take more souls from what they hit. */
    public static final RegistryObject<Enchantment> SOUL_EATER = ENCHANTMENTS.register("soul_eater", () -> new Enchantment(Enchantment.Rarity.UNCOMMON, EnchantmentCategory.WEAPON, new EquipmentSlot[]{EquipmentSlot.MAINHAND}) {
        @Override
        public int m_6586_() {
            return 5;
        }
    });

    private static RegistryObject<Enchantment> focus(String name, int maxLevel) {
        return ENCHANTMENTS.register(name, () -> new Enchantment(Enchantment.Rarity.COMMON, EnchantmentCategory.BREAKABLE, new EquipmentSlot[]{EquipmentSlot.MAINHAND}) {
            @Override
            public int m_6586_() {
                return maxLevel;
            }
        });
    }

    public static void register(IEventBus eventBus) {
        ENCHANTMENTS.register(eventBus);
    }
}
