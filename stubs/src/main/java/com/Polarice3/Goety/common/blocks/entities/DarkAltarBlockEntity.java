// Stand-in for the parent mod's DarkAltarBlockEntity (Goety, not available here).
package com.Polarice3.Goety.common.blocks.entities;

import java.util.ArrayList;
import java.util.List;

import com.Polarice3.Goety.common.crafting.RitualRecipe;
import com.Polarice3.Goety.common.ritual.Ritual;
import com.Polarice3.Goety.utils.ItemHelper;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

/**
 * The altar a ritual runs on. Used with an item, it starts the first ritual recipe that item
 * activates whose ingredients lie on the pedestals around and whose ritual is valid there, taking
 * one of the item. Each tick it updates the ritual and takes the ingredients from the pedestals;
 * once the recipe's duration has passed it finishes the ritual if every ingredient was taken, and
 * drops what is left of the item above itself.
 */
public class DarkAltarBlockEntity extends BlockEntity {
    private RitualRecipe recipe;
    private Ritual ritual;
    private Player castingPlayer;
    private ItemStack activationItem = ItemStack.f_41583_;
    private int currentTime;
    private final List<Ingredient> remainingIngredients = new ArrayList<>();
    private final List<ItemStack> consumedIngredients = new ArrayList<>();

    public DarkAltarBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    /** The recipe of the ritual running, or null. */
    public RitualRecipe getCurrentRitualRecipe() {
        return recipe;
    }

    public InteractionResult activate(Player player, InteractionHand hand) {
        Level level = this.m_58904_();
        ItemStack held = player.m_21120_(hand);
        if (this.recipe != null || held.m_41619_()) {
            return InteractionResult.PASS;
        }
        if (level.f_46443_) {
            return InteractionResult.SUCCESS;
        }
        for (RitualRecipe candidate : level.m_7465_().m_44013_(RitualRecipe.TYPE)) {
            if (!candidate.getActivationItem().test(held)) {
                continue;
            }
            Ritual candidateRitual = candidate.getRitual();
            List<BlockPos> pedestals = new ArrayList<>();
            List<ItemStack> offered = new ArrayList<>();
            for (PedestalBlockEntity pedestal : candidateRitual.getPedestals(level, this.m_58899_())) {
                pedestals.add(pedestal.m_58899_());
                pedestal.itemStackHandler.ifPresent(handler -> {
                    if (!handler.getStackInSlot(0).m_41619_()) {
                        offered.add(handler.getStackInSlot(0));
                    }
                });
            }
            if (candidateRitual.matchesAdditionalIngredients(player, candidate.m_7527_(), offered)
                    && candidateRitual.isValid(level, this.m_58899_(), this, player, held, pedestals)) {
                this.recipe = candidate;
                this.ritual = candidateRitual;
                this.castingPlayer = player;
                this.activationItem = held.m_41620_(1);
                this.currentTime = 0;
                this.remainingIngredients.addAll(candidate.m_7527_());
                this.consumedIngredients.clear();
                return InteractionResult.CONSUME;
            }
        }
        return InteractionResult.PASS;
    }

    public static void tick(Level level, BlockPos pos, BlockState state, DarkAltarBlockEntity altar) {
        if (altar.recipe == null) {
            return;
        }
        ++altar.currentTime;
        List<BlockPos> pedestals = new ArrayList<>();
        altar.ritual.getPedestals(level, pos).forEach(pedestal -> pedestals.add(pedestal.m_58899_()));
        altar.ritual.update(level, pos, altar, altar.castingPlayer, altar.activationItem, pedestals, altar.currentTime, altar.recipe.getDuration());
        boolean allTaken = altar.ritual.consumeAdditionalIngredients(level, pos, altar.castingPlayer, altar.remainingIngredients, altar.currentTime, altar.consumedIngredients);
        if (altar.currentTime >= altar.recipe.getDuration()) {
            if (allTaken) {
                altar.ritual.finish(level, pos, altar, altar.castingPlayer, altar.activationItem);
            }
            if (!altar.activationItem.m_41619_()) {
                ItemHelper.addItemEntity(level, pos.m_7494_(), altar.activationItem);
            }
            altar.recipe = null;
            altar.ritual = null;
            altar.castingPlayer = null;
            altar.activationItem = ItemStack.f_41583_;
            altar.remainingIngredients.clear();
        }
    }
}
