// Stand-in for Goety's ModFluids (parent mod, not available here).
package com.Polarice3.Goety.common.blocks.fluids;

import java.util.function.Supplier;

import net.minecraft.world.level.material.FlowingFluid;

/** The parent mod's fluids. */
public class ModFluids {
    private static final FlowingFluid VOID_SOURCE = new FlowingFluid(5);
    private static final FlowingFluid VOID_FLOWING = new FlowingFluid(5);
    public static final Supplier<FlowingFluid> VOID_FLUID_SOURCE = () -> VOID_SOURCE;
    public static final Supplier<FlowingFluid> VOID_FLUID_FLOWING = () -> VOID_FLOWING;
}
