package com.jaldatix.goetyawaken.common.items.magic.grimoire;

import com.Polarice3.Goety.common.crafting.RitualRecipe;
import com.jaldatix.goetyawaken.GoetyAwaken;

import java.util.List;
import java.util.Random;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Affixes of a grimoire: a list of ids under "Affixes" in the stack's tag. Each craft rolls one
 * of the materials used and appends its item id, until the grimoire holds MAX_AFFIXES.
 */
public final class GrimoireAffixHelper {
    public static final String AFFIXES = "Affixes";
    public static final int MAX_AFFIXES = 3;
    /** The ritual type of the rituals that affix a grimoire at the altar. */
    public static final ResourceLocation AFFIX_RITUAL = GoetyAwaken.location("grimoire_affix");

    private GrimoireAffixHelper() {
    }

    public static ListTag getAffixes(ItemStack grimoire) {
        CompoundTag tag = grimoire.m_41783_();
        return tag == null ? new ListTag() : tag.m_128437_(AFFIXES, 8);
    }

    public static boolean isFull(ItemStack grimoire) {
        return getAffixes(grimoire).size() >= MAX_AFFIXES;
    }

    /** A hash of the grimoire's affixes and the materials (ids and counts), the same for the same input. */
    public static long hashInput(ItemStack grimoire, List<ItemStack> materials) {
        long hash = 1125899906842597L;
        ListTag affixes = getAffixes(grimoire);
        for (int i = 0; i < affixes.size(); i++) {
            hash = 31 * hash + affixes.m_128778_(i).hashCode();
        }
        for (ItemStack material : materials) {
            hash = 31 * hash + String.valueOf(ForgeRegistries.ITEMS.getKey(material.m_41720_())).hashCode();
            hash = 31 * hash + material.m_41613_();
        }
        return hash;
    }

    /** Rolls one of the materials with the seed and appends its id as an affix, unless full. */
    public static void rollAndAppendCrafting(ItemStack grimoire, List<ItemStack> materials, long seed) {
        if (materials.isEmpty() || isFull(grimoire)) {
            return;
        }
        ItemStack material = materials.get(new Random(seed).nextInt(materials.size()));
        ListTag affixes = getAffixes(grimoire);
        affixes.add(StringTag.m_129297_(String.valueOf(ForgeRegistries.ITEMS.getKey(material.m_41720_()))));
        grimoire.m_41784_().m_128365_(AFFIXES, affixes);
    }

    public static boolean isAffixRitualRecipe(RitualRecipe recipe) {
        return recipe != null && AFFIX_RITUAL.equals(recipe.getRitualType());
    }
}
