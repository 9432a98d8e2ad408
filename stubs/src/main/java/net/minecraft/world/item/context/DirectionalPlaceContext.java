// Stand-in for Minecraft's DirectionalPlaceContext (host engine, not available here).
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

/** A placement made by no player (a dispenser, a ritual) at a position, facing a direction. */
public class DirectionalPlaceContext extends BlockPlaceContext {
    private final Direction direction;

    public DirectionalPlaceContext(Level level, BlockPos pos, Direction direction, ItemStack stack, Direction face) {
        super(level, null, InteractionHand.MAIN_HAND, stack, new BlockHitResult(Vec3.m_82539_(pos), face, pos, false));
        this.direction = direction;
    }

    @Override
    public Direction m_8125_() {
        return direction.m_122434_() == Direction.Axis.Y ? Direction.NORTH : direction;
    }
}
