/*
 * Builds the skeleton vanguard's humanoid model. createBodyLayer starts from the stock humanoid
 * mesh and swaps its four limbs for thin 2x12x2 boxes. The inherited humanoid setup then poses the
 * model.
 */
package com.jaldatix.goetyawaken.client.model;

import com.jaldatix.goetyawaken.common.entities.hostile.undead.skeleton.SkeletonVanguard;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;

/**
 * The skeleton vanguard: a skeleton body with thin limbs; its sword arm follows the swing progress
 * its renderer writes into the model.
 */
public class SkeletonVanguardModel extends HumanoidModel<SkeletonVanguard> {
    public SkeletonVanguardModel(ModelPart root) {
        super(root);
    }

    public static LayerDefinition createBodyLayer() {
        // The stock humanoid mesh with no inflation supplies the head, hat and body unchanged. The
        // limbs added below reuse the stock part names, so they take the place of the default arms
        // and legs instead of being added next to them.
        MeshDefinition meshdefinition = HumanoidModel.m_170681_(CubeDeformation.f_171458_, 0.0F);
        PartDefinition partdefinition = meshdefinition.m_171576_();
        // Each arm is 2 wide instead of 4, pivoted at the shoulder 5 units out from the centre.
        // The left arm mirrors the same texture area as the right.
        partdefinition.m_171599_("right_arm", CubeListBuilder.m_171558_().m_171514_(40, 16).m_171481_(-1.0F, -2.0F, -1.0F, 2.0F, 12.0F, 2.0F), PartPose.m_171419_(-5.0F, 2.0F, 0.0F));
        partdefinition.m_171599_("left_arm", CubeListBuilder.m_171558_().m_171514_(40, 16).m_171480_().m_171481_(-1.0F, -2.0F, -1.0F, 2.0F, 12.0F, 2.0F), PartPose.m_171419_(5.0F, 2.0F, 0.0F));
        // The legs pivot at hip height 12, 2 units either side of the centre, and share texture
        // offset 0,16.
        partdefinition.m_171599_("right_leg", CubeListBuilder.m_171558_().m_171514_(0, 16).m_171481_(-1.0F, 0.0F, -1.0F, 2.0F, 12.0F, 2.0F), PartPose.m_171419_(-2.0F, 12.0F, 0.0F));
        partdefinition.m_171599_("left_leg", CubeListBuilder.m_171558_().m_171514_(0, 16).m_171480_().m_171481_(-1.0F, 0.0F, -1.0F, 2.0F, 12.0F, 2.0F), PartPose.m_171419_(2.0F, 12.0F, 0.0F));
        // The sheet is 64 wide by 32 tall, so every texture offset above has to fit inside it.
        return LayerDefinition.m_171565_(meshdefinition, 64, 32);
    }
}
