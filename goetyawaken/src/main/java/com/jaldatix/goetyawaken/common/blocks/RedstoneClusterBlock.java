/*
 * A decorative block that emits a fixed redstone signal on every side and glows at light level 5
 * whenever that signal is above zero. Its shape, used for both outline and collision, is built
 * once as the union of a central pillar and five smaller boxes.
 */
package com.jaldatix.goetyawaken.common.blocks;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.phys.shapes.BooleanOp;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class RedstoneClusterBlock extends Block {

    /**
     * Built once when the class loads and shared by every instance, whatever its signal strength.
     */
    private static final VoxelShape SHAPE = createShape();
    private final int signalStrength;

    /**
     * Hardness 5 and blast resistance 6; drops only with a suitable tool. The light lambda
     * captures signalStrength, so strength 0 gives light 0 and any positive strength gives 5.
     */
    public RedstoneClusterBlock(int signalStrength) {
        super(BlockBehaviour.Properties.m_284310_()
                .m_284180_(MapColor.f_283913_)
                .m_60999_()
                .m_60913_(5.0F, 6.0F)
                .m_60953_(state -> signalStrength > 0 ? 5 : 0));
        this.signalStrength = signalStrength;
    }

    /**
     * Coordinates are in sixteenths of a block. The base is a pillar from 4 to 12 on X and Z at
     * full height, and each cluster is OR-joined onto it in turn. Overlaps merge, so the order
     * does not change the final shape.
     */
    private static VoxelShape createShape() {
        VoxelShape base = Block.m_49796_(4, 0, 4, 12, 16, 12);

        VoxelShape cluster1 = Block.m_49796_(2, 1, 2, 6, 12, 6);

        VoxelShape cluster2 = Block.m_49796_(2, 11, 6, 4, 13, 8);

        VoxelShape cluster3 = Block.m_49796_(2, 0, 10, 6, 14, 14);

        VoxelShape cluster4 = Block.m_49796_(11, 0, 6, 15, 9, 10);

        VoxelShape cluster5 = Block.m_49796_(9, 0, 12, 11, 2, 14);

        VoxelShape result = base;
        result = Shapes.m_83113_(result, cluster1, BooleanOp.f_82695_);
        result = Shapes.m_83113_(result, cluster2, BooleanOp.f_82695_);
        result = Shapes.m_83113_(result, cluster3, BooleanOp.f_82695_);
        result = Shapes.m_83113_(result, cluster4, BooleanOp.f_82695_);
        result = Shapes.m_83113_(result, cluster5, BooleanOp.f_82695_);

        return result;
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter getter, BlockPos pos, CollisionContext context) {
        return SHAPE;
    }

    @Override
    public VoxelShape m_5939_(BlockState state, BlockGetter getter, BlockPos pos, CollisionContext context) {
        return SHAPE;
    }

    /**
     * Marks the block as a signal source, so neighbours read the values below.
     */
    @Override
    public boolean m_7899_(BlockState state) {
        return true;
    }

    /**
     * Reports the same signalStrength for every direction, with no range check on the value.
     */
    @Override
    public int m_6376_(BlockState state, BlockGetter getter, BlockPos pos, Direction direction) {
        return signalStrength;
    }

    /**
     * The direct signal equals the weak one, so a block behind it is powered at the same level.
     */
    @Override
    public int m_6378_(BlockState state, BlockGetter getter, BlockPos pos, Direction direction) {
        return signalStrength;
    }
}
