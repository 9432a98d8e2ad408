// Stand-in for the parent mod's Ritual (Goety, not available here).
package com.Polarice3.Goety.common.ritual;

import java.util.ArrayList;
import java.util.List;

import com.Polarice3.Goety.common.blocks.entities.DarkAltarBlockEntity;
import com.Polarice3.Goety.common.blocks.entities.PedestalBlockEntity;
import com.Polarice3.Goety.common.crafting.RitualRecipe;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.Level;

/** What a ritual recipe does at its altar: checked, updated each tick, then finished. */
public class Ritual {
    protected final RitualRecipe recipe;

    public Ritual(RitualRecipe recipe) {
        this.recipe = recipe;
    }

    public RitualRecipe getRecipe() {
        return recipe;
    }

    /** Whether the ritual may run: the activation item must fit the recipe. */
    public boolean isValid(Level level, BlockPos pos, DarkAltarBlockEntity blockEntity, Player player, ItemStack activationItem, List<BlockPos> pedestals) {
        return recipe.getActivationItem().test(activationItem);
    }

    /** Called every tick while the ritual runs (effects only). */
    public void update(Level level, BlockPos pos, DarkAltarBlockEntity blockEntity, Player player, ItemStack activationItem, List<BlockPos> pedestals, int tick, int maxDuration) {
    }

    /** Called once the ritual's duration is over (effects only). */
    public void finish(Level level, BlockPos pos, DarkAltarBlockEntity blockEntity, Player player, ItemStack activationItem) {
    }

    /** Pedestals within this many blocks of the altar take part in its rituals. */
    public static final int PEDESTAL_RANGE = 8;

    /** The pedestal block entities around the altar position. */
    public List<PedestalBlockEntity> getPedestals(Level level, BlockPos pos) {
        List<PedestalBlockEntity> pedestals = new ArrayList<>();
        for (BlockPos p : BlockPos.m_121940_(pos.m_7918_(-PEDESTAL_RANGE, -PEDESTAL_RANGE, -PEDESTAL_RANGE), pos.m_7918_(PEDESTAL_RANGE, PEDESTAL_RANGE, PEDESTAL_RANGE))) {
            if (level.m_7702_(p) instanceof PedestalBlockEntity pedestal) {
                pedestals.add(pedestal);
            }
        }
        return pedestals;
    }

    /** Whether every additional ingredient is matched by one distinct used catalyst, none left over. */
    public boolean matchesAdditionalIngredients(Player player, List<Ingredient> additionalItems, List<ItemStack> usedCatalysts) {
        if (additionalItems.size() != usedCatalysts.size()) return false;
        List<ItemStack> left = new ArrayList<>(usedCatalysts);
        for (Ingredient ingredient : additionalItems) {
            int i = 0;
            while (i < left.size() && !ingredient.test(left.get(i))) i++;
            if (i == left.size()) return false;
            left.remove(i);
        }
        return true;
    }

    /** Takes the first remaining ingredient from a pedestal; true when nothing is left to take. */
    public boolean consumeAdditionalIngredients(Level level, BlockPos pos, Player player, List<Ingredient> itemList, int ritualDuration, List<ItemStack> list) {
        if (itemList.isEmpty()) return true;
        if (this.consumeAdditionalIngredient(level, pos, this.getPedestals(level, pos), itemList.get(0), list)) {
            itemList.remove(0);
        }
        return itemList.isEmpty();
    }

    /** Takes one item matching the ingredient from the first pedestal holding one and records it in list. */
    public boolean consumeAdditionalIngredient(Level level, BlockPos pos, List<PedestalBlockEntity> pedestals, Ingredient ingredient, List<ItemStack> list) {
        for (PedestalBlockEntity pedestal : pedestals) {
            boolean consumed = pedestal.itemStackHandler.map(handler -> {
                ItemStack stack = handler.getStackInSlot(0);
                if (!stack.m_41619_() && ingredient.test(stack)) {
                    list.add(handler.extractItem(0, 1, false));
                    return true;
                }
                return false;
            }).orElse(false);
            if (consumed) return true;
        }
        return false;
    }
}
