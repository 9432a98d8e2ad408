// Stand-in for Goety's SRepositionPacket (parent mod, not available here).
package com.Polarice3.Goety.common.network.server;

/** Tells clients to put the entity with the id at a new position at once. */
public class SRepositionPacket {
    public final int entityId;
    public final double x;
    public final double y;
    public final double z;

    public SRepositionPacket(int entityId, double x, double y, double z) {
        this.entityId = entityId;
        this.x = x;
        this.y = y;
        this.z = z;
    }
}
