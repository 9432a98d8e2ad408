package com.jaldatix.goetyawaken.common.blocks.entity;

import com.jaldatix.goetyawaken.common.blocks.ModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

/** The servant altar: holds one item the way the rune altar does. */
public class AncientServantAltarBlockEntity extends AncientRuneAltarBlockEntity {
    public AncientServantAltarBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.ANCIENT_SERVANT_ALTAR.get(), pos, state);
    }
}
