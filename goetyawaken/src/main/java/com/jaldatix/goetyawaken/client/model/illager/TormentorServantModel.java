/*
 * Builds and animates a winged, legless illager. The layer factory places six parts directly under
 * the root, and the constructor keeps five of them by name. Each frame the animation resets every
 * part, turns the head to the look angles, raises or sways the arms depending on whether the
 * entity is charging, and flaps the wings. The hand transform reads the same arm parts, so held
 * items follow the arm pose set here.
 */
package com.jaldatix.goetyawaken.client.model.illager;

import com.jaldatix.goetyawaken.common.entities.ally.illager.TormentorServant;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.ArmedModel;
import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.HumanoidArm;

/**
 * The tormentor: an illager's head, body and arms above a trailing robe, with two wings that
 * beat as it flies; both arms rise while it charges.
 */
public class TormentorServantModel extends HierarchicalModel<TormentorServant> implements ArmedModel {
    private final ModelPart root;
    private final ModelPart head;
    private final ModelPart rightArm;
    private final ModelPart leftArm;
    private final ModelPart rightWing;
    private final ModelPart leftWing;

    public TormentorServantModel(ModelPart root) {
        this.root = root;
        this.head = root.m_171324_("head");
        this.rightArm = root.m_171324_("right_arm");
        this.leftArm = root.m_171324_("left_arm");
        this.rightWing = root.m_171324_("right_wing");
        this.leftWing = root.m_171324_("left_wing");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();
        root.m_171599_("head", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171481_(-4.0F, -10.0F, -4.0F, 8.0F, 10.0F, 8.0F)
                .m_171514_(24, 0).m_171481_(-1.0F, -3.0F, -6.0F, 2.0F, 4.0F, 2.0F), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        // The torso box is followed by an 8-unit block from y 12 to 20 that forms the robe; the
        // tree has no legs.
        root.m_171599_("body", CubeListBuilder.m_171558_().m_171514_(16, 20).m_171481_(-4.0F, 0.0F, -3.0F, 8.0F, 12.0F, 6.0F)
                .m_171514_(0, 38).m_171481_(-4.0F, 12.0F, -3.0F, 8.0F, 8.0F, 6.0F), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        root.m_171599_("right_arm", CubeListBuilder.m_171558_().m_171514_(40, 46).m_171481_(-3.0F, -2.0F, -2.0F, 4.0F, 12.0F, 4.0F), PartPose.m_171419_(-5.0F, 2.0F, 0.0F));
        root.m_171599_("left_arm", CubeListBuilder.m_171558_().m_171514_(40, 46).m_171480_().m_171481_(-1.0F, -2.0F, -2.0F, 4.0F, 12.0F, 4.0F), PartPose.m_171419_(5.0F, 2.0F, 0.0F));
        // Wings are flat 12 × 12 planes with zero depth, hinged just behind the back at z 3; the
        // left wing reuses the same texture area, mirrored.
        root.m_171599_("right_wing", CubeListBuilder.m_171558_().m_171514_(0, 52).m_171481_(-12.0F, 0.0F, 0.0F, 12.0F, 12.0F, 0.0F), PartPose.m_171419_(-1.0F, 1.0F, 3.0F));
        root.m_171599_("left_wing", CubeListBuilder.m_171558_().m_171514_(0, 52).m_171480_().m_171481_(0.0F, 0.0F, 0.0F, 12.0F, 12.0F, 0.0F), PartPose.m_171419_(1.0F, 1.0F, 3.0F));
        return LayerDefinition.m_171565_(mesh, 64, 64);
    }

    @Override
    public ModelPart m_142109_() {
        return this.root;
    }

    @Override
    public void m_6973_(TormentorServant entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // Every part goes back to its layer pose first, so rotations from the last frame never
        // carry over.
        this.root.m_171331_().forEach(ModelPart::m_233569_);
        this.head.f_104204_ = netHeadYaw * ((float) Math.PI / 180F);
        this.head.f_104203_ = headPitch * ((float) Math.PI / 180F);
        if (entity.isCharging()) {
            // Charging lifts both arms by 0.8π, about 144°, so they point up and forward over the
            // head.
            this.rightArm.f_104203_ = -(float) Math.PI * 0.8F;
            this.leftArm.f_104203_ = -(float) Math.PI * 0.8F;
        } else {
            // Otherwise the arms sway in opposite phase by up to 0.1 rad, one cycle about every 63
            // ticks.
            this.rightArm.f_104203_ = Mth.m_14089_(ageInTicks * 0.1F) * 0.1F;
            this.leftArm.f_104203_ = -Mth.m_14089_(ageInTicks * 0.1F) * 0.1F;
        }
        // The flap swings by 0.15π (0.471 rad), about seven ticks per cycle; added to the 0.15π
        // base, the right wing's yaw runs from 0 to 0.3π, and the left wing takes the same value
        // negated.
        float beat = Mth.m_14089_(ageInTicks * 0.9F) * (float) Math.PI * 0.15F;
        this.rightWing.f_104204_ = 0.47123894F + beat;
        this.leftWing.f_104204_ = -this.rightWing.f_104204_;
    }

    @Override
    public void m_6002_(HumanoidArm arm, PoseStack poseStack) {
        // The root is applied first and then the arm, so the hand includes any root movement; LEFT
        // picks the left arm and RIGHT the right.
        this.root.m_104299_(poseStack);
        (arm == HumanoidArm.LEFT ? this.leftArm : this.rightArm).m_104299_(poseStack);
    }
}
