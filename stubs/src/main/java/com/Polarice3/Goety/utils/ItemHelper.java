// Stand-in for Goety's ItemHelper (parent mod, not available here).
package com.Polarice3.Goety.utils;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemHelper {
    /** Whether the stack is a banner of the same item and pattern as the given one. */
    public static boolean sameBanner(ItemStack stack, ItemStack banner) {
        return ItemStack.m_150942_(stack, banner);
    }

    /**
     * Mends a damaged soul-repairing item its holder carries: once a second (every 20 ticks of the
     * holder) one point of durability, paid with one of a player's souls.
     */
    public static void repairTick(ItemStack stack, net.minecraft.world.entity.Entity entity, boolean canRepair) {
        if (canRepair && stack.m_41768_() && entity instanceof net.minecraft.world.entity.player.Player player
                && player.f_19797_ % 20 == 0 && SEHelper.getSoulsAmount(player, 1)) {
            SEHelper.decreaseSouls(player, 1);
            stack.m_41721_(stack.m_41773_() - 1);
        }
    }

    /** What a weapon's own magic does to the one it strikes; no such weapon magic is modelled here. */
    public static void setItemEffect(ItemStack stack, net.minecraft.world.entity.LivingEntity target) {
    }

    /** Drops the stack as an item entity at the centre of the block position. */
    public static void addItemEntity(Level level, BlockPos pos, ItemStack stack) {
        level.m_7967_(new ItemEntity(level, pos.m_123341_() + 0.5D, pos.m_123342_() + 0.5D, pos.m_123343_() + 0.5D, stack));
    }
}
