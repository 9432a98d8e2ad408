/*
 * Changes how Goety rituals consume their extra materials from pedestals. For every ritual, the
 * head of consumeAdditionalIngredients stores the player's material return chance in a field. A
 * wrapper around each consumeAdditionalIngredient call made from that method then reads the field
 * and may take one matching item, spawn a copy and record it. For rituals that GrimoireAffixHelper
 * marks as affix recipes, matchesAdditionalIngredients accepts any number of catalysts that all
 * pass one ingredient. For those rituals a second head injection also replaces
 * consumeAdditionalIngredients, consuming pedestal items in proportion to how much of the ritual
 * has elapsed.
 */
package com.jaldatix.goetyawaken.mixin;

import com.Polarice3.Goety.common.blocks.entities.PedestalBlockEntity;
import com.Polarice3.Goety.common.ritual.Ritual;
import com.Polarice3.Goety.utils.ItemHelper;
import com.jaldatix.goetyawaken.common.items.magic.grimoire.GrimoireAffixHelper;
import com.jaldatix.goetyawaken.init.ModAttributeRegistry;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = Ritual.class, remap = false)
public abstract class RitualMixin {

    /**
     * Shared between the head injection that writes it and the wrapper that reads it. It keeps the
     * value from the most recent consumeAdditionalIngredients call, and 0.0 makes the wrapper
     * defer entirely to the original method.
     */
    @Unique
    private double goetyawaken$materialReturnChance;

    // 当前仪式是否是词条仪式
    private boolean goetyawaken$isAffixRitual() {
        // The double cast is needed because the mixin class is not a Ritual at compile time,
        // though at runtime this is the Ritual instance.
        return GrimoireAffixHelper.isAffixRitualRecipe(((Ritual)(Object)this).getRecipe());
    }

    @Inject(method = "consumeAdditionalIngredients", at = @At("HEAD"))
    private void goetyawaken$storeMaterialReturnChance(Level worldIn, BlockPos pos, Player player, List<Ingredient> itemList, int ritualDuration, List<ItemStack> list, CallbackInfoReturnable<Boolean> cir) {
        // A null player yields 0.0, so rituals without a player take the unchanged path in the
        // wrapper.
        this.goetyawaken$materialReturnChance = player != null ? ModAttributeRegistry.getRitualMaterialReturnChance(player) : 0.0;
    }

    @WrapOperation(method = "consumeAdditionalIngredients", at = @At(value = "INVOKE", target = "Lcom/Polarice3/Goety/common/ritual/Ritual;consumeAdditionalIngredient(Lnet/minecraft/world/level/Level;Lnet/minecraft/core/BlockPos;Ljava/util/List;Lnet/minecraft/world/item/crafting/Ingredient;Ljava/util/List;)Z"))
    private boolean goetyawaken$wrapConsumeIngredient(Ritual instance, Level level, BlockPos pos, List<PedestalBlockEntity> pedestals, Ingredient ingredient, List<ItemStack> list, Operation<Boolean> operation) {
        // With no return chance the call goes straight to the original, so behaviour is unchanged.
        if (this.goetyawaken$materialReturnChance <= 0.0) {
            return operation.call(instance, level, pos, pedestals, ingredient, list);
        }
        // Pedestals are tried in list order, and the first one that yields an item ends the
        // search. A pedestal is only tried if its stack passes the m_41619_ check and the
        // ingredient, and only if the random float is below the chance: with a chance of 0.25, a
        // roll of 0.1 succeeds and 0.3 does not.
        for (PedestalBlockEntity pedestal : pedestals) {
            boolean consumed = pedestal.itemStackHandler.map(handler -> {
                ItemStack pedestalStack = handler.getStackInSlot(0);
                if (!pedestalStack.m_41619_() && ingredient.test(pedestalStack) && level.f_46441_.m_188501_() < this.goetyawaken$materialReturnChance) {
                    ItemStack consumedStack = handler.extractItem(0, 1, false);
                    if (!consumedStack.m_41619_()) {
                        // The consumed stack goes into list while the m_41777_ copy goes to
                        // ItemHelper.addItemEntity, so the recorded item and the returned item are
                        // separate stacks.
                        ItemHelper.addItemEntity(level, pedestal.m_58899_().m_7494_(), consumedStack.m_41777_());
                        list.add(consumedStack);
                        // Whatever is left in slot 0 after extracting one item is replaced with
                        // ItemStack.f_41583_.
                        handler.setStackInSlot(0, ItemStack.f_41583_);
                        // Returning true marks this ingredient as handled, so the original
                        // consumeAdditionalIngredient is not also called for it.
                        return true;
                    }
                }
                return false;
            }).orElse(false);
            if (consumed) {
                return true;
            }
        }

        // Reached when every pedestal fails its checks or its roll. The original method then
        // consumes the ingredient in its own way.
        return operation.call(instance, level, pos, pedestals, ingredient, list);
    }

