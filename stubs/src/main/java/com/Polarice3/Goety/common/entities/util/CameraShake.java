// Stand-in for Goety's CameraShake (parent mod, not available here).
package com.Polarice3.Goety.common.entities.util;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.phys.Vec3;

/** Shakes the cameras of the players near a point; nothing is shown here. */
public class CameraShake {
    public static void cameraShake(ServerLevel level, Vec3 pos, float radius, float magnitude, int duration, int fadeDuration) {
    }
}
