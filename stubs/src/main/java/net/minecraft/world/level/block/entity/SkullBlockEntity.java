// Stand-in for Minecraft's SkullBlockEntity (host engine, not available here).
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

/** The block entity of a mob head. */
public class SkullBlockEntity extends BlockEntity {
    public SkullBlockEntity(BlockPos pos, BlockState state) {
        super(BlockEntityType.f_58931_, pos, state);
    }
}
