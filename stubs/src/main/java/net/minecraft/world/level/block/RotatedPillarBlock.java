// Stand-in for Minecraft's RotatedPillarBlock (host engine, not available here).
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.EnumProperty;

/** A log-like block lying along one axis. */
public class RotatedPillarBlock extends Block {
    /** AXIS */
    public static final EnumProperty<Direction.Axis> f_55923_ = EnumProperty.m_61587_("axis", Direction.Axis.class);
    public static final EnumProperty<Direction.Axis> AXIS = f_55923_;

    public RotatedPillarBlock(BlockBehaviour.Properties properties) {
        super(properties);
        this.m_49959_(this.m_49966_().m_61124_(f_55923_, Direction.Axis.Y));
    }

    /**
     * Rotate is not overridden here, so a quarter turn leaves the axis as it was, unlike
     * Minecraft, which swaps X and Z.
     */
    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(f_55923_);
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        Direction face = context.m_43719_();
        Direction.Axis axis = face == Direction.UP || face == Direction.DOWN ? Direction.Axis.Y : face == Direction.EAST || face == Direction.WEST ? Direction.Axis.X : Direction.Axis.Z;
        return this.m_49966_().m_61124_(f_55923_, axis);
    }
}
