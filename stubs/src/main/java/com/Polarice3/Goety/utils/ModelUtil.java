// Stand-in for the parent mod's ModelUtil (parent mod, not available here).
package com.Polarice3.Goety.utils;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.Function;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;

/** Saves the pose of a model's named parts, and puts a saved pose back on a model. */
public class ModelUtil {
    public static Map<String, PartPose> saveModelSnapshot(Collection<String> names, Function<String, Optional<ModelPart>> parts) {
        Map<String, PartPose> poses = new LinkedHashMap<>();
        for (String name : names) {
            parts.apply(name).ifPresent(part -> poses.put(name, part.storePose()));
        }
        return poses;
    }

    public static void loadPoseFromSnapshot(Map<String, PartPose> poses, Function<String, Optional<ModelPart>> parts) {
        poses.forEach((name, pose) -> parts.apply(name).ifPresent(part -> part.loadPose(pose)));
    }
}
