// Stand-in for Minecraft's EnchantmentHelper (host engine, not available here).
package net.minecraft.world.item.enchantment;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

/** Reads and writes a stack's enchantments, kept in its "Enchantments" list as {id, lvl}. */
public class EnchantmentHelper {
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
