// Stand-in for Goety's ModNetwork (parent mod, not available here).
package com.Polarice3.Goety.common.network;

/** The parent mod's channel to clients; its packets only draw effects, so none travel here. */
public class ModNetwork {
    public static <MSG> void sendToALL(MSG msg) {
    }

    public static <MSG> void sentToTrackingEntity(net.minecraft.world.entity.Entity entity, MSG msg) {
    }
}
