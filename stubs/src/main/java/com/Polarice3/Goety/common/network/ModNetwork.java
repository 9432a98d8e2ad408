// Stand-in for Goety's ModNetwork (parent mod, not available here).
package com.Polarice3.Goety.common.network;

/** The parent mod's channel to clients; its packets only draw effects, so none travel here. */
public class ModNetwork {
    public static <MSG> void sendToALL(MSG msg) {
    }
}
