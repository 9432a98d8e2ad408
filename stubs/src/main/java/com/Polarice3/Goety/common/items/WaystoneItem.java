// Stand-in for the parent mod's WaystoneItem (parent mod, not available here).
package com.Polarice3.Goety.common.items;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

/**
 * A waystone remembers a block: its tag holds the position under "BlockPos" (a packed long) and
 * the dimension id under "Dimension".
 */
public class WaystoneItem {
    /** The remembered position, or null when the stone holds none. */
    @Nullable
    public static BlockPos getBlockPos(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        return tag != null && tag.m_128441_("BlockPos") ? BlockPos.m_122022_(tag.m_128454_("BlockPos")) : null;
    }

    /** The block entity at the remembered position, in the given level. */
    @Nullable
    public static BlockEntity getBlockEntity(ItemStack stack, Level level) {
        BlockPos pos = getBlockPos(stack);
        return pos == null ? null : level.m_7702_(pos);
    }

    /** Whether the stone remembers a block in the entity's dimension. */
    public static boolean isSameDimension(LivingEntity entity, ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        return tag != null && entity.m_9236_().m_46472_().m_135782_().toString().equals(tag.m_128461_("Dimension"));
    }
}
