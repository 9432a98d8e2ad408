// Stand-in for Minecraft's LiquidBlock (host engine, not available here).
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

/** The block of a fluid (water, lava). */
public class LiquidBlock extends Block {
    public LiquidBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    private java.util.function.Supplier<? extends net.minecraft.world.level.material.FlowingFluid> fluid = () -> null;

    public LiquidBlock(java.util.function.Supplier<? extends net.minecraft.world.level.material.FlowingFluid> fluid, BlockBehaviour.Properties properties) {
        super(properties);
        this.fluid = fluid;
    }

    /** getFluidState: the source state of its fluid (none for a block made without one). */
    @Override
    public net.minecraft.world.level.material.FluidState m_5888_(net.minecraft.world.level.block.state.BlockState state) {
        return this.fluid.get() != null ? this.fluid.get().m_76145_() : super.m_5888_(state);
    }
}
