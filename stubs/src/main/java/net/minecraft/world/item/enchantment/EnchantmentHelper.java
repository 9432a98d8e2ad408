// Stand-in for Minecraft's EnchantmentHelper (host engine, not available here).
package net.minecraft.world.item.enchantment;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

/** Reads and writes a stack's enchantments, kept in its "Enchantments" list as {id, lvl}. */
public class EnchantmentHelper {
    /** getFishingSpeedBonus: the lure level. */
    public static int m_44916_(ItemStack stack) {
        return m_44843_(Enchantments.FISHING_SPEED, stack);
    }

    /** getFishingLuckBonus: the luck of the sea level. */
    public static int m_44904_(ItemStack stack) {
        return m_44843_(Enchantments.FISHING_LUCK, stack);
    }

    /** getEnchantments: each enchantment of the stack with its level, in the order kept. */
    public static java.util.Map<Enchantment, Integer> m_44831_(ItemStack stack) {
        java.util.Map<Enchantment, Integer> map = new java.util.LinkedHashMap<>();
        if (!stack.m_41782_()) {
            return map;
        }
        ListTag list = stack.m_41783_().m_128437_("Enchantments", 10);
        for (int i = 0; i < list.size(); i++) {
            CompoundTag entry = list.m_128728_(i);
            Enchantment enchantment = ForgeRegistries.ENCHANTMENTS.getValue(new ResourceLocation(entry.m_128461_("id")));
            if (enchantment != null) {
                map.put(enchantment, entry.m_128451_("lvl"));
            }
        }
        return map;
    }

    /** setEnchantments: replaces the stack's enchantments by the map's. */
    public static void m_44865_(java.util.Map<Enchantment, Integer> enchantments, ItemStack stack) {
        if (stack.m_41782_()) {
            stack.m_41783_().m_128473_("Enchantments");
        }
        for (java.util.Map.Entry<Enchantment, Integer> e : enchantments.entrySet()) {
            enchant(stack, e.getKey(), e.getValue());
        }
    }

    /** getItemEnchantmentLevel */
    public static int m_44843_(Enchantment enchantment, ItemStack stack) {
        if (stack.m_41619_() || !stack.m_41782_()) {
            return 0;
        }
        ResourceLocation id = ForgeRegistries.ENCHANTMENTS.getKey(enchantment);
        ListTag list = stack.m_41783_().m_128437_("Enchantments", 10);
        for (int i = 0; i < list.size(); i++) {
            CompoundTag entry = list.m_128728_(i);
            if (id != null && id.toString().equals(entry.m_128461_("id"))) {
                return Math.max(0, Math.min(255, entry.m_128451_("lvl")));
            }
        }
        return 0;
    }

    /**
     * enchantItem: enchants the stack with one enchantment picked at random among the registered
     * ones, at a level from the enchanting power (one level per 10, within 1 and its maximum).
     */
    public static ItemStack m_220292_(net.minecraft.util.RandomSource random, ItemStack stack, int power, boolean allowTreasure) {
        java.util.List<Enchantment> all = new java.util.ArrayList<>(ForgeRegistries.ENCHANTMENTS.getValues());
        if (!stack.m_41619_() && !all.isEmpty()) {
            Enchantment enchantment = all.get(random.m_188503_(all.size()));
            enchant(stack, enchantment, Math.max(1, Math.min(enchantment.m_6586_(), power / 10)));
        }
        return stack;
    }

    /** getEnchantmentLevel(enchantment, entity): the highest level among the entity's held and worn items */
    public static int m_44836_(Enchantment enchantment, net.minecraft.world.entity.LivingEntity entity) {
        int level = 0;
        for (net.minecraft.world.entity.EquipmentSlot slot : net.minecraft.world.entity.EquipmentSlot.values()) {
            level = Math.max(level, m_44843_(enchantment, entity.m_6844_(slot)));
        }
        return level;
    }

    /** getDamageBonus: no damage enchantment is registered here, so none adds damage */
    public static float m_44833_(ItemStack stack, net.minecraft.world.entity.MobType mobType) {
        return 0.0F;
    }

    /** hasSilkTouch */
    public static boolean m_272262_(ItemStack stack) {
        return m_44843_(Enchantments.f_44985_, stack) > 0;
    }

    /** doPostHurtEffects: the victim's enchantments (such as thorns) answering a hit; none are modelled here. */
    public static void m_44823_(net.minecraft.world.entity.LivingEntity victim, net.minecraft.world.entity.Entity attacker) {
    }

    /** doPostDamageEffects: the attacker's enchantments acting on the hit; none are modelled here. */
    public static void m_44896_(net.minecraft.world.entity.LivingEntity attacker, net.minecraft.world.entity.Entity target) {
    }

    /** getBlockEfficiency: the efficiency level of the main-hand item. */
    public static int m_44926_(net.minecraft.world.entity.LivingEntity entity) {
        return m_44843_(Enchantments.BLOCK_EFFICIENCY, entity.m_21205_());
    }

    /** Adds the enchantment at the level to the stack (ItemStack.enchant). */
    public static void enchant(ItemStack stack, Enchantment enchantment, int level) {
        CompoundTag tag = stack.m_41784_();
        if (!tag.m_128425_("Enchantments", 9)) {
            tag.m_128365_("Enchantments", new ListTag());
        }
        ListTag list = tag.m_128437_("Enchantments", 10);
        CompoundTag entry = new CompoundTag();
        entry.m_128359_("id", String.valueOf(ForgeRegistries.ENCHANTMENTS.getKey(enchantment)));
        entry.m_128405_("lvl", level);
        list.add(entry);
    }
}
