// Stand-in for the parent mod's ModChestBlock (parent mod, not available here).
package com.Polarice3.Goety.common.blocks;

import java.util.function.Supplier;

import net.minecraft.world.level.block.ChestBlock;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;

/** The parent mod's chests: vanilla chests with their own block entity type. */
public class ModChestBlock extends ChestBlock {
    public ModChestBlock(BlockBehaviour.Properties properties, Supplier<BlockEntityType<? extends ChestBlockEntity>> blockEntityType) {
        super(properties, blockEntityType);
    }
}
