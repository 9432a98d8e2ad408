package com.jaldatix.goetyawaken.common.blocks.entity;

import com.jaldatix.goetyawaken.common.blocks.ModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

/** The block entity of a wildfire statue: it only counts its ticks, for the renderer to animate by. */
public class WildfireStatueBlockEntity extends BlockEntity {
    public int tickCount;

    public WildfireStatueBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.WILDFIRE_STATUE.get(), pos, state);
    }

    public static void tick(Level level, BlockPos pos, BlockState state, WildfireStatueBlockEntity blockEntity) {
        blockEntity.tickCount++;
    }

    /** The statue stands taller than its block, so the box grows one block around it. */
    @Override
    public AABB getRenderBoundingBox() {
        return new AABB(this.f_58858_).m_82400_(1.0D);
    }
}
