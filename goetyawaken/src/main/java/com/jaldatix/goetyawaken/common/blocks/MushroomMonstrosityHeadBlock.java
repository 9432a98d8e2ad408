package com.jaldatix.goetyawaken.common.blocks;

import com.jaldatix.goetyawaken.common.blocks.entity.MushroomMonstrosityHeadBlockEntity;
import com.jaldatix.goetyawaken.common.items.MushroomMonstrosityHeadItem;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * The mooshroom monstrosity head standing on the floor, facing whoever placed it. Like the wall
 * head it is two blocks tall, with the block entity in the lower half; the placement follow-up of
 * both kinds is done here.
 */
public class MushroomMonstrosityHeadBlock extends WallMushroomMonstrosityHeadBlock {
    private static final VoxelShape SHAPE = Block.m_49796_(1.0D, 0.0D, 1.0D, 15.0D, 16.0D, 15.0D);

    /** Stands on the floor, turned to the placer, when the space above is free. */
    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        if (!context.m_43725_().m_8055_(context.m_8083_().m_7494_()).m_60629_(context)) {
            return null;
        }
        return this.m_49966_().m_61124_(FACING, context.m_8125_().m_122424_()).m_61124_(HALF, DoubleBlockHalf.LOWER);
    }

    /** The upper half goes above with the same facing, and the stack's owner and name go into the lower half's block entity. */
    @Override
    public void m_6402_(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) {
        if (!level.f_46443_) {
            level.m_7731_(pos.m_7494_(), state.m_61124_(HALF, DoubleBlockHalf.UPPER), 3);
            if (level.m_7702_(pos) instanceof MushroomMonstrosityHeadBlockEntity head) {
                if (MushroomMonstrosityHeadItem.getOwnerID(stack) != null) {
                    head.setOwnerId(MushroomMonstrosityHeadItem.getOwnerID(stack));
                }
                head.setCustomName(MushroomMonstrosityHeadItem.getCustomName(stack));
            }
        }
    }

    /** The lower half needs a solid floor; the upper half needs the lower half below it. */
    @Override
    public boolean m_7898_(BlockState state, LevelReader reader, BlockPos pos) {
        BlockState below = reader.m_8055_(pos.m_7495_());
        return state.m_61143_(HALF) == DoubleBlockHalf.LOWER ? below.m_280296_() : below.m_60713_(this);
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter getter, BlockPos pos, CollisionContext context) {
        return SHAPE;
    }
}
