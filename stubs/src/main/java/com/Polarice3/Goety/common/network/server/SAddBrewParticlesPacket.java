// Stand-in for Goety's SAddBrewParticlesPacket (parent mod, not available here).
package com.Polarice3.Goety.common.network.server;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;

/** Tells clients to draw a brew's splash where it broke, in its colour. */
public class SAddBrewParticlesPacket {
    public final ItemStack stack;
    public final BlockPos pos;
    public final boolean instant;
    public final int color;

    public SAddBrewParticlesPacket(ItemStack stack, BlockPos pos, boolean instant, int color) {
        this.stack = stack;
        this.pos = pos;
        this.instant = instant;
        this.color = color;
    }
}
