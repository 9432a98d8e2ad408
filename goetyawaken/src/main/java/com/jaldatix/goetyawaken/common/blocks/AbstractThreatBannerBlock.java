/*
 * Base for red banner blocks whose block entity keeps the exact item stack they were placed from.
 * Picking, breaking and creative breaking all hand back that stack with its data. Placement stores
 * a copy, and getBannerStack reads it back, falling back to a plain threat banner item when
 * nothing is stored.
 */
package com.jaldatix.goetyawaken.common.blocks;

import com.jaldatix.goetyawaken.common.blocks.entity.ThreatBannerBlockEntity;
import com.jaldatix.goetyawaken.common.items.ModItems;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.AbstractBannerBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;

import org.jetbrains.annotations.Nullable;

public abstract class AbstractThreatBannerBlock extends AbstractBannerBlock {

    protected AbstractThreatBannerBlock(BlockBehaviour.Properties properties) {
        // The dye colour is fixed to red for every subclass.
        super(DyeColor.RED, properties);
    }

    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new ThreatBannerBlockEntity(pos, state);
    }

    @Override
    public void m_6402_(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity entity, ItemStack stack) {
        BlockEntity blockEntity = level.m_7702_(pos);
        if (blockEntity instanceof ThreatBannerBlockEntity banner) {
            // A copy is stored so later changes to the placing stack, such as it being consumed,
            // do not alter the banner.
            banner.setBannerStack(stack.m_41777_());
            if (!level.f_46443_) {
                // On the server, a block update with flag 2 sends the new block entity data to
                // clients without notifying neighbours.
                level.m_7260_(pos, state, state, 2);
            }
        }
    }

    @Override
    public ItemStack m_7397_(BlockGetter level, BlockPos pos, BlockState state) {
        BlockEntity blockEntity = level.m_7702_(pos);
        return getBannerStack(blockEntity);
    }

    @Override
    public List<ItemStack> m_49635_(BlockState state, LootParams.Builder builder) {
        List<ItemStack> drops = new ArrayList<>(1);
        // The block entity comes from the loot context and may be absent, in which case
        // getBannerStack yields the default banner.
        BlockEntity blockEntity = builder.m_287159_(LootContextParams.f_81462_);
        drops.add(getBannerStack(blockEntity));

        return drops;
    }

    @Override
    public void m_5707_(Level level, BlockPos pos, BlockState state, Player player) {
        // Creative breaking produces no loot, so the stored banner is popped out by hand on the
        // server before the normal break handling runs.
        if (!level.f_46443_) {
            if (player.m_7500_()) {
                BlockEntity blockEntity = level.m_7702_(pos);
                ItemStack bannerStack = getBannerStack(blockEntity);
                Block.m_49840_(level, pos, bannerStack);
            }
        }

        super.m_5707_(level, pos, state, player);
    }

    protected static ItemStack getBannerStack(@Nullable BlockEntity blockEntity) {
        if (blockEntity instanceof ThreatBannerBlockEntity banner) {
            ItemStack bannerStack = banner.getBannerStack();
            // An empty stored stack is treated the same as a missing block entity, and a copy is
            // returned so callers cannot change the stored one.
            if (!bannerStack.m_41619_()) {
                return bannerStack.m_41777_();
            }
        }
        return new ItemStack(ModItems.THREAT_BANNER.get());
    }
}
