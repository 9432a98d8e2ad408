// Stand-in for the parent mod's HierarchicalArmor (parent mod, not available here).
package com.Polarice3.Goety.client.render.layer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.geom.ModelPart;

/** A model that tells the armor layer which of its parts carry each armor piece, and how to reach them. */
public interface HierarchicalArmor {
    void translateToHead(ModelPart part, PoseStack poseStack);

    void translateToChest(ModelPart part, PoseStack poseStack);

    void translateToLeg(ModelPart part, PoseStack poseStack);

    void translateToArms(ModelPart part, PoseStack poseStack);

    Iterable<ModelPart> rightHandArmors();

    Iterable<ModelPart> leftHandArmors();

    Iterable<ModelPart> rightLegPartArmors();

    Iterable<ModelPart> leftLegPartArmors();

    Iterable<ModelPart> bodyPartArmors();

    Iterable<ModelPart> headPartArmors();
}
