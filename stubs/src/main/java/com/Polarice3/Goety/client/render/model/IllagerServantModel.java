// Stand-in for the parent mod's IllagerServantModel (parent mod, not available here).
package com.Polarice3.Goety.client.render.model;

import com.Polarice3.Goety.client.render.layer.HierarchicalArmor;
import com.google.common.collect.ImmutableList;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.ArmedModel;
import net.minecraft.client.model.HeadedModel;
import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;

/**
 * An illager body for servants: head with hat and nose, crossed arms or free arms, two legs; worn
 * armor is carried by the head, body, arms and legs.
 */
public class IllagerServantModel<T extends LivingEntity> extends HierarchicalModel<T> implements ArmedModel, HeadedModel, HierarchicalArmor {
    private final ModelPart root;
    private final ModelPart head;
    private final ModelPart hat;
    private final ModelPart body;
    public final ModelPart arms;
    private final ModelPart leftLeg;
    private final ModelPart rightLeg;
    public final ModelPart RightArm;
    public final ModelPart LeftArm;

    public IllagerServantModel(ModelPart root) {
        this.root = root;
        this.head = root.m_171324_("head");
        this.hat = this.head.m_171324_("hat");
        this.hat.f_104207_ = false;
        this.body = root.m_171324_("body");
        this.arms = root.m_171324_("arms");
        this.leftLeg = root.m_171324_("left_leg");
        this.rightLeg = root.m_171324_("right_leg");
        this.LeftArm = root.m_171324_("left_arm");
        this.RightArm = root.m_171324_("right_arm");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();
        PartDefinition head = root.m_171599_("head", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171481_(-4.0F, -10.0F, -4.0F, 8.0F, 10.0F, 8.0F), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        head.m_171599_("hat", CubeListBuilder.m_171558_().m_171514_(32, 0).m_171488_(-4.0F, -10.0F, -4.0F, 8.0F, 12.0F, 8.0F, new CubeDeformation(0.45F)), PartPose.f_171404_);
        head.m_171599_("nose", CubeListBuilder.m_171558_().m_171514_(24, 0).m_171481_(-1.0F, -1.0F, -6.0F, 2.0F, 4.0F, 2.0F), PartPose.m_171419_(0.0F, -2.0F, 0.0F));
        root.m_171599_("body", CubeListBuilder.m_171558_().m_171514_(16, 20).m_171481_(-4.0F, 0.0F, -3.0F, 8.0F, 12.0F, 6.0F)
            .m_171514_(0, 38).m_171488_(-4.0F, 0.0F, -3.0F, 8.0F, 20.0F, 6.0F, new CubeDeformation(0.5F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        PartDefinition arms = root.m_171599_("arms", CubeListBuilder.m_171558_().m_171514_(44, 22).m_171481_(-8.0F, -2.0F, -2.0F, 4.0F, 8.0F, 4.0F)
            .m_171514_(40, 38).m_171481_(-4.0F, 2.0F, -2.0F, 8.0F, 4.0F, 4.0F), PartPose.m_171423_(0.0F, 3.0F, -1.0F, -0.75F, 0.0F, 0.0F));
        arms.m_171599_("left_shoulder", CubeListBuilder.m_171558_().m_171514_(44, 22).m_171480_().m_171481_(4.0F, -2.0F, -2.0F, 4.0F, 8.0F, 4.0F), PartPose.f_171404_);
        root.m_171599_("right_leg", CubeListBuilder.m_171558_().m_171514_(0, 22).m_171481_(-2.0F, 0.0F, -2.0F, 4.0F, 12.0F, 4.0F), PartPose.m_171419_(-2.0F, 12.0F, 0.0F));
        root.m_171599_("left_leg", CubeListBuilder.m_171558_().m_171514_(0, 22).m_171480_().m_171481_(-2.0F, 0.0F, -2.0F, 4.0F, 12.0F, 4.0F), PartPose.m_171419_(2.0F, 12.0F, 0.0F));
        root.m_171599_("right_arm", CubeListBuilder.m_171558_().m_171514_(40, 46).m_171481_(-3.0F, -2.0F, -2.0F, 4.0F, 12.0F, 4.0F), PartPose.m_171419_(-5.0F, 2.0F, 0.0F));
        root.m_171599_("left_arm", CubeListBuilder.m_171558_().m_171514_(40, 46).m_171480_().m_171481_(-1.0F, -2.0F, -2.0F, 4.0F, 12.0F, 4.0F), PartPose.m_171419_(5.0F, 2.0F, 0.0F));
        return LayerDefinition.m_171565_(mesh, 64, 64);
    }

    @Override
    public ModelPart m_142109_() {
        return this.root;
    }

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        this.setupAnim(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
    }

    public void setupAnim(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        this.head.f_104204_ = netHeadYaw * ((float) Math.PI / 180.0F);
        this.head.f_104203_ = headPitch * ((float) Math.PI / 180.0F);
        if (this.f_102609_) {
            this.RightArm.f_104203_ = -(float) Math.PI / 5F;
            this.LeftArm.f_104203_ = -(float) Math.PI / 5F;
            this.rightLeg.f_104203_ = -1.4137167F;
            this.rightLeg.f_104204_ = (float) Math.PI / 10F;
            this.leftLeg.f_104203_ = -1.4137167F;
            this.leftLeg.f_104204_ = -(float) Math.PI / 10F;
        } else {
            this.RightArm.f_104203_ = (float) Math.cos(limbSwing * 0.6662F + (float) Math.PI) * 2.0F * limbSwingAmount * 0.5F;
            this.LeftArm.f_104203_ = (float) Math.cos(limbSwing * 0.6662F) * 2.0F * limbSwingAmount * 0.5F;
            this.rightLeg.f_104203_ = (float) Math.cos(limbSwing * 0.6662F) * 1.4F * limbSwingAmount * 0.5F;
            this.leftLeg.f_104203_ = (float) Math.cos(limbSwing * 0.6662F + (float) Math.PI) * 1.4F * limbSwingAmount * 0.5F;
            this.rightLeg.f_104204_ = 0.0F;
            this.leftLeg.f_104204_ = 0.0F;
        }
        boolean armed = !entity.m_21205_().m_41619_() || entity.m_6117_();
        this.arms.f_104207_ = !armed;
        this.LeftArm.f_104207_ = armed;
        this.RightArm.f_104207_ = armed;
    }

    public ModelPart getHat() {
        return this.hat;
    }

    @Override
    public ModelPart m_5585_() {
        return this.head;
    }

    @Override
    public void m_6002_(HumanoidArm arm, PoseStack poseStack) {
        this.root.m_104299_(poseStack);
        (arm == HumanoidArm.LEFT ? this.LeftArm : this.RightArm).m_104299_(poseStack);
    }

    @Override
    public void translateToHead(ModelPart part, PoseStack poseStack) {
        this.root.m_104299_(poseStack);
        part.m_104299_(poseStack);
    }

    @Override
    public void translateToChest(ModelPart part, PoseStack poseStack) {
        this.root.m_104299_(poseStack);
        part.m_104299_(poseStack);
    }

    @Override
    public void translateToLeg(ModelPart part, PoseStack poseStack) {
        this.root.m_104299_(poseStack);
        part.m_104299_(poseStack);
    }

    @Override
    public void translateToArms(ModelPart part, PoseStack poseStack) {
        this.root.m_104299_(poseStack);
        part.m_104299_(poseStack);
    }

    @Override
    public Iterable<ModelPart> rightHandArmors() {
        return ImmutableList.of(this.RightArm);
    }

    @Override
    public Iterable<ModelPart> leftHandArmors() {
        return ImmutableList.of(this.LeftArm);
    }

    @Override
    public Iterable<ModelPart> rightLegPartArmors() {
        return ImmutableList.of(this.rightLeg);
    }

    @Override
    public Iterable<ModelPart> leftLegPartArmors() {
        return ImmutableList.of(this.leftLeg);
    }

    @Override
    public Iterable<ModelPart> bodyPartArmors() {
        return ImmutableList.of(this.body);
    }

    @Override
    public Iterable<ModelPart> headPartArmors() {
        return ImmutableList.of(this.head);
    }
}
