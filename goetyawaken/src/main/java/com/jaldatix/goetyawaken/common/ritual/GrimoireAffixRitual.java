package com.jaldatix.goetyawaken.common.ritual;

import com.Polarice3.Goety.common.blocks.entities.DarkAltarBlockEntity;
import com.Polarice3.Goety.common.crafting.RitualRecipe;
import com.Polarice3.Goety.common.ritual.Ritual;
import com.jaldatix.goetyawaken.common.items.magic.grimoire.GrimoireAffixHelper;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.Level;

/**
 * The ritual of the goetyawaken:grimoire_affix type: the grimoire is its activation item, and the
 * materials taken from the pedestals are kept so that its finish rolls one of them and appends it
 * as an affix through GrimoireAffixHelper, seeded like a craft with the world seed.
 */
public class GrimoireAffixRitual extends Ritual {
    private final List<ItemStack> materials = new ArrayList<>();

    public GrimoireAffixRitual(RitualRecipe recipe) {
        super(recipe);
    }

    @Override
    public boolean consumeAdditionalIngredients(Level level, BlockPos pos, Player player, List<Ingredient> itemList, int ritualDuration, List<ItemStack> list) {
        boolean done = super.consumeAdditionalIngredients(level, pos, player, itemList, ritualDuration, list);
        this.materials.clear();
        this.materials.addAll(list);
        return done;
    }

    @Override
    public void finish(Level level, BlockPos pos, DarkAltarBlockEntity blockEntity, Player player, ItemStack activationItem) {
        super.finish(level, pos, blockEntity, player, activationItem);
        if (level instanceof ServerLevel serverLevel) {
            long seed = serverLevel.m_7328_() ^ GrimoireAffixHelper.hashInput(activationItem, this.materials);
            GrimoireAffixHelper.rollAndAppendCrafting(activationItem, this.materials, seed);
        }
        this.materials.clear();
    }
}
