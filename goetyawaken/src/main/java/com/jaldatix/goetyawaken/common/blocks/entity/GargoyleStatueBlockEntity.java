/*
 * Keeps a tick counter for the gargoyle statue and widens the box used for render culling to 8
 * blocks around its position.
 */
package com.jaldatix.goetyawaken.common.blocks.entity;

import com.jaldatix.goetyawaken.common.blocks.ModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

public class GargoyleStatueBlockEntity extends BlockEntity {
    /**
     * Nothing here writes this counter to NBT, so it starts from zero again whenever the block
     * entity is recreated.
     */
    public int tickCount;

    public GargoyleStatueBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.GARGOYLE_STATUE.get(), pos, state);
    }

    public static void tick(Level level, BlockPos pos, BlockState state, GargoyleStatueBlockEntity blockEntity) {
        blockEntity.tickCount++;
    }

    public AABB getRenderBoundingBox() {
        return new AABB(this.f_58858_).m_82400_(8.0D);
    }
}
