/*
 * Block entity for the tower keeper statue that only counts its own ticks, and that gives an
 * unbounded render box so rendering is not limited to the block's own space.
 */
package com.jaldatix.goetyawaken.common.blocks.entity;

import com.jaldatix.goetyawaken.common.blocks.ModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

public class TowerKeeperStatueBlockEntity extends BlockEntity {
    /**
     * Counts calls to tick, starting from zero; no save or load method here stores it.
     */
    public int tickCount;

    public TowerKeeperStatueBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.TOWER_KEEPER_STATUE.get(), pos, state);
    }

    public static void tick(Level level, BlockPos pos, BlockState state, TowerKeeperStatueBlockEntity blockEntity) {
        ++blockEntity.tickCount;
    }

    @Override
    public AABB getRenderBoundingBox() {
        return INFINITE_EXTENT_AABB;
    }
}
