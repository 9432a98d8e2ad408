/*
 * Gives the nameless chest its own block entity type and inherits all other behaviour from
 * ChestBlockEntity.
 */
package com.jaldatix.goetyawaken.common.blocks.entity;

import com.jaldatix.goetyawaken.common.blocks.ModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class NamelessChestBlockEntity extends ChestBlockEntity {
    public NamelessChestBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.NAMELESS_CHEST.get(), pos, state);
    }
}
