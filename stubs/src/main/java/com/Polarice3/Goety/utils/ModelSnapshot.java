// Stand-in for the parent mod's ModelSnapshot (parent mod, not available here).
package com.Polarice3.Goety.utils;

import java.util.Map;

import net.minecraft.client.model.geom.PartPose;

/** A model's pose at one moment: its body rotation, when it was taken, and each named part's pose. */
public record ModelSnapshot(float xRot, float yRot, float timestamp, Map<String, PartPose> poses) {
}
