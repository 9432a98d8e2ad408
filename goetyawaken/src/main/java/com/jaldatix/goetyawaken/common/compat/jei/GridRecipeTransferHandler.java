/*
 * Lets JEI's recipe transfer fill the Ender Access Lectern grid. On a real transfer it collects
 * each input slot's candidate stacks, moving the displayed candidate to the front. It sends them
 * to the server as a two-dimensional array in a GridTransferMessage. Both return paths give null,
 * so no transfer error is ever reported.
 */
package com.jaldatix.goetyawaken.common.compat.jei;

import com.jaldatix.goetyawaken.common.network.ModNetwork;
import com.jaldatix.goetyawaken.common.storage.container.EnderAccessLecternContainer;
import com.jaldatix.goetyawaken.common.storage.network.message.GridTransferMessage;
import com.jaldatix.goetyawaken.init.ModContainerTypes;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import mezz.jei.api.gui.ingredient.IRecipeSlotView;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.transfer.IRecipeTransferError;
import mezz.jei.api.recipe.transfer.IRecipeTransferHandler;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

public class GridRecipeTransferHandler implements IRecipeTransferHandler<EnderAccessLecternContainer, Object> {
    @Override
    public Class<? extends EnderAccessLecternContainer> getContainerClass() {
        return EnderAccessLecternContainer.class;
    }

    @Override
    public Optional<MenuType<EnderAccessLecternContainer>> getMenuType() {
        return Optional.of(ModContainerTypes.ENDER_ACCESS_LECTERN.get());
    }

    @Override
    public RecipeType<Object> getRecipeType() {
        return null;
    }

    @Nullable
    @Override
    public IRecipeTransferError transferRecipe(EnderAccessLecternContainer container, Object recipe, IRecipeSlotsView recipeSlots, Player player, boolean maxTransfer, boolean doTransfer) {
        // When doTransfer is false JEI is only checking the transfer; returning null here accepts
        // it without sending anything.
        if (!doTransfer) {
            return null;
        }

        List<List<ItemStack>> slots = new ArrayList<>();
        // Input slot order is kept, so row i of the sent array matches the i-th input slot of the
        // recipe.
        for (IRecipeSlotView slot : recipeSlots.getSlotViews(RecipeIngredientRole.INPUT)) {
            List<ItemStack> items = slot.getItemStacks().collect(Collectors.toCollection(ArrayList::new));
            // 把当前显示的候选物品挪到列表首位
            slot.getDisplayedItemStack().ifPresent(displayed -> {
                int displayedIndex = items.indexOf(displayed);
                // Example: candidates [A, B, C] with B displayed become [B, A, C]; index 0 needs
                // no move, and -1 (displayed stack not found in the list) leaves the order as it
                // was.
                if (displayedIndex > 0) {
                    items.remove(displayedIndex);
                    items.add(0, displayed);
                }
            });
            slots.add(items);
        }

        // Each row keeps its own length, so slots with different candidate counts give a jagged
        // array and a slot without candidates gives a zero-length row.
        ItemStack[][] ingredients = new ItemStack[slots.size()][];
        for (int i = 0; i < slots.size(); i++) {
            ingredients[i] = slots.get(i).toArray(new ItemStack[0]);
        }

        // The client only sends the candidate lists; the server side receiving GridTransferMessage
        // does the actual placement.
        ModNetwork.channel.sendToServer(new GridTransferMessage(ingredients));
        return null;
    }
}
