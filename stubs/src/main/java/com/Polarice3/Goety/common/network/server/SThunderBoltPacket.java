// Stand-in for Goety's SThunderBoltPacket (parent mod, not available here).
package com.Polarice3.Goety.common.network.server;

import com.Polarice3.Goety.utils.ColorUtil;

import net.minecraft.world.phys.Vec3;

/** Tells clients to draw a bolt from start to end in a colour for some ticks. */
public class SThunderBoltPacket {
    public final Vec3 start;
    public final Vec3 end;
    public final ColorUtil color;
    public final int lifespan;

    public SThunderBoltPacket(Vec3 start, Vec3 end, ColorUtil color, int lifespan) {
        this.start = start;
        this.end = end;
        this.color = color;
        this.lifespan = lifespan;
    }
}
