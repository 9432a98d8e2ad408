// Stand-in for the parent mod's Ritual (Goety, not available here).
package com.Polarice3.Goety.common.ritual;

import java.util.List;

import com.Polarice3.Goety.common.blocks.entities.DarkAltarBlockEntity;
import com.Polarice3.Goety.common.crafting.RitualRecipe;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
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
}
