/*
 * A furnace-type block whose SoulBlastFurnaceBlockEntity does all the work. The block creates that
 * entity for each placed position, passes it to the player through m_5893_ when used, and supplies
 * a ticker that runs the entity's static serverTick.
 */
package com.jaldatix.goetyawaken.common.blocks;

import com.jaldatix.goetyawaken.common.blocks.entity.SoulBlastFurnaceBlockEntity;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.AbstractFurnaceBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

/** A blast furnace that burns souls instead of fuel; its block entity does the smelting. */
public class SoulBlastFurnaceBlock extends AbstractFurnaceBlock {
    public SoulBlastFurnaceBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected void m_7137_(Level level, BlockPos pos, Player player) {
        // The instanceof check skips the call when the position holds no block entity or one of
        // another type, so no other entity is ever handed to the player.
        if (level.m_7702_(pos) instanceof SoulBlastFurnaceBlockEntity furnace) {
            player.m_5893_(furnace);
        }
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new SoulBlastFurnaceBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
        // No ticker is returned when f_46443_ is set. Otherwise m_152132_ gets both the requested
        // type and SOUL_BLAST_FURNACE, so it can match them before binding serverTick.
        return level.f_46443_ ? null : m_152132_(type, ModBlockEntities.SOUL_BLAST_FURNACE.get(), SoulBlastFurnaceBlockEntity::serverTick);
    }
}
