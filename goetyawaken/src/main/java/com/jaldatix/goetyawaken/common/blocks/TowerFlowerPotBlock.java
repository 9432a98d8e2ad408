/*
 * Defines a block with fixed properties that also acts as an IPlantable: it reports PLAINS as its
 * plant type, names the default state of Blocks.f_50016_ as its plant, and accepts any plant on
 * any face.
 */
package com.jaldatix.goetyawaken.common.blocks;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.NoteBlockInstrument;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.common.IPlantable;
import net.minecraftforge.common.PlantType;

public class TowerFlowerPotBlock extends Block implements IPlantable {
    protected static final VoxelShape FULL_BLOCK_SHAPE = Block.m_49796_(0, 0, 0, 16, 16, 16);

    public TowerFlowerPotBlock() {
        // No properties are taken as arguments, so every instance gets this same chain, including
        // a strength of 0.3 set through m_60978_.
        super(BlockBehaviour.Properties.m_284310_()
                .m_284180_(MapColor.f_283748_)
                .m_280658_(NoteBlockInstrument.BASEDRUM)
                .m_60999_()
                .m_60978_(0.3F)
                .m_60918_(SoundType.f_271215_));
    }

    @Override
    public PlantType getPlantType(BlockGetter world, BlockPos pos) {
        return PlantType.PLAINS;
    }

    @Override
    public BlockState getPlant(BlockGetter world, BlockPos pos) {
        return Blocks.f_50016_.m_49966_();
    }

    @Override
    public boolean canSustainPlant(BlockState state, BlockGetter world, BlockPos pos, Direction facing, IPlantable plantable) {
        // Ignores all of its arguments and returns true.
        return true;
    }
}