    // 接受词条材料所需的单一材料
    @Inject(method = "matchesAdditionalIngredients", at = @At("HEAD"), cancellable = true)
    private void goetyawaken$allowMultipleMaterials(Player player, List<Ingredient> additionalItems, List<ItemStack> usedCatalysts, CallbackInfoReturnable<Boolean> cir) {
        // The original check stays in charge unless this is an affix ritual with exactly one
        // required ingredient and at least one catalyst used.
        if (!this.goetyawaken$isAffixRitual() || additionalItems.size() != 1 || usedCatalysts.isEmpty()) return;
        Ingredient ingredient = additionalItems.get(0);

        boolean allMatch = true;
        for (ItemStack catalyst : usedCatalysts) {
            if (!ingredient.test(catalyst)) {
                allMatch = false;
                break;
            }
        }
        // The result is true only if every catalyst passes the single ingredient. The first
        // catalyst that fails stops the loop and gives false.
        cir.setReturnValue(allMatch);
    }

    // 词条仪式材料管理
    @Inject(method = "consumeAdditionalIngredients", at = @At("HEAD"), cancellable = true)
    private void goetyawaken$consumeMultipleMaterials(Level worldIn, BlockPos pos, Player player, List<Ingredient> itemList, int ritualDuration, List<ItemStack> list, CallbackInfoReturnable<Boolean> cir) {
        // Only affix rituals replace the original. Every other ritual, and any call with an empty
        // itemList, falls through to it.
        if (!this.goetyawaken$isAffixRitual()) return;
        if (itemList.isEmpty()) return;
        Ingredient ingredient = itemList.get(0);
        List<PedestalBlockEntity> pedestals = ((Ritual)(Object)this).getPedestals(worldIn, pos);

        // The count starts at the items already consumed in list and adds each pedestal that still
        // holds a match. It is therefore the total number of items this ritual will use.
        int pedestalCount = list.size();
        for (PedestalBlockEntity pedestal : pedestals) {
            boolean hasMatch = pedestal.itemStackHandler.map(handler -> {
                ItemStack stack = handler.getStackInSlot(0);
                return !stack.m_41619_() && ingredient.test(stack);
            }).orElse(false);
            if (hasMatch) pedestalCount++;
        }

        // With nothing consumed and nothing left to take, the ingredient list is cleared and the
        // step reports success.
        if (pedestalCount == 0) {
            itemList.clear();
            cir.setReturnValue(true);
            return;
        }

        // 计算总共需要消耗的材料总数
        int duration = ((Ritual)(Object)this).getRecipe().getDuration();
        int totalRequired;
        if (duration > 0) {
            // This gives how many items should be used by now. With a recipe duration of 100,
            // ritualDuration 40 and pedestalCount 5, the result is floor(200 / 100) = 2. The long
            // cast keeps the product from overflowing int.
            totalRequired = (int) Math.floor((double) ((long) ritualDuration * pedestalCount) / duration);
        } else {
            // A recipe duration of zero or less makes every item due at once.
            totalRequired = pedestalCount;
        }

        // 补充消耗所有符合条件的材料
        int remaining = totalRequired - list.size();
        // Only the shortfall is taken: if 2 are due and list already holds 1, then one more
        // pedestal is emptied.
        if (remaining > 0) {
            // Here the item is always consumed and recorded, and the roll only decides whether a
            // copy is also spawned. In the wrapper, by contrast, the roll decides whether
            // consumption happens at all.
            double returnChance = ModAttributeRegistry.getRitualMaterialReturnChance(player);
            for (PedestalBlockEntity pedestal : pedestals) {
                // Each pedestal gives at most one item per call, and the loop stops as soon as the
                // shortfall is met.
                if (remaining <= 0) break;
                boolean consumed = pedestal.itemStackHandler.map(handler -> {
                    ItemStack pedestalStack = handler.getStackInSlot(0);
                    if (!pedestalStack.m_41619_() && ingredient.test(pedestalStack)) {
                        ItemStack consumedStack = handler.extractItem(0, 1, false);
                        list.add(consumedStack);
                        
                        // 按概率返还材料
                        if (returnChance > 0.0 && worldIn.f_46441_.m_188501_() < returnChance) {
                            ItemHelper.addItemEntity(worldIn, pedestal.m_58899_().m_7494_(), consumedStack.m_41777_());
                        }
                        
                        handler.setStackInSlot(0, ItemStack.f_41583_);
                        return true;
                    }
                    return false;
                }).orElse(false);
                if (consumed) remaining--;
            }
        }

        // 当基石材料都被拿走时把对应仪式材料的状态清除
        boolean anyRemaining = false;
        // The pedestals are rescanned after consuming, so the decision uses the state after this
        // call's extractions.
        for (PedestalBlockEntity pedestal : pedestals) {
            boolean hasMatch = pedestal.itemStackHandler.map(handler -> {
                ItemStack stack = handler.getStackInSlot(0);
                return !stack.m_41619_() && ingredient.test(stack);
            }).orElse(false);
            if (hasMatch) {
                anyRemaining = true;
                break;
            }
        }

        // Clearing the caller's itemList happens only after the last matching pedestal has been
        // emptied.
        if (!anyRemaining) {
            itemList.clear();
        }

        // Every call that gets past the early returns reports true, and the original method is
        // skipped.
        cir.setReturnValue(true);
    }
}
