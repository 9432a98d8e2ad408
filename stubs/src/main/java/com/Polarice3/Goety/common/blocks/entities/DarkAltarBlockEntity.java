// Stand-in for the parent mod's DarkAltarBlockEntity (Goety, not available here).
package com.Polarice3.Goety.common.blocks.entities;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

/** The altar a ritual runs on. */
public class DarkAltarBlockEntity extends BlockEntity {
    public DarkAltarBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }
}
