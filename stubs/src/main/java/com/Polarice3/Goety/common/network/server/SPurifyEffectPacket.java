// Stand-in for Goety's SPurifyEffectPacket (parent mod, not available here).
package com.Polarice3.Goety.common.network.server;

/** Tells clients to draw the purify effect on an entity: debuffs or buffs washed off. */
public class SPurifyEffectPacket {
    public final int entityId;
    public final boolean removeDebuff;

    public SPurifyEffectPacket(int entityId, boolean removeDebuff) {
        this.entityId = entityId;
        this.removeDebuff = removeDebuff;
    }
}
