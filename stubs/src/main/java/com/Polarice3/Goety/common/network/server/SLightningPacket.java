// Stand-in for Goety's SLightningPacket (parent mod, not available here).
package com.Polarice3.Goety.common.network.server;

import com.Polarice3.Goety.utils.ColorUtil;

import net.minecraft.world.phys.Vec3;

/** Tells clients to draw lightning from start to end in a colour for some ticks. */
public class SLightningPacket {
    public final Vec3 start;
    public final Vec3 end;
    public final ColorUtil color;
    public final int lifespan;

    public SLightningPacket(Vec3 start, Vec3 end, ColorUtil color, int lifespan) {
        this.start = start;
        this.end = end;
        this.color = color;
        this.lifespan = lifespan;
    }
}
