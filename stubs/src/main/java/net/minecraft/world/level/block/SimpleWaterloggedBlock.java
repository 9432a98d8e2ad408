// Stand-in for Minecraft's SimpleWaterloggedBlock (host engine, not available here).
package net.minecraft.world.level.block;

/** A block that can hold a water source in its WATERLOGGED property. */
public interface SimpleWaterloggedBlock {
    /** placeLiquid: takes in a water source while not waterlogged. */
    default boolean m_7361_(net.minecraft.world.level.LevelAccessor level, net.minecraft.core.BlockPos pos, net.minecraft.world.level.block.state.BlockState state, net.minecraft.world.level.material.FluidState fluidState) {
        if (!state.m_61143_(net.minecraft.world.level.block.state.properties.BlockStateProperties.f_61362_) && fluidState.m_76152_() == net.minecraft.world.level.material.Fluids.f_76193_) {
            level.m_7731_(pos, state.m_61124_(net.minecraft.world.level.block.state.properties.BlockStateProperties.f_61362_, true), 3);
            return true;
        }
        return false;
    }
}
