/*
 * Defines a plain block whose map colour is replaced with f_283947_ on the properties passed in,
 * and which reports an enchanting power bonus of 3.0 for every state and position.
 */
package com.jaldatix.goetyawaken.common.blocks;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.MapColor;

public class TabooBookshelfBlock extends Block {
    public TabooBookshelfBlock(BlockBehaviour.Properties properties) {
        super(properties.m_284180_(MapColor.f_283947_));
    }
    
    @Override
    public float getEnchantPowerBonus(BlockState pState, LevelReader pLevel, BlockPos pPos) {
        return 3.0F;
    }
}
